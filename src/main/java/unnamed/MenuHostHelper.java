package unnamed;

import android.view.MenuItem;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps track of the menu providers of a menu host.
 */
public final class MenuHostHelper {

    /**
     * Copy-on-write lets a provider be removed while onMenuItemSelected iterates; that loop sees a
     * snapshot.
     */
    public final CopyOnWriteArrayList<MenuProvider> menuProviders =
            new CopyOnWriteArrayList<>();
    public final HashMap<MenuProvider, MenuProviderEntry>
            menuProviderEntries = new HashMap<>();

    public final Runnable onInvalidateMenu;

    /**
     * Constructs a MenuHostHelper, using {@code onInvalidateMenu}
     * to invalidate the menu in the owner of this helper.
     *
     * @param onInvalidateMenu a function to invalidate the menu of the host
     */
    public MenuHostHelper(Runnable onInvalidateMenu) {
        this.onInvalidateMenu = onInvalidateMenu;
    }

    /**
     * Passes the selected menu item to the menu providers.
     *
     * @param menuItem the selected menu item
     * @return true to consume the event, false to allow further processing
     */
    public boolean onMenuItemSelected(MenuItem menuItem) {
        // The first provider returning true consumes the item and later ones are not asked. Every
        // provider must be a DelegatingMenuProvider, or the cast throws.
        for (MenuProvider menuProvider : menuProviders) {
            if (((DelegatingMenuProvider) menuProvider).delegate.onMenuItemSelected(menuItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the given MenuProvider and invalidates the menu.
     *
     * @param menuProvider the MenuProvider to remove
     */
    public void removeMenuProvider(MenuProvider menuProvider) {
        menuProviders.remove(menuProvider);
        MenuProviderEntry entry = menuProviderEntries.remove(menuProvider);
        if (entry != null) {
            // The observer is detached from the lifecycle and dropped, so the lifecycle no longer
            // reaches it.
            entry.lifecycle.removeObserver(entry.observer);
            entry.observer = null;
        }

        // The menu is invalidated even when the provider was not registered.
        onInvalidateMenu.run();
    }
}
