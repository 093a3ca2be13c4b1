/*
 * Parcelable holding a name and a count. writeToParcel writes the string first and then the int,
 * so CREATOR, a ParcelableCreatorFactory2 with 17, must read them back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableItem implements Parcelable {
    public static final Creator<ParcelableItem> CREATOR = new ParcelableCreatorFactory2(17);
    public int count;
    public String name;

    public ParcelableItem(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public final int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeInt(this.count);
    }

    public ParcelableItem() {
    }
}
