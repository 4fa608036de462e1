/*
 * Immutable value holding the Android details of a client whose type is fixed at ANDROID_FIREBASE;
 * equality, hashing and the text form are built from that constant type plus the wrapped Android
 * info.
 */
package unnamed;

public final class AutoValue_ClientInfo extends ClientInfo {
    public final AndroidInfo androidClientInfo;

    public AutoValue_ClientInfo(AndroidInfo androidInfo) {
        this.androidClientInfo = androidInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ClientInfo)) {
            return false;
        }
        AutoValue_ClientInfo clientInfo = (AutoValue_ClientInfo) ((ClientInfo) obj);
        ClientType clientType = ClientType.ANDROID_FIREBASE;
        return clientType.equals(clientType) && this.androidClientInfo.equals(clientInfo.androidClientInfo);
    }

    @Override
    public final int hashCode() {
        // Mixes the constant type hash with the Android info hash using the 1000003 multiplier;
        // equals and this method both dereference the Android info, so it must not be null.
        return ((ClientType.ANDROID_FIREBASE.hashCode() ^ 1000003) * 1000003) ^ this.androidClientInfo.hashCode();
    }

    @Override
    public final String toString() {
        return "ClientInfo{clientType=" + ClientType.ANDROID_FIREBASE + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
