/*
 * Pairs a BiometricHost with a prompt authentication callback that starts null and can be assigned
 * later.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

public final class BiometricPromptHolder {
    public final BiometricHost host;
    public BiometricPrompt.AuthenticationCallback authCallback;

    public BiometricPromptHolder(BiometricHost activity) {
        this.host = activity;
    }
}
