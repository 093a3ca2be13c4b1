/*
 * Serves two click kinds chosen by type. Type 3 selects a route on a row and swaps the row's
 * content for a loading view. Type 5 reports a prebuilt menu item to a dialog's window callback.
 * The constructor sets type 5 and builds that menu item once, so every click reports the same
 * object.
 */
package unnamed;

// Library-internal kinds of ViewClickHandler moved out of the build: AppCompat (toolbar home item,
// type 5) and MediaRouter (route chooser row, type 3); nothing in the app constructs them.

import android.content.Context;
import android.view.View;
import android.view.Window;

public final class ViewClickHandler implements View.OnClickListener {
    public final int type;
    public final Object owner;
    public final Object payload;

    /**
     * Type 5 wraps the dialog title in a menu item, so a click reports it as item 0.
     */
    public ViewClickHandler(DialogHolder dialogHolder) {
        this.type = 5;
        this.owner = dialogHolder;
        Context context = dialogHolder.rootView.getContext();
        CharSequence charSequence = dialogHolder.title;
        SimpleMenuItem menuItem = new SimpleMenuItem();
        // The menu item is filled in field by field here, and its context and title are read from
        // the dialog holder at construction, so a title set on the holder later is not picked up.
        menuItem.alphabeticModifiers = 4096;
        menuItem.numericModifiers = 4096;
        menuItem.iconTint = null;
        menuItem.iconTintMode = null;
        menuItem.checkable = false;
        menuItem.checked = false;
        menuItem.flags = 16;
        menuItem.context = context;
        menuItem.title = charSequence;
        this.payload = menuItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 3:
                // The route held as payload becomes the adapter owner's selectedRoute and is then
                // selected, all before the row's views change.
                RouteViewHolder routeViewHolder = (RouteViewHolder) this.owner;
                (routeViewHolder.adapter.owner.selectedRoute = (RouteEntry) this.payload).select();
                // 4 is INVISIBLE, which keeps the content's layout space while the loading view
                // shows.
                routeViewHolder.contentView.setVisibility(4);
                // 0 is VISIBLE.
                routeViewHolder.loadingView.setVisibility(0);
                return;
            default:
                DialogHolder dialogHolder = (DialogHolder) this.owner;
                Window.Callback callback = dialogHolder.windowCallback;
                // Nothing is reported until a callback is set and enabled.
                if (callback == null || !dialogHolder.callbackEnabled) {
                    return;
                }
                // The first argument is the feature id; 0 is Window.FEATURE_OPTIONS_PANEL, the id
                // used for options-menu items.
                callback.onMenuItemSelected(0, (SimpleMenuItem) this.payload);
                return;
        }
    }
}
