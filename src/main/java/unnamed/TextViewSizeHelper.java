/*
 * Binds the size helper to one AppCompatTextView and sends each setTextSize call, with both
 * arguments, to the static AppCompatTextView.f for that view.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextViewSizeHelper extends TextViewSizeHelperBase {
    public final AppCompatTextView textView;

    public TextViewSizeHelper(AppCompatTextView appCompatTextView) {
        super(appCompatTextView);
        this.textView = appCompatTextView;
    }

    @Override
    public final void setTextSize(int n, float n2) {
        AppCompatTextView.f(this.textView, n, n2);
    }
}
