package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;
import android.os.Build;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.internal.CheckableImageButton;

import java.lang.ref.Reference;

import net.syronix.tools.Settings;

// Dead role of DispatchAdapter moved out of it (decision 17): onSuccess kind 6, a copy of the
// Play in-app update flow's internals (update info, listener registry); no served library is
// used for it and nothing in the project constructs DispatchAdapter kind 6. Kept out of the build.
// Moved verbatim; its case stands first in the one onSuccess and its switch below, as in
// DispatchAdapter, with the imports it reads.

// Dead roles of DispatchAdapter moved out of it (decision 17): copies of library internals that
// nothing in the project constructs or calls: closeable-resource and future-transform callbacks
// (onTaskComplete, apply, applyVoid, onResource), the Play services task success listener
// (onSuccess), the splash-screen completion (onComplete), a fragment special-effects operation
// cancel (onCancel), a task listener registry event (onEvent) and a Material end-icon refresh
// (refresh). The class header is the one they stood in, named after this file and implementing
// only OnSuccessListener, Mapper and Refreshable, whose methods they override (the live file
// implements AccountLinkListener, Cancelable, ValueLabelFormatter and IndexFilter only); the fields
// they read are declared as in DispatchAdapter. Moved verbatim, in order.

public final class DispatchAdapterLibraryRoles implements OnSuccessListener, Mapper, Refreshable {
    byte kind;
    Object target;

    public void onTaskComplete(PendingTask task) {
        CloseableResource resource = (ResourceHandle) this.target;
        resource.close();
    }

    @Override
    public FutureResult apply(Object obj) {
        return (FutureResult) ((FunctionAdapter) this.target).invoke(obj);
    }

    /**
     * kind 0, 4 and the default case only forward the value, and kind 6 handles an update check
     * result.
     */
    @Override
    public void onSuccess(Object obj) {
        byte b = this.kind;
        Object obj2 = this.target;
        switch (b) {
            case 6:
                UpdateChecker updateChecker = (UpdateChecker) obj2;
                UpdateInfo info = (UpdateInfo) obj;
                if (info.availability == 2) {
                    PendingIntent updateIntent = info.updateIntent;
                    if ((updateIntent == null ? null : updateIntent) != null) {
                        Integer stalenessDays = info.stalenessDays;
                        // -1 means the prompt was never shown. Any value of 0 or less counts as
                        // never shown.
                        long lastShowTime = Settings.getLong("update_last_show_time", -1L);
                        long now = System.currentTimeMillis();
                        // Offer the update only when it is a week old and not shown during the last week
                        if (stalenessDays != null && stalenessDays.intValue() >= 7
                                && (lastShowTime <= 0L || (now - lastShowTime) / 86400000L >= 7L)) {
                            // The time is stored before the activity is checked. A missing
                            // activity still uses up the week.
                            Settings.putLong("update_last_show_time", System.currentTimeMillis());
                            Reference activityRef = updateChecker.activityRef;
                            Activity activity = activityRef == null ? null : (Activity) activityRef.get();
                            if (activity != null) {
                                UpdateManager updateManager = updateChecker.updateManager;
                                UpdateStateListener stateListener = updateChecker.stateListener;
                                // Locks are taken manager first, then registry. Any code holding
                                // both must take them in this order to avoid deadlock.
                                synchronized (updateManager) {
                                    StateListenerRegistry registry = updateManager.listenerRegistry;
                                    synchronized (registry) {
                                        registry.logger.log("registerListener");
                                        // The state listener is registered before the flow starts,
                                        // so updates from the launched prompt reach it.
                                        registry.listeners.add(stateListener);
                                        registry.updateRegistration();
                                    }
                                }
                                try {
                                    PendingIntent pendingIntent = info.updateIntent;
                                    // intentUsed makes each UpdateInfo start its intent at most
                                    // once. 123 is the request code for the activity result.
                                    if ((pendingIntent == null ? null : pendingIntent) != null && !info.intentUsed) {
                                        info.intentUsed = true;
                                        activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 123, null, 0, 0, 0, null);
                                    }
                                } catch (IntentSender.SendIntentException e) {
                                    // the update prompt is simply not shown
                                }
                            }
                        }
                    }
                }
                return;
            case 0:
                ((ContinuationLambda) obj2).invoke(obj);
                return;
            case 4:
                ((CancelCallback) obj2).invoke(obj);
                return;
            default:
                ((FunctionAdapter) obj2).invoke(obj);
                return;
        }
    }

    public Object applyVoid(Object obj) {
        return (Void) ((CallbackFunction) this.target).call(obj);
    }

    public void onComplete() {
        OverlayController controller = (OverlayController) this.target;
        // The decor view is prepared only on API 31 and later, and only before the content is
        // shown.
        if (Build.VERSION.SDK_INT >= 31) {
            Activity activity = controller.activity;
            if (activity != null) {
                WindowHelper.prepareDecorView(activity.getWindow().getDecorView());
            }
        }
        View view = controller.contentView;
        if (view != null) {
            view.setVisibility(0);
        }
        // The scroll is posted, so it runs after the visibility change has been handled.
        controller.handler.post(new ScrollRunnable(controller, (byte) 1));
    }

    public void onResource(ResourceHandle handle) {
        ((ResourceRelay) this.target).onResource(handle);
    }

    public void onCancel() {
        ((FragmentOperation) this.target).cancel();
    }

    public void onEvent(EventSink sink) {
        ListenerRegistry registry = (ListenerRegistry) this.target;
        // The count is raised under the lock, but dispatch runs outside it.
        synchronized (registry.lock) {
            registry.pendingCount++;
        }
        registry.dispatch(sink);
    }

    @Override
    public void refresh() {
        IconStateHolder holder = (IconStateHolder) this.target;
        CheckableImageButton iconButton = holder.iconButton;
        IconHelper.updateIcon(iconButton, holder.iconTint, iconButton.getContentDescription());
    }

}
