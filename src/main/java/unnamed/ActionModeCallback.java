/*
 * Callbacks through which an action session creates and prepares its menu, handles item clicks and
 * is torn down.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;

public interface ActionModeCallback {
    boolean onItemClicked(ActionSession mode, MenuItem menuItem);

    void onDestroy(ActionSession mode);

    boolean onCreate(ActionSession mode, Menu menu);

    boolean onPrepare(ActionSession mode, Menu menu);
}
