/*
 * Parcelable view state holding a position, an item count and a scroll offset. They are written
 * after the superclass state and read back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

public final class SavedState extends ParcelSavedState {
    public int position;
    public int itemCount;
    public int scrollOffset;
    public static final Parcelable.Creator<SavedState> CREATOR = new ParcelableCreatorFactory(12);

    public SavedState(Parcel source) {
        super(source, 0);
        // The read order must match the write order in writeToParcel, or the values end up in the
        // wrong fields.
        this.position = source.readInt();
        this.itemCount = source.readInt();
        this.scrollOffset = source.readInt();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.position);
        out.writeInt(this.itemCount);
        out.writeInt(this.scrollOffset);
    }

    /**
     * Starts from the empty superclass state, with all three fields at zero.
     */
    public SavedState() {
        super(AbsSavedState.EMPTY_STATE);
    }
}
