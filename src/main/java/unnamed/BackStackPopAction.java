/*
 * A back-stack pop request that a fragment manager can run later with id and flags. It first lets
 * the current fragment's child manager pop, then falls back to the manager's own pop.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public final class BackStackPopAction implements zo0 {
    public final androidx.fragment.app.q fragmentManager;
    public final int id;
    public final int flags;

    public BackStackPopAction(androidx.fragment.app.q fragmentManager, int id, int flags) {
        this.fragmentManager = fragmentManager;
        this.id = id;
        this.flags = flags;
    }

    @Override
    public final boolean a(ArrayList records, ArrayList isRecordPop) {
        androidx.fragment.app.q manager = this.fragmentManager;
        Fragment fragment = manager.y;
        int id = this.id;
        // Example: id -1, a non-null manager.y, and O(-1, 0) returning true make a return false,
        // and P is never called. Any id of 0 or more skips the child check.
        if (fragment == null || id >= 0 || !fragment.getChildFragmentManager().O(-1, 0)) {
            return manager.P(records, isRecordPop, id, this.flags);
        }
        return false;
    }
}
