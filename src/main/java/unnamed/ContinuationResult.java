/*
 * Holds the suspended state of BiometricUnlockPanel.runBiometricAuth: resumption stores the
 * delivered value in resultData, sets the top bit of result, and calls runBiometricAuth again with
 * this same object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationResult extends ContinuationImpl {
    public int result;
    public Object resultData;
    public final BiometricUnlockPanel panel;

    public ContinuationResult(BiometricUnlockPanel biometricUnlockPanel, Continuation continuation) {
        super(continuation);
        this.panel = biometricUnlockPanel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultData = obj;
        // mark as resumed before re-entering the suspend function
        this.result |= Integer.MIN_VALUE;
        return this.panel.runBiometricAuth(this);
    }
}
