/*
 * Parcelable saved state that stores a position and a nested Parcelable after superclass g's data.
 * The Parcel constructor reads them back in the same order writeToParcel writes them: the int
 * first, then the Parcelable.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class FragmentPagerSavedState extends g {
    /**
     * CREATOR is the static field Android looks up to rebuild this class from a Parcel.
     */
    public static final Parcelable.Creator<FragmentPagerSavedState> CREATOR = new f(15);

    public int position;
    public Parcelable state;

    public FragmentPagerSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public FragmentPagerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // A null loader falls back to this class's own loader, so readParcelable can still find
        // the nested state's class.
        if (classLoader == null) {
            classLoader = FragmentPagerSavedState.class.getClassLoader();
        }
        this.position = parcel.readInt();
        this.state = parcel.readParcelable(classLoader);
    }

    @Override
    public final String toString() {
        return "FragmentPager.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " position=" + this.position + "}";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.position);
        parcel.writeParcelable(this.state, flags);
    }
}
