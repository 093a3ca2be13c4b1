/*
 * Produces a Bundle for a saved-state provider. The kind picks how: kind 0 passes the target to
 * ActivityStateSaver.save, kind 1 calls the target's T method, and any other kind converts it with
 * SavedValuesHolder.toBundle.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.n;
import androidx.fragment.app.q;

public final class SavedStateSource
implements SavedStateProvider
{
    public final int kind;
    public final Object target;

    /**
     * The target's type must match the kind, or the cast in saveState throws.
     */
    public SavedStateSource(Object obj, int kind)
    {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Bundle saveState()
    {
        int kind = this.kind;
        Object target = this.target;
        switch(kind)
        {
        case 0:
            return ActivityStateSaver.save((n)target);
        case 1:
            return ((q)target).T();
        default:
            return SavedValuesHolder.toBundle((SavedValuesHolder)target);
        }
    }
}
