/*
 * A suspend dispatcher whose run picks a branch by kind and casts target, firstArg and secondArg
 * to that branch's types, while value is whatever the caller supplies, such as a FlowCollector, a
 * CoroutineScope, a ProducerScope or an event. Branches collect flows into wrapping collectors,
 * open a camera and report failures to a listener, offer a message to an actor-like store and wait
 * for its acknowledgement, await deferred results, and complete a completer from a suspend block.
 * Branch 27 builds a NetworkRequest from constraints, registers a network callback, and keeps it
 * registered until the producer scope closes.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

// Dead roles of CoroutineBlock moved out of it (kept out of the build): `when` branches (kinds 2-5, 9-11,
// 13, 14, 16-20, 22, 27) that copy kotlinx-coroutines flow/channel, DataStore actor, CameraX camera2-pipe,
// concurrent-futures and WorkManager network-constraint internals, which nothing in the project constructs.
// Lines are unchanged and in their original order; the properties kind, target, firstArg, secondArg
// they read are declared in the class header, and the imports they need copied, as in CoroutineBlock.
class CoroutineBlockLibraryRoles(
    private val kind: Byte,
    private val target: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
) {
    /**
     * Most branches return Unit; branch 4 returns null, and branches 13 and 14 return the value
     * they await.
     */
    suspend fun run(value: Any?): Any? {
        return when (kind.toInt()) {
            2 -> {
                val collector = value as FlowCollector<*>
                (firstArg as Flow<*>).collect(CollectorBlock(collector, secondArg as ph, 0))
                Unit
            }

            3 -> {
                ((target as x74).e as zz).collect(CollectorBlock(secondArg as String, firstArg as l00, 2))
                Unit
            }

            4 -> {
                val listener = firstArg as ya
                val cameraId = secondArg as String
                try {
                    // The casts sit inside the try, so a wrong target type is caught and reported
                    // the same way as a failure to open.
                    val opener = (target as tz).a as b66
                    opener.t(cameraId, listener)
                } catch (e: Exception) {
                    // After the warning is logged, the listener is told only when mb6.b maps the
                    // exception to a nonzero code; a code of 0 leaves the listener uncalled.
                    Log.w("CXCP", "Failed to open " + g40.b(cameraId), e)
                    val code = mb6.b(e)
                    if (code != 0) {
                        listener.b(null, xa(rr0.CAMERA2_EXCEPTION, m30(code), e, 2))
                    }
                    mb6.b(e)
                }
                null
            }

            5 -> {
                val scope = value as ProducerScope<*>
                (firstArg as be2).F(CompletionBlock(scope, 7))
                (secondArg as xq1).i(scope)
                Unit
            }

            9 -> {
                val scope = value as CoroutineScope
                val collector = firstArg as FlowCollector<*>
                yu6.b(collector, (secondArg as bd0).h(scope), true)
                Unit
            }

            10 -> {
                (target as hd0).e.invoke(firstArg as FlowCollector<*>, secondArg)
                Unit
            }

            11 -> {
                val scope = value as CoroutineScope
                val previous = pu3()
                val owner = firstArg as hd0
                owner.d.collect(gd0(previous, scope, owner, secondArg as FlowCollector<*>))
                Unit
            }

            13 -> {
                val scope = value as CoroutineScope
                val store = firstArg as v51
                // The message carries ack, and the branch suspends on ack at its end, so the
                // caller resumes with whatever value completes it.
                val ack = CompletableDeferred<Any?>()
                val state = store.h.u()
                val message = fu2(secondArg as suspend (Any?) -> Any?, ack, state, scope.coroutineContext)
                val actor = store.l
                val offered = (actor.d as bx).n(message)
                // An offer result of type kd0 means the channel is closed: its cause is thrown, or
                // a tr0 saying it closed normally; an ld0 result fails the check with
                // IllegalStateException.
                if (offered is kd0) {
                    throw offered.a ?: tr0("Channel was closed normally")
                }
                check(offered !is ld0)
                // Only the first pending message starts the consumer.
                if (((actor.e as kw0).b as AtomicInteger).getAndIncrement() == 0) {
                    (actor.b as CoroutineScope).launch(
                        block = LaunchBlock(actor, null, 5) as suspend CoroutineScope.() -> Unit
                    )
                }
                ack.await()
            }

            14 -> {
                val deferred = (target as r81).j().c(firstArg as u10, secondArg as Map<*, *>)
                (deferred as Deferred<*>).await()
            }

            16 -> {
                (firstArg as dr1).e(value as CoroutineScope, secondArg as FlowCollector<*>)
                Unit
            }

            17 -> {
                val collector = value as FlowCollector<*>
                val previous = pu3()
                // The holder is seeded with qs3.a before collection starts, so the collector can
                // tell whether any element has arrived yet.
                previous.a = qs3.a
                (firstArg as Flow<*>).collect(
                    FormCollector(previous, secondArg as suspend (Any?, Any?) -> Any?, collector, 2)
                )
                Unit
            }

            18 -> {
                (firstArg as suspend (Any?, Any?) -> Any?).invoke(secondArg as ct, value)
                Unit
            }

            19 -> {
                val scope = value as ProducerScope<*>
                val upstream = firstArg as Flow<*>
                val collector = ct(scope)
                // collectLatest cancels the block still running for the previous element when a
                // new one arrives, so only the latest element is carried through to the end.
                upstream.collectLatest { CoroutineBlock(18, null, secondArg, collector).run(it) }
                Unit
            }

            20 -> {
                val state = secondArg as la4
                val event = value as ab4
                when (event.ordinal) {
                    0 -> (firstArg as Flow<*>).collect(state)
                    1 -> {}
                    // All three positions are computed from p() plus k under the state's lock, so
                    // a concurrent update cannot shift them between reads.
                    2 -> synchronized(state) {
                        state.v(state.p() + state.k, state.j, state.p() + state.k, state.p() + state.k + state.l)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            22 -> {
                val completer = secondArg as a00
                val scope = value as CoroutineScope
                // CancellationException is caught before Throwable, so cancellation reaches
                // completer.c rather than being reported as a failure through completer.d.
                try {
                    val result = (firstArg as suspend (CoroutineScope) -> Any?).invoke(scope)
                    completer.b(result)
                } catch (e: CancellationException) {
                    completer.c()
                } catch (e: Throwable) {
                    completer.d(e)
                }
                Unit
            }

            27 -> {
                val scope = value as ProducerScope<Any?>
                val constraints = firstArg as mx0
                var request: NetworkRequest? = constraints.b.a
                // A request already present in the constraints is used as is; one is built only
                // when it is missing, and NOT_REQUIRED builds none.
                if (request == null) {
                    val networkType = constraints.a
                    if (networkType == v23.NOT_REQUIRED) {
                        request = null
                    } else {
                        // Every built request starts from the same fixed capabilities; on API 30
                        // and up, TEMPORARILY_UNMETERED adds one more and skips the ordinal
                        // switch, while ordinals 2, 3 and 4 otherwise add one each and any other
                        // ordinal keeps the base.
                        var builder = NetworkRequest.Builder().addCapability(12)
                            .addCapability(16).removeCapability(15).removeCapability(13)
                        if (Build.VERSION.SDK_INT >= 30 && networkType == v23.TEMPORARILY_UNMETERED) {
                            request = builder.addCapability(25).build()
                        } else {
                            when (networkType.ordinal) {
                                2 -> builder = builder.addCapability(11)
                                3 -> builder = builder.addCapability(18)
                                4 -> builder = builder.addTransportType(0)
                            }
                            request = builder.build()
                        }
                    }
                }
                // With no request there is nothing to watch, so the channel closes at once and no
                // callback is registered.
                if (request == null) {
                    scope.channel.close()
                    return Unit
                }
                val controller = secondArg as p23
                val job = scope.launch(
                    block = ScopeBlock(controller, scope, null, 18) as suspend CoroutineScope.() -> Unit
                )
                // The callback is given both the launched job and the scope, so the results it
                // produces land in this producer's channel.
                val callback = ya0(job, scope)
                val unregister: iw1
                if (Build.VERSION.SDK_INT >= 30) {
                    val sharedCallback = oa4.a
                    val manager: ConnectivityManager = controller.a
                    // One default-network callback is shared by all requests.
                    val registered = synchronized(oa4.b) {
                        val callbacks = oa4.c
                        // Only the first request registers the shared default-network callback; a
                        // later one receives the last known capabilities at once, provided both
                        // oa4.e and oa4.f say they exist.
                        if (callbacks.isEmpty()) {
                            im2.e().a(eb5.a, "NetworkRequestConstraintController register shared callback")
                            try {
                                manager.registerDefaultNetworkCallback(sharedCallback)
                            } catch (e: SecurityException) {
                                im2.e().d(eb5.a, "NetworkRequestConstraintController couldn't register callback", e)
                                callback.f(px0(7))
                                return@synchronized false
                            }
                        } else if (oa4.e && oa4.f != null) {
                            im2.e().a(eb5.a, "NetworkRequestConstraintController send initial capabilities")
                            val capabilities = oa4.d
                            val blocked = oa4.f
                            callback.f(if (!blocked && request.canBeSatisfiedBy(capabilities)) ox0.a else px0(7))
                        }
                        callbacks.put(callback, request)
                        true
                    }
                    unregister = if (registered) CallbackAction(callback, manager, 16) else ActionBlock(14)
                } else {
                    val manager: ConnectivityManager = controller.a
                    val networkCallback = mb2(callback)
                    // The flag turns true only after registration succeeds, so RegistrationAction
                    // can tell on close whether there is anything to unregister.
                    val registered = mu3()
                    try {
                        im2.e().a(eb5.a, "NetworkRequestConstraintController register callback")
                        manager.registerNetworkCallback(request, networkCallback)
                        registered.a = true
                    } catch (e: SecurityException) {
                        im2.e().d(eb5.a, "NetworkRequestConstraintController couldn't register callback", e)
                        callback.f(px0(7))
                    } catch (e: RuntimeException) {
                        // Only an exception whose class name ends in TooManyRequestsException is
                        // swallowed and reported as px0(7); every other RuntimeException
                        // propagates.
                        if (!e.javaClass.name.endsWith("TooManyRequestsException")) {
                            throw e
                        }
                        im2.e().b(eb5.a, "NetworkRequestConstraintController couldn't register callback", e)
                        callback.f(px0(7))
                    }
                    unregister = RegistrationAction(registered, manager, networkCallback, 4)
                }
                // awaitClose suspends until the channel closes or the scope is cancelled, then
                // runs the unregister action wrapped in FunctionAdapter.
                scope.awaitClose(FunctionAdapter(unregister, 1) as () -> Unit)
                Unit
            }

        }
    }
}
