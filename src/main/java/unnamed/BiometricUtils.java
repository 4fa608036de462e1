/*
 * Static pass-through that asks the platform BiometricManager whether the given authenticator
 * types can authenticate right now, returning its status code unchanged.
 */
package unnamed;

import android.hardware.biometrics.BiometricManager;

public abstract class BiometricUtils {
    public static int canAuthenticate(BiometricManager biometricManager, int authenticators) {
        return biometricManager.canAuthenticate(authenticators);
    }
}
