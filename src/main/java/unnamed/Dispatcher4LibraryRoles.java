package unnamed;

import android.hardware.camera2.CaptureResult;
import android.os.Handler;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.channels.Channel;

// Dead roles of Dispatcher4 moved out of it (decision 17): invoke kinds 23 and 24, copies of
// CameraX camera2-pipe internals (active camera start, camera host queue) that nothing in the
// project constructs. Kept out of the build. Moved verbatim, inside the method and switch they
// stood in, with the fields and locals they read declared as in Dispatcher4; the constructor below
// carries the file's name, and the kinds of the next comment share the one invoke and its switch.

final class Dispatcher4LibraryRoles {
    byte kind;
    Object target;

// Further dead roles of Dispatcher4 moved out of it (decision 17): copies of library internals that
// nothing in the project constructs: the DataMutex constructor and invoke kinds 0 (collection
// toString), 1 (paging load-state listeners), 5, 20 (camera2-pipe session channel and queue), 6
// (listener wrapper match), 7 (channel cancel), 8 (image pipeline executor), 14 (flow transform
// chain), 17 (int handler), 18 (mutex unlock), 21, 22 (resume on completion) and 28 (capture result
// matching). Moved verbatim, in order.

    /**
     * Pins kind 18, so invoke unlocks this mutex; the waiter is not stored.
     */
    public Dispatcher4LibraryRoles(DataMutex mutex, LockWaiter waiter) {
        this.kind = 18;
        this.target = mutex;
    }

