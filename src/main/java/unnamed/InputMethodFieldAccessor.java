package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;

/**
 * Reads and writes InputMethodManager fields through reflection handles supplied by the caller.
 * clearServedView writes to the field passed as fallbackField.
 */
public final class InputMethodFieldAccessor extends InputMethodAccessor {
    public final Field activeField;
    public final Field fallbackField;
    public final Field servedViewField;

    public InputMethodFieldAccessor(@NonNull Field activeField, @NonNull Field servedViewField, @NonNull Field fallbackField) {
        this.activeField = activeField;
        this.servedViewField = servedViewField;
        this.fallbackField = fallbackField;
    }

    /**
     * Reads the served view field.
     *
     * @param inputMethodManager {@link InputMethodManager}
     * @return null or the field value
     */
    @Override
    @Nullable
    public final View getServedView(@NonNull InputMethodManager inputMethodManager) {
        try {
            // A value that is not a View gives ClassCastException. An inaccessible field gives
            // IllegalAccessException. Both yield null.
            return (View) servedViewField.get(inputMethodManager);
        } catch (IllegalAccessException | ClassCastException ignored) {
        }
        return null;
    }

    /**
     * Reads the active field.
     * @param inputMethodManager {@link InputMethodManager}
     * @return null or the field value
     */
    @Override
    @Nullable
    public final Object getFieldValue(@NonNull InputMethodManager inputMethodManager) {
        try {
            // Only IllegalAccessException is absorbed; an IllegalArgumentException from a wrong
            // receiver type propagates.
            return activeField.get(inputMethodManager);
        } catch (IllegalAccessException ignored) {
        }
        return null;
    }

    /**
     * Clears the served view field.
     *
     * @param inputMethodManager {@link InputMethodManager}
     * @return success
     */
    @Override
    public final boolean clearServedView(@NonNull InputMethodManager inputMethodManager) {
        try {
            // Returns false only when the field cannot be written; other exceptions from set
            // propagate.
            fallbackField.set(inputMethodManager, null);
            return true;
        } catch (IllegalAccessException ignored) {
        }
        return false;
    }
}
