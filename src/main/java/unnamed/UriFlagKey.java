/*
 * Value key combining a Uri and a flag. It equals only another UriFlagKey with an equal Uri and
 * the same flag, and its hash is built from both fields.
 */
package unnamed;

import android.net.Uri;

public final class UriFlagKey {
    public final Uri uri;
    public final boolean enabled;

    public UriFlagKey(boolean enabled, Uri uri) {
        this.uri = uri;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            Class<?> otherClass = other != null ? other.getClass() : null;
            if (UriFlagKey.class.equals(otherClass)) {
                UriFlagKey that = (UriFlagKey) other;
                // uri must be non-null here and in hashCode.
                if (this.uri.equals(that.uri) && this.enabled == that.enabled) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.enabled) + (31 * this.uri.hashCode());
    }
}
