/*
 * Declares two static decode options under fixed string keys: a format defaulting to
 * ImageDecodeFormat.DEFAULT and an animation switch defaulting to false.
 */
package unnamed;

public abstract class GifOptions
{
    public static final Option DECODE_FORMAT;
    public static final Option DISABLE_ANIMATION;

    static
    {
        ImageDecodeFormat defaultFormat = ImageDecodeFormat.DEFAULT;
        DECODE_FORMAT = Option.of(defaultFormat, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
        DISABLE_ANIMATION = Option.of(false, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
    }
}
