/*
 * Kotlin-style class reference wrapping a Java Class. A static table numbers the function
 * interfaces, and getSimpleName derives a display name from the wrapped class. equals and hashCode
 * both go through CoroutineUtils.identity.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public final class ClassReference implements ClassDescriptor, ClassBasedDeclarationContainer {
    /**
     * Maps each function interface class to its position in the static array, built once when the
     * class is loaded.
     */
    public static final Map classIds;
    public final Class jClass;

    static {
        // The array has 23 slots, filled from index 0 (Initializer) through index 22 (Function22).
        Class[] classes = new Class[23];
        int i = 0;
        classes[0] = Initializer.class;
        classes[1] = Function1.class;
        classes[2] = BinaryFunction.class;
        classes[3] = Function3.class;
        classes[4] = Function4.class;
        classes[5] = Function5.class;
        classes[6] = Function6.class;
        classes[7] = Function7.class;
        classes[8] = Function8.class;
        classes[9] = Function9.class;
        classes[10] = Function10.class;
        classes[11] = Function11.class;
        classes[12] = Function12.class;
        classes[13] = Function13.class;
        classes[14] = Function14.class;
        classes[15] = Function15.class;
        classes[16] = Function16.class;
        classes[17] = Function17.class;
        classes[18] = Function18.class;
        classes[19] = Function19.class;
        classes[20] = Function20.class;
        classes[21] = Function21.class;
        classes[22] = Function22.class;
        // Maps each class in the list to its index.
        Iterable iterable = ArrayUtils.asList(classes);
        // The list is pre-sized from the iterable's size, or 10 if CollectionUtils cannot report
        // one.
        ArrayList list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        for (Object o : iterable) {
            int next = i + 1;
            // i would only become negative if the int counter wrapped past Integer.MAX_VALUE, so
            // this check stops negative indices from entering the map.
            if (i < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            Class cls = (Class) o;
            Integer index = i;
            list.add(new ValuePair(cls, index));
            i = next;
        }
        classIds = MapUtils.toMap(list);
    }

    public ClassReference(Class cls) {
        this.jClass = cls;
    }

    public final String getSimpleName() {
        // Anonymous classes have no usable simple name, so callers get null.
        if (this.jClass.isAnonymousClass()) {
            return null;
        }
        if (this.jClass.isLocalClass()) {
            // Local classes: strip the enclosing method or constructor prefix.
            String name = this.jClass.getSimpleName();
            Method enclosingMethod = this.jClass.getEnclosingMethod();
            if (enclosingMethod != null) {
                // If the simple name contains the enclosing method's name followed by '$', only
                // the text after that prefix is kept; otherwise the full name is returned. For
                // example, "run$Task" inside method run gives "Task".
                return StringUtils.substringAfter(name, enclosingMethod.getName() + "$", name);
            }
            Constructor enclosingConstructor = this.jClass.getEnclosingConstructor();
            if (enclosingConstructor != null) {
                return StringUtils.substringAfter(name, enclosingConstructor.getName() + "$", name);
            }
            int index = StringUtils.indexOf(name, '$', 0, 6);
            if (index == -1) {
                return name;
            }
            // Falls back to the text after the first '$', for example "x$Local" gives "Local".
            return name.substring(index + 1, name.length());
        } else if (this.jClass.isArray()) {
            Class componentType = this.jClass.getComponentType();
            String str = null;
            // Primitive arrays take AnimationBase's name for the component plus "Array". Object
            // arrays, and primitives it does not map, fall through to plain "Array".
            if (componentType.isPrimitive()) {
                String primitiveName = AnimationBase.primitiveName(componentType.getName());
                if (primitiveName != null) {
                    str = primitiveName.concat("Array");
                }
            }
            return str != null ? str : "Array";
        } else {
            String primitiveName2 = AnimationBase.primitiveName(this.jClass.getName());
            // A non-null mapping from AnimationBase.primitiveName takes precedence over the Java
            // simple name.
            return primitiveName2 != null ? primitiveName2 : this.jClass.getSimpleName();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Two references are equal only when both are ClassReference and their
        // CoroutineUtils.identity results are equal, which keeps this consistent with hashCode.
        return (obj instanceof ClassReference) && CoroutineUtils.identity(this).equals(CoroutineUtils.identity((ClassReference) obj));
    }

    @Override
    public final int hashCode() {
        return CoroutineUtils.identity(this).hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass + " (Kotlin reflection is not available)";
    }
}
