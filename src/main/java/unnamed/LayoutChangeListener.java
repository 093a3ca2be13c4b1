/*
 * Resizes and repositions UI pieces after a view is laid out, with `kind` choosing which job runs
 * and `target` holding the object that job works on. It can resize an overlay holder to its view's
 * new size, or fit an anchor drawable to its anchor's drawing area. It can also enable a header
 * presenter on the first layout only, or size and offset a search view's autocomplete dropdown to
 * match its anchor. Each branch casts `target` to its own type, so the constructor pair must
 * match.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.preference.PreferenceHeaderFragmentCompat;

import com.renlera.R;
import com.renlera.views.MySearchView;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    /**
     * Selects the branch in onLayoutChange; values 4 and above all reach the search-view branch.
     */
    public final int kind;
    public final Object target;

    public LayoutChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                throw null;
            case 1:
                OverlayHolder holder = (OverlayHolder) obj;
                // Hands over the size the view has after this layout pass, so the holder follows
                // every resize.
                holder.updateSize(holder.view.getWidth(), holder.view.getHeight(), true);
                break;
            case 2:
                PopupBase popupBase = (AnchoredPopup) obj;
                View view = popupBase.anchor;
                // Visibility 0 is View.VISIBLE, so a hidden or gone anchor, or one without a
                // drawable, is left alone.
                if (view.getVisibility() == 0 && popupBase.anchorDrawable != null) {
                    Rect rect = new Rect();
                    // The drawing rect is in the anchor's own coordinates and includes its scroll
                    // offset, so the drawable covers what is currently shown.
                    view.getDrawingRect(rect);
                    AnchorDrawable anchorDrawable = popupBase.anchorDrawable;
                    anchorDrawable.setBounds(rect);
                    anchorDrawable.attachTo(view, null);
                    break;
                }
                break;
            case 3:
                // Unregisters before doing anything else, so this branch runs once, on the first
                // layout after the listener is added.
                v.removeOnLayoutChangeListener(this);
                final PreferenceHeaderFragmentCompat preferenceHeaderFragmentCompat = (PreferenceHeaderFragmentCompat) obj;
                final HeaderPresenter headerPresenter = preferenceHeaderFragmentCompat.a;
                // The presenter is enabled only when the header view can slide and is open at this
                // moment; otherwise it is disabled.
                headerPresenter.setEnabled(((HeaderView) preferenceHeaderFragmentCompat.requireView()).canSlide && ((HeaderView) preferenceHeaderFragmentCompat.requireView()).isOpen());
                break;
            default:
                MySearchView mySearchView = (MySearchView) obj;
                AutoCompleteTextView autoCompleteTextView = mySearchView.autoComplete;
                View dropDownAnchor = mySearchView.anchorView;
                // An anchor 0 or 1 pixel wide has not been laid out to a usable size yet, so the
                // dropdown is left unchanged.
                if (dropDownAnchor.getWidth() > 1) {
                    Resources resources = mySearchView.getContext().getResources();
                    int paddingLeft = mySearchView.searchBar.getPaddingLeft();
                    Rect padding = new Rect();
                    boolean configFlag = ConfigFlags.enabled;
                    boolean isRtl = mySearchView.getLayoutDirection() == 1;
                    int iconOffset = 0;
                    // The icon offset is the icon width plus its text padding, and it applies only
                    // when the search view shows an icon; otherwise it stays 0.
                    if (mySearchView.hasIcon) {
                        iconOffset = resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) + resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left);
                    }
                    autoCompleteTextView.getDropDownBackground().getPadding(padding);
                    // In LTR the dropdown moves left by the background padding plus the icon, less
                    // the bar padding. For example, paddingLeft 16, padding.left 8 and iconOffset
                    // 40 give 16 - 48 = -32. In RTL it is just -8.
                    autoCompleteTextView.setDropDownHorizontalOffset(isRtl ? -padding.left : paddingLeft - (padding.left + iconOffset));
                    // With anchor width 300, left and right padding of 8, iconOffset 40 and
                    // paddingLeft 16, the width is 300 + 8 + 8 + 40 - 16 = 340.
                    autoCompleteTextView.setDropDownWidth(dropDownAnchor.getWidth() + padding.left + padding.right + iconOffset - paddingLeft);
                    break;
                } else {
                    return;
                }
        }
    }
}
