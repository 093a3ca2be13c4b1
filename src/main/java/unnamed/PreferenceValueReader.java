/*
 * Reads one SharedPreferences value of a chosen type as a Callable, so the lookup can be handed to
 * an executor or to other code that runs it later.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class PreferenceValueReader implements Callable {
   public final int kind;
   public final SharedPreferences preferences;
   public final String key;
   public final Object defaultValue;

   public PreferenceValueReader(SharedPreferences preferences, String key, Object defaultValue, int kind) {
      this.kind = kind;
      this.preferences = preferences;
      this.key = key;
      this.defaultValue = defaultValue;
   }

   @Override
   public final Object call() {
      // Kind 0 reads a boolean, 1 an int, 2 a long, any other value a String. The default must be
      // boxed to the matching type: a wrong type throws ClassCastException, and a null default for
      // kinds 0 to 2 throws NullPointerException on unboxing.
      switch (this.kind) {
         case 0:
            return this.preferences.getBoolean(this.key, (Boolean)this.defaultValue);
         case 1:
            return this.preferences.getInt(this.key, (Integer)this.defaultValue);
         case 2:
            return this.preferences.getLong(this.key, (Long)this.defaultValue);
         default:
            return this.preferences.getString(this.key, (String)this.defaultValue);
      }
   }
}
