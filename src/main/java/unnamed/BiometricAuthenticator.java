/*
 * Asks BiometricManager about weak-class biometrics and reduces its status to two yes-or-no
 * answers.
 */
package unnamed;

import android.content.Context;

import androidx.biometric.BiometricManager;

/**
 * What the device offers for biometric authentication, as the settings screen shows it.
 */
public final class BiometricAuthenticator {
    public static final BiometricAuthenticator INSTANCE = new BiometricAuthenticator();

    /**
     * True when a biometric check can run now: the device has the hardware and a biometric is
     * enrolled.
     */
    public static boolean isAvailable(Context context) {
        // BIOMETRIC_WEAK also accepts strong biometrics. Any error status, such as no hardware or
        // a required security update, gives false.
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * True when the device has biometric hardware but no biometric is enrolled yet, so one can
     * be enrolled to use it.
     */
    public static boolean isEnrolled(Context context) {
        // Only the none-enrolled status gives true; a device without hardware, or with a biometric
        // already enrolled, gives false.
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }
}
