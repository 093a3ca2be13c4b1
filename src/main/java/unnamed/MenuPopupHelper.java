/*
 * Builds and shows a menu popup for an anchor view. getPopup creates the popup on first use: a
 * CascadingMenuPopup when the smaller side of the display's real size reaches the cascading-menu
 * minimum width, otherwise a StandardMenuPopup. It then copies the menu, dismiss listener, anchor,
 * callback, icon flag and gravity into the new popup and caches it. show and showPopup display the
 * cached popup, and showPopup can position it by offsets. onDismiss clears the cache so that the
 * next getPopup builds a new popup, then calls dismissListener.
 */
package unnamed;

/*
 * Library-internal class MenuPopupHelper kept out of the build (on the pom's exclude list): appcompat (androidx.appcompat.view.menu.MenuPopupHelper; the app uses the real class); nothing in the app
 * constructs it.
 */

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.renlera.R;

public class MenuPopupHelper {
    public final Context context;
    public final MenuBuilder menuBuilder;
    /**
     * Read only when a popup is built; changing it afterwards does not reach an existing popup,
     * unlike forceShowIcon, which setForceShowIcon also pushes to the popup.
     */
    public MenuPresenterCallback presenterCallback;
    public final boolean overflowOnly;
    public final int popupStyleAttr;

    /**
     * Copied into the popup only at creation; later changes apply after the next dismiss, when a
     * new popup is built.
     */
    public int dropDownGravity;
    public final PopupDismissListener internalDismissListener;
    public PopupWindow.OnDismissListener dismissListener;
    public View anchorView;
    public MenuPopup popup;

    public boolean forceShowIcon;

    public MenuPopupHelper(Context context, MenuBuilder menuBuilder, View anchorView) {
        this(context, menuBuilder, anchorView, false, R.attr.popupMenuStyle, 0);
    }

    public MenuPopupHelper(Context context, MenuBuilder menuBuilder, View anchorView, boolean overflowOnly, int popupStyleAttr, int defaultPopupStyleRes) {
        // 8388611 is the value of Gravity.START, so by default the dropdown aligns with the
        // anchor's start edge.
        this.dropDownGravity = 8388611;
        this.internalDismissListener =
                new PopupDismissListener(this);
        this.context = context;
        this.menuBuilder = menuBuilder;
        this.anchorView = anchorView;
        this.overflowOnly = overflowOnly;
        this.popupStyleAttr = popupStyleAttr;
    }

    public final MenuPopup getPopup() {
        MenuPopup cascadingPopup;
        if (popup == null) {
            Context context = this.context;

            // getRealSize gives the full display size in pixels, including areas used by system
            // bars.
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);

            Resources resources = context.getResources();

            // For example, on a 1080x2340 display, 1080 is compared with the pixel size of
            // abc_cascading_menus_min_smallest_width.
            if (Math.min(point.x, point.y) >= resources.getDimensionPixelSize(
                    R.dimen.abc_cascading_menus_min_smallest_width)) {
                Context context1 = this.context;
                View anchorView = this.anchorView;
                int popupStyleAttr = this.popupStyleAttr;
                boolean overflowOnly = this.overflowOnly;
                // The cascading popup receives the menu only through addMenu below, while the
                // standard popup also gets it in its constructor.
                cascadingPopup = new CascadingMenuPopup(context1, anchorView, popupStyleAttr, overflowOnly);
            } else {
                Context context2 = this.context;
                View anchorView = this.anchorView;
                int popupStyleAttr = this.popupStyleAttr;
                boolean overflowOnly = this.overflowOnly;
                MenuBuilder menuBuilder = this.menuBuilder;
                cascadingPopup = new StandardMenuPopup(context2, menuBuilder, anchorView, popupStyleAttr, overflowOnly);
            }

            cascadingPopup.addMenu(this.menuBuilder);
            cascadingPopup.setOnDismissListener(internalDismissListener);

            cascadingPopup.setAnchorView(this.anchorView);
            cascadingPopup.setCallback(this.presenterCallback);
            cascadingPopup.setForceShowIcon(this.forceShowIcon);
            cascadingPopup.setGravity(this.dropDownGravity);

            this.popup = cascadingPopup;
        }
        return this.popup;
    }

    public final boolean isShowing() {
        // Returns false before any popup is built or after a dismiss has cleared it.
        ShowablePopup popup = this.popup;
        return popup != null && popup.isShowing();
    }

    public void onDismiss() {
        this.popup = null;
        PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public final void setForceShowIcon(boolean forceShowIcon) {
        this.forceShowIcon = forceShowIcon;
        MenuPopup popup = this.popup;
        if (popup != null) {
            popup.setForceShowIcon(forceShowIcon);
        }
    }

    /**
     * Does nothing while the popup is showing; without an anchor it only logs and shows nothing.
     */
    public final void show() {
        if (!isShowing()) {
            if (this.anchorView != null) {
                showPopup(0, 0, false, false);
            } else {
                Logger.log("MenuPopupHelper cannot be used without an anchor");
            }
        }
    }

    public final void showPopup(int x, int y, boolean useOffsets, boolean showTitle) {
        MenuPopup menuPopup = getPopup();
        menuPopup.setShowTitle(showTitle);

        if (useOffsets) {
            // & 7 keeps only the horizontal gravity bits; START in a right-to-left layout resolves
            // to RIGHT (5), so x moves left by the anchor width.
            int layoutDirection = anchorView.getLayoutDirection();

            // align to the anchor's right edge when the gravity resolves to RIGHT
            if ((Gravity.getAbsoluteGravity(dropDownGravity, layoutDirection) & 7) == 5) {
                x -= this.anchorView.getWidth();
            }

            menuPopup.setHorizontalOffset(x);
            menuPopup.setVerticalOffset(y);

            // halfSize is half of 48dp in pixels; at density 2.0 it is 48, giving a 96-pixel
            // square centred on the adjusted x and y.
            int halfSize = (int) (context.getResources().getDisplayMetrics().density * 48.0F / 2.0F);
            menuPopup.mEpicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }

        menuPopup.show();
    }

}
