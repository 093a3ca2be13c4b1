/*
 * Static helpers, most of which convert between small integer codes and fixed names: network
 * constraint types, filter chip types and download statuses each number their names from 1 upward.
 * Separate parsers turn filter and download names back into codes. The rest are small building
 * blocks: string concatenation wrappers, a renderer timeout choice, flag and gravity checks, view
 * inflation and filling a SparseArray with singleton lists. Unknown codes are handled differently
 * per method: some return the text "null", some throw, and the parsers log and return 0.
 */
package unnamed;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.Renderer;

import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

public abstract class ConstraintStateFormatter {
    /**
     * Maps codes 1 to 6 to network type names; any other code, including 0, gives the four-letter
     * text "null" rather than a null reference.
     */
    public static String networkTypeName(int i) {
        switch (i) {
            case 1:
                return "NOT_REQUIRED";
            case 2:
                return "CONNECTED";
            case 3:
                return "UNMETERED";
            case 4:
                return "NOT_ROAMING";
            case 5:
                return "METERED";
            case 6:
                return "TEMPORARILY_UNMETERED";
            default:
                return "null";
        }
    }

    /**
     * Inverse of filterTypeName: names map to 1 to 9. Unknown names are logged and give 0; null
     * is logged and gives 0 as well.
     */
    public static int filterTypeFromName(String str) {
        if (str != null) {
            int i = 1;
            if (str.equals("CLEAR")) {
                return i;
            }
            i = 2;
            if (str.equals("CATEGORY")) {
                return i;
            }
            i = 3;
            if (str.equals("VJ")) {
                return i;
            }
            i = 4;
            if (str.equals("ACTOR")) {
                return i;
            }
            i = 5;
            if (str.equals("ORDER_BY")) {
                return i;
            }
            i = 6;
            if (str.equals("MEDIA_TYPE")) {
                return i;
            }
            i = 7;
            if (str.equals("EPISODE_RANGE")) {
                return i;
            }
            i = 8;
            if (str.equals("RELEASE_YEAR")) {
                return i;
            }
            i = 9;
            if (str.equals("QUALITY")) {
                return i;
            }
            // A name that matches none of the nine checks is logged with its class-qualified form
            // and gives 0, the same code a null name gets, so the caller can't tell the two cases
            // apart.
            AppUtils.logError("No enum constant com.renlera.adapters.FilterChipAdapter.FilterType.".concat(str));
            return 0;
        }
        AppUtils.logError("Name is null");
        return 0;
    }

    /**
     * Parses download status names into 1 to 6, matching downloadStatusName; for example "PAUSED"
     * gives 3. Unknown names and null are logged and give 0.
     */
    public static int downloadStatusFromName(String str) {
        if (str != null) {
            int i = 1;
            if (str.equals("COMPLETED")) {
                return i;
            }
            i = 2;
            if (str.equals("FAILED")) {
                return i;
            }
            i = 3;
            if (str.equals("PAUSED")) {
                return i;
            }
            i = 4;
            if (str.equals("DOWNLOADING")) {
                return i;
            }
            i = 5;
            if (str.equals("QUEUED")) {
                return i;
            }
            i = 6;
            if (str.equals("DEFAULT")) {
                return i;
            }
            AppUtils.logError("No enum constant com.renlera.models.MyDownloadStatus.".concat(str));
            return 0;
        }
        AppUtils.logError("Name is null");
        return 0;
    }

    /**
     * Gives 1000000 only when the renderer's state is 1 and it is ready or ended, otherwise 10000;
     * a renderer in state 2 always gets 10000.
     */
    public static long rendererTimeout(Renderer renderer) {
        return (renderer.getState() == 1 && (renderer.isReady() || renderer.isEnded())) ? 1000000L : 10000L;
    }

    /**
     * ORs the four inputs with bit 128 always set; for example 1, 2, 4 and 8 give 15, then 143
     * once 128 is added.
     */
    public static int combineFlags(int i, int i2, int i3, int i4) {
        return i | i2 | i3 | 128 | i4;
    }

