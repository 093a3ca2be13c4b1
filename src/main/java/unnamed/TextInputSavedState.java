/*
 * Saved view state that adds an error text and an error-enabled flag to the parent state through a
 * Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public final class TextInputSavedState extends ParcelableSavedState {
    public static final Parcelable.Creator<TextInputSavedState> CREATOR = new StateCreator(13);
    public CharSequence error;
    public boolean errorEnabled;

    public TextInputSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        // Read in the order writeToParcel writes: error text, then the flag as an int where 1
        // means true.
        error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source);
        errorEnabled = source.readInt() == 1;
    }

    @Override
    public final String toString() {
        return "TextInputLayout.SavedState" + "{"
            + Integer.toHexString(System.identityHashCode(this))
            + " error=" + error + "}";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        TextUtils.writeToParcel(error, dest, flags);
        dest.writeInt(errorEnabled ? 1 : 0);
    }

    /**
     * Leaves error null and errorEnabled false until assigned.
     */
    public TextInputSavedState(Parcelable superState) {
        super(superState);
    }
}
