/*
 * Account event carrying a login, a server hash and a server name, with equality, hashing and a
 * readable form over all three fields.
 */
package unnamed;

import java.util.Arrays;

public final class DeleteAccountArgs implements AccountEvent {
    public final long login;
    public final byte[] serverHash;
    public final String serverName;

    public DeleteAccountArgs(long login, String serverName, byte[] serverHash) {
        this.login = login;
        this.serverHash = serverHash;
        this.serverName = serverName;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeleteAccountArgs)) {
            return false;
        }
        DeleteAccountArgs deleteAccountArgs = (DeleteAccountArgs) obj;
        return this.login == deleteAccountArgs.login && Preconditions4.areEqual(this.serverHash, deleteAccountArgs.serverHash) && Preconditions4.areEqual(this.serverName, deleteAccountArgs.serverName);
    }

    public final int hashCode() {
        // The hash is (Long.hashCode(login) * 31 + Arrays.hashCode(serverHash)) * 31 +
        // serverName.hashCode(); login 5, an empty hash array and name "a" give (155 + 1) * 31 +
        // 97 = 4933. serverName must be non-null or this throws.
        return this.serverName.hashCode() + ((Arrays.hashCode(this.serverHash) + (Long.hashCode(this.login) * 31)) * 31);
    }

    public final String toString() {
        long login = this.login;
        // Arrays.toString prints the hash bytes as a bracketed list instead of the array's
        // identity.
        String arrays = Arrays.toString(this.serverHash);
        String name = this.serverName;
        StringBuilder sb = new StringBuilder("ShowDeleteAccountDialog(login=");
        sb.append(login);
        sb.append(", serverHash=");
        sb.append(arrays);
        return ArrayUtils.finish(sb, ", serverName=", name, ")");
    }
}
