/*
 * Value holder for a network type and a mobile subtype that subclasses the transport library's
 * NetworkConnectionInfo. The getters return the stored fields. equals, hashCode and toString are
 * all derived from those same two fields, and either field may be null.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.MobileSubtype;
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo.NetworkType;

/**
 * The value form of the transport library's network connection info.
 */
public final class NetworkConnectionInfo extends com.google.android.datatransport.cct.internal.NetworkConnectionInfo {
    public final NetworkType networkType;
    public final MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public final NetworkType getNetworkType() {
        return this.networkType;
    }

    @Override
    public final MobileSubtype getMobileSubtype() {
        return this.mobileSubtype;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any instance of the library base type, not only this subclass, and compares
        // through its getters. For each field, two nulls count as equal.
        if (obj instanceof com.google.android.datatransport.cct.internal.NetworkConnectionInfo) {
            com.google.android.datatransport.cct.internal.NetworkConnectionInfo other = (com.google.android.datatransport.cct.internal.NetworkConnectionInfo) obj;
            if ((this.networkType == null ? other.getNetworkType() == null : this.networkType.equals(other.getNetworkType()))
                    && (this.mobileSubtype == null ? other.getMobileSubtype() == null : this.mobileSubtype.equals(other.getMobileSubtype()))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two field hashes with the constant 1000003, using 0 for a null field. Because
        // equal field pairs give equal hashes, this stays consistent with equals for objects of
        // this class.
        int hash = ((this.networkType == null ? 0 : this.networkType.hashCode()) ^ 1000003) * 1000003;
        return hash ^ (this.mobileSubtype == null ? 0 : this.mobileSubtype.hashCode());
    }

    @Override
    public final String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
