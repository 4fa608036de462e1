/*
 * Immutable account event holding only the login number of a deleted account. Equality, hashing
 * and the text form all derive from that one value, so two events with the same login are
 * interchangeable.
 */
package unnamed;

public final class AccountDeleted implements AccountEvent {
    
    public final long login;
    
    public AccountDeleted (long value) {
        this.login = value;
    }

    @Override
    public final boolean equals (Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AccountDeleted)) {
            return false;
        }
        final AccountDeleted other = (AccountDeleted)object;
        return login == other.login;
    }

    @Override
    public final int hashCode () {
        return Long.hashCode(login);
    }
    
    @Override
    public final String toString () {
        return ArrayUtils.concat(login, "AccountDeleted(login=", ")");
    }
    
}
