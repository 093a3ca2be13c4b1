/*
 * Base for an action run against a SupportSQLiteDatabase, carrying two ints fixed at construction.
 */
package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class ScopedAction {
    public final int primary;
    public ScopedAction(int primary, int secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }


    public final int secondary;

    public abstract void apply(SupportSQLiteDatabase scope);


}
