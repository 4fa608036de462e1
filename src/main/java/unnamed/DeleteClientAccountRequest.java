/*
 * Immutable account event that carries a client login, a server name and a server hash. Two
 * requests with the same contents compare equal and hash alike.
 */
package unnamed;

import java.util.Arrays;

public final class DeleteClientAccountRequest implements AccountEvent {
    public final long clientLogin;
    public final byte[] serverHash;
    public final String serverName;

    public DeleteClientAccountRequest(long clientLogin, String serverName, byte[] serverHash) {
        // Calling getClass() on serverHash throws NullPointerException when it is null, so a
        // request never holds a null hash.
        serverHash.getClass();
        this.clientLogin = clientLogin;
        this.serverHash = serverHash;
        this.serverName = serverName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The hash arrays are compared by contents, so two requests built from separate arrays
        // with the same bytes are equal.
        return other instanceof DeleteClientAccountRequest
                && this.clientLogin == ((DeleteClientAccountRequest) other).clientLogin
                && Arrays.equals(this.serverHash, ((DeleteClientAccountRequest) other).serverHash)
                && this.serverName.equals(((DeleteClientAccountRequest) other).serverName);
    }

    @Override
    public final int hashCode() {
        // Combines the three field hashes with multiplier 31. For example, login 1, hash {2} and
        // name "a" give (33 + 1*31)*31 + 97 = 2081.
        return this.serverName.hashCode()
                + ((Arrays.hashCode(this.serverHash)
                        + (Long.hashCode(this.clientLogin) * 31)) * 31);
    }

    @Override
    public final String toString() {
        long login = this.clientLogin;
        String hashText = Arrays.toString(this.serverHash);
        StringBuilder sb = new StringBuilder("ShowDeleteClientAccountDialog(clientLogin=");
        sb.append(login);
        sb.append(", serverHash=");
        sb.append(hashText);
        return ArrayUtils.finish(sb, ", serverName=", this.serverName, ")");
    }
}
