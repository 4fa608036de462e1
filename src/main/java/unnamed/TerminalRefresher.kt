/*
 * Describes what a terminal refresh reaches. The refresher's state holds a Mutex and an
 * OrderStore, and its config leads through a RefreshSource to the request. The store's history
 * takes its snapshot before apply takes the request in.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex

// What UiEventDispatcher's kind 22 (refreshOrders) works with, written from that call site alone:
// nothing else in the project fixes what the store keeps, so the store and its history are
// interfaces that the code providing them implements.

/** Applies its source's pending request to the orders store under [RefresherState.lock]. */
class TerminalRefresher(@JvmField val state: RefresherState, @JvmField val config: RefresherConfig)

/** The refresher's store and the lock that guards it. */
class RefresherState(@JvmField val lock: Mutex, @JvmField val store: OrderStore)

/** Where the refresher's request comes from: a [RefreshSource]. */
class RefresherConfig(@JvmField val source: Any?)

/** Holds the request that the next refresh applies. */
class RefreshSource(@JvmField val request: Any?)

/** A change for the orders store. */
interface RefreshRequest

/** Keeps the orders; [apply] takes a request in after [history] took a snapshot. */
interface OrderStore {
    val history: OrderHistory

    /**
     * The request arrives typed Any? in RefreshSource, so it must be cast to RefreshRequest before
     * it can be passed here.
     */
    fun apply(request: RefreshRequest)
}

/** The store's history: [snapshot] records the store as it is before a change. */
fun interface OrderHistory {
    fun snapshot()
}

/** The flags that come with a refresher's events; the dispatcher does not keep them. */
interface EventFlags
