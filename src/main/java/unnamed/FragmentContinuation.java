/*
 * Runs as a coroutine body: create builds a fresh instance with the same fragment, settings and
 * kind for each launch, and invoke then starts it with Unit. The body shows a biometric prompt and
 * returns at once, so the coroutine ends before the user answers and the outcome arrives only
 * through the callback.
 */
package unnamed;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.settings.SettingsFragment;

/**
 * Work of the settings screen run in its view's lifecycle scope. Kind 10 turns the lock screen off
 * only after a biometric check: the prompt is shown, and its success turns the lock screen off
 * and reads the settings again. An error or cancel leaves it on.
 */
public final class FragmentContinuation extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final SettingsFragment fragment;
    public final ResultHolder settings;
    public final byte kind;

    public FragmentContinuation(SettingsFragment fragment, ResultHolder settings, Continuation continuation, byte kind) {
        super(2, continuation);
        this.fragment = fragment;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new FragmentContinuation(fragment, settings, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FragmentContinuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown here before any prompt is built.
        ResultKt.throwOnFailure(result);
        SettingsViewModel viewModel = fragment.getViewModel();
        // Callbacks run on the main thread through the context's main executor; only success is
        // handled, so errors and cancel fall to the base callback's empty methods.
        BiometricPrompt prompt = new BiometricPrompt(fragment, ContextCompat.getMainExecutor(fragment.requireContext()),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authResult) {
                        viewModel.launch(new ChartUpdateContinuation(viewModel, false, null));
                    }
                });
        // Weak biometrics are accepted; with no device credential allowed, the prompt needs the
        // negative button text, here Cancel.
        prompt.authenticate(new BiometricPrompt.PromptInfo.Builder()
                .setTitle(fragment.getString(R.string.lock_screen_dialog_title))
                .setNegativeButtonText(fragment.getString(R.string.cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                .build());
        return Unit.INSTANCE;
    }
}
