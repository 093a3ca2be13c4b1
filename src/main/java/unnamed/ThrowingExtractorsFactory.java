package unnamed;

import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;

import androidx.media3.database.DatabaseIOException;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.media3.extractor.wav.WavExtractor;

import com.android.volley.VolleyError;
import com.google.ads.interactivemedia.v3.internal.zzaef;
import com.google.ads.interactivemedia.v3.internal.zzaeg;
import com.google.ads.interactivemedia.v3.internal.zzwe;
import com.google.android.gms.internal.fido.zzdh;
import com.google.android.gms.internal.measurement.zzmr;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.recaptcha.internal.zzce;
import com.google.android.recaptcha.internal.zznm;
import com.google.android.recaptcha.internal.zznn;
import com.google.firebase.datatransport.TransportRegistrar;
import com.renlera.activity.WatchingMediaActivity;

import java.io.FileNotFoundException;
import java.security.GeneralSecurityException;
import java.util.Map;

/**
 * Mode 1 makes createExtractors return TsExtractor.a(), and every other mode returns
 * WavExtractor.a(). The static helpers only build and throw exceptions.
 */
public final class ThrowingExtractorsFactory implements ht, ExtractorsFactory, x22, OnFailureListener {
    public final int mode;

    public ThrowingExtractorsFactory(int mode) {
        this.mode = mode;
    }

    public static void throwUtf8LengthOverflow(long length) {
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + length);
    }

    public static void throwNullSubfield(int index, Object source) {
        // source must be non-null, or toString() throws NullPointerException instead of this
        // exception.
        throw new IllegalStateException("Source subfield " + index + " is present but null: " + source.toString());
    }

    public static void throwLengthTooLarge(int length, int maxLength) {
        throw new IllegalArgumentException("Length too large: " + length + maxLength);
    }

    public static void throwMeasurementError(String message) throws zzmr {
        throw new zzmr(message);
    }

    public static void throwConcatenatedError(Object first, Object second) {
        // A null argument appears in the message as the text null.
        throw new RuntimeException("" + first + second);
    }

    public static void throwSecurityError(String message) throws GeneralSecurityException {
        throw new GeneralSecurityException(message);
    }

    public static void throwFormattedError(String prefix, int value, Object first, Object second) {
        // The parts are appended in order with no separators.
        throw new zzwe(new StringBuilder(prefix).append(value).append(first).append(second).toString());
    }

    public static void throwWriteIndexError(int character, int index) {
        // The int is cast to char, so 65 prints as A.
        throw new ArrayIndexOutOfBoundsException("Failed writing " + ((char) character) + " at index " + index);
    }

    public static void throwFormattedArgs(String format, Object[] args) {
        // Formats with the default locale. A format string that does not match args throws
        // IllegalFormatException instead.
        throw new IllegalArgumentException(String.format(format, args));
    }

    public static void throwParameterCountMismatch(Object prefix, int expected, int found, Object detail) {
        throw new IllegalArgumentException("" + prefix + detail + expected + " parameters found " + found);
    }

    public static void throwProtocolException(String message) throws zzaeg {
        throw new zzaeg(message);
    }

    public static void throwIllegalArgumentWithValue(String message, double value) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    public static void throwInvalidTag() throws zzaef {
        // Same text as throwInvalidWireType, but it throws zzaef rather than zznm.
        throw new zzaef("Protocol message tag had invalid wire type.");
    }

    public static void throwInvalidWireType() throws zznm {
        throw new zznm("Protocol message tag had invalid wire type.");
    }

    public static void throwIntegerValueError(long value, Object suffix) throws zzdh {
        // A null suffix is appended as the text null.
        throw new zzdh("Integer value ".concat(String.valueOf(value)).concat(String.valueOf(suffix)));
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }

    public static void throwNegativeSerializedSize(int capacity, int size) {
        // capacity only presizes the buffer. A negative capacity throws NegativeArraySizeException
        // before the intended exception.
        throw new IllegalStateException(new StringBuilder(capacity).append("serialized size must be non-negative, was ").append(size).toString());
    }

    public static void throwFileNotFound(Object name, String prefix) {
        // FileNotFoundException is checked, and sneakyThrow lets it escape without a throws
        // clause.
        throw sneakyThrow(new FileNotFoundException(new StringBuilder(prefix).append(name).toString()));
    }

    public static void throwRecaptchaStateError(String message) throws zznn {
        throw new zznn(message);
    }

    public static void throwWithCause(int code, int detail, Throwable cause) {
        // sneakyThrow never returns. Its RuntimeException return type only lets this throw
        // statement compile.
        throw sneakyThrow(new zzce(code, detail, cause));
    }

    public static void throwIllegalStateWithDetails(String prefix, Object first, Object second, Object third, Object fourth) {
        throw new IllegalStateException(new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString());
    }

    public static void throwDatabaseIo(SQLException exception) throws DatabaseIOException {
        // The SQLException is kept as the cause.
        throw new DatabaseIOException(exception);
    }

    @Override
    public Object k(gr container) {
        return TransportRegistrar.a(container);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exception) {
        Intent pendingIntent = WatchingMediaActivity.pendingStartIntent;
    }

    @Override
    public void p(VolleyError error) {
        String[] strings = AppUtils.STRINGS;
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
        // The cast to T is erased, so any Throwable passes through unchanged at run time.
        throw (T) thrown;
    }
}
