package unnamed;

/*
 * Library-internal class PopupDismissListener kept out of the build (on the pom's exclude list): appcompat (MenuPopupHelper's internal dismiss listener); nothing in the app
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
