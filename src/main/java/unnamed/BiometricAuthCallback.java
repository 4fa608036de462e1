/*
 * Passes Android biometric prompt outcomes to a BiometricModel, which it reaches through a
 * reference held by the bridge target. Errors, failures and successes each go into their own
 * LiveValue on the model, and each LiveValue is created on first use. Nothing is posted when the
 * reference is cleared or when the model is not awaiting a result. Errors are also dropped while
 * the model ignores errors, and help messages are discarded.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;

import java.lang.ref.Reference;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {

    public final AuthCallbackTarget holder;

    public BiometricAuthCallback(AuthCallbackTarget holder) {
        this.holder = holder;
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // The holder is cast to AuthCallbackBridge, so any other AuthCallbackTarget implementation
        // throws ClassCastException here.
        Reference reference = ((AuthCallbackBridge) holder).modelRef;
        if (reference.get() != null && !((BiometricModel) reference.get()).ignoringErrors
                && ((BiometricModel) reference.get()).awaitingResult) {
            BiometricModel model = (BiometricModel) reference.get();
            IntCharSequencePair error = new IntCharSequencePair(errorCode, errString);
            LiveValue errorValue = model.errorValue;
            // The error LiveValue is created on first use and stored on the model, so later errors
            // post to the same instance.
            if (errorValue == null) {
                errorValue = new LiveValue();
                model.errorValue = errorValue;
            }
            BiometricModel.setLiveValue(errorValue, error);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        Reference reference = ((AuthCallbackBridge) holder).modelRef;
        if (reference.get() != null && ((BiometricModel) reference.get()).awaitingResult) {
            BiometricModel model = (BiometricModel) reference.get();
            LiveValue failureValue = model.failureValue;
            if (failureValue == null) {
                failureValue = new LiveValue();
                model.failureValue = failureValue;
            }
            // A failure posts only Boolean.TRUE, with no code or message attached.
            BiometricModel.setLiveValue(failureValue, Boolean.TRUE);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        // A crypto object that holds no cipher, signature, MAC or identity credential is dropped.
        BiometricPrompt.CryptoObject cryptoObject = result != null ? result.getCryptoObject() : null;
        if (cryptoObject != null && CryptoObjectAccess.toCipher(cryptoObject) == null
                && CryptoObjectAccess.toSignature(cryptoObject) == null
                && CryptoObjectAccess.toMac(cryptoObject) == null
                && (Build.VERSION.SDK_INT < 30 || CryptoObjectHelper.toIdentityCredential(cryptoObject) == null)) {
            cryptoObject = null;
        }

        // -1 marks an authentication type that is not known yet
        int sdk = Build.VERSION.SDK_INT;
        int authenticationType;
        // From API 30 the type is read from the result, on API 29 it stays unknown (-1), and below
        // 29 it is set to 2; for example, on API 28 the item gets type 2 without asking the model.
        if (sdk >= 30) {
            if (result != null) {
                authenticationType = AuthResultAccess.getAuthenticationType(result);
            } else {
                authenticationType = -1;
            }
        } else if (sdk != 29) {
            authenticationType = 2;
        } else {
            authenticationType = -1;
        }
        Item item = new Item(cryptoObject, authenticationType);
        Reference reference = ((AuthCallbackBridge) holder).modelRef;
        if (reference.get() != null && ((BiometricModel) reference.get()).awaitingResult) {
            // An unknown type is resolved by the model only when a result will actually be posted,
            // so a null result on API 30 gets the model's inferred type.
            if (authenticationType == -1) {
                item = new Item(cryptoObject, ((BiometricModel) reference.get()).inferAuthenticationType());
            }

            BiometricModel model = (BiometricModel) reference.get();
            LiveValue resultValue = model.resultValue;
            if (resultValue == null) {
                resultValue = new LiveValue();
                model.resultValue = resultValue;
            }

            BiometricModel.setLiveValue(resultValue, item);
        }

    }
}
