package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Filter that rejects input which would make the number in the field greater than the maximum.
 */

public final class MaxValueInputFilter implements InputFilter {
  public final int max;

  public MaxValueInputFilter(int max) {
    this.max = max;
  }

  @Override
  public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    try {
      StringBuilder sb = new StringBuilder(dest);
      // Builds the text as it would be after the edit, so the whole resulting number is checked.
      sb.replace(dstart, dend, source.subSequence(start, end).toString());

      // Unparseable text, such as a lone minus or a value past int range, is rejected. For a
      // deletion, returning "" still lets the deletion happen.
      int newVal = Integer.parseInt(sb.toString());

      if (newVal <= max) {
        return null;
      }

    } catch (NumberFormatException nfe) { }

    // not a number or too large: reject the input
    return "";
  }
}
