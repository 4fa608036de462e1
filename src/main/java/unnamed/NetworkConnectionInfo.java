package unnamed;

public final class NetworkConnectionInfo extends ConnectionInfo {
    public final NetworkType networkType;
    public final MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ConnectionInfo) {
            ConnectionInfo connectionInfo = (ConnectionInfo) obj;
            NetworkConnectionInfo other = (NetworkConnectionInfo) connectionInfo;
            // Fields compare null-safe, so two null fields count as equal.
            if ((this.networkType == null ? other.networkType == null : this.networkType.equals(other.networkType))
                    && (this.mobileSubtype == null ? other.mobileSubtype == null : this.mobileSubtype.equals(other.mobileSubtype))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines both fields with the 1000003 multiplier. A null field counts as 0, which keeps
        // hashCode consistent with equals treating two nulls as equal.
        int hash = ((this.networkType == null ? 0 : this.networkType.hashCode()) ^ 1000003) * 1000003;
        return hash ^ (this.mobileSubtype == null ? 0 : this.mobileSubtype.hashCode());
    }

    @Override
    public final String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
