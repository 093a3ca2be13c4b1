/*
 * Wraps AndroidClientData as a ClientInfo whose client type is fixed to ANDROID_FIREBASE.
 * Equality, hashing and the text form all combine that constant type with the wrapped data.
 */
package unnamed;

public final class AndroidClientInfo extends ClientInfo {
    public final AndroidClientData androidClientData;

    public AndroidClientInfo(AndroidClientData androidClientData) {
        this.androidClientData = androidClientData;
    }

    @Override
    public boolean equals(Object o) {
        if (o != this) {
            if (o instanceof ClientInfo) {
                ClientInfo that = (ClientInfo) o;
                // Both sides always carry the same client type.
                ClientType clientType = ClientType.ANDROID_FIREBASE;
                if (clientType.equals(clientType)) {
                    AndroidClientData thatData = ((AndroidClientInfo) that).androidClientData;
                    if (this.androidClientData.equals(thatData)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0xf4243 is 1000003 written in hex, the same value as the multiplier. The type's hash is
        // mixed first and the data's hash is XORed in last, so two instances with equal data hash
        // alike.
        int typeHash = (ClientType.ANDROID_FIREBASE.hashCode() ^ 0xf4243) * 1000003;
        return androidClientData.hashCode() ^ typeHash;
    }

    @Override
    public String toString() {
        // The data is printed under the label androidClientInfo, not under the field's name.
        return "ClientInfo{clientType=" + ClientType.ANDROID_FIREBASE + ", androidClientInfo=" + androidClientData + "}";
    }
}
