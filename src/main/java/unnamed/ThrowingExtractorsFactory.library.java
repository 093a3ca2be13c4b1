/*
 * Combines unrelated roles in one class. It is an ExtractorsFactory whose extractor set depends
 * only on mode. It is also an ht whose k passes its container straight to TransportRegistrar.a.
 * Its static helpers each build one exception and throw it, so none of them returns normally. The
 * factory's setters store nothing and return this, so chained configuration calls keep the same
 * factory.
 */
package unnamed;

// Library-internal kinds of ThrowingExtractorsFactory moved out of the build: media3 extractors
// (modes 0/1 as an ExtractorsFactory), Firebase components (TransportRegistrar) and the throw
// helpers of play-services/IMA/recaptcha internals; nothing in the app constructs or calls them.

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.media3.extractor.wav.WavExtractor;

import com.google.ads.interactivemedia.v3.internal.zzaef;
import com.google.ads.interactivemedia.v3.internal.zzaeg;
import com.google.ads.interactivemedia.v3.internal.zzwe;
import com.google.android.gms.internal.fido.zzdh;
import com.google.android.gms.internal.measurement.zzmr;
import com.google.android.recaptcha.internal.zzce;
import com.google.android.recaptcha.internal.zznm;
import com.google.android.recaptcha.internal.zznn;
import com.google.firebase.datatransport.TransportRegistrar;

import java.util.Map;

/**
 * Mode 1 makes createExtractors return TsExtractor.a(), and every other mode returns
 * WavExtractor.a().
 */
public final class ThrowingExtractorsFactory implements ht, ExtractorsFactory {
    /**
     * Only the value 1 is distinguished; 0 and every other value give the same extractors.
     */
    public final int mode;

    public ThrowingExtractorsFactory(int mode) {
        this.mode = mode;
    }

    public static void throwMeasurementError(String message) throws zzmr {
        throw new zzmr(message);
    }

    /**
     * Example: prefix "n=", value 7, first "x" and a null second give the message n=7xnull, since
     * StringBuilder.append writes null as the text null.
     */
    public static void throwFormattedError(String prefix, int value, Object first, Object second) {
        // The parts are appended in order with no separators.
        throw new zzwe(new StringBuilder(prefix).append(value).append(first).append(second).toString());
    }

    public static void throwProtocolException(String message) throws zzaeg {
        throw new zzaeg(message);
    }

    public static void throwInvalidTag() throws zzaef {
        // Same text as throwInvalidWireType, but it throws zzaef rather than zznm.
        throw new zzaef("Protocol message tag had invalid wire type.");
    }

    public static void throwInvalidWireType() throws zznm {
        throw new zznm("Protocol message tag had invalid wire type.");
    }

    /**
     * Example: value 5 with the suffix " too large" gives the message Integer value 5 too large.
     */
    public static void throwIntegerValueError(long value, Object suffix) throws zzdh {
        // A null suffix is appended as the text null.
        throw new zzdh("Integer value ".concat(String.valueOf(value)).concat(String.valueOf(suffix)));
    }

    public static void throwRecaptchaStateError(String message) throws zznn {
        throw new zznn(message);
    }

    /**
     * code, detail and cause go straight into the zzce constructor, and the exception leaves
     * through sneakyThrow, so callers need no throws clause for it.
     */
    public static void throwWithCause(int code, int detail, Throwable cause) {
        // sneakyThrow never returns. Its RuntimeException return type only lets this throw
        // statement compile.
        throw sneakyThrow(new zzce(code, detail, cause));
    }

    @Override
    public Object k(gr container) {
        // mode plays no part here; the container is handed on unchanged.
        return TransportRegistrar.a(container);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        int i = mode;
        return this;
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int codecFlags) {
        int i = mode;
        return this;
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        int i = mode;
        return this;
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        switch (this.mode) {
            case 1:
                return TsExtractor.a();
            default:
                return WavExtractor.a();
        }
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map map) {
        // The Uri and map are ignored, so the result depends only on mode.
        switch (this.mode) {
            case 1:
                return TsExtractor.a();
            default:
                return WavExtractor.a();
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is rethrown as it is.
        // At the call site T is inferred as RuntimeException, which is why throwWithCause declares
        // nothing.
        throw (T) thrown;
    }
}
