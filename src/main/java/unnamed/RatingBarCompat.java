/*
 * A rating bar styled with the app's rating bar attribute, which widens itself to fit one tile
 * bitmap per star after normal measuring. A helper loads the drawable attributes in the
 * constructor and holds the bitmap that onMeasure reads.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import com.renlera.R;

public final class RatingBarCompat extends RatingBar {
    public final RatingBarHelper helper;

    public RatingBarCompat(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.ratingBarStyle);
        // Theme checks run before the helper reads the attributes.
        ThemeEnforcer.enforceTheme(getContext(), this);
        this.helper = new RatingBarHelper(this);
        this.helper.loadFromAttributes(attrs, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final Bitmap bitmap = (Bitmap) this.helper.tileBitmap;
        if (bitmap != null) {
            final int numStars = this.getNumStars();
            // The width wanted is one tile per star, for example 24 px × 5 stars = 120 px, still
            // limited by the parent's spec; the height measured by the superclass is kept.
            this.setMeasuredDimension(View.resolveSizeAndState(bitmap.getWidth() * numStars, widthMeasureSpec, 0), this.getMeasuredHeight());
        }
    }
}
