/*
 * Forwards the outcome of a font request to a TextStyleState and an AnimationBase updater.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontLoadCallback extends FontRequestCallback {
    public final TextStyleState textStyleState;
    public final AnimationBase updater;

    public FontLoadCallback(TextStyleState textStyle, AnimationBase updater) {
        this.textStyleState = textStyle;
        this.updater = updater;
    }

    @Override
    public void onFontLoadFailed(int reason) {
        // Both paths mark the font as resolved before notifying the updater.
        textStyleState.fontResolved = true;
        updater.onFontLoadFailed(reason);
    }

    @Override
    public void onFontLoaded(Typeface typeface) {
        // The loaded typeface is re-created with the stored style, and that styled copy is both
        // stored and passed on.
        Typeface typeface2 = Typeface.create(typeface, textStyleState.textStyle);
        textStyleState.font = typeface2;
        textStyleState.fontResolved = true;
        updater.onFontLoaded(typeface2, false);
    }

}
