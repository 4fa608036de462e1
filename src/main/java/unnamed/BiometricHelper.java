/*
 * Thin static helpers that fetch the platform BiometricManager from a Context, query its
 * canAuthenticate status, and look up by reflection the canAuthenticate overload that takes a
 * CryptoObject.
 */
package unnamed;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;

import java.lang.reflect.Method;

public abstract class BiometricHelper {
    public static int getAuthenticatorStatus(BiometricManager manager) {
        return manager.canAuthenticate();
    }

    public static BiometricManager getBiometricManager(Context context) {
        return context.getSystemService(BiometricManager.class);
    }

    public static Method findCanAuthenticateMethod() {
        try {
            return BiometricManager.class.getMethod("canAuthenticate", BiometricPrompt.CryptoObject.class);
        } catch (NoSuchMethodException e) {
            // Null means this platform's BiometricManager lacks that overload.
            return null;

        }
    }
}
