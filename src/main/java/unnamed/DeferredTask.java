package unnamed;

import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.lang.ref.Reference;
import java.util.Objects;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.trade.TradeRecordView;
import net.syronix.metatrader5.ui.widgets.TickChartView;

/**
 * kind selects the action and fixes the type of target. The typed constructors pin kinds 13, 9, 15
 * and 10; kind 15 runs the default branch.
 */
public final class DeferredTask implements Runnable {
    public final byte kind;
    public final Object target;

    @Override
    public final void run() {
        // Case 3 clears this while a height step remains, which triggers another run.
        boolean tracked = true;
        switch (kind) {
            case 0:
                View end = ((TextInputLayout) this.target).findViewById(R.id.text_input_end_icon);
                end.performClick();
                end.jumpDrawablesToCurrentState();
                return;
            case 1:
                TickChartView chartView = (TickChartView) this.target;
                chartView.redrawPending = false;
                chartView.invalidate();
                return;
            case 2:
                ((Toolbar) this.target).showOverflowMenu();
                return;
            case 3:
                // Each run moves the height by 10 dp. With density 2.0 that is 20 px every 5 ms,
                // so going from 100 to 300 px takes 10 runs.
                float DP = TradeRecordView.density * 10.0F;
                TradeRecordView view = (TradeRecordView) this.target;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams != null) {
                    int height = layoutParams.height;
                    if (view.expanded) {
                        RectF rectF = view.fullInfoRect;
                        // Without a measured info rect, the expanded height falls back to two
                        // rows.
                        int fullInfoHeight = (int) (rectF != null ? rectF.height() + TradeRecordView.rowHeight + TradeRecordView.contentInset : (TradeRecordView.rowHeight * 2.0F));
                        if (height < fullInfoHeight) {
                            // Clamped so the last step lands exactly on the target instead of
                            // overshooting.
                            layoutParams.height = (int) Math.min(height + DP, fullInfoHeight);
                            tracked = false;
                        }
                    } else {
                        int defaultHeight = (int) TradeRecordView.rowHeight;
                        if (height > defaultHeight) {
                            layoutParams.height = (int) Math.max(height - DP, defaultHeight);
                            tracked = false;
                        }
                    }
                    view.setLayoutParams(layoutParams);
                    if (view.adjustParentHeight) {
                        ViewParent parent = view.getParent();
                        if (parent instanceof ViewGroup) {
                            ViewGroup parentView = (ViewGroup) parent;
                            ViewGroup.LayoutParams parentParams = parentView.getLayoutParams();
                            if (parentParams != null) {
                                // The parent is kept at the same height as this view on every
                                // step.
                                parentParams.height = layoutParams.height;
                                parentView.setLayoutParams(parentParams);
                            }
                        }
                    }
                    // Keep animating until the target height is reached
                    if (!tracked) {
                        view.handler.postDelayed(this, 5L);
                    }
                }
                return;
            case 4:
                synchronized (this) {
                    ((DataBinding) this.target).pendingRebind = false;
                }
                // Drains references already collected and releases each binding reference; other
                // reference types are just discarded.
                while (true) {
                    Reference reference = DataBinding.referenceQueue.poll();
                    if (reference == null) {
                        break;
                    } else if (reference instanceof BindingReference) {
                        BindingReference bindingReference = (BindingReference) reference;
                        bindingReference.release();
                    }
                }
                if (!((DataBinding) this.target).root.isAttachedToWindow()) {
                    ((DataBinding) this.target).root.removeOnAttachStateChangeListener(DataBinding.attachListener);
                    ((DataBinding) this.target).root.addOnAttachStateChangeListener(DataBinding.attachListener);
                } else {
                    ((DataBinding) this.target).executeBindings();
                }
                return;
            case 5:
                ((PositionController) this.target).setPosition(0);
                return;
            case 6:
                ViewPager viewPager = (ViewPager) this.target;
                viewPager.setScrollState(0);
                viewPager.q();
                return;
            case 7:
                ((ClientConnection) this.target).connect();
                return;
            case 8:
                ClientHandle client = ((ClientConnection) ((ConnectionHolder) this.target).connection).client;
                String name2 = client.getClass().getName();
                StringBuilder sb = new StringBuilder(name2.length() + 34);
                sb.append(name2);
                sb.append(" disconnecting because it was signed out.");
                String str = sb.toString();
                ((BaseClient) client).disconnect(str);
                return;
            case 9:
                ConnectionResult connectResult = new ConnectionResult(4, null, null);
                ((ApiClient) this.target).failureListener.onConnectionFailed(connectResult);
                return;
            case 10:
                throw null;
            case 11:
                WakeLockWrapper wakeLock = (WakeLockWrapper) this.target;
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        // If releaseAll leaves it held, the count is forced to 1 so one more
                        // release drops the last hold.
                        wakeLock.releaseAll();
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.release();
                        }
                    }
                }
                return;
            case 12:
                IOException exception = new IOException("TIMEOUT");
                // The log is written only when setFailure accepts the timeout failure.
                if (((Callback5) this.target).setFailure(exception)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            case 13:
                ((UploadController) this.target).service.uploadPending();
                return;
            case 14:
                BackgroundTransition params = (BackgroundTransition) this.target;
                TrackerRef owner = params.owner;
                long quietSuppressionTime = params.suppressionTime;
                long timestamp = params.timestamp;
                ((SessionTracker) owner.tracker).checkOnWorkerThread();
                SessionTracker tracker = (SessionTracker) owner.tracker;
                ScreenEngagementTimer engagementTimer = tracker.engagementTimer;
                AppComponents app = (AppComponents) tracker.component;
                MeasurementLogger logger = app.logger;
                AppComponents.checkLogger(logger);
                logger.verbose.log("Application going to the background");
                MeasurementPreferences preferences = app.preferences;
                AppComponents.checkPreferences(preferences);
                // The background flag is set before the engagement and "_ab" events are logged.
                preferences.inBackground.set(true);
                Bundle params2 = new Bundle();
                // When engagement is suppressed, the periodic timer keeps running and no
                // engagement is logged.
                if (!app.config.isEngagementSuppressed()) {
                    engagementTimer.periodicTimer.cancel();
                    engagementTimer.logEngagement(timestamp, false, false);
                }
                EventLogger eventLogger = app.eventLogger;
                AppComponents.checkEventLogger(eventLogger);
                eventLogger.logEvent(quietSuppressionTime, params2, "auto", "_ab");
                return;
            default:
                MeasurementService service = (MeasurementService) this.target;
                // Components are created in a fixed order, and each is stored on the service after
                // its initialize call.
                service.getScheduler().verifyWorkerThread();
                service.installReferrerCheck = new InstallReferrerCheck(service);
                ConfigLoader configLoader = new ConfigLoader(service);
                configLoader.initialize();
                service.configLoader = configLoader;
                ReferrerRegistry registry = service.getReferrerRegistry();
                ServiceSource source = service.serviceSource;
                Checks.checkNotNull(source);
                registry.source = source;
                ServiceState ssvContainer = new ServiceState(service);
                ssvContainer.initialize();
                service.serviceState = ssvContainer;
                EventQueue callback = new EventQueue(service);
                callback.initialize();
                service.eventQueue = callback;
                NetworkMonitor receiver = new NetworkMonitor(service, (byte) 1);
                receiver.initialize();
                service.networkMonitor = receiver;
                SessionStore impl = new SessionStore(service);
                impl.initialize();
                service.sessionStore = impl;
                service.uploadController = new UploadController(service);
                // A count mismatch is only logged; startup continues and initialized is still set.
                if (service.initializedComponents != service.expectedComponents) {
                    service.getLogger().error.logArgs(service.initializedComponents, service.expectedComponents, "Not all upload components initialized");
                }
                service.initialized = true;
                service.getScheduler().verifyWorkerThread();
                ConfigLoader configLoader2 = service.configLoader;
                MeasurementService.checkInitialized(configLoader2);
                configLoader2.start();
                // 0 means never set, so the first startup time is kept across later runs.
                if (service.serviceState.initTime.get() == 0L) {
                    LongSetting initTime = service.serviceState.initTime;
                    initTime.set(System.currentTimeMillis());
                }
                service.uploadPending();
        }
    }

    /**
     * isInitial is not stored; the task always calls uploadPending.
     */
    public DeferredTask(UploadController uploadController, boolean isInitial) {
        this.kind = 13;
        this.target = uploadController;
    }

    /**
     * A null client fails here with NullPointerException rather than when the task runs.
     */
    public DeferredTask(ApiClient apiClient) {
        this.kind = 9;
        this.target = Objects.requireNonNull(apiClient);
    }

    public DeferredTask(MeasurementService service, SystemServices serviceDep) {
        this.kind = 15;
        this.target = service;
    }

    /**
     * Only the request is kept; manager is checked for null and then dropped.
     */
    public DeferredTask(ConnectionManager manager, ConnectionRequest request) {
        this.kind = 10;
        Objects.requireNonNull(manager);
        this.target = request;
    }

    public DeferredTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }
}
