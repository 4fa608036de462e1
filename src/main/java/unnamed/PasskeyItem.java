/*
 * An immutable value for one listed passkey. Two items with the same six field values are equal.
 * hashCode combines the same fields, so equal items get equal hashes.
 */
package unnamed;

/**
 * One passkey of the account as the passkeys screen lists it; active marks the passkey the
 * current session signed in with.
 */
public final class PasskeyItem {
    public final long id;
    public final String title;
    public final long createdAt;
    public final int loginRole;
    public final String domain;
    public final boolean active;

    public PasskeyItem(long id, String title, long createdAt, int loginRole, String domain, boolean active) {
        this.id = id;
        this.title = title;
        this.createdAt = createdAt;
        this.loginRole = loginRole;
        this.domain = domain;
        this.active = active;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PasskeyItem)) {
            return false;
        }
        PasskeyItem that = (PasskeyItem) other;
        // All six fields take part, so an item whose active flag changes no longer equals the old
        // one.
        return id == that.id && Preconditions4.areEqual(title, that.title) && createdAt == that.createdAt && loginRole == that.loginRole && Preconditions4.areEqual(domain, that.domain) && active == that.active;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field's hash, with a null string adding 0,
        // in the same field order as equals.
        int hash = Long.hashCode(id) * 31 + (title == null ? 0 : title.hashCode());
        hash = ((hash * 31 + Long.hashCode(createdAt)) * 31 + loginRole) * 31 + (domain == null ? 0 : domain.hashCode());
        return hash * 31 + Boolean.hashCode(active);
    }

    @Override
    public String toString() {
        return "PasskeyItem(id=" + id + ", title=" + title + ", createdAt=" + createdAt + ", loginRole=" + loginRole + ", domain=" + domain + ", active=" + active + ")";
    }
}
