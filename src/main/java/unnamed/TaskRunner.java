package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.HandlerThread;
import android.os.Trace;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.listitem.ListItemLayout;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import net.syronix.metatrader5.ui.charts.ObjectsToolbar;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;
import net.syronix.metatrader5.ui.journal.JournalFragment;
import net.syronix.metatrader5.ui.symbols.folders.SymbolsFoldersFragment;

/**
 * One Runnable for many posted tasks: type selects the action and how target is cast, so each type
 * must be paired with a target of the matching class.
 */
public final class TaskRunner implements Runnable
{
	public final byte type;
    public final Object target;

    public TaskRunner(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    /**
     * Clearing the pending task and taking the pending resource happen under one lock, so a
     * concurrent offer cannot slip in between.
     */
    private final void flushPending() {
        ResourceHolder holder = (ResourceHolder) target;
        synchronized (holder.lock) {
            holder.pendingTask = null;
            Resource2 resource = holder.pendingResource;
            if (resource != null) {
                holder.pendingResource = null;
				holder.offerResource(resource);
            }
        }
    }


    private final void unsubscribeAll() {
        Configuration2 config = (Configuration2) target;
        // Without a connection handle there is nothing to stop or unsubscribe.
        if ((ConnectionHandle) config.handle == null) {
			return;
        }
        config.stop();
		SubscriptionRegistry registry = (SubscriptionRegistry) config.registry;
        registry.getClass();
		Set keys = (HashSet) config.keys;
        // Keys no longer in the registry are skipped, so missing entries are harmless.
        synchronized (registry.lock) {
			for (SubscriptionKey key : (Set<SubscriptionKey>) keys)
			{
                if (registry.entries.containsKey(key)) {
                    registry.remove((Subscription) registry.entries.get(key));
                }
            }
        }
    }

    private final void saveTopicQueue() {
        MultiHolder multiHolder = (MultiHolder) this.target;
        // Locking the deque keeps it from changing while it is joined.
        synchronized ((ArrayDeque) multiHolder.second) {
            SharedPreferences.Editor put = ((SharedPreferences) multiHolder.first).edit();
            StringBuilder sb = new StringBuilder();
            Iterator<String> iterator = ((ArrayDeque<String>) multiHolder.second).iterator();
            while (iterator.hasNext()) {
                sb.append((String) iterator.next());
                sb.append(",");
            }

            // Every entry ends with a comma, e.g. queue [a, b] is saved as "a,b,". apply() updates
            // memory at once and writes to disk in the background.
            put.putString("topic_operation_queue", sb.toString()).apply();
        }
    }

    @Override
    public final void run() {
        // Every throwable, checked or not, leaves run() unchanged through sneakyThrow.
        try {
            switch (type) {
                case 0:
                {
                    AbstractMap jobs = (HandleMap) ((ConnectionManager) target).data;
                    // A null map means no jobs were ever scheduled.
                    if (jobs != null) {
                        for (PendingJob job : (Collection<PendingJob>) jobs.values()) {
                            job.cancel();
                        }
                    }
                    break;
                }
                case 1:
                {
                    FontMetadataLoader loader = (FontMetadataLoader) target;

                    // Stops before fetching if the callback was already cleared.
                    synchronized (loader.lock) {
                        if (loader.callback == null) {
                            return;
                        }
                    }

                    try {
                        FontResult fontInfo = loader.fetchFont();
                        int result = fontInfo.resultCode;
                        if (result == 2) {
                            synchronized (loader.lock) {
                            }
                        }
                        // Any non-zero result, 2 included, becomes an exception that the outer
                        // catch reports through onFailed.
                        if (result != 0) {
                            throw new RuntimeException("fetchFonts result is not OK. (" + result + ")");
                        }

                        NotificationBuilderHolder metadataRepo;
                        try {
                            int value = TraceUtil.marker;
                            // Trace sections nest; each beginSection below is matched by exactly
                            // one endSection on both the normal and the throwing path.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            Context context = loader.context;
                            FontResult[] fonts = new FontResult[]{fontInfo};
                            TypefaceBuilder builder = TypefaceFactory.impl;
                            Trace.beginSection(TraceTags.section("TypefaceCompat.createFromFontInfo"));
                            Typeface typeface;
                            try {
                                typeface = builder.createFromFontInfo(context, fonts, 0);
                            } catch (Throwable th) {
                                Trace.endSection();
                                throw th;
                            }

                            Trace.endSection();
                            MappedByteBuffer buffer = Delayer.mapFile(loader.context, fontInfo.uri);
                            // Both the mapped font file and the typeface are required to build the
                            // metadata.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                metadataRepo = new NotificationBuilderHolder(typeface, MetadataReader.parseMetadata(buffer));
                            } catch (Throwable th) {
                                int value2 = TraceUtil.marker;
                                Trace.endSection();
                                throw th;
                            }
                            Trace.endSection();
                        } catch (Throwable th) {
                            int value3 = TraceUtil.marker;
                            Trace.endSection();
                            throw th;
                        }

                        Trace.endSection();
                        // The callback is read again under the lock because it may have been
                        // cleared during the load; cleanUp runs in either case.
                        synchronized (loader.lock) {
                            LoadCallback listener = loader.callback;
                            if (listener != null) {
                                listener.onLoaded(metadataRepo);
                            }
                        }
                        loader.cleanUp();
                        return;
                    } catch (Throwable th) {
                        synchronized (loader.lock) {
                            LoadCallback listener = loader.callback;
                            if (listener != null) {
                                listener.onFailed(th);
                            }
                        }
                        loader.cleanUp();
                        return;
                    }
                }
                // The saved state is restored once, then dropped so it cannot be restored again.
                case 2:
                    ((androidx.fragment.app.Fragment) target).T0.savedStateController.performRestore(((androidx.fragment.app.Fragment) target).d);
                    ((androidx.fragment.app.Fragment) target).d = null;
                    break;
                case 3:
                {
                    BaseDialogFragment baseDialogFragment = (BaseDialogFragment) target;
                    // Failures while dismissing are ignored so this posted task never throws.
                    try {
                        baseDialogFragment.dismissSafely();
                    } catch (Exception unused) {
                    }
                    break;
                }
                case 4:
                    flushPending();
                    break;
                case 5:
                    ((JournalFragment) target).refresh();
                    break;
                case 6:
                    unsubscribeAll();
                    break;
                case 7:
                {
                    // The animating flag is cleared first, so the check below posts the updater at
                    // most once per run.
                    ListItemController controller = (ListItemController) target;
                    controller.animating = false;
                    ListItemLayout layout = controller.layout;
                    DragHelper dragHelper = layout.a;
                    // While the drag is still settling the updater is posted again; otherwise the
                    // stored states are applied only when layout.k is 2.
                    if (dragHelper != null && dragHelper.isSettling()) {
                        byte pressed = controller.pressedState;
                        byte pending = controller.pendingState;
                        controller.pressedState = pressed;
                        controller.pendingState = pending;
                        if (!controller.animating) {
                            layout.post(controller.updater);
                            controller.animating = true;
                        }
                    } else if (layout.k == 2) {
                        layout.g(controller.pressedState, controller.pendingState);
                    }
                    break;
                }
                case 8:
                {
                    Closeable2 closeable = (Closeable2) target;
                    // A null target is tolerated.
                    if (closeable != null) {
                        closeable.cancel(null);
                    }
                    break;
                }
                case 9:
                    ((LinkedTask) ((LinkedTask) target).owner).runPending();
                    break;
                case 10:
                {
                    MaterialButton materialButton = (MaterialButton) target;
                    int[] iArr = MaterialButton.U0;
                    materialButton.r();
                    break;
                }
                case 11:
                {
                    MetaTraderBaseActivity metaTraderBaseActivity = (MetaTraderBaseActivity) target;
                    int i2 = MetaTraderBaseActivity.instanceCount;
                    // Acts only while the lifecycle is below STARTED, and only for flags with
                    // second set and first clear.
                    if (metaTraderBaseActivity.a_3.currentState.compareTo(State.STARTED) < 0) {
                        ActivityState activityState = metaTraderBaseActivity.getActivityState();
                        ActivityFlags state = activityState.state;
                        if (state.second && !state.first) {
                            activityState.state = ActivityFlags.copyWith(state, false, false, 1);
                            MetaTraderBaseActivity.onActivityStateChanged();
                        }
                    }
                    break;
                }
                case 12:
                    ((Callback3) target).onSuccess(Boolean.FALSE);
                    break;
                case 13:
                    ((AppServiceHub) target).update(true);
                    break;
                case 14:
                {
                    ObjectsToolbar objectsToolbar = (ObjectsToolbar) target;
                    LinkedHashMap linkedHashMap2 = ObjectsToolbar.items;
                    // 8 is View.GONE: hidden and takes no layout space.
                    objectsToolbar.setVisibility(8);
                    break;
                }
                case 15:
                    ((OffsetTracker) target).listener.onOffsetChanged(null, 0, 0);
                    break;
                case 16:
                {
                    TradeOrderWatcher tradeOrderWatcher = (TradeOrderWatcher) target;
                    tradeOrderWatcher.processOrders(true, 1, tradeOrderWatcher.orders);
                    break;
                }
                case 17:
                    ((DeferredUpdate) target).apply();
                    break;
                case 18:
                {
                    ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) target;
                    LifecycleRegistry registry = tracker.registry;
                    // ON_PAUSE is sent only when nothing is resumed.
                    if (tracker.resumedCount == 0) {
                        tracker.pauseSent = true;
                        registry.handleLifecycleEvent(Event2.ON_PAUSE);
                    }
                    // ON_STOP needs nothing started and a pause already sent, so STOP never comes
                    // before PAUSE.
                    if (tracker.startedCount == 0 && tracker.pauseSent) {
                        registry.handleLifecycleEvent(Event2.ON_STOP);
                        tracker.stopSent = true;
                    }
                    break;
                }
                case 19:
                    saveTopicQueue();
                    break;
                case 20:
                {
                    SideSheetStateUpdater sideSheetStateUpdater = (SideSheetStateUpdater) target;
                    // Cleared first so a later state change can post this updater again.
                    sideSheetStateUpdater.posted = false;
                    SideSheetBehavior sideSheetBehavior = sideSheetStateUpdater.sheet;
                    DragHelper dragHelper = sideSheetBehavior.i;
                    // While the drag is still settling the state is set again; otherwise it is
                    // applied only when sheet.h is 2.
                    if (dragHelper != null && dragHelper.isSettling()) {
                        sideSheetStateUpdater.setState(sideSheetStateUpdater.state);
                    } else if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.x(sideSheetStateUpdater.state);
                    }
                    break;
                }
                case 21:
                    ((DelayedRunner) target).flush();
                    break;
                case 22:
                    ((DeferredItem) target).release();
                    break;
                case 23:
                {
                    AbstractMap jobs = (HandleMap) ((MultiHolder) target).third;
                    if (jobs != null) {
                        for (PendingJob job : (Collection<PendingJob>) jobs.values()) {
                            job.cancel();
                        }
                    }
                    break;
                }
                case 24:
                    ((TaggedTask) target).complete();
                    break;
                case 25:
                {
                    SymbolsFoldersFragment symbolsFoldersFragment = (SymbolsFoldersFragment) target;
                    SearchView searchView = symbolsFoldersFragment.searchView;
                    // searchView must be set by now; throwUninitialized throws, so the throw null
                    // is never reached.
                    if (searchView == null) {
                        Lists.throwUninitialized("searchView");
                        throw null;
                    }
                    searchView.setOnQueryTextListener(new SearchBarTransitionHelper(symbolsFoldersFragment, (byte) 14));
                    break;
                }
                case 26:
                {
                    View view = ((ControllerHost) target).view;
                    ViewParent parent = view.getParent();
                    // The view is removed only when its parent is a ViewGroup; a view without one
                    // is left as is.
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                    break;
                }
                case 27:
                    ((QueuedTask) target).process();
                    break;
                case 28:
                {
                    int[][] iArr2 = TextInputLayout.G1;
                    ((TextInputLayout) target).e.requestLayout();
                    break;
                }
                default:
                {
                    // Quits the handler thread and waits at most one second; an
                    // InterruptedException from join passes out through sneakyThrow.
                    HandlerThread handlerThread = (HandlerThread) this.target;
                    handlerThread.quit();
                    handlerThread.join(1000L);
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as InterruptedException from join) unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no ClassCastException occurs; the return type only lets
        // callers write "throw".
        throw (T) thrown;
    }
}
