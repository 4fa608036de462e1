/*
 * Forwards a listener's calls to three stored collaborators. clear and setState go to the
 * TerminalCallbacks, select sets a mode on the Surface2 and toggles loading, and setItem, getItem
 * and refresh read or change the options held by the session's Camera2ControlSession. Every read
 * or write of those options happens inside synchronized(sessionLock). setItem and refresh then
 * share one pattern: they apply the options to session.target, wrap the returned PendingUpdate in
 * a FutureHolder, and hand its CompleterHandle to AccountOnlineToggler.propagate.
 */
package unnamed;

import java.util.Set;

public final class CaptureSessionController implements TradeListener {
    public final Surface2 settings;
    public final TerminalCallbacks torch;
    public final CaptureRequestControl session;

    public CaptureSessionController(TradeLinkPair tradeLinkPair, CameraStateSource cameraStateSource, Surface2 surface2Controls, FocusController focusController, StillCaptureController stillCaptureController, Display2 display, LowLightBoostController lowLightBoostController, ZoomController zoomController, TerminalCallbacks onChoiceSelectedListener, CaptureRequestControl configManager, ThreadsProvider threadsProvider, CaptureCallbacks callbacks, VideoUsageTracker videoUsageTracker) {
        // Each argument is null-checked by getClass(), which throws NullPointerException on null,
        // although only surface2Controls, onChoiceSelectedListener and configManager are kept in
        // fields.
        tradeLinkPair.getClass();
        cameraStateSource.getClass();
        surface2Controls.getClass();
        focusController.getClass();
        stillCaptureController.getClass();
        display.getClass();
        lowLightBoostController.getClass();
        zoomController.getClass();
        onChoiceSelectedListener.getClass();
        configManager.getClass();
        threadsProvider.getClass();
        callbacks.getClass();
        videoUsageTracker.getClass();
        this.settings = surface2Controls;
        this.torch = onChoiceSelectedListener;
        this.session = configManager;
    }

    @Override
    public final void clear() {
        this.torch.reset();
    }

    @Override
    public final void setState(UpdateInfo state) {
        this.torch.select(state);
    }

    @Override
    public final void setItem(ValueMap item) {
        item.getClass();
        CaptureRequestControl session = this.session;
        // The incoming map is copied option by option into a fresh holder through visit, and
        // OptionsFactory.from turns the collected MutableOptions into the map whose keys are
        // merged below.
        MultiTypeHolder holder = new MultiTypeHolder((byte) 12);
        item.visit(new DelegatingCallback(holder, item, (byte) 1));
        ValueMap requestOptions = OptionsFactory.from((MutableOptions) holder.value);
        session.getClass();
        Camera2ControlSession camera2ControlSession = session.controlSession;
        synchronized (camera2ControlSession.sessionLock) {
            // Each key is inserted with ALWAYS_OVERRIDE, so a key already in the session takes the
            // new value, while session keys absent from item keep their old values.
            for (CaptureOption option : (Set<CaptureOption>) requestOptions.getKeys()) {
                option.getClass();
                ((MutableOptions) camera2ControlSession.options.storage).insertOption(option, OverridePolicy.ALWAYS_OVERRIDE, requestOptions.getRaw(option));
            }
        }
        // Runs after the lock is released, so the lock is not held while the update is started.
        PendingUpdate future = session.controlSession.applyOptions(session.target, true);
        FutureHolder futureHolder = new FutureHolder();
        futureHolder.future = new ResultFuture();
        CompleterHandle completerHandle = new CompleterHandle(futureHolder);
        futureHolder.completer = completerHandle;
        futureHolder.tag = kz0.class;
        // If registering the continuation throws, the completer is failed with that exception
        // instead of letting it escape, so propagate still receives the handle.
        try {
            future.onComplete(new ContinuationLambda(futureHolder, future, (byte) 3));
            futureHolder.tag = "addCaptureRequestOptions";
        } catch (Exception e) {
            completerHandle.fail(e);
        }
        AccountOnlineToggler.propagate(completerHandle);
    }

    @Override
    public final void select(int infoViewId) {
        Surface2 surface2Controls = this.settings;
        boolean z = true;
        surface2Controls.setMode(infoViewId, true);
        TerminalCallbacks onChoiceSelectedListener = this.torch;
        // Loading is on only for ids 0 and 1; for example select(2) calls setMode(2, true) and
        // then setLoading(false).
        if (!(infoViewId == 1 || infoViewId == 0)) {
            z = false;
        }
        onChoiceSelectedListener.setLoading(z);
    }

    @Override
    public final void onEvent(Clearable event) {
        this.settings.getClass();
    }

    @Override
    public final ValueMap getItem() {
        Camera2ControlSession camera2ControlSession = this.session.controlSession;
        TypedDelegate typedDelegate;
        synchronized (camera2ControlSession.sessionLock) {
            // The snapshot is built and converted under the lock, so a concurrent setItem or
            // refresh cannot change the options partway through the copy.
            ValueMap r = camera2ControlSession.options.build();
            MultiTypeHolder holder = new MultiTypeHolder((byte) 12);
            r.visit(new DelegatingCallback(holder, r, (byte) 1));
            typedDelegate = new TypedDelegate(OptionsFactory.from((MutableOptions) holder.value), (byte) 10);
        }
        return typedDelegate;
    }

    @Override
    public final void refresh() {
        CaptureRequestControl session = this.session;
        Camera2ControlSession camera2ControlSession = session.controlSession;
        synchronized (camera2ControlSession.sessionLock) {
            // Replaces the whole option store with an empty one instead of removing keys, then
            // applies it the same way setItem applies its merge.
            camera2ControlSession.options = new TaggedDelegate((byte) 10);
        }
        PendingUpdate future = session.controlSession.applyOptions(session.target, true);
        FutureHolder futureHolder = new FutureHolder();
        futureHolder.future = new ResultFuture();
        CompleterHandle completerHandle = new CompleterHandle(futureHolder);
        futureHolder.completer = completerHandle;
        futureHolder.tag = kz0.class;
        try {
            future.onComplete(new ContinuationLambda(futureHolder, future, (byte) 3));
            futureHolder.tag = "clearCaptureRequestOptions";
        } catch (Exception e) {
            completerHandle.fail(e);
        }
        AccountOnlineToggler.propagate(completerHandle);
    }
}
