/*
 * A property reference whose computeReflected returns this same instance. Calling invoke with two
 * arguments goes through invokeReflected on the reflected object.
 */
package unnamed;

public final class ReflectedProperty extends PropertyReferenceBase implements ReflectiveProperty, BinaryFunction {
   public final void invokeReflected() {
      ((ReflectedProperty)this.getReflected()).invokeReflected();
   }

   @Override
   public final ReflectedCallable computeReflected() {
      return this;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      this.invokeReflected();
      throw null;
   }

   public ReflectedProperty(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }
}
