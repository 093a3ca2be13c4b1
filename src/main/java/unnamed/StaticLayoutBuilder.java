/*
 * Builds a StaticLayout for the whole source text, copying the given TextView's line spacing, font
 * padding, break strategy and hyphenation settings, then lets a customizer adjust the builder
 * before it is built.
 */
package unnamed;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.TextView;

public abstract class StaticLayoutBuilder {
    public static StaticLayout createStaticLayout(final CharSequence source, final Layout.Alignment alignment, final int width, final int maxLines, final TextView textView, final TextPaint paint, TextLayoutCustomizer customizer) {
        final StaticLayout.Builder obtain = StaticLayout.Builder.obtain(source, 0, source.length(), paint, width);
        // A maxLines of −1 means no limit, so Integer.MAX_VALUE is used.
        obtain.setAlignment(alignment).setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier()).setIncludePad(textView.getIncludeFontPadding()).setBreakStrategy(textView.getBreakStrategy()).setHyphenationFrequency(textView.getHyphenationFrequency()).setMaxLines((maxLines == -1) ? Integer.MAX_VALUE : maxLines);
        try {
            // If the customizer throws ClassCastException, the layout is still built with the
            // settings applied so far.
            customizer.customize(obtain, textView);
        } catch (ClassCastException ex) {
        }
        return obtain.build();
    }
}
