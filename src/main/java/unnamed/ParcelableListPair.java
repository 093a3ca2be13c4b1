/*
 * Carries a string list and a typed list through a parcel; the constructor reads them in the order
 * that writeToParcel writes them, strings first.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableListPair implements Parcelable {

    public static final Parcelable.Creator<ParcelableListPair> CREATOR = new SwitchingParcelCreator(7);
    public final ArrayList stringList;
    public final ArrayList fragmentList;

    public ParcelableListPair(Parcel parcel) {
        this.stringList = parcel.createStringArrayList();
        // Must use the same CREATOR as the writer and come after the string read; swapping the two
        // reads would misread the parcel.
        this.fragmentList = parcel.createTypedArrayList(androidx.fragment.app.b.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(this.stringList);
        parcel.writeTypedList(this.fragmentList);
    }
}
