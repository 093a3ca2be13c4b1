package unnamed;

import android.content.Context;

import com.google.android.gms.internal.measurement.zzpc;
import com.google.android.gms.internal.measurement.zzqm;

import java.util.List;

/**
 * Set of singleton value suppliers, each tied to a fixed index. get() switches on the index to
 * pick one getter from the measurement library's zzpc or zzqm classes and returns its result
 * boxed. The two resolve methods ignore the index and forward integer reads to FlagStore. No
 * constant exists for index 24, and index 29 has no case of its own, so it is served by the
 * default branch.
 */
public final class FlagValueProvider implements FlagSource, ValueSupplier {
    /**
     * Each constant's number is the index that get() switches on. Add a new constant together with
     * a matching case, or it falls into the default branch.
     */
    public static final FlagValueProvider FLAG_0 = new FlagValueProvider(0);
    public static final FlagValueProvider FLAG_1 = new FlagValueProvider(1);
    public static final FlagValueProvider FLAG_2 = new FlagValueProvider(2);
    public static final FlagValueProvider FLAG_3 = new FlagValueProvider(3);
    public static final FlagValueProvider FLAG_4 = new FlagValueProvider(4);
    public static final FlagValueProvider FLAG_5 = new FlagValueProvider(5);
    public static final FlagValueProvider FLAG_6 = new FlagValueProvider(6);
    public static final FlagValueProvider FLAG_7 = new FlagValueProvider(7);
    public static final FlagValueProvider FLAG_8 = new FlagValueProvider(8);
    public static final FlagValueProvider FLAG_9 = new FlagValueProvider(9);
    public static final FlagValueProvider FLAG_10 = new FlagValueProvider(10);
    public static final FlagValueProvider FLAG_11 = new FlagValueProvider(11);
    public static final FlagValueProvider FLAG_12 = new FlagValueProvider(12);
    public static final FlagValueProvider FLAG_13 = new FlagValueProvider(13);
    public static final FlagValueProvider FLAG_14 = new FlagValueProvider(14);
    public static final FlagValueProvider FLAG_15 = new FlagValueProvider(15);
    public static final FlagValueProvider FLAG_16 = new FlagValueProvider(16);
    public static final FlagValueProvider FLAG_17 = new FlagValueProvider(17);
    public static final FlagValueProvider FLAG_18 = new FlagValueProvider(18);
    public static final FlagValueProvider FLAG_19 = new FlagValueProvider(19);
    public static final FlagValueProvider FLAG_20 = new FlagValueProvider(20);
    public static final FlagValueProvider FLAG_21 = new FlagValueProvider(21);
    public static final FlagValueProvider FLAG_22 = new FlagValueProvider(22);
    public static final FlagValueProvider FLAG_23 = new FlagValueProvider(23);
    /**
     * The numbering skips 24. A provider built with 24 has no case and would return the default
     * getter's value, the same as FLAG_29.
     */
    public static final FlagValueProvider FLAG_25 = new FlagValueProvider(25);
    public static final FlagValueProvider FLAG_26 = new FlagValueProvider(26);
    public static final FlagValueProvider FLAG_27 = new FlagValueProvider(27);
    public static final FlagValueProvider FLAG_28 = new FlagValueProvider(28);
    public static final FlagValueProvider FLAG_29 = new FlagValueProvider(29);
    /**
     * Fixed at construction. It is the only state the class has, so instances with equal indexes
     * behave the same.
     */
    public final int index;

    public FlagValueProvider(int i) {
        this.index = i;
    }

    @Override
    public int resolveInt(Context context, String str) {
        // The context and key are passed to FlagStore unchanged, and this provider's index plays
        // no part.
        return FlagStore.readInt(context, str);
    }

    @Override
    public int resolveIntWithDefault(Context context, String str, boolean z) {
        // Same as resolveInt, but the boolean goes to FlagStore's readIntOrDefault, which chooses
        // the fallback behaviour.
        return FlagStore.readIntOrDefault(context, str, z);
    }

    @Override
    public Object get() {
        // Every branch reads the registry first so that its class is initialized.
        List flags;
        switch (index) {
            case 0:
                flags = FlagRegistry.flags;
                return zzpc.zzT();
            case 1:
                flags = FlagRegistry.flags;
                return zzpc.zzU();
            case 2:
                flags = FlagRegistry.flags;
                return zzpc.zzL();
            case 3:
                flags = FlagRegistry.flags;
                // The getter's result is cast to int before boxing, so this branch returns an
                // Integer rather than the getter's own type. The same holds for indexes 14, 20, 21
                // and 23.
                return (int) zzpc.zzP();
            case 4:
                flags = FlagRegistry.flags;
                return zzpc.zzS();
            case 5:
                flags = FlagRegistry.flags;
                return zzpc.zzQ();
            case 6:
                flags = FlagRegistry.flags;
                return zzpc.zzf();
            case 7:
                flags = FlagRegistry.flags;
                return zzpc.zzav();
            case 8:
                flags = FlagRegistry.flags;
                return zzpc.zzE();
            case 9:
                flags = FlagRegistry.flags;
                return zzpc.zzz();
            case 10:
                flags = FlagRegistry.flags;
                return zzpc.zzV();
            case 11:
                flags = FlagRegistry.flags;
                return zzpc.zzag();
            case 12:
                flags = FlagRegistry.flags;
                return zzpc.zzat();
            case 13:
                flags = FlagRegistry.flags;
                return zzpc.zzap();
            case 14:
                flags = FlagRegistry.flags;
                return (int) zzpc.zzo();
            case 15:
                flags = FlagRegistry.flags;
                return zzpc.zzG();
            case 16:
                flags = FlagRegistry.flags;
                // Indexes 16, 18 and 19 read from zzqm. Every other case reads from zzpc.
                return zzqm.zza();
            case 17:
                flags = FlagRegistry.flags;
                return zzpc.zzg();
            case 18:
                flags = FlagRegistry.flags;
                return zzqm.zzb();
            case 19:
                flags = FlagRegistry.flags;
                return zzqm.zzc();
            case 20:
                flags = FlagRegistry.flags;
                return (int) zzpc.zzu();
            case 21:
                flags = FlagRegistry.flags;
                return (int) zzpc.zzd();
            case 22:
                flags = FlagRegistry.flags;
                return zzpc.zzae();
            case 23:
                flags = FlagRegistry.flags;
                return (int) zzpc.zzx();
            case 25:
                flags = FlagRegistry.flags;
                return zzpc.zzY();
            case 26:
                flags = FlagRegistry.flags;
                return zzpc.zzj();
            case 27:
                flags = FlagRegistry.flags;
                return zzpc.zzaw();
            case 28:
                flags = FlagRegistry.flags;
                return zzpc.zzab();
            // Reached by index 29 and by any index that has no case, including 24.
            default:
                flags = FlagRegistry.flags;
                return zzpc.zzZ();
        }
    }
}
