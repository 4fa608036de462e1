/*
 * Controls a camera's low-light boost and publishes its current mode to observers. Support is
 * decided once in the constructor by checking whether the camera's available auto-exposure modes
 * include 6, and only then is a session listener registered. Enable and disable requests run as
 * coroutines in the dispatchers' scope and report through a BiometricController, which fails at
 * once when unsupported. publishMode skips repeated values by tracking the last one in lastMode
 * before pushing to modeState.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class LowLightBoostController implements PathSink {
    public final AtomicInteger lastMode;
    public final CaptureSession session;
    public final CaptureCallbacks dispatchers;
    public StatementRunner listener;
    public boolean isEnabled;
    public final Subscriptions modeState;
    public final boolean isSupported;
    public ResultSource job;
    public BiometricController pendingResult;

    public LowLightBoostController(ConfigurableInterface configurableInterface, CaptureSession requestHolder, CaptureCallbacks sessionDispatchers, CameraInfoHolder aeStateListener) {
        // Each getClass call acts as a null check, throwing NullPointerException before any field
        // is set.
        requestHolder.getClass();
        sessionDispatchers.getClass();
        aeStateListener.getClass();
        this.session = requestHolder;
        this.dispatchers = sessionDispatchers;
        boolean supported = false;
        // A null configurable interface or a missing mode list both leave support off.
        if (configurableInterface != null) {
            ConfigurableInterface.DEFAULT.getClass();
            CameraCharacteristics.Key modesKey = CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES;
            modesKey.getClass();
            int[] availableModes = (int[]) ((CameraMetadataReader) configurableInterface).getValue(modesKey);
            if (availableModes == null ? false : ArrayUtils2.contains(availableModes, 6)) {
                supported = true;
            }
        }
        this.isSupported = supported;
        // Both start at -1 so the first real mode, even 0, is always published.
        this.modeState = new Subscriptions(Integer.valueOf(-1));
        this.lastMode = new AtomicInteger(-1);
        if (supported) {
            aeStateListener.register(new SessionListener(this), sessionDispatchers.executor);
        }
    }

    public final void onResultsChanged(List list) {
        if (this.isSupported) {
            // Non-empty results start a processing coroutine; an empty list replaces the job
            // reference with one built from FALSE.
            if (!list.isEmpty()) {
                this.job = CoroutineBuilders.startCoroutine(this.dispatchers.scope, null, new UiTaskCoroutine(this, list, null, (byte) 24), 3);
                return;
            }
            this.job = DetectorFactory.create(Boolean.FALSE);
        }
    }

    @Override
    public final void setListener(StatementRunner listener) {
        this.listener = listener;
        // While enabled, attaching a listener reapplies the boost and removing it publishes mode
        // 0; while disabled nothing happens.
        if (this.isEnabled) {
            if (this.listener != null) {
                enableLowLightBoost(true, false);
                return;
            }
            publishMode(0, this.modeState);
        }
    }

    public final void publishMode(int mode, Subscriptions state) {
        // getAndSet makes check and update one atomic step: with last mode 1, publishing 1 is
        // skipped and publishing 0 is emitted exactly once.
        if (this.lastMode.getAndSet(mode) != mode) {
            if (ApiLevels.supportsModes()) {
                state.setValue(Integer.valueOf(mode));
            } else {
                state.postValue(Integer.valueOf(mode));
            }
        }
    }

    public final BiometricController enableLowLightBoost(boolean enabled, boolean fromReset) {
        if (DebugLog.isLoggable("")) {
            Log.d("", "" + enabled);
        }
        BiometricController result = new BiometricController();
        if (this.isSupported) {
            // result is returned right away; completing it is left to the coroutine, which also
            // receives both flags.
            CoroutineBuilders.createCoroutineDefault(this.dispatchers.scope, null, null, new TransactionCallable(null, this, result, enabled, fromReset), 3);
        } else {
            result.completeExceptionally(new IllegalStateException("Low Light Boost is not supported!"));
        }
        return result;
    }

    @Override
    // PathSink
    public final void reset() {
        // Warns if an earlier request was still pending, drops it, then issues a disable marked as
        // coming from a reset.
        BiometricController previous = this.pendingResult;
        if (previous != null) {
            ArrayUtils.warn("There is a new enableLowLightBoost being set", previous);
        }
        this.pendingResult = null;
        enableLowLightBoost(false, true);
    }
}
