/*
 * Describes a primitive value by a serial name and a kind, and has no elements. Every per-element
 * accessor throws IllegalStateException, getElementsCount returns 0 and annotations are empty. Two
 * descriptors are equal when both name and kind are equal, and the hash code combines those same
 * two fields.
 */
package unnamed;

import java.util.List;

/**
 * A descriptor of a primitive type.
 */
public final class PrimitiveSerialDescriptor implements SerialDescriptor {
    public final String serialName;
    public final SmallBufferPool kind;

    /**
     * Constructs a descriptor with the given [serialName] and [kind].
     */
    public PrimitiveSerialDescriptor(final String serialName, final SmallBufferPool kind) {
        // Rejects a null kind with NullPointerException; serialName is not checked.
        kind.getClass();
        this.serialName = serialName;
        this.kind = kind;
    }

    @Override
    public final String getSerialName() {
        return serialName;
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final int getElementIndex(final String name) {
        // A null name throws NullPointerException before the missing-element error.
        name.getClass();
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public final SerialKind getKind() {
        return this.kind;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof PrimitiveSerialDescriptor) {
            final PrimitiveSerialDescriptor otherDescriptor = (PrimitiveSerialDescriptor) other;
            return serialName.equals(otherDescriptor.serialName) && DrawableUtils.areEqual(this.kind, otherDescriptor.kind);
        }

        return false;
    }

    @Override
    public final int getElementsCount() {
        return 0;
    }

    @Override
    public final String getElementName(final int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public final List getAnnotations() {
        return EmptyLists.EMPTY;
    }

    @Override
    public final List getElementAnnotations(final int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public final int hashCode() {
        int result = this.serialName.hashCode();
        // For example, a name hash of 7 and a kind hash of 2 give 2*31+7 = 69.
        result = this.kind.hashCode() * 31 + result;
        return result;
    }

    @Override
    public final SerialDescriptor getElementDescriptor(final int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final boolean isElementOptional(final int index) {
        throw new IllegalStateException("Primitive descriptor does not have elements");
    }

    @Override
    public final String toString() {
        return "PrimitiveDescriptor(" + this.serialName + ')';
    }
}
