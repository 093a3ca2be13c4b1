/*
 * One Comparator class serving several orderings, chosen by the kind passed to the constructor.
 * Kinds 0, 2, 3, 4, 6, 7 and 8 delegate to static comparison methods of the media and
 * crash-reporting libraries, casting both arguments to the type each expects. Kind 1 compares
 * strings and kind 5 compares byte arrays inline, and any other kind falls back to natural String
 * order. Objects of the wrong type for the kind throw ClassCastException.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.datasource.cache.CacheSpan;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.exoplayer.trackselection.BaseTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.util.Comparator;
import java.util.LinkedHashMap;

import okhttp3.CipherSuite;

public final class ComparatorDispatch implements Comparator {
    public final int kind;

    public ComparatorDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        int result = 0;
        switch (this.kind) {
            case 0:
                result = BaseTrackSelection.a((Format) o1, (Format) o2);
                break;
            case 1:
                String str1 = (String) o1;
                String str2 = (String) o2;
                LinkedHashMap linkedHashMap = CipherSuite.b;
                // The first differing char from index 4 up to the shorter length decides, by
                // UTF-16 value. Strings that differ only in their first four characters, such as
                // "AAAA_X" and "BBBB_X", compare as equal.
                int length = Math.min(str1.length(), str2.length());
                // Characters before index 4 are skipped.
                for (int i = 4; i < length; i++) {
                    char charAt = str1.charAt(i);
                    char charAt2 = str2.charAt(i);
                    if (charAt != charAt2) {
                        if (charAt < charAt2) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                }
                // If no compared char differs, the shorter string sorts first, so "ABCD_X" comes
                // before "ABCD_XY".
                if (str1.length() == str2.length()) {
                    result = 0;
                } else if (str1.length() < str2.length()) {
                    result = -1;
                } else {
                    result = 1;
                }
                break;
            case 2:
                result = CrashlyticsReportPersistence.d((File) o1, (File) o2);
                break;
            case 3:
                result = CrashlyticsReportPersistence.c((File) o1, (File) o2);
                break;
            case 4:
                result = DefaultTrackSelector.e((Integer) o1, (Integer) o2);
                break;
            case 5:
                byte[] bArr = (byte[]) o1;
                byte[] bArr2 = (byte[]) o2;
                // Arrays of different lengths are ordered by length alone, and only arrays of
                // equal length have their contents compared.
                if (bArr.length == bArr2.length) {
                    for (int i = 0; i < bArr.length; i++) {
                        byte b = bArr[i];
                        byte b2 = bArr2[i];
                        if (b != b2) {
                            // Bytes are signed, so 0x80 (-128) sorts before 0x01. Arrays that
                            // match in every byte leave the result at 0.
                            result = b - b2;
                            break;
                        }
                    }
                } else {
                    result = bArr.length - bArr2.length;
                }
                break;
            case 6:
                result = LeastRecentlyUsedCacheEvictor.a((CacheSpan) o1, (CacheSpan) o2);
                break;
            case 7:
                result = SessionReportingCoordinator.c((CrashlyticsReport.CustomAttribute) o1, (CrashlyticsReport.CustomAttribute) o2);
                break;
            case 8:
                result = SlowMotionData.Segment.a((SlowMotionData.Segment) o1, (SlowMotionData.Segment) o2);
                break;
            default:
                // Natural String order, used for every kind not matched above.
                result = ((String) o1).compareTo((String) o2);
                break;
        }
        return result;
    }
}
