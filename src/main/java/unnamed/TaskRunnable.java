package unnamed;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatDialogsFragmentMt5;
import net.syronix.channels.ChatFragmentOld;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatMessagesFragment;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.charts.ChartsFragment;
import net.syronix.tools.Journal;

/**
 * Runs one of several deferred actions, selected by {@code kind}, on a receiver and an argument.
 */
public final class TaskRunnable implements Runnable
{
    /**
     * Selects the case in run(); receiver and argument are cast to the types that case expects, so
     * a mismatched pair fails with ClassCastException.
     */
    public final byte kind;
    public final Object receiver;
    public final Object argument;
    
    public TaskRunnable(final Object receiver, final Object argument, final byte kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }
    
    // Stops camera presence tracking once, shuts down the engine's executor and thread, then completes the future.
    private void release() {
        final CameraEngine listener = (CameraEngine)this.receiver;
        final FutureHolder futureHolder = (FutureHolder)this.argument;
        final AppComponent3 runtime = listener.runtime;
        // getAndSet lets the presence, ID-flow and quirks teardown run at most once; the executor
        // shutdown and future completion below still run on every call.
        if (!runtime.released.getAndSet(true)) {
            final PresenceState presence = runtime.presence;
            presence.active = false;
            synchronized (presence.lock) {
                presence.current = null;
                presence.ready = false;
                presence.pending.clear();
            }
            final CameraIdSource idSource = runtime.idSource;
            Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
            // compareAndSet clears the collecting flag only if it was set, so the job is cancelled
            // at most once.
            if (idSource.collecting.compareAndSet(true, false)) {
                final CollectionJob job = idSource.job;
                if (job != null) {
                    job.cancel(null);
                }
                idSource.job = null;
            }
            final Lazy2 quirksHolder = runtime.quirksHolder;
            // Quirks are released only if already created, so this teardown never creates them
            // just to close them.
            if (quirksHolder.isInitialized()) {
                final CameraQuirks cameraQuirks = (CameraQuirks)quirksHolder.getValue();
                synchronized (cameraQuirks.lock) {
                    // Closing the quirks a second time is treated as an error.
                    if (cameraQuirks.closed) {
                        throw new IllegalStateException("Check failed.");
                    }
                    ((CameraDevicePool)cameraQuirks.config.poolProvider.get()).release();
                    cameraQuirks.closed = true;
                }
            }
        }
        if (listener.schedulerThread != null) {
            final Executor d = listener.executor;
            if (d instanceof ResettableScheduledExecutor) {
                final ResettableScheduledExecutor resettableScheduledExecutor = (ResettableScheduledExecutor)d;
                final Object lock = resettableScheduledExecutor.lock;
                synchronized (lock) {
                    // The shutdown check and call both happen under the executor's lock, and an
                    // executor already shut down is left alone.
                    if (!resettableScheduledExecutor.executor.isShutdown()) {
                        resettableScheduledExecutor.executor.shutdown();
                    }
                }
            }
            listener.schedulerThread.quit();
        }
        // The future is completed with null only after the teardown steps above.
        futureHolder.set(null);
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            case 28: {
                final androidx.activity.ComponentActivity activity = (androidx.activity.ComponentActivity)this.receiver;
                final ActivityCallback callback = (ActivityCallback)this.argument;
                activity.a_3.a(new ActivityTask(callback, activity, (byte)0));
                break;
            }
            case 27: {
                ((StreamHandler)this.receiver).onSuccess((StreamRequest)this.argument);
                break;
            }
            case 26: {
                ((TaggedCallback)this.receiver).dispatchResult((ArrayList)this.argument);
                break;
            }
            case 25: {
                final ResultCallback6 source = (ResultCallback6)this.receiver;
                ((TaggedCallback)this.argument).dispatchResult(source.getItems());
                break;
            }
            case 24: {
                ((DispatchAdapter2)this.receiver).callback.onError((IOException)this.argument);
                break;
            }
            case 23: {
                ((DispatchAdapter2)this.receiver).callback.onSuccess((Response)this.argument);
                break;
            }
            case 22: {
                ((TimedSession)this.receiver).callback.onSuccess((ChatDialog)this.argument);
                break;
            }
            case 21: {
                final ChatMessageDialog b = (ChatMessageDialog)this.receiver;
                // Refreshes with the fragment's current messages while keeping the existing
                // selection.
                b.update(((ChatMessagesFragment)this.argument).getMessages(), b.selection);
                break;
            }
            case 20: {
                final BitmapRelay relay = (BitmapRelay)this.receiver;
                final Bitmap bitmap = (Bitmap)this.argument;
                ((BitmapReceiver)relay.target).onBitmap(bitmap);
                break;
            }
            case 19: {
                final ChatLoginCommand chatLoginCommand = (ChatLoginCommand)this.receiver;
                chatLoginCommand.callback.onError((IOException)this.argument);
                break;
            }
            case 18: {
                final ChatLoginCommand chatLoginCommand2 = (ChatLoginCommand)this.receiver;
                chatLoginCommand2.callback.onSuccess((Response)this.argument);
                break;
            }
            case 17: {
                final ChatFileAction action = (ChatFileAction)this.receiver;
                final ChatFragmentOld fragment = action.fragment;
                // Any failure showing the file is logged to the journal instead of propagating.
                try {
                    fragment.fileViewer.show((File)this.argument);
                }
                catch (Throwable t) {
                    fragment.journal.getClass();
                    Journal.add("Chat", "unable to show file content");
                }
                break;
            }
            case 16: {
                final ChatDialogsFragmentMt5 dialogsFragment = (ChatDialogsFragmentMt5)this.receiver;
                ((View)this.argument).addOnLayoutChangeListener(dialogsFragment.layoutChangeListener);
                break;
            }
            case 15: {
                final MultiTypeHolder multiTypeHolder = (MultiTypeHolder)this.receiver;
                final Matchable matchable = (Matchable)this.argument;
                final Publisher2 publisher = ((ChatDialogsBaseFragment)multiTypeHolder.value).dialogsPublisher;
                // Only chat message items toggle mute; other items get just a null check on the
                // publisher.
                if (matchable instanceof ChatMessageItem) {
                    final ChatMessageItem chatMessageItem = (ChatMessageItem)matchable;
                    final ChatManager chatManager = publisher.chatManager;
                    final ChatDialog dialog = chatMessageItem.dialog;
                    chatManager.setMuted(dialog, !dialog.isMuted(), publisher.resultCallback);
                    break;
                }
                publisher.getClass();
                break;
            }
            case 14: {
                final FragmentActivity fragmentActivity = (FragmentActivity)this.receiver;
                final ToolbarFragment fragment = (ChartsFragment)this.argument;
                // The limit message is formatted with 512; format errors and null pointers are
                // swallowed, so no message is shown then.
                try {
                    final String string = fragmentActivity.getString(R.string.object_add_limit);
                    fragment.showMessage(String.format(string, 512));
                }
                catch (IllegalFormatException | NullPointerException ex) {}
                break;
            }
            case 13: {
                final ChartEventHandler chartEventHandler = (ChartEventHandler)this.receiver;
                // The label's bottom edge is read here and passed with the chart id to a layout
                // action launched on the main dispatcher.
                final int bottom = ((TextView)this.argument).getBottom();
                final ChartsFragment fragment2 = chartEventHandler.fragment;
                final int chartId = chartEventHandler.chartId;
                BuildersKt.launch(ViewModelScopes.getViewModelScope(fragment2.K0()), Dispatchers2.main, CoroutineStart.DEFAULT, new TopLabelLayoutAction(chartId, bottom, null));
                break;
            }
            case 12: {
                WorkCanceller.cancelWork((androidx.work.impl.WorkManagerImpl)this.receiver, ((UUID)this.argument).toString());
                break;
            }
            case 11: {
                this.release();
                break;
            }
            case 10: {
                ((ResultConsumer)this.receiver).accept((Payload)this.argument);
                break;
            }
            case 9: {
                final CameraRegistry registry = (CameraRegistry)this.receiver;
                final Camera camera = (Camera)this.argument;
                // When the last camera leaves the releasing set, the completer is completed and
                // both it and the future are cleared, all under the lock.
                synchronized (registry.lock) {
                    registry.releasing.remove(camera);
                    if (registry.releasing.isEmpty()) {
                        registry.releaseCompleter.set(null);
                        registry.releaseCompleter = null;
                        registry.releaseFuture = null;
                    }
                }
                break;
            }
            case 8: {
                final LayoutNode node = (LayoutNode)this.receiver;
                final CameraEvent event = (CameraEvent)this.argument;
                node.getHandler().post(event);
                break;
            }
            case 7: {
                final Camera camera2 = (Camera)this.receiver;
                final Callback4 callback = (Callback4)this.argument;
                camera2.getInfo().getState().removeObserver(callback);
                break;
            }
            case 6: {
                final ListenerWrapper listenerWrapper = (ListenerWrapper)this.receiver;
                final Set set = (Set)this.argument;
                final Configuration2 config = listenerWrapper.config;
                ThreadChecks.verify();
                synchronized (config.lock) {
                    // For each identifier, every key with equal camera ids is removed; matches are
                    // collected first because removing while iterating the key set would throw
                    // ConcurrentModificationException.
                    for (final CameraIdentifier cameraIdentifier : (Set<CameraIdentifier>)set) {
                        final Iterable<CameraIdentifier> iterable = ((HashMap)config.cameras).keySet();
                        final ArrayList list = new ArrayList();
                        for (final CameraIdentifier cameraIdentifier2 : iterable) {
                            if (cameraIdentifier2.cameraIds.equals(cameraIdentifier.cameraIds)) {
                                list.add(cameraIdentifier2);
                            }
                        }
                        final Iterator iterator2 = list.iterator();
                        while (iterator2.hasNext()) {
                            ((HashMap)config.cameras).remove((CameraIdentifier)iterator2.next());
                        }
                    }
                }
                break;
            }
            case 5: {
                ((CaptureCallbackHolder)this.receiver).callback.onCaptureSequenceAborted((CameraCaptureSession)this.argument, -1);
                break;
            }
            case 4: {
                final OneClickResultNotice oneClickResultNotice = (OneClickResultNotice)this.receiver;
                final OneClickResult oneClickResult = (OneClickResult)this.argument;
                final ArrayList list2 = oneClickResultNotice.items;
                // The same list, one result shorter, is handed back to the adapter.
                list2.remove(oneClickResult);
                oneClickResultNotice.adapter.setItems(list2);
                break;
            }
            case 3: {
                ((EnrichViewHolder)this.receiver).setImage((Bitmap)this.argument);
                break;
            }
            case 2: {
                final SerialExecutor serialExecutor = (SerialExecutor)this.receiver;
                final Runnable runnable = (Runnable)this.argument;
                try {
                    runnable.run();
                }
                finally {
                    serialExecutor.scheduleNext();
                }
                break;
            }
            case 1: {
                ((ResultCallback7)this.argument).onResult((AbstractTask)this.receiver);
                break;
            }
            case 0: {
                final EditText editText = (EditText)this.receiver;
                final String s = (String)this.argument;
                // Moves the cursor only when it sits before the end of s, clamped to the text
                // length; e.g. s of 5 chars, text of 3, cursor 1 gives 3.
                if (editText.getSelectionStart() >= s.length()) {
                    break;
                }
                final int length = s.length();
                final CharSequence text = editText.getText();
                editText.setSelection(Math.min(length, text != null ? text.length() : 0));
                break;
            }
            default: {
                final LazyProvider provider = (LazyProvider)this.receiver;
                final ProviderSource source = (ProviderSource)this.argument;
                // The delegate may be set only once; the pending handler is taken and cleared
                // under the provider's lock, then null-checked outside it.
                if (provider.delegate == LazyProvider.NOT_PROVIDED) {
                    BodyReaderHelper handler;
                    synchronized (provider) {
                        handler = provider.pendingHandler;
                        provider.pendingHandler = null;
                        provider.delegate = source;
                    }
                    handler.getClass();
                }
                else {
                    Checks.illegalState("provide() can be called only once.");
                }
                break;
            }
        }
    }
}
