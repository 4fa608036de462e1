/*
 * Runs the biometric unlock panel on the activity's content view. The constructor wires click
 * listeners on the panel and its unlock button, fetches a TradeListener view model under the
 * default provider key, gives it the main executor and the shared callback, and installs a new
 * authenticator in BiometricPromptHolder. startBiometricUnlock shows the panel and sets
 * unlockAvailable to true. It then runs BiometricHintTask in the activity's lifecycle scope,
 * keeping only one job alive at a time.
 */
package unnamed

import android.view.View
import java.util.concurrent.Executor
import net.syronix.metatrader5.R
import net.syronix.metatrader5.ui.MainActivity

class BiometricUnlockPanel(activity: MainActivity) :
    PanelController(activity, activity.findViewById<View>(android.R.id.content)) {
    var unlockJob: TaskHandle? = null
    val activityScope = LifecycleScopes.of(activity.lifecycleHost)
    val unlockAvailable = VersionState.create(false)

    val unlockHint: View?

    init {
        // Null when the content view lacks the hint.
        unlockHint = (view as View?)?.findViewById(R.id.biometric_unlock_hint)

        (view as View?)?.setOnClickListener(UnlockClickListener(this, 0))
        (view as View?)?.findViewById<View>(R.id.biometric_unlock_button)
            ?.setOnClickListener(UnlockClickListener(this, 1))

        val mainExecutor: Executor = CompatResources.getMainExecutor(activity)
        val callback = BiometricPromptHolder.callback
        val authenticator = BiometricAuthenticator(8, false)
        val owner = activity.getLifecycleOwner()
        val viewModelStore = activity.getViewModelStore()
        val factory = ViewModelFactory(
            viewModelStore,
            EdgeToEdgeHelper.getOverlayShape(activity),
            EdgeToEdgeHelper.getOverlayBrush(activity)
        )
        val viewModelClass = ClassReference2.of(TradeListener::class.java)
        val viewModelClassName = viewModelClass.name()
            ?: Failures.fail("Local and anonymous classes can not be ViewModels")
        // The key matches the default ViewModelProvider key, so this returns the same instance a
        // default provider lookup for TradeListener would.
        val viewModel = factory.get(
            viewModelClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$viewModelClassName"
        ) as TradeListener
        authenticator.owner = owner
        viewModel.executor = mainExecutor
        viewModel.callback = callback
        BiometricPromptHolder.authenticator = authenticator
        // Any request left pending from an earlier setup is finished as dismissed before being
        // dropped.
        BiometricPromptHolder.pendingRequest?.finish(DismissedPrompt)
        BiometricPromptHolder.pendingRequest = null
    }

    fun startBiometricUnlock() {
        // Cancels a running hint task first so two tasks never overlap.
        unlockJob?.cancel(null)
        unlockAvailable.updateState(null, true)
        (view as View).visibility = View.VISIBLE
        unlockHint?.visibility = View.INVISIBLE
        val scope = activityScope
        unlockJob = CoroutineBuilders.launch(scope, null, null, BiometricHintTask(this, null, 3), 3)
    }

    suspend fun runBiometricAuth() {
        Dispatcher4.invoke(
            unlockAvailable,
            ActionContinuation2(2, null, 1)
        )
    }
}
