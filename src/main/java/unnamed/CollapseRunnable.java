/*
 * Runnable for a toolbar, picked by kind. Kind 0 collapses the action view of the menu item the
 * toolbar currently has expanded; any other kind calls the toolbar's n() method.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class CollapseRunnable implements Runnable {
    public final int kind;
    public final Toolbar toolbar;

    public CollapseRunnable(Toolbar toolbar, int i) {
        this.kind = i;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Toolbar toolbar = this.toolbar;
        switch (i) {
            case 0:
                MenuItemImpl menuItemImpl;
                ExpandedMenuPresenter expandedMenuPresenter = toolbar.expandedMenuPresenter;
                // With no presenter, or a presenter with no expanded item, there is nothing to
                // collapse and the run does nothing.
                if (expandedMenuPresenter == null) {
                    menuItemImpl = null;
                } else {
                    menuItemImpl = expandedMenuPresenter.expandedItem;
                }
                if (menuItemImpl != null) {
                    menuItemImpl.collapseActionView();
                    return;
                }
                return;
            default:
                toolbar.n();
                return;
        }
    }
}
