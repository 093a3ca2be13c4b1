/*
 * Decodes Android Parcel data laid out as numbered fields, and encodes one of those layouts. Each
 * decoding case asks ProxyFactory.readHeader for an end position, then loops: it reads an int
 * header, takes its low 16 bits as the field number, and either decodes that field into a local or
 * skips it, until the parcel position reaches the end. One creator serves many classes: the type
 * passed to the constructor selects the class in both createFromParcel and newArray, so the two
 * switches must map each number to the same class. writeToParcel writes the numbered layout that
 * type 4 reads back into a RecordParcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.COSEAlgorithmIdentifier$UnsupportedAlgorithmIdentifierException;
import com.google.android.gms.fido.fido2.api.common.ErrorCode$UnsupportedErrorCodeException;

import java.util.ArrayList;

public final class CertDataCreator implements Parcelable.Creator {
    /**
     * Fixed at construction and read by both switches: 0 to 13 pick the numbered cases, and any
     * other value, negatives included, falls to the default case that builds an AuthResult.
     */
    public final int type;

    public CertDataCreator(int i) {
        this.type = i;
    }

    /**
     * Writes a RecordParcel as fields 1, 2, 3, 4, 6, 7 and 8, in ascending order; number 5 is not
     * written, so the type 4 reader leaves its float null for data made here.
     */
    public static void writeToParcel(RecordParcel recordParcel, Parcel parcel) {
        int id = recordParcel.id;
        // The value beginHeader returns is passed to endHeader at the end, so every field write
        // must sit between those two calls.
        int beginHeader = ParcelWriter.beginHeader(20293, parcel);
        // The int and long fields are written as a bare header followed by a direct parcel write;
        // the 4 here and the 8 below match the byte widths of the int and long that follow.
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(id);
        ParcelWriter.writeString(parcel, 2, recordParcel.label, false);
        long timestamp = recordParcel.timestamp;
        ParcelWriter.writeFieldHeader(parcel, 3, 8);
        parcel.writeLong(timestamp);
        ParcelWriter.writeLongObject(parcel, 4, recordParcel.count);
        ParcelWriter.writeString(parcel, 6, recordParcel.key, false);
        ParcelWriter.writeString(parcel, 7, recordParcel.value, false);
        ParcelWriter.writeDoubleObject(parcel, 8, recordParcel.score);
        // Must come after the last field so that it covers the full record that the reader's end
        // position bounds.
        ParcelWriter.endHeader(beginHeader, parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(android.os.Parcel parcel) {
        // Each numbered case below rebuilds one class; apart from 3 and 11, fields missing from
        // the parcel keep the defaults set before the loop, and a field number seen twice keeps
        // only the last value read.
        switch (this.type) {
            case 0: {
                // Only field 1 is decoded, as a count followed by that many ints; every other
                // field number is skipped.
                int end = ProxyFactory.readHeader(parcel);
                ArrayList<Integer> field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps only the low 16 bits, so for example a header of 65537
                    // counts as field 1.
                    if (((char) header) != 1) {
                        ProxyFactory.skipUnknownField(header, parcel);
                    } else {
                        // dataPosition is saved before the count is read so that the field can be
                        // stepped over by its declared size afterwards.
                        int size = ProxyFactory.readSize(header, parcel);
                        int dataPosition = parcel.dataPosition();
                        if (size != 0) {
                            ArrayList<Integer> arrayList = new ArrayList<>();
                            int count = parcel.readInt();
                            for (int i = 0; i < count; i++) {
                                arrayList.add(Integer.valueOf(parcel.readInt()));
                            }
                            // Jumps to the end of the field by its size, not by the ints consumed,
                            // so the next header read starts where the field ends even if the size
                            // and the count disagree.
                            parcel.setDataPosition(dataPosition + size);
                            field1 = arrayList;
                        } else {
                            // an empty field clears any list read before
                            field1 = null;
                        }
                    }
                }
                // Called once the loop has reached the end position, to check the record's bounds
                // before the object is built.
                ProxyFactory.validateEnd(end, parcel);
                return new IntListParcel(field1);
            }
            // Field 1 is a list whose elements ItemDataEntry.CREATOR decodes; if field 1 is
            // absent, ItemData gets null.
            case 1: {
                int end = ProxyFactory.readHeader(parcel);
                ArrayList field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ProxyFactory.skipUnknownField(header, parcel);
                    } else {
                        field1 = ProxyFactory.readTypedList(parcel, header, ItemDataEntry.CREATOR);
                    }
                }
                ProxyFactory.validateEnd(end, parcel);
                return new ItemData(field1);
            }
            // Booleans default to false and the binder and string to null; the constructor takes
            // them in field number order 1 to 6.
            case 2: {
                int end = ProxyFactory.readHeader(parcel);
                IBinder field4 = null;
                String field1 = null;
                boolean field2 = false;
                boolean field3 = false;
                boolean field5 = false;
                boolean field6 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ProxyFactory.readString(header, parcel);
                            break;
                        case 2:
                            field2 = ProxyFactory.readBoolean(header, parcel);
                            break;
                        case 3:
                            field3 = ProxyFactory.readBoolean(header, parcel);
                            break;
                        case 4:
                            field4 = ProxyFactory.readBinder(header, parcel);
                            break;
                        case 5:
                            field5 = ProxyFactory.readBoolean(header, parcel);
                            break;
                        case 6:
                            field6 = ProxyFactory.readBoolean(header, parcel);
                            break;
                        default:
                            ProxyFactory.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ProxyFactory.validateEnd(end, parcel);
                return new AuthenticatorParcel(field1, field2, field3, field4, field5, field6);
            }
            // Unlike the other cases, this one reads a single bare int with no header or end
            // position, so exactly four bytes are consumed.
            case 3: {
                int value = parcel.readInt();
                try {
                    return CoseAlgorithm.fromCoseValue(value);
                } catch (COSEAlgorithmIdentifier$UnsupportedAlgorithmIdentifierException e) {
                    // An unknown algorithm value is passed to the error reporter and yields null
                    // instead of throwing out of createFromParcel.
                    ReflectionErrors.reportUnsupportedAlgorithm(e);
                    return null;
                }
            }
            // Reads the layout writeToParcel produces; fields 1 and 3 are primitives defaulting to
            // 0, while the rest are objects that stay null when absent.
            case 4: {
                int end = ProxyFactory.readHeader(parcel);
                long field3 = 0;
                int field1 = 0;
                String field2 = null;
                Long field4 = null;
                Float field5 = null;
                String field6 = null;
                String field7 = null;
                Double field8 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            field1 = ProxyFactory.readInt(header, parcel);
                            break;
                        case 2:
                            field2 = ProxyFactory.readString(header, parcel);
                            break;
                        case 3:
                            field3 = ProxyFactory.readLong(header, parcel);
                            break;
                        case 4:
                            field4 = ProxyFactory.readLongObject(header, parcel);
                            break;
                        case 5:
                            // Field 5 is decoded inline: a zero size gives null, as the other
                            // nullable readers here do.
                            int size = ProxyFactory.readSize(header, parcel);
                            if (size == 0) {
                                field5 = null;
                                break;
                            } else {
                                // The 4 is the byte width of a float, so the size is checked
                                // against it before readFloat consumes the value.
                                ProxyFactory.checkFixedSize(parcel, size, 4);
                                field5 = Float.valueOf(parcel.readFloat());
                                break;
                            }
                        case 6:
                            field6 = ProxyFactory.readString(header, parcel);
                            break;
                        case 7:
                            field7 = ProxyFactory.readString(header, parcel);
                            break;
                        case 8:
                            field8 = ProxyFactory.readDoubleObject(header, parcel);
                            break;
                        default:
                            ProxyFactory.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ProxyFactory.validateEnd(end, parcel);
                return new RecordParcel(field1, field2, field3, field4, field5, field6, field7, field8);
            }
            // Field 1 is a boolean, but the constructor takes it last: the order is fields 2, 3,
            // 4, then 1.
            case 5: {
                int end = ProxyFactory.readHeader(parcel);
                int field3 = 0;
                int field4 = 0;
                boolean field1 = false;
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        field1 = ProxyFactory.readBoolean(header, parcel);
                    } else if (c == 2) {
                        field2 = ProxyFactory.readString(header, parcel);
                    } else if (c == 3) {
                        field3 = ProxyFactory.readInt(header, parcel);
                    } else if (c != 4) {
                        ProxyFactory.skipUnknownField(header, parcel);
                    } else {
                        field4 = ProxyFactory.readInt(header, parcel);
                    }
                }
                ProxyFactory.validateEnd(end, parcel);
                return new ExtraParcel(field2, field3, field4, field1);
            }
            // Field 1 is a long defaulting to 0, and fields 2 to 4 are byte arrays that stay null
            // when absent; type 8 decodes lists of these objects.
            case 6: {
                int end = ProxyFactory.readHeader(parcel);
                long field1 = 0;
                byte[] field2 = null;
                byte[] field3 = null;
                byte[] field4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        field1 = ProxyFactory.readLong(header, parcel);
                    } else if (c == 2) {
                        field2 = ProxyFactory.readByteArray(header, parcel);
                    } else if (c == 3) {
                        field3 = ProxyFactory.readByteArray(header, parcel);
                    } else if (c != 4) {
                        ProxyFactory.skipUnknownField(header, parcel);
                    } else {
                        field4 = ProxyFactory.readByteArray(header, parcel);
                    }
                }
                ProxyFactory.validateEnd(end, parcel);
                return new ByteArrayParcel(field1, field2, field3, field4);
            }
            // The largest layout: only the field numbers listed in the switch are decoded, so
            // numbers such as 1, 13, 17, 19, 20, 24 and 33 go to the skip branch.
            case 7: {
                int end = ProxyFactory.readHeader(parcel);
                long field6 = 0;
                long field7 = 0;
                long field14 = 0;
                long field22 = 0;
                long field29 = 0;
                long field34 = 0;
                long field37 = 0;
                // Fields 25, 26, 31 and 36 default to an empty string, while the other string
                // fields default to null, so absence reads differently for the two groups.
                String field25 = "";
                String field26 = "";
                String field31 = "";
                String field36 = "";
                // Non-zero defaults that an absent field keeps: field 30 is 100, and fields 9 and
                // 16 are true.
                int field30 = 100;
                boolean field10 = false;
                int field15 = 0;
                boolean field18 = false;
                boolean field28 = false;
                int field32 = 0;
                int field38 = 0;
                boolean field9 = true;
                boolean field16 = true;
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                String field8 = null;
                String field12 = null;
                Boolean field21 = null;
                ArrayList field23 = null;
                String field27 = null;
                String field35 = null;
                // Field 11 defaults to the smallest int value widened to a long, -2147483648, not
                // to 0.
                long field11 = -2147483648L;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            field2 = ProxyFactory.readString(header, parcel);
                            break;
                        case 3:
                            field3 = ProxyFactory.readString(header, parcel);
                            break;
                        case 4:
                            field4 = ProxyFactory.readString(header, parcel);
                            break;
                        case 5:
                            field5 = ProxyFactory.readString(header, parcel);
                            break;
                        case 6:
                            field6 = ProxyFactory.readLong(header, parcel);
                            break;
                        case 7:
                            field7 = ProxyFactory.readLong(header, parcel);
                            break;
                        case 8:
                            field8 = ProxyFactory.readString(header, parcel);
                            break;
                        case 9:
                            field9 = ProxyFactory.readBoolean(header, parcel);
                            break;
                        case 10:
                            field10 = ProxyFactory.readBoolean(header, parcel);
                            break;
                        case 11:
                            field11 = ProxyFactory.readLong(header, parcel);
                            break;
                        case 12:
                            field12 = ProxyFactory.readString(header, parcel);
                            break;
                        case 14:
                            field14 = ProxyFactory.readLong(header, parcel);
                            break;
                        case 15:
                            field15 = ProxyFactory.readInt(header, parcel);
                            break;
                        case 16:
                            field16 = ProxyFactory.readBoolean(header, parcel);
                            break;
                        case 18:
                            field18 = ProxyFactory.readBoolean(header, parcel);
                            break;
                        case 21:
                            field21 = ProxyFactory.readBooleanObject(header, parcel);
                            break;
                        case 22:
                            field22 = ProxyFactory.readLong(header, parcel);
                            break;
                        case 23:
                            field23 = ProxyFactory.readStringList(header, parcel);
                            break;
                        case 25:
                            field25 = ProxyFactory.readString(header, parcel);
                            break;
                        case 26:
                            field26 = ProxyFactory.readString(header, parcel);
                            break;
                        case 27:
                            field27 = ProxyFactory.readString(header, parcel);
                            break;
                        case 28:
                            field28 = ProxyFactory.readBoolean(header, parcel);
                            break;
                        case 29:
                            field29 = ProxyFactory.readLong(header, parcel);
                            break;
                        case 30:
                            field30 = ProxyFactory.readInt(header, parcel);
                            break;
                        case 31:
                            field31 = ProxyFactory.readString(header, parcel);
                            break;
                        case 32:
                            field32 = ProxyFactory.readInt(header, parcel);
                            break;
                        case 34:
                            field34 = ProxyFactory.readLong(header, parcel);
                            break;
                        case 35:
                            field35 = ProxyFactory.readString(header, parcel);
                            break;
                        case 36:
                            field36 = ProxyFactory.readString(header, parcel);
                            break;
                        case 37:
                            field37 = ProxyFactory.readLong(header, parcel);
                            break;
                        case 38:
                            field38 = ProxyFactory.readInt(header, parcel);
                            break;
                        default:
                            ProxyFactory.skipUnknownField(header, parcel);
                            break;
                    }
                }
                ProxyFactory.validateEnd(end, parcel);
                // Arguments follow ascending field number, so adding a field means inserting it
                // both in the switch and at the matching place in this list.
                return new ConfigParcel(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field14, field15, field16, field18, field21, field22, field23, field25, field26, field27, field28, field29, field30, field31, field32, field34, field35, field36, field37, field38);
            }
            // Field 1 is a list of objects decoded by ByteArrayParcel.CREATOR, the same layout
            // type 6 reads.
            case 8: {
                int end = ProxyFactory.readHeader(parcel);
                ArrayList field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ProxyFactory.skipUnknownField(header, parcel);
                    } else {
                        field1 = ProxyFactory.readTypedList(parcel, header, ByteArrayParcel.CREATOR);
                    }
                }
                ProxyFactory.validateEnd(end, parcel);
                return new BlobListParcel(field1);
            }
            // The string, binder and two booleans are passed to the constructor in field number
            // order 1 to 4.
            case 9: {
                int end = ProxyFactory.readHeader(parcel);
                boolean field4 = false;
                boolean field3 = false;
                IBinder field2 = null;
                String field1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        field1 = ProxyFactory.readString(header, parcel);
                    } else if (c == 2) {
                        field2 = ProxyFactory.readBinder(header, parcel);
                    } else if (c == 3) {
                        field3 = ProxyFactory.readBoolean(header, parcel);
                    } else if (c != 4) {
                        ProxyFactory.skipUnknownField(header, parcel);
                    } else {
                        field4 = ProxyFactory.readBoolean(header, parcel);
                    }
                }
                ProxyFactory.validateEnd(end, parcel);
                return new CertDataParcelable(field1, field2, field3, field4);
            }
            // Field 1 is the only field decoded; when it is absent the result wraps false.
            case 10: {
                int end = ProxyFactory.readHeader(parcel);
                boolean field1 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ProxyFactory.skipUnknownField(header, parcel);
                    } else {
                        field1 = ProxyFactory.readBoolean(header, parcel);
                    }
                }
                ProxyFactory.validateEnd(end, parcel);
                return new SafeBoolean(field1);
            }
            // Works like type 3: it reads one bare int and maps it to an ErrorCode, and an
            // unsupported code is reported and yields null.
            case 11: {
                int value = parcel.readInt();
                try {
                    return ErrorCode.fromCode(value);
                } catch (ErrorCode$UnsupportedErrorCodeException e) {
                    ReflectionErrors.reportUnsupportedErrorCode(e);
                    return null;
                }
            }
            // Two strings and a boolean in field order 1 to 3; the default case reads a
            // CredentialPair nested in its own field 2.
            case 12: {
                int end = ProxyFactory.readHeader(parcel);
                String field1 = null;
                String field2 = null;
                boolean field3 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        field1 = ProxyFactory.readString(header, parcel);
                    } else if (c == 2) {
                        field2 = ProxyFactory.readString(header, parcel);
                    } else if (c != 3) {
                        ProxyFactory.skipUnknownField(header, parcel);
                    } else {
                        field3 = ProxyFactory.readBoolean(header, parcel);
                    }
                }
                ProxyFactory.validateEnd(end, parcel);
                return new CredentialPair(field1, field2, field3);
            }
            // Only field 2 is decoded; a field 1, or any other number, is skipped, and TokenParcel
            // gets null if field 2 is absent.
            case 13: {
                int end = ProxyFactory.readHeader(parcel);
                String field2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        ProxyFactory.skipUnknownField(header, parcel);
                    } else {
                        field2 = ProxyFactory.readString(header, parcel);
                    }
                }
                ProxyFactory.validateEnd(end, parcel);
                return new TokenParcel(field2);
            }
            // Each of the three fields holds a nested object decoded by that class's own CREATOR.
            default: {
                int end = ProxyFactory.readHeader(parcel);
                UserInfo userInfo = null;
                CredentialPair credentialPair = null;
                ExtraData extraData = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        userInfo = (UserInfo) ProxyFactory.readParcelable(parcel, header, UserInfo.CREATOR);
                    } else if (c == 2) {
                        credentialPair = (CredentialPair) ProxyFactory.readParcelable(parcel, header, CredentialPair.CREATOR);
                    } else if (c != 3) {
                        ProxyFactory.skipUnknownField(header, parcel);
                    } else {
                        extraData = (ExtraData) ProxyFactory.readParcelable(parcel, header, ExtraData.CREATOR);
                    }
                }
                ProxyFactory.validateEnd(end, parcel);
                // AuthResult is built with no arguments and its fields are then assigned, so any
                // of the three stays null if its field was absent.
                AuthResult authResult = new AuthResult();
                authResult.user = userInfo;
                authResult.credentials = credentialPair;
                authResult.extra = extraData;
                return authResult;
            }
        }
    }

    /**
     * Must list the same type numbers and classes as createFromParcel, with the default again
     * giving AuthResult.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new IntListParcel[i];
            case 1:
                return new ItemData[i];
            case 2:
                return new AuthenticatorParcel[i];
            case 3:
                return new CoseAlgorithm[i];
            case 4:
                return new RecordParcel[i];
            case 5:
                return new ExtraParcel[i];
            case 6:
                return new ByteArrayParcel[i];
            case 7:
                return new ConfigParcel[i];
            case 8:
                return new BlobListParcel[i];
            case 9:
                return new CertDataParcelable[i];
            case 10:
                return new SafeBoolean[i];
            case 11:
                return new ErrorCode[i];
            case 12:
                return new CredentialPair[i];
            case 13:
                return new TokenParcel[i];
            default:
                return new AuthResult[i];
        }
    }
}
