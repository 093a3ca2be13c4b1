/*
 * Resolves the WebView support-library provider once, at class load, by creating a reflective
 * proxy for the boundary factory interface and wrapping it. When the boundary classes are missing,
 * a fallback helper is used instead. Any other reflection failure is reported and leaves PROVIDER
 * null, so every reader of it must handle null.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewProviderLoader {
    public static final ProviderHolder PROVIDER;

    static {
        ProviderHolder compatHelper;
        try {
            compatHelper = new ProviderWrapper((WebViewProviderFactoryBoundaryInterface) ParcelReader.createProxy(WebViewProviderFactoryBoundaryInterface.class, DrawableUtils.createInvocationHandler()), 11);
        } catch (IllegalAccessException e) {
            ReflectionErrors.report(e);
            compatHelper = null;
        } catch (InvocationTargetException e2) {
            ReflectionErrors.report(e2);
            compatHelper = null;
        } catch (ClassNotFoundException e) {
            // No WebView provider with the support library boundary is installed
            compatHelper = new CompatHelper(7);
        } catch (NoSuchMethodException e3) {
            ReflectionErrors.report(e3);
            compatHelper = null;
        }
        PROVIDER = compatHelper;
    }
}