    public final Object invoke(Object arg) {
        byte kind = this.kind;
        boolean flag = false;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 23:
                {
                    FlowScope scope = (FlowScope) target;
                    ActiveCamera camera = (ActiveCamera) arg;
                    camera.getClass();
                    CameraHost host = scope.host;
                    CameraStarter starter = new CameraStarter(camera);
                    ((EventChannel) host.channel).register(starter);
                    return unit;
                }
            case 24:
                ((LinkedQueue) ((CameraHost) target).queue).addLast(arg);
                return unit;
            case 0:
                // A collection that contains itself prints a placeholder instead of recursing into
                // its own string form.
                return arg == (CollectionBase) target ? "(this Collection)" : String.valueOf(arg);
            case 1:
                {
                    CallbackHub hub = (CallbackHub) target;
                    CombinedLoadStates states = (CombinedLoadStates) arg;
                    states.getClass();
                    VersionState enabledFlow = hub.enabled;
                    UnlockCallback unlock = hub.unlockTask;
                    // When disabled, every listener gets the states at once on the calling thread.
                    // The copy-on-write list lets listeners be added or removed while this loop
                    // runs.
                    if (!(Boolean) enabledFlow.getValue()) {
                        for (Function1 listener : (CopyOnWriteArrayList<Function1>) hub.listeners) {
                            listener.invoke(states);
                        }
                    } else {
                        // Only the newest states survive: the queued unlock task is removed, its
                        // slot overwritten, then it is posted again. Several updates before it
                        // runs give one delivery.
                        Handler handler = (Handler) hub.handlerState.getValue();
                        handler.removeCallbacks(unlock);
                        ((AtomicReference) unlock.pending).set(states);
                        handler.post(unlock);
                    }
                    return unit;
                }
            case 5:
                {
                    AuthManager manager = (AuthManager) target;
                    Throwable e = (Throwable) arg;
                    ((Channel) manager.client).close(null);
                    return unit;
                }
            case 6:
                {
                    Configuration2 config = (Configuration2) target;
                    // Returns false when the wrapper holds another listener; the same listener
                    // breaks to the shared true result.
                    if (((ListenerWrapper) arg).listener != config) {
                        return flag;
                    }
                    break;
                }
            case 7:
                {
                    TaskOwner owner = (TaskOwner) target;
                    Throwable e = (Throwable) arg;
                    // Cancels the channel whatever the throwable is, including null.
                    owner.channel.cancel(null, false);
                    return unit;
                }
            case 8:
                {
                    ChatMessageSender sender = (ChatMessageSender) target;
                    Pipeline pipeline = (Pipeline) arg;
                    pipeline.getClass();
                    DefaultDispatcher defaultDispatcher = Dispatchers2.DEFAULT;
                    Executor executor = ExecutorsKt.asExecutor(Dispatchers.getIO());
                    CoroutineOwner owner = sender.dispatcher;
                    long dialogId = sender.dialogId;
                    Downloader downloader = (Downloader) owner.downloader;
                    // The download request is bound to this sender's dialog id, so each sender
                    // gets its own request.
                    DownloadRequest request = new DownloadRequest(downloader, dialogId);
                    SuspendFunction source = pipeline.flow;
                    // The source flow is rebuilt to run through the IO executor. The use case and
                    // holder pass through unchanged, and the value supplier is replaced.
                    ExecutorFlow wrapped = new ExecutorFlow(source, executor, request);
                    NewOrderUseCase useCase = pipeline.useCase;
                    ValueHolder2 holder = pipeline.holder;
                    NullValueSupplier supplier = NullValueSupplier.INSTANCE;
                    return new Pipeline(wrapped, useCase, holder, supplier);
                }
            case 14:
                {
                    FlowTransform transform = (FlowTransform) target;
                    FlowValue value = (FlowValue) arg;
                    value.getClass();
                    return new ChainedFunction(transform, value, (byte) 1);
                }
            case 17:
                return ((IntHandler) target).handle((Integer) arg);
            case 18:
                {
                    DataMutex mutex = (DataMutex) target;
                    Throwable e = (Throwable) arg;
                    // The mutex is unlocked with a null owner on any completion; the throwable is
                    // not read.
                    mutex.unlock(null);
                    return unit;
                }
            case 20:
                ((LinkedQueue) ((AuthManager) target).pending).addLast(arg);
                return unit;
            case 21:
                {
                    ResumableHandler handler = (BiometricController) target;
                    Throwable e = (Throwable) arg;
                    // Resumes with Unit whether or not a throwable was given.
                    handler.resume(unit);
                    return unit;
                }
            case 22:
                {
                    ResumableWrapper wrapper = (ResumableWrapper) target;
                    Throwable e = (Throwable) arg;
                    wrapper.resumable.resume(unit);
                    return unit;
                }
            case 28:
                {
                    Map conditions = (Map) target;
                    CaptureResultHolder holder = (CaptureResultHolder) arg;
                    holder.getClass();
                    Iterator iterator = conditions.entrySet().iterator();
                    // Every key's current result must be one of its allowed values. The first
                    // mismatch returns false, and an empty condition map matches.
                    do {
                        if (!iterator.hasNext()) {
                            boolean matched = true;
                            return matched;
                        }
                        Map.Entry entry = (Map.Entry) iterator.next();
                        CaptureResult.Key key = (CaptureResult.Key) entry.getKey();
                        List values = (List) entry.getValue();
                        key.getClass();
                        Object current = holder.results.get(key);
                        if (!CollectionUtils.contains(values, current)) {
                            return flag;
                        }
                    } while (true);
                }

// Moved later (decision 17): kind 15 (CameraX ProcessCameraProvider init step, constructed only by
// the kept-out SharedInstanceProvider) and the default branch (a continuation holder handed to a
// merged library class; nothing in the project constructs another kind).

            case 15:
                {
                    ViewState viewState = (ViewState) target;
                    Void v = (Void) arg;
                    // The argument carries no value; the current state is read when invoke is
                    // called.
                    return viewState.state;
                }
            default:
                {
                    AuthManager manager = (AuthManager) target;
                    ContinuationHolder holder = (ContinuationHolder) arg;
                    holder.getClass();
                    // Replaces any earlier holder; only the latest is kept.
                    manager.pending = holder;
                    return unit;
                }
        }
    }
}
