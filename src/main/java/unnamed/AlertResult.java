/*
 * Immutable result pairing a success flag with a login number, compared and hashed on both fields;
 * toString labels it ShowAlert.
 */
package unnamed;

public final class AlertResult implements ErrorResult2 {
    public final boolean isSuccess;
    public final long login;

    @Override
    public final String toString() {
        return "ShowAlert(isSuccess=" + this.isSuccess + ", login=" + this.login + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AlertResult) {
                AlertResult result = (AlertResult)other;
                if (this.isSuccess == result.isSuccess && this.login == result.login) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the flag's hash plus the login's hash, so true with login 0 gives
        // 1231 * 31 + 0 = 38161.
        int hash = Boolean.hashCode(this.isSuccess) * 31;
        return Long.hashCode(this.login) + hash;
    }

    /**
     * Arguments come login first, then the flag, which is the reverse of the field order.
     */
    public AlertResult(long login, boolean isSuccess) {
        this.isSuccess = isSuccess;
        this.login = login;
    }
}
