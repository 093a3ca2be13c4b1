/*
 * Supplies a value from a ContextProvider, chosen by type: type 0 yields the Context's package
 * name, and any other type wraps the provided SettingsSource in a SettingsProvider.
 */
package unnamed;

import android.content.Context;

public final class PackageNameProvider implements ValueProvider, ValueFactory {
   public final int type;
   public final ContextProvider provider;

   public PackageNameProvider(ContextProvider provider, int type) {
      this.type = type;
      this.provider = provider;
   }

   @Override
   public final Object get() {
      int type = this.type;
      ContextProvider provider = this.provider;
      Object result;
      switch (type) {
         case 0:
            result = ((Context)provider.get()).getPackageName();
            // A null package name is reported through ErrorReporter, and null is still returned
            // rather than thrown.
            if(result != null) {
               return result;
            }

            ErrorReporter.report("Cannot return null from a non-@Nullable @Provides method");
            result = null;
            break;
         default:
            // Every call builds a new SettingsProvider, so callers never share an instance.
            SettingsSource source = (SettingsSource)provider.get();
            result = new SettingsProvider(source);
      }

      return result;
   }
}
