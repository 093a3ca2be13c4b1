/*
 * RecyclerView item decoration that reserves space below preference rows and draws a divider
 * there. A row gets a divider only when its holder allows one below and the next visible row's
 * holder allows one above; the last visible row gets one when isLastDividerVisible is set.
 * getItemOffsets and onDraw both use shouldDrawDividerBelow, so reserved gaps and drawn dividers
 * follow one rule.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class PreferenceDividerDecoration extends ItemDecoration {
    public final PreferenceFragmentCompat fragment;
    public Drawable divider;
    /**
     * Height in pixels of both the reserved gap and the drawn divider; 0 reserves nothing.
     */
    public int dividerHeight;
    public boolean isLastDividerVisible;

    {
        this.isLastDividerVisible = true;
    }

    public PreferenceDividerDecoration(final PreferenceFragmentCompat fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent) {
        if (this.shouldDrawDividerBelow(view, parent)) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public final void onDraw(final Canvas canvas, final RecyclerView parent) {
        // With no divider drawable nothing is drawn, though getItemOffsets may still reserve
        // dividerHeight.
        if (divider != null) {
            final int childCount = parent.getChildCount();
            final int width = parent.getWidth();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                if (shouldDrawDividerBelow(child, parent)) {
                    // getY includes translation, so the divider follows a moving row; for example,
                    // a row at y 200 with height 48 gets bounds from 248 to 248 plus
                    // dividerHeight.
                    final int top = (int) child.getY() + child.getHeight();
                    divider.setBounds(0, top, width, top + dividerHeight);
                    divider.draw(canvas);
                }
            }
        }
    }

    public final boolean shouldDrawDividerBelow(final View view, final RecyclerView parent) {
        final androidx.recyclerview.widget.g holder = parent.O(view);

        if (holder instanceof PreferenceHolder) {
            if (((PreferenceHolder) holder).dividerAllowedBelow) {
                final boolean drawDividerFollowedByCategory = this.isLastDividerVisible;
                final int index = parent.indexOfChild(view);
                // Only attached children are compared, so "next" means the next child view, not
                // the next adapter item.
                if (index < parent.getChildCount() - 1) {
                    final androidx.recyclerview.widget.g nextHolder = parent.O(parent.getChildAt(index + 1));
                    if (nextHolder instanceof PreferenceHolder) {
                        if (((PreferenceHolder) nextHolder).dividerAllowedAbove) {
                            return true;
                        }
                        else {
                            return false;
                        }
                    }
                    else {
                        return false;
                    }
                }
                else {
                    return drawDividerFollowedByCategory;
                }
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }
}
