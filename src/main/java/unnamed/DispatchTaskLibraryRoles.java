/*
 * Runs one of several callback actions, chosen by kind, on three untyped slots (owner, state,
 * extra) that run() casts to the types that kind expects. The actions forward results or errors to
 * listeners, pass channel records and states on, attach a closeable to a child found by key, end a
 * view transition, pick one of two runnables by an enabled flag, register a request and settle a
 * CallbackHolder, load an emoji font configuration on an executor, or run an action unless a flag
 * is set. The constructors fill the slots: two fix kind 11 or 13, and one takes the kind from the
 * caller.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

// Dead roles of DispatchTask moved out of it (decision 17): copies of library internals
// (work pipelines, channel listeners, fragment transitions, EmojiCompat font loading, future
// completions) that nothing in the project constructs. Kept out of the build.
// Moved verbatim, in order: the Pipeline, DataListener and Pipeline2 constructors (renamed to this
// class); run() kinds 0-3, 9-11, 13-15, 17, 21 and 26, inside the run() header and switch they
// stood in. The fields they read are declared as in DispatchTask.
final class DispatchTaskLibraryRoles {
    /**
     * Selects the run() branch; any value without a case makes run() return with no effect.
     */
    byte kind;
    /**
     * What owner, state and extra hold depends on kind: in kind 11 they are a Pipeline, a Request
     * and a CallbackHolder. Slot types that don't match the kind make run() throw
     * ClassCastException.
     */
    Object owner;
    Object state;
    Object extra;

    public DispatchTaskLibraryRoles(Pipeline pipeline, Request request, CallbackHolder callback) {
        kind = 11;
        Map map = Collections.EMPTY_MAP;
        this.owner = pipeline;
        this.state = request;
        this.extra = callback;
    }

    /**
     * The caller's kind decides how extra is read: with kind 1 run() casts it to a Record, and
     * with kind 2 to a ChannelState.
     */
    public DispatchTaskLibraryRoles(DataListener listener, Channels channels, Tracker tracker, Object extra, byte kind) {
        this.kind = kind;
        this.owner = listener;
        this.state = tracker;
        this.extra = extra;
    }

    public DispatchTaskLibraryRoles(Pipeline2 pipeline, Request request, CallbackHolder callback) {
        kind = 13;
        Map map = Collections.EMPTY_MAP;
        this.owner = pipeline;
        this.state = request;
        this.extra = callback;
    }

    public final void run() {
        switch (kind) {
            case 0: {
                Throwable error = (Throwable) owner;
                ResultWrapper rw = (ResultWrapper) state;
                List list = (List) extra;
                // An error wins over the list: a non-null error goes to onError and the list is
                // never delivered, while a null error sends the list, even a null one, to
                // onSuccess.
                if (error != null) {
                    rw.listener.onError(error);
                    return;
                }
                rw.listener.onSuccess(list);
                return;
            }
            case 1: {
                DataListener listener = (DataListener) owner;
                Tracker tracker = (Tracker) state;
                Record record = (Record) extra;
                // The listener gets the key that Channels.keyOf returns for the tracker, not the
                // tracker itself.
                listener.onRecord(Channels.keyOf(tracker), record);
                return;
            }
            case 2: {
                DataListener listener2 = (DataListener) owner;
                Tracker tracker2 = (Tracker) state;
                ChannelState channelState = (ChannelState) extra;
                listener2.onChannelState(Channels.keyOf(tracker2), channelState);
                return;
            }
            case 3: {
                ArrayList children = (ArrayList) owner;
                Closeable2 closeable2 = (Closeable2) state;
                String key = (String) extra;
                try {
                    Object match = null;
                    int size = children.size();
                    int i = 0;
                    // Linear scan that stops at the first child whose key equals the given one, so
                    // with keys [a, b, b] and key b the child at index 1 is used and the later
                    // duplicate is ignored.
                    while (i < size) {
                        Object candidate = children.get(i);
                        i++;
                        if (Lists.areEqual(((LayoutNode) candidate).key(), key)) {
                            match = candidate;
                            break;
                        }
                    }
                    LayoutNode node = (LayoutNode) match;
                    // With no matching child, or a match without a holder, nothing is attached and
                    // run() returns silently.
                    if (node != null) {
                        ResultHolder parentStack = node.holder();
                        if (parentStack != null) {
                            parentStack.attach(closeable2);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (IllegalArgumentException e) {
                    return;
                }
            }
            case 9: {
                TransitionHolder transitionHolder = (TransitionHolder) owner;
                View view2 = (View) state;
                AnimationHolder transitionInfo = (TransitionInfo) extra;
                // The container drops the view from its transitioning views before the transition
                // info is finished.
                transitionHolder.container.endViewTransition(view2);
                transitionInfo.finish();
                return;
            }
            case 10: {
                Pipeline pipeline = (Pipeline) owner;
                Runnable runnable1 = (Runnable) state;
                Runnable onDisabled = (Runnable) extra;
                // The enabled flag is read when run() executes, not when the task is built, and
                // exactly one of the two runnables runs.
                if (pipeline.enabled) {
                    runnable1.run();
                    return;
                } else {
                    onDisabled.run();
                    return;
                }
            }
            case 11: {
                Pipeline pipeline2 = (Pipeline) owner;
                Request request = (Request) state;
                Map map = Collections.EMPTY_MAP;
                CallbackHolder operationHolder = (CallbackHolder) extra;
                try {
                    // Register and complete share one try block. If register throws a
                    // RuntimeException, the holder gets fail(e) and is never completed. A
                    // RuntimeException thrown by complete itself also ends in fail.
                    pipeline2.engine.register(request);
                    operationHolder.complete(null);
                    return;
                } catch (RuntimeException e) {
                    operationHolder.fail(e);
                    return;
                }
            }
            case 13: {
                Pipeline2 pipeline22 = (Pipeline2) owner;
                Request request2 = (Request) state;
                Map map2 = Collections.EMPTY_MAP;
                CallbackHolder operationHolder2 = (CallbackHolder) extra;
                try {
                    // Same flow as kind 11, but the request is registered through the Pipeline2
                    // engine.
                    pipeline22.engine.register(request2);
                    operationHolder2.complete(null);
                    return;
                } catch (RuntimeException e) {
                    operationHolder2.fail(e);
                    return;
                }
            }
            case 14: {
                Pipeline2 pipeline3 = (Pipeline2) owner;
                Runnable runnable3 = (Runnable) state;
                Runnable onDisabled2 = (Runnable) extra;
                // Mirrors kind 10 for a Pipeline2.
                if (pipeline3.enabled) {
                    runnable3.run();
                    return;
                } else {
                    onDisabled2.run();
                    return;
                }
            }
            case 15: {
                EmojiInitializer emojiInitializer = (EmojiInitializer) owner;
                FontCallback loadState = (FontCallback) state;
                ThreadPoolExecutor scheduledExecutorService = (ThreadPoolExecutor) extra;
                try {
                    EmojiFontConfig fontConfig = FontConfigFactory.create(emojiInitializer.context);

                    // A missing font configuration is turned into an exception so that the catch
                    // below reports it through onFailed, like any other load failure.
                    if (fontConfig == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }

                    Dispatcher2 metadataRepository = (Dispatcher2) fontConfig.loader;
                    // The executor is stored under the repository's lock, so code that reads it
                    // under the same lock sees the new value.
                    synchronized (metadataRepository.lock) {
                        metadataRepository.executor = scheduledExecutorService;
                    }

                    ((RepoLoader) fontConfig.loader).load(new LoadCallback(loadState, scheduledExecutorService));
                    return;
                } catch (Throwable error) {
                    // On any failure the load state is told first, then the executor is shut down.
                    // The executor is kept running only on the success path, where LoadCallback
                    // receives it.
                    loadState.onFailed(error);
                    scheduledExecutorService.shutdown();
                    return;
                }
            }
            case 17: {
                AtomicBoolean atomicBoolean = (AtomicBoolean) owner;
                CallbackHolder op = (CallbackHolder) state;
                ScopeUtil2 action = (ScopeUtil2) extra;
                // The flag is checked once, before the action runs. If it is true, op is neither
                // completed nor failed, and setting it later does not stop an action already
                // started.
                if (!atomicBoolean.get()) {
                    try {
                        action.execute();
                        // complete(null) is called only after execute returns; any Throwable,
                        // Errors included, goes to fail instead.
                        op.complete(null);
                        return;
                    } catch (Throwable e) {
                        op.fail(e);
                        return;
                    }
                }
                return;
            }
            case 21: {
                ResultFlow launchHandler = (ResultFlow) owner;
                KeyEntry autofillRequest = (KeyEntry) state;
                // extra is handed on as a Map.Entry together with the entry from state.
                launchHandler.onEntry(autofillRequest, (Map.Entry) extra);
                return;
            }
            case 26: {
                AtomicBoolean atomicBoolean2 = (AtomicBoolean) owner;
                CallbackHolder op2 = (CallbackHolder) state;
                ActionKeyHolder transaction = (ActionKeyHolder) extra;
                if (!atomicBoolean2.get()) {
                    try {
                        // Same skip rule as kind 17, but the holder is completed with the value
                        // compute returns rather than with null.
                        op2.complete(transaction.compute());
                        return;
                    } catch (Throwable e) {
                        op2.fail(e);
                        return;
                    }
                }
                return;
            }
        }
    }
}
