package unnamed;

/*
 * Library-internal class PopupDismissListener moved out of the build whole: appcompat (MenuPopupHelper's internal dismiss listener); nothing in the app
 * constructs it.
 */

import android.widget.PopupWindow;

/**
 * Forwards the popup's dismiss event to the owning MenuPopupHelper.
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final MenuPopupHelper owner;

    @Override
    public final void onDismiss() {
        owner.onDismiss();
    }

    public PopupDismissListener(MenuPopupHelper owner) {
        this.owner = owner;
    }
}
