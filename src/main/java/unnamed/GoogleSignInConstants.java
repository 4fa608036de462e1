/*
 * Defines the profile API client key. The static block creates profile and email Scope objects
 * without storing them.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

public abstract class GoogleSignInConstants {
    public static final ApiClientKey PROFILE_API = new ApiClientKey((byte) 1);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
