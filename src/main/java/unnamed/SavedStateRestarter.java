/*
 * Supplies saved state in one of two modes, set by whichever constructor is used. Built from a
 * registry, it registers itself and saves the class names held in an ordered set with no
 * duplicates. Built from an activity, it does not register and saves an empty bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class SavedStateRestarter implements SavedStateProvider {
    public final int mode;
    public final Object value;

    public SavedStateRestarter(SavedStateRegistry registry) {
        this.mode = 1;
        this.value = new LinkedHashSet();
        registry.registerProvider("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        Bundle result = null;
        int mode = this.mode;
        Object value = this.value;
        switch (mode) {
            case 0:
                {
                    result = new Bundle();
                    ((HostActivity2) value).getDelegate().getClass();
                }
                break;
            default:
                {
                    result = new Bundle();
                    result.putStringArrayList("classes_to_restore", new ArrayList((LinkedHashSet) value));
                }
                break;
        }

        return result;
    }

    public SavedStateRestarter(HostActivity2 activity) {
        this.mode = 0;
        this.value = activity;
    }
}
