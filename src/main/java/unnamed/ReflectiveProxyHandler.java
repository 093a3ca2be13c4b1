/*
 * An invocation handler that forwards every proxied call to the wrapped FilterSelectionListener.
 * It finds a method with the same name and parameter types on the method's declaring class, loaded
 * by name through FilterSelectionListener's class loader.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveProxyHandler implements InvocationHandler {
    public final FilterSelectionListener target;
    public ReflectiveProxyHandler(FilterSelectionListener session) {
        this.target = session;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        FilterSelectionListener fab = this.target;
        ClassLoader classLoader = FilterSelectionListener.class.getClassLoader();
        try {
            // getDeclaredMethod sees only methods declared directly on that class, not inherited
            // ones.
            Class<?> declaringClass = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
            Class[] parameterTypes = method.getParameterTypes();
            return declaringClass.getDeclaredMethod(method.getName(), parameterTypes).invoke(fab, args);
        } catch (InvocationTargetException e) {
            // An exception thrown by the target is unwrapped and rethrown as is, so the proxy's
            // caller sees the original exception.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            // A lookup or access failure is logged and the call returns null; for a primitive
            // return type, the proxy then throws NullPointerException.
            Logger.log("Reflection failed for method ", method, e);
            return null;
        }
    }
}