    /**
     * Codes 1 to 3 give false and 4 and 5 give true; any other code throws a NullPointerException
     * from throw null.
     */
    public static boolean isFinishedState(int i) {
        if (i != 1 && i != 2 && i != 3) {
            if (i != 4) {
                if (i != 5) {
                    throw null;
                }
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads only the low three bits: 4 counts as end, and 3 counts too when the flag is set. For
     * example 0x13 has low bits 3, so it is end-aligned only when z is true.
     */
    public static boolean isEndAligned(int i, boolean z) {
        int i2 = i & 7;
        return i2 == 4 || (z && i2 == 3);
    }

    /**
     * Multiplies before dividing, so truncation happens once: 7, 3, 2, 1 gives 21 / 2 = 10, plus 1
     * = 11. A zero divisor throws ArithmeticException.
     */
    public static int scaleWithOffset(int i, int i2, int i3, int i4) {
        return ((i * i2) / i3) + i4;
    }

    /**
     * The inflater uses the first group's context, while the second group supplies layout
     * parameters and receives the view only when the flag is true.
     */
    public static View inflateView(ViewGroup viewGroup, int i, ViewGroup viewGroup2, boolean z) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup2, z);
    }

    /**
     * Taking the next element throws NoSuchElementException on an empty iterator and
     * NullPointerException on a null element; otherwise a fresh exception is returned, not thrown.
     */
    public static ClassCastException newClassCastException(Iterator it) {
        it.next().getClass();
        return new ClassCastException();
    }

    /**
     * Puts the number between the two strings; for example 5, "a", "b" gives "a5b".
     */
    public static String concatWithInt(int i, String str, String str2) {
        return new StringBuilder(str).append(i).append(str2).toString();
    }

    public static String concatWithLong(long j, String str) {
        return new StringBuilder(str).append(j).toString();
    }

    public static String concatWithFragment(String str, Fragment fragment, String str2) {
        return new StringBuilder(str).append(fragment).append(str2).toString();
    }

    public static String concatTwo(String str, String str2) {
        return str + str2;
    }

    public static String concatThree(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    public static String concatFour(String str, String str2, String str3, String str4) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).toString();
    }

    public static String concatFive(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5).toString();
    }

    /**
     * Appends to the caller's builder, which keeps the added text after the call.
     */
    public static String appendLongAndString(StringBuilder sb, long j, String str) {
        sb.append(j);
        sb.append(str);
        return sb.toString();
    }

    public static String appendThree(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    /**
     * Order is str, i, str2, i2, str3; for example 1, 2, "x", "y", "z" gives "x1y2z". The builder
     * is returned, so callers can keep appending.
     */
    public static StringBuilder buildIdentifier(int i, int i2, String str, String str2, String str3) {
        return new StringBuilder(str).append(i).append(str2).append(i2).append(str3);
    }

    public static StringBuilder buildConcat(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    /**
     * Puts a one-element list of str at key i and one of str2 at key i2; if the keys are equal,
     * the second put replaces the first.
     */
    public static void putSingletonLists(String str, SparseArray sparseArray, int i, String str2, int i2) {
        sparseArray.put(i, Collections.singletonList(str));
        sparseArray.put(i2, Collections.singletonList(str2));
    }

    /**
     * Inverse of filterTypeFromName for codes 1 to 9; any other code throws a NullPointerException
     * through throw null.
     */
    public static String filterTypeName(int i) {
        switch (i) {
            case 1:
                return "CLEAR";
            case 2:
                return "CATEGORY";
            case 3:
                return "VJ";
            case 4:
                return "ACTOR";
            case 5:
                return "ORDER_BY";
            case 6:
                return "MEDIA_TYPE";
            case 7:
                return "EPISODE_RANGE";
            case 8:
                return "RELEASE_YEAR";
            case 9:
                return "QUALITY";
            default:
                throw null;
        }
    }

    /**
     * Same names as downloadStatusNameOrNull, but an unknown code throws instead of returning the
     * text "null".
     */
    public static String downloadStatusName(int i) {
        switch (i) {
            case 1:
                return "COMPLETED";
            case 2:
                return "FAILED";
            case 3:
                return "PAUSED";
            case 4:
                return "DOWNLOADING";
            case 5:
                return "QUEUED";
            case 6:
                return "DEFAULT";
            default:
                throw null;
        }
    }

    public static String downloadStatusNameOrNull(int i) {
        switch (i) {
            case 1:
                return "COMPLETED";
            case 2:
                return "FAILED";
            case 3:
                return "PAUSED";
            case 4:
                return "DOWNLOADING";
            case 5:
                return "QUEUED";
            case 6:
                return "DEFAULT";
            default:
                return "null";
        }
    }
}
