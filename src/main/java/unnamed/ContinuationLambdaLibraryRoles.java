/*
 * Runs one of several completion callbacks chosen by id, casting the two held objects, first and
 * second, to whatever types that case needs, so the id alone fixes what they must hold. The
 * argument obj is the callback's input: a completion Throwable (null on success) for cases 2, 3,
 * 8, 9, 19 and 24, a sign-in result or PendingIntent for cases 4 to 6, and a navigation result,
 * entry, constraint state, value, node or connection elsewhere. Cases 4 to 6 start a
 * HiddenActivity carrying a pending intent. Other cases complete or cancel continuations, remove
 * observers or callbacks, adjust pop-up options, resolve bindings or insert a row.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.CancellationSignal;

import androidx.credentials.playservices.controllers.identityauth.HiddenActivity;
import com.google.android.gms.auth.api.identity.BeginSignInResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

// Dead roles of ContinuationLambda moved out of it (kept out of the build): copies of kotlinx-coroutines
// future/handler, concurrent-futures, androidx.credentials play-services controller, CameraX camera2-pipe,
// navigation, WorkManager constraint and lifecycle map internals (ids 2-6, 8-12, 23), a continuation
// batch, a binding resolver and a job registry (ids 19, 20, 24) and a Room DAO insert (the default's
// body) that nothing in the build constructs (id 3 only the kept-out CameraX copy
// CaptureSessionController). Lines are unchanged (but the constructor's name) and in their original
// order, inside the method, switch and default label they stood in, with the fields and imports they
// read declared as in ContinuationLambda.
final class ContinuationLambdaLibraryRoles {
    /**
     * Selects the case in invoke; since every case casts first and second differently, changing id
     * without changing what they hold fails with a ClassCastException.
     */
    byte id;
    Object second;
    Object first;

    /**
     * The only constructor shown fixes id at 12; note that the job goes into second and the target
     * into first, the reverse of the parameter order, which case 12 relies on when it casts them
     * back.
     */
    public ContinuationLambdaLibraryRoles(LaunchedJob job, CancellableJob2 target) {
        this.id = 12;
        this.second = job;
        this.first = target;
    }

    /**
     * Most cases return Unit; cases 11 and 20 return the computed entry or value, or null when
     * nothing could be produced.
     */
    public final Object invoke(Object obj) {
            switch (this.id) {
                case 2: {
                    FutureJobCapture future = (FutureJobCapture) this.first;
                    ResultContinuation continuation = (ResultContinuation) this.second;
                    Throwable th2 = (Throwable) obj;
                    // A null Throwable means normal completion, so the future's result is passed
                    // on; a CancellationException is forwarded as cancellation rather than as a
                    // failure, so the continuation ends cancelled, not failed.
                    if (th2 != null) {
                        if (th2 instanceof CancellationException) {
                            continuation.cancelWithCause((CancellationException) th2);
                        } else {
                            continuation.completeExceptionally(th2);
                        }
                    } else {
                        continuation.complete(future.getResult());
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    ParcelableStreamItem parcelableStreamItem = (ParcelableStreamItem) this.first;
                    AsyncJob job = (ResultContinuation) this.second;
                    Throwable th3 = (Throwable) obj;
                    // Same three-way split as case 2: cancellation cancels the item, any other
                    // Throwable is set as its exception, and null copies the job's completed value
                    // into it.
                    if (th3 != null) {
                        if (th3 instanceof CancellationException) {
                            parcelableStreamItem.cancel();
                        } else {
                            parcelableStreamItem.setException(th3);
                        }
                    } else {
                        parcelableStreamItem.set(job.getCompleted());
                    }
                    return Unit.INSTANCE;
                }
                case 4: {
                    CancellationSignal cancellationSignal = (CancellationSignal) this.first;
                    DispatchOwner owner = (DispatchOwner) this.second;
                    Context context = owner.context;
                    BeginSignInResult result = (BeginSignInResult) obj;
                    Unit unit2 = Unit.INSTANCE;
                    // Checked first so that a request cancelled while the result was pending opens
                    // no activity at all.
                    if (!CancellationUtils.isCancelled(cancellationSignal)) {
                        Intent intent = new Intent(context, HiddenActivity.class);
                        // The intent is tagged through the owner's tracker with the flow name, and
                        // the pending intent travels in the EXTRA_FLOW_PENDING_INTENT extra for
                        // the hidden activity to launch.
                        IntentTagger.attach(owner.tracker, intent, "BEGIN_SIGN_IN");
                        intent.putExtra("EXTRA_FLOW_PENDING_INTENT", result.getPendingIntent());
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // A failed start is handed to the owner's executor as a
                            // DispatchRunnable2 of kind 22, but only if the caller has not
                            // cancelled in the meantime.
                            if (!CancellationUtils.isCancelled(cancellationSignal)) {
                                owner.getExecutor().execute(new DispatchRunnable2(owner, (byte) 22));
                            }
                        }
                    }
                    return unit2;
                }
                case 5: {
                    CancellationSignal cancellationSignal2 = (CancellationSignal) this.first;
                    CallbackOwner owner = (CallbackOwner) this.second;
                    Context context2 = owner.context;
                    PendingIntent result2 = (PendingIntent) obj;
                    Unit unit3 = Unit.INSTANCE;
                    if (!CancellationUtils.isCancelled(cancellationSignal2)) {
                        Intent intent2 = new Intent(context2, HiddenActivity.class);
                        IntentTagger.attach(owner.tracker, intent2, "CREATE_PUBLIC_KEY_CREDENTIAL");
                        intent2.putExtra("EXTRA_FLOW_PENDING_INTENT", result2);
                        try {
                            context2.startActivity(intent2);
                        } catch (Exception e2) {
                            if (!CancellationUtils.isCancelled(cancellationSignal2)) {
                                // The executor is read as an uninitialized-property check: if it
                                // was never set, the failure surfaces as an
                                // UninitializedPropertyAccessException instead of being silently
                                // dropped.
                                Executor executor = owner.executor;
                                if (executor != null) {
                                    executor.execute(new CallbackRunnable2(owner, (byte) 0));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("executor");
                                    throw null;
                                }
                            }
                        }
                    }
                    return unit3;
                }
                case 6: {
                    CancellationSignal cancellationSignal3 = (CancellationSignal) this.first;
                    Dispatcher3 owner = (Dispatcher3) this.second;
                    Context context3 = owner.context;
                    PendingIntent result3 = (PendingIntent) obj;
                    Unit unit4 = Unit.INSTANCE;
                    // Same flow as case 4 with the flow name SIGN_IN_INTENT and a
                    // DispatchRunnable2 of kind 23 on failure.
                    if (!CancellationUtils.isCancelled(cancellationSignal3)) {
                        Intent intent3 = new Intent(context3, HiddenActivity.class);
                        IntentTagger.attach(owner.tracker, intent3, "SIGN_IN_INTENT");
                        intent3.putExtra("EXTRA_FLOW_PENDING_INTENT", result3);
                        try {
                            context3.startActivity(intent3);
                        } catch (Exception e3) {
                            if (!CancellationUtils.isCancelled(cancellationSignal3)) {
                                owner.getExecutor().execute(new DispatchRunnable2(owner, (byte) 23));
                            }
                        }
                    }
                    return unit4;
                }
                case 8: {
                    AutoExposureMonitor monitor = (AutoExposureMonitor) this.first;
                    MonitorObserver observer = (MonitorObserver) this.second;
                    Throwable th4 = (Throwable) obj;
                    // The cause is ignored: whether the job ended normally or not, the observer is
                    // taken out of the monitor's observer collection.
                    monitor.observers.remove(observer);
                    return Unit.INSTANCE;
                }
                case 9: {
                    Event2 event = (Event2) this.first;
                    CallbackRunnable callback = (CallbackRunnable) this.second;
                    Throwable th5 = (Throwable) obj;
                    // Whatever ended the job, the callback is removed from the event's handler so
                    // a still-queued run of it does not happen afterwards.
                    event.handler.removeCallbacks(callback);
                    return Unit.INSTANCE;
                }
                case 10: {
                    Destination destination = (Destination) this.first;
                    NavBackStack backStack = ((NavigationHost) this.second).backStack;
                    NavigationResult result = (NavigationResult) obj;
                    AnimationOptions animations = result.animations;
                    // Both animation fields are set to 0 before any pop-up target is chosen, for
                    // graph and non-graph destinations alike.
                    animations.startAnimation = 0;
                    animations.endAnimation = 0;
                    if (destination instanceof DestinationGraph) {
                        // Walk the destination's ancestors until one is the current destination's parent.
                        Iterator iterator = SequenceUtils.generate(new Alphabet((byte) 3), destination).iterator();
                        Destination ancestor;
                        Destination current;
                        do {
                            // Running out of ancestors means none matched the current
                            // destination's parent; the pop then goes up to the id of the last
                            // element SequenceUtils generates from the back stack's graph,
                            // inclusive. When a match is found, popUpToId and inclusive are left
                            // as they were.
                            if (!iterator.hasNext()) {
                                DestinationGraph graph = backStack.getGraph();
                                result.popUpToId = ((Destination) SequenceUtils.last(SequenceUtils.generate(new Alphabet((byte) 4), graph))).identity.id;
                                result.inclusive = true;
                                break;
                            }
                            ancestor = (Destination) iterator.next();
                            current = backStack.getCurrentDestination();
                        } while (!Intrinsics.areEqual(ancestor, current != null ? current.parent : null));
                    }
                    return Unit.INSTANCE;
                }
                case 11: {
                    DestinationNavigator navigator = (DestinationNavigator) this.first;
                    NavigationOptions options = (NavigationOptions) this.second;
                    NavigationEntry entry = (NavigationEntry) obj;
                    Object result = null;
                    Destination destination = entry.destination;
                    if (destination != null) {
                        // A null destination or a null navigation target yields null; the same
                        // destination reuses the entry, and a different one gets a new entry whose
                        // arguments are the original ones merged with the target's defaults.
                        Destination target = navigator.navigate(destination, entry.getArguments(), options);
                        if (target != null) {
                            if (target.equals(destination)) {
                                result = entry;
                            } else {
                                result = navigator.getState().createEntry(target, target.addDefaultArguments(entry.getArguments()));
                            }
                        }
                    }
                    return result;
                }
                case 12: {
                    AsyncJob job = (LaunchedJob) this.second;
                    CancellableJob2 target = (CancellableJob2) this.first;
                    ConstraintState constraints = (ConstraintState) obj;
                    // The job is cancelled before the constraint state is offered, so the target
                    // receives this state after the job has been told to stop.
                    job.cancel(null);
                    target.offer(constraints);
                    return Unit.INSTANCE;
                }
                case 23:
                    ((ObservableValue) this.first).setValue(((MappingFunction) this.second).invoke(obj));
                    return Unit.INSTANCE;
                case 19: {
                    List list = (List) this.first;
                    Batch batch = (Batch) this.second;
                    Throwable error = (Throwable) obj;
                    // Every continuation in the list gets the same outcome: the error if one was
                    // given, otherwise Unit.
                    if (error != null) {
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            ((ResultContinuation) iterator.next()).completeExceptionally(error);
                        }
                    } else {
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            ((ResultContinuation) iterator.next()).complete(Unit.INSTANCE);
                        }
                    }
                    // The items are removed only after all continuations are completed, under the
                    // batch's lock, so other code holding that lock sees the whole list leave at
                    // once.
                    synchronized (batch.lock) {
                        batch.items.removeAll(list);
                    }
                    return Unit.INSTANCE;
                }
                case 20: {
                    HashMap bindings = (HashMap) this.first;
                    SessionContext context = (SessionContext) this.second;
                    SessionEntry node = (SessionEntry) obj;
                    Object result = null;
                    // A node with no binding calls Logger2.fail; if that returns, the result stays
                    // null. Otherwise the node resolves with the binding's two parts and the
                    // session context.
                    Object value = bindings.get(node);
                    if (value != null) {
                        Binding binding = (Binding) value;
                        result = node.resolve(context, binding.first, binding.second);
                    } else {
                        Logger2.fail("Required value was null.");
                    }
                    return result;
                }
                case 24: {
                    JobRegistry registry = (JobRegistry) this.first;
                    AsyncJob job = (AsyncJob) this.second;
                    Throwable error = (Throwable) obj;
                    // The cause is ignored; the job leaves the active set under the registry's
                    // lock whether it failed or not.
                    synchronized (registry.lock) {
                        registry.activeJobs.remove(job);
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    // Any id not listed lands here: obj is the connection, and the row is inserted
                    // through the DAO's insertAdapter.
                    RowDao dao = (RowDao) this.first;
                    Row row = (Row) this.second;
                    SqlConnection connection = (SqlConnection) obj;
                    dao.insertAdapter.insert(connection, row);
                }
            }
    }
}
