/*
 * Describes a class-kind structure whose element names and optional flags are filled in after
 * construction by sequential addElement calls. Until the last of elementsCount elements is added,
 * names read as a placeholder string and the name-to-index map stays empty, so getElementIndex
 * returns -3 and getElementNames returns an empty set until then. Element descriptors,
 * type-parameter descriptors and the hash code are computed on first use through Lazy holders
 * built in the constructor. Equality compares serial name, type-parameter descriptors and each
 * element descriptor's serial name and kind.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serial descriptor whose elements are registered one at a time through {@link #addElement}.
 */
public class GeneratedSerialDescriptor implements SerialDescriptor, CachedNames {
    public final String serialName;
    public final GeneratedSerializer generatedSerializer;
    public final int elementsCount;
    /**
     * Index of the last registered element; -1 means none yet, and addElement increments it before
     * writing.
     */
    public int position;
    public final String[] elementNames;
    /**
     * Per-element annotation lists; a null slot is reported as an empty list.
     */
    public final List[] elementAnnotations;
    public final boolean[] elementOptional;
    /**
     * Name-to-index lookup, replaced by a filled HashMap only when the final element is added.
     */
    public Map elementIndices;
    public final Lazy childDescriptors;
    public final Lazy typeParameterDescriptors;
    public final Lazy lazyHashCode;

    public GeneratedSerialDescriptor(final String serialName, final GeneratedSerializer generatedSerializer, final int elementsCount) {
        this.serialName = serialName;
        this.generatedSerializer = generatedSerializer;
        this.elementsCount = elementsCount;
        position = -1;
        String[] strings = new String[elementsCount];
        for (int i = 0; i < elementsCount; i++) {
            strings[i] = "[UNINITIALIZED]";
        }
        elementNames = strings;
        int length = this.elementsCount;
        elementAnnotations = new List[length];
        boolean[] booleans = new boolean[length];
        elementOptional = booleans;
        elementIndices = EmptyMaps.EMPTY;
        // DescriptorLazyValue with selector 0 backs childDescriptors, and with selector 1 it backs
        // lazyHashCode.
        childDescriptors = LazyUtils.lazy(new DescriptorLazyValue(this, 0));
        typeParameterDescriptors = LazyUtils.lazy(new TypeParameterDescriptorsValue(this));
        lazyHashCode = LazyUtils.lazy(new DescriptorLazyValue(this, 1));
    }

    @Override
    public final String getSerialName() {
        return serialName;
    }

    @Override
    public final Set getElementNames() {
        return this.elementIndices.keySet();
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final int getElementIndex(final String name) {
        // Throws NullPointerException for a null name before the lookup.
        name.getClass();
        Integer index = (Integer) this.elementIndices.get(name);
        // -3 marks an unknown name, including any name looked up before all elements are
        // registered.
        return index != null ? index.intValue() : -3;
    }

    @Override
    public final SerialKind getKind() {
        return StructureKinds.CLASS;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof GeneratedSerialDescriptor) {
            SerialDescriptor serialDescriptor = (SerialDescriptor) other;
            if (serialName.equals(serialDescriptor.getSerialName())) {
                final GeneratedSerialDescriptor that = (GeneratedSerialDescriptor) other;
                // Type-parameter descriptor arrays are compared element by element via
                // Arrays.equals.
                if (Arrays.equals((SerialDescriptor[]) this.typeParameterDescriptors.getValue(), (SerialDescriptor[]) that.typeParameterDescriptors.getValue())) {
                    int size = serialDescriptor.getElementsCount();
                    int i = this.elementsCount;
                    if (i == size) {
                        for (int index = 0; index < i; index++) {
                            // Elements match by descriptor serial name and kind only; element
                            // names and optional flags are not compared.
                            if (DrawableUtils.areEqual(this.getElementDescriptor(index).getSerialName(), (serialDescriptor.getElementDescriptor(index)).getSerialName()) && DrawableUtils.areEqual(this.getElementDescriptor(index).getKind(), (serialDescriptor.getElementDescriptor(index)).getKind())) {
                            } else {
                                return false;
                            }
                        }
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public final int getElementsCount() {
        return this.elementsCount;
    }

    @Override
    public final String getElementName(final int index) {
        return this.elementNames[index];
    }

    @Override
    public final List getAnnotations() {
        List result = EmptyLists.EMPTY;
        return result;
    }

    @Override
    public final List getElementAnnotations(final int index) {
        List result = elementAnnotations[index];
        return result == null ? EmptyLists.EMPTY : result;
    }

    @Override
    public int hashCode() {
        return ((Number) lazyHashCode.getValue()).intValue();
    }

    @Override
    public final SerialDescriptor getElementDescriptor(final int index) {
        // Reads the lazily built serializer array and asks the serializer at index for its
        // descriptor; an out-of-range index throws.
        return ((Serializer[]) childDescriptors.getValue())[index].getDescriptor();
    }

    @Override
    public boolean isInline() {
        return false;
    }

    @Override
    public final boolean isElementOptional(final int index) {
        return elementOptional[index];
    }

    /**
     * Adds an {@code element} to the descriptor with given {@code name} and {@code isOptional} flag.
     */
    public final void addElement(final String elementName, final boolean isOptional) {
        // There is no bounds check, so adding more than elementsCount elements throws
        // ArrayIndexOutOfBoundsException.
        int position = this.position + 1;
        this.position = position;
        this.elementNames[position] = elementName;
        this.elementOptional[position] = isOptional;
        this.elementAnnotations[position] = null;
        // Only the final call builds the index map; for example, with elementsCount 3 the third
        // call, at position 2, fills it.
        if (position != this.elementsCount - 1) {
            return;
        }
        HashMap indices = new HashMap();
        int length = this.elementNames.length;
        for (int i = 0; i < length; i++) {
            Integer index = i;
            // With duplicate names the later index wins, because put overwrites.
            indices.put(this.elementNames[i], index);
        }

        this.elementIndices = indices;
    }

    @Override
    public final String toString() {
        // Joins one formatted entry per index from 0 to elementsCount-1 between "serialName(" and
        // ")", separated by commas.
        return CollectionUtils.joinToString(AnimationBase.rangeUntil(0, this.elementsCount), ", ", this.serialName.concat("("), ")", new ElementFormatter(this, 5), 24);
    }
}
