package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.versionedparcelable.ParcelImpl;

import java.util.ArrayList;

public final class ParcelableCreatorFactory implements Parcelable.Creator {

    public final int kind;

    public ParcelableCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        switch (kind) {
            case 0:
                return IntPair.of(parcel.readInt(), parcel.readInt());
            case 1:
                return new ParcelState(parcel);
            case 2: {
                ParcelableRef parcelableRef = new ParcelableRef();
                parcelableRef.value = parcel.readInt();
                parcelableRef.reference = (ReferencedParcelable) parcel.readParcelable(ParcelableRef.class.getClassLoader());
                return parcelableRef;
            }
            case 3: {
                final IdHolder idHolder = new IdHolder(parcel);
                idHolder.value = parcel.readInt();
                return idHolder;
            }
            case 4:
                return new ParcelImpl(parcel);
            case 5: {
                final ParcelableVolumeInfo parcelableVolumeInfo = new ParcelableVolumeInfo();
                parcelableVolumeInfo.a = parcel.readInt();
                parcelableVolumeInfo.c = parcel.readInt();
                parcelableVolumeInfo.d = parcel.readInt();
                parcelableVolumeInfo.e = parcel.readInt();
                parcelableVolumeInfo.b = parcel.readInt();
                return parcelableVolumeInfo;
            }
            case 6:
                return new PlaybackStateCompat(parcel);
            case 7:
                return new BaseSavedState(parcel);
            case 8:
                return new ProgressState(parcel);
            case 9:
                return new RatingCompat(parcel.readInt(), parcel.readFloat());
            case 10: {
                int end = ParcelReader.readHeader(parcel);
                Bundle bundleField2 = null;
                while (parcel.dataPosition() < end) {
                    final int fieldHeader = parcel.readInt();
                    switch ((char) fieldHeader) {
                        default:
                            ParcelReader.skipField(fieldHeader, parcel);
                            break;
                        case '\u0002':
                            bundleField2 = ParcelReader.readBundle(fieldHeader, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);

                return new BundleWrapper(
                        bundleField2);
            }
            case 11: {
                final BinderHolder binderHolder = new BinderHolder();
                final IBinder strongBinder = parcel.readStrongBinder();
                final int key = BinderConstants.KEY;
                ServiceInterface2 remote = null;
                if (strongBinder != null) {
                    final IInterface queryLocalInterface = strongBinder.queryLocalInterface(ServiceInterface2.DESCRIPTOR);
                    if (queryLocalInterface != null && queryLocalInterface instanceof ServiceInterface2) {
                        remote = (ServiceInterface2) queryLocalInterface;
                    } else {
                        // remote process: talk to the binder through a proxy
                        final ServiceProxy proxy = new ServiceProxy();
                        remote = proxy;
                        proxy.binder = strongBinder;
                    }
                }
                binderHolder.mRemote = remote;
                return binderHolder;
            }
            case 12:
                return new SavedState(parcel);
            case 13: {
                ArrayState arrayState = new ArrayState();
                arrayState.id = parcel.readInt();
                arrayState.size = parcel.readInt();
                arrayState.type = (parcel.readInt() == 1);
                final int length = parcel.readInt();
                if (length > 0) {
                    parcel.readIntArray(arrayState.flags = new int[length]);
                }
                return arrayState;
            }
            case 14: {
                final ExtendedArrayState extendedArrayState = new ExtendedArrayState();
                extendedArrayState.id = parcel.readInt();
                extendedArrayState.size = parcel.readInt();
                extendedArrayState.countValues = parcel.readInt();
                if (extendedArrayState.countValues > 0) {
                    parcel.readIntArray(extendedArrayState.values = new int[extendedArrayState.countValues]);
                }
                extendedArrayState.countFlags = parcel.readInt();
                if (extendedArrayState.countFlags > 0) {
                    parcel.readIntArray(extendedArrayState.flags = new int[extendedArrayState.countFlags]);
                }
                extendedArrayState.enabled = (parcel.readInt() == 1);
                extendedArrayState.visible = (parcel.readInt() == 1);
                extendedArrayState.selected = (parcel.readInt() == 1);
                extendedArrayState.items = parcel.readArrayList(ArrayState.class.getClassLoader());
                return extendedArrayState;
            }
            case 15:
                return new ConfigState(parcel);
            case 16:
                return new RectState(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt());
            case 17:
                return new ParcelHolder(parcel);
            case 18:
                return new UriInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), (Uri) parcel.readParcelable(Uri.class.getClassLoader()));
            case 19: {
                int end = ParcelReader.readHeader(parcel);
                int intField1 = 0;
                ArrayList listField2 = null;
                while (parcel.dataPosition() < end) {
                    final int fieldHeader = parcel.readInt();
                    switch ((char) fieldHeader) {
                        default:
                            ParcelReader.skipField(fieldHeader, parcel);
                            break;
                        case '\u0002':
                            listField2 = ParcelReader.readTypedList(parcel, fieldHeader, MediaInfo.CREATOR);
                            break;
                        case '\u0001':
                            intField1 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);

                return new CodeEntries(intField1,
                        listField2);
            }
            case 20: {
                int end = ParcelReader.readHeader(parcel);
                int intField1 = 0;
                int intField2 = 0;
                Intent intentField3 = null;
                while (parcel.dataPosition() < end) {
                    final int fieldHeader = parcel.readInt();
                    switch ((char) fieldHeader) {
                        default:
                            ParcelReader.skipField(fieldHeader, parcel);
                            break;
                        case '\u0003':
                            intentField3 = (Intent) ParcelReader.readParcelableField(parcel, fieldHeader, Intent.CREATOR);
                            break;
                        case '\u0002':
                            intField2 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                        case '\u0001':
                            intField1 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);

                return new IntentHolder(intField1,
                        intField2, intentField3);
            }
            case 21: {
                int end = ParcelReader.readHeader(parcel);
                int intField1 = 0;
                NameIdMap mapField2 = null;
                while (parcel.dataPosition() < end) {
                    final int fieldHeader = parcel.readInt();
                    switch ((char) fieldHeader) {
                        default:
                            ParcelReader.skipField(fieldHeader, parcel);
                            break;
                        case '\u0002':
                            mapField2 = (NameIdMap) ParcelReader.readParcelableField(parcel, fieldHeader, NameIdMap.CREATOR);
                            break;
                        case '\u0001':
                            intField1 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);

                return new IdNameHolder(intField1,
                        mapField2);
            }
            case 22: {
                int end = ParcelReader.readHeader(parcel);
                int intField1 = 0;
                ArrayList listField2 = null;
                while (parcel.dataPosition() < end) {
                    final int fieldHeader = parcel.readInt();
                    switch ((char) fieldHeader) {
                        default:
                            ParcelReader.skipField(fieldHeader, parcel);
                            break;
                        case '\u0002':
                            listField2 = ParcelReader.readTypedList(parcel, fieldHeader, NameIdPair.CREATOR);
                            break;
                        case '\u0001':
                            intField1 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);

                return new NameIdMap(intField1,
                        listField2);
            }
            case 23: {
                int end = ParcelReader.readHeader(parcel);
                String stringField2 = null;
                int intField1 = 0;
                int intField3 = 0;
                while (parcel.dataPosition() < end) {
                    final int fieldHeader = parcel.readInt();
                    switch ((char) fieldHeader) {
                        default:
                            ParcelReader.skipField(fieldHeader, parcel);
                            break;
                        case '\u0003':
                            intField3 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                        case '\u0002':
                            stringField2 = ParcelReader.readStringField(fieldHeader, parcel);
                            break;
                        case '\u0001':
                            intField1 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);

                return new NameIdPair(intField1,
                        stringField2, intField3);
            }
            case 24: {
                int end = ParcelReader.readHeader(parcel);
                int intField1 = 0;
                int intField3 = 0;
                Uri uriField2 = null;
                int intField4 = 0;
                while (parcel.dataPosition() < end) {
                    final int fieldHeader = parcel.readInt();
                    switch ((char) fieldHeader) {
                        default:
                            ParcelReader.skipField(fieldHeader, parcel);
                            break;
                        case '\u0004':
                            intField4 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                        case '\u0003':
                            intField3 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                        case '\u0002':
                            uriField2 = (Uri) ParcelReader.readParcelableField(parcel, fieldHeader, Uri.CREATOR);
                            break;
                        case '\u0001':
                            intField1 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);

                return new UriIdentity(intField1,
                        uriField2, intField3, intField4);
            }
            case 25: {
                int end = ParcelReader.readHeader(parcel);
                String stringField2 = null;
                ArrayList stringListField1 = null;
                while (parcel.dataPosition() < end) {
                    final int fieldHeader = parcel.readInt();
                    switch ((char) fieldHeader) {
                        default:
                            ParcelReader.skipField(fieldHeader, parcel);
                            break;
                        case '\u0002':
                            stringField2 = ParcelReader.readStringField(fieldHeader, parcel);
                            break;
                        case '\u0001':
                            stringListField1 = ParcelReader.readStringList(fieldHeader, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);

                return new StringListHolder(stringField2,
                        stringListField1);
            }
            case 26: {
                int end = ParcelReader.readHeader(parcel);
                int intField1 = 0;
                ItemRef itemField2 = null;
                while (parcel.dataPosition() < end) {
                    final int fieldHeader = parcel.readInt();
                    switch ((char) fieldHeader) {
                        default:
                            ParcelReader.skipField(fieldHeader, parcel);
                            break;
                        case '\u0002':
                            itemField2 = (ItemRef) ParcelReader.readParcelableField(parcel, fieldHeader, ItemRef.CREATOR);
                            break;
                        case '\u0001':
                            intField1 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);

                return new ModelHolder(intField1, itemField2);
            }
            case 27: {
                int end = ParcelReader.readHeader(parcel);
                int intField1 = 0;
                ChildItem childField3 = null;
                String stringField2 = null;
                while (parcel.dataPosition() < end) {
                    final int fieldHeader = parcel.readInt();
                    switch ((char) fieldHeader) {
                        default:
                            ParcelReader.skipField(fieldHeader, parcel);
                            break;
                        case '\u0003':
                            childField3 = (ChildItem) ParcelReader.readParcelableField(parcel, fieldHeader, ChildItem.CREATOR);
                            break;
                        case '\u0002':
                            stringField2 = ParcelReader.readStringField(fieldHeader, parcel);
                            break;
                        case '\u0001':
                            intField1 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);

                return new MapEntry(childField3,
                        stringField2, intField1);
            }
            case 28: {
                int end = ParcelReader.readHeader(parcel);
                int intField1 = 0;
                ConnectionResult resultField2 = null;
                ComponentRef componentField3 = null;
                while (parcel.dataPosition() < end) {
                    final int fieldHeader = parcel.readInt();
                    switch ((char) fieldHeader) {
                        default:
                            ParcelReader.skipField(fieldHeader, parcel);
                            break;
                        case '\u0003':
                            componentField3 = (ComponentRef) ParcelReader.readParcelableField(parcel, fieldHeader, ComponentRef.CREATOR);
                            break;
                        case '\u0002':
                            resultField2 = (ConnectionResult) ParcelReader.readParcelableField(parcel, fieldHeader, ConnectionResult.CREATOR);
                            break;
                        case '\u0001':
                            intField1 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);

                return new ComponentState(intField1,
                        resultField2, componentField3);
            }
            default: {
                int end = ParcelReader.readHeader(parcel);
                int intField9 = -1;
                long longField4 = 0L;
                long longField5 = 0L;
                int intField1 = 0;
                int intField2 = 0;
                int intField3 = 0;
                int intField8 = 0;
                String stringField6 = null;
                String stringField7 = null;
                while (parcel.dataPosition() < end) {
                    final int fieldHeader = parcel.readInt();
                    switch ((char) fieldHeader) {
                        default:
                            ParcelReader.skipField(fieldHeader, parcel);
                            break;
                        case '\t':
                            intField9 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                        case '\u0008':
                            intField8 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                        case '\u0007':
                            stringField7 = ParcelReader.readStringField(fieldHeader, parcel);
                            break;
                        case '\u0006':
                            stringField6 = ParcelReader.readStringField(fieldHeader, parcel);
                            break;
                        case '\u0005':
                            longField5 = ParcelReader.readLongField(fieldHeader, parcel);
                            break;
                        case '\u0004':
                            longField4 = ParcelReader.readLongField(fieldHeader, parcel);
                            break;
                        case '\u0003':
                            intField3 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                        case '\u0002':
                            intField2 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                        case '\u0001':
                            intField1 = ParcelReader.readIntField(fieldHeader, parcel);
                            break;
                    }
                }
                ParcelReader.checkEnd(end, parcel);

                return new MediaInfo(intField1, intField2,
                        intField3, longField4, longField5, stringField6, stringField7, intField8,
                        intField9);
            }
        }
    }

    @Override
    public final Object[] newArray(final int size) {

        switch (kind) {
            case 0:
                return new IntPair[size];
            case 1:
                return new ParcelState[size];
            case 2:
                return new ParcelableRef[size];
            case 3:
                return new IdHolder[size];
            case 4:
                return new ParcelImpl[size];
            case 5:
                return new ParcelableVolumeInfo[size];
            case 6:
                return new PlaybackStateCompat[size];
            case 7:
                return new BaseSavedState[size];
            case 8:
                return new ProgressState[size];
            case 9:
                return new RatingCompat[size];
            case 10:
                return new BundleWrapper[size];
            case 11:
                return new BinderHolder[size];
            case 12:
                return new SavedState[size];
            case 13:
                return new ArrayState[size];
            case 14:
                return new ExtendedArrayState[size];
            case 15:
                return new ConfigState[size];
            case 16:
                return new RectState[size];
            case 17:
                return new ParcelHolder[size];
            case 18:
                return new UriInfo[size];
            case 19:
                return new CodeEntries[size];
            case 20:
                return new IntentHolder[size];
            case 21:
                return new IdNameHolder[size];
            case 22:
                return new NameIdMap[size];
            case 23:
                return new NameIdPair[size];
            case 24:
                return new UriIdentity[size];
            case 25:
                return new StringListHolder[size];
            case 26:
                return new ModelHolder[size];
            case 27:
                return new MapEntry[size];
            case 28:
                return new ComponentState[size];

            default:
                return new MediaInfo[size];
        }
    }
}
