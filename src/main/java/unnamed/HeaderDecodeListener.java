/*
 * Configures an ImageDecoder once the image header is known. The constructor reads the decode
 * format, scale strategy, hardware permission and colour space from the options along with the
 * requested size. onHeaderDecoded then applies them in turn: hardware or software allocation,
 * low-memory mode for RGB_565, a partial-image listener, a target size scaled by the strategy, and
 * a target colour space.
 */
package unnamed;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

public final class HeaderDecodeListener implements ImageDecoder.OnHeaderDecodedListener
{
    public final HardwareConfigPolicy hardwareConfig;
    public final boolean allowHardware;
    public final DecodeFormatPreference decodeFormat;
    public final ColorSpacePreference colorSpace;
    /**
     * Used as the requested height; Integer.MIN_VALUE means the image's own height is used.
     */
    public final int indexCount;
    public final int targetWidth;
    public final ScaleStrategy scaleStrategy;
    
    public HeaderDecodeListener(final int targetWidth, final int indexCount, final DecodeOptions options) {
        super();
        this.hardwareConfig = HardwareConfigPolicy.getInstance();
        this.targetWidth = targetWidth;
        this.indexCount = indexCount;
        this.decodeFormat = (DecodeFormatPreference)options.get(DecodeOptionKeys.DECODE_FORMAT);
        this.scaleStrategy = (ScaleStrategy)options.get(ScaleStrategy.OPTION);
        final DecodeOption allowHardwareOption = DecodeOptionKeys.ALLOW_HARDWARE_CONFIG;
        // A missing hardware option counts as false instead of failing when a null would be
        // unboxed.
        this.allowHardware = (options.get(allowHardwareOption) != null && (Boolean)options.get(allowHardwareOption));
        this.colorSpace = (ColorSpacePreference)options.get(DecodeOptionKeys.PREFERRED_COLOR_SPACE);
    }
    
    public final void onHeaderDecoded(final ImageDecoder imageDecoder, final ImageDecoder.ImageInfo imageInfo, final ImageDecoder.Source imageSource) {
        // The last argument is always false here; the requested size and the allowHardware option
        // decide between hardware and software allocation.
        if (this.hardwareConfig.isHardwareConfigAllowed(this.targetWidth, this.indexCount, this.allowHardware, false)) {
            ApiCompat.enableHardwareDecoding(imageDecoder);
        }
        else {
            ApiCompat.disableHardwareDecoding(imageDecoder);
        }
        if (this.decodeFormat == DecodeFormatPreference.PREFER_RGB_565) {
            LowMemoryCompat.preferLowMemory(imageDecoder);
        }
        imageDecoder.setOnPartialImageListener(new PartialImageListener());
        final Size size = imageInfo.getSize();
        // Integer.MIN_VALUE means "use the original dimension"
        int width;
        if ((width = this.targetWidth) == Integer.MIN_VALUE) {
            width = size.getWidth();
        }
        int height = this.indexCount;
        if (height == Integer.MIN_VALUE) {
            height = size.getHeight();
        }
        // For example, a 4000x3000 image with a 1000x1000 request and a strategy factor of 0.25
        // gets a target of 1000x750.
        final float scale = this.scaleStrategy.getScaleFactor(size.getWidth(), size.getHeight(), width, height);
        // One factor scales both axes, so the aspect ratio is kept apart from rounding.
        final int round = Math.round(size.getWidth() * scale);
        final int round2 = Math.round(size.getHeight() * scale);
        if (Log.isLoggable("ImageDecoder", 2)) {
            size.getWidth();
            size.getHeight();
        }
        imageDecoder.setTargetSize(round, round2);
        final ColorSpacePreference colorSpace = this.colorSpace;
        if (colorSpace != null) {
            if (Build.VERSION.SDK_INT >= 28) {
                ColorSpace.Named namedSpace = null;
                // Display P3 is chosen only when it was requested and the image reports a
                // wide-gamut colour space; otherwise sRGB is used, including when the image
                // reports no colour space.
                if (colorSpace == ColorSpacePreference.DISPLAY_P3 && imageInfo.getColorSpace() != null && imageInfo.getColorSpace().isWideGamut()) {
                    namedSpace = ColorSpace.Named.DISPLAY_P3;
                }
                else {
                    namedSpace = ColorSpace.Named.SRGB;
                }
                imageDecoder.setTargetColorSpace(ColorSpace.get(namedSpace));
            }
            else if (Build.VERSION.SDK_INT >= 26) {
                imageDecoder.setTargetColorSpace(ColorSpaceCompat.srgb());
            }
        }
    }
}
