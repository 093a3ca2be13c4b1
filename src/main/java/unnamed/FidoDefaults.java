/*
 * Holds the zero flag constant. Loading the class constructs two library objects once.
 */
package unnamed;

import com.google.android.gms.internal.fido.zzaa;
import com.google.android.gms.internal.fido.zzab;

public abstract class FidoDefaults {
  public static final int NO_FLAGS = 0x0;

  static {
    new zzab();
    new zzaa();
  }
}
