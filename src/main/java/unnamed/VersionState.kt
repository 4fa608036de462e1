package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Holds one current value that collectors observe. A null value is stored as SentinelValues.NULL,
 * and each collector owns a slot that updaters use to wake it.
 */
class VersionState(value: Any?) : AbstractSlotFlow(), SuspendFunction, StateMutator, StateSlotsProvider, SourceFlow {
    public override val value: Any?
        get() {
            val objectVolatile = UnsafeHolder.unsafe.getObjectVolatile(this, stateOffset)
            // Turns the stored null sentinel back into null for callers.
            if (objectVolatile === SentinelValues.NULL) return null
            return objectVolatile
        }

    // Even while no update is in flight, odd while slots are being notified
    @JvmField
    var sequence: Int = 0

    @Volatile
    private var `_state$volatile`: Any?

    public override suspend fun collect(collector: ValueCollector) {
        // The slot is released in the finally block, so a cancelled or failing collector always
        // unlinks it.
        val slot = createSlot() as SlotHolder
        try {
            if (collector is DelegatingFlow2) {
                collector.collect()
            }

            var oldState: Any? = null
            val job = coroutineContext[CreationKey.KEY] as JobHandle?

            while (true) {
                val objectVolatile = UnsafeHolder.unsafe.getObjectVolatile(this, stateOffset)
                if (job != null && !job.isActive()) {
                    throw job.getCancellationException()
                }
                // On the first pass oldState is null, so the current value is always emitted once.
                // After that, a value equal to the last one emitted is skipped.
                if (oldState == null || oldState != objectVolatile) {
                    val elem = if (objectVolatile === SentinelValues.NULL) null else objectVolatile
                    collector.emit(elem)
                    oldState = objectVolatile
                }

                // Suspend only when no update was flagged as pending for this slot
                if (slot.cell.getAndSet(NamedSentinel.NONE) !== NamedSentinel.PENDING) {
                    suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
                        val handler = EventHandler(1, ContinuationUtils.intercepted(uCont))
                        handler.initCancellability()
                        val ref = slot.cell
                        // The handler is parked only while the cell still holds NONE. If an
                        // updater has already flagged PENDING, the loop resumes at once so the
                        // update is not lost.
                        while (!ref.compareAndSet(NamedSentinel.NONE, handler)) {
                            if (ref.get() !== NamedSentinel.NONE) {
                                handler.resume(Unit)
                                break
                            }
                        }
                        handler.getResult()
                    }
                }
            }
        } finally {
            unlinkSlot(slot)
        }
    }

    public override fun fuse(context: CoroutineContext2, capacity: Int, overflow: BackpressureStrategy): SuspendFunction {
        // Capacity -2, 0 or 1 with DROP_OLDEST only keeps the latest value, which this flow
        // already does, so no extra channel is needed.
        if ((capacity == -2 || capacity in 0..1) && overflow == BackpressureStrategy.DROP_OLDEST) {
            return this
        }
        return ChannelFactory.fuse(this, context, capacity, overflow)
    }

    public override suspend fun emit(value: Any?) {
        setValue(value)
    }

    fun compareAndSet(expectedState: Any?, newState: Any?): Boolean {
        val nullValue = SentinelValues.NULL
        // Null is mapped to the sentinel so that a null expected value still means "compare". A
        // raw null here would mean "unconditional".
        return updateState(expectedState ?: nullValue, newState ?: nullValue)
    }

    fun setValue(value: Any?) {
        // A null expected value skips the comparison, so the write is unconditional.
        updateState(null, value ?: SentinelValues.NULL)
    }

    fun updateState(expected: Any?, newState: Any?): Boolean {
        var s: Int
        var ss: Array<EventLoopPoller?>?

        synchronized(this) {
            val oldState = UnsafeHolder.unsafe.getObjectVolatile(this, stateOffset)

            if (expected != null && !Lists.areEqual(oldState, expected)) {
                return false
            }
            // Writing an equal value changes nothing and wakes no collector.
            if (Lists.areEqual(oldState, newState)) {
                return true
            }

            UnsafeHolder.unsafe.putObjectVolatile(this, stateOffset, newState)

            s = sequence
            // An even sequence means nobody is notifying. This caller makes it odd and notifies
            // the slots snapshot taken under the lock.
            if ((s and 1) == 0) {
                s += 1
                sequence = s
                ss = slots
            } else {
                // Another caller is already notifying; let it run one more round
                sequence = s + 2
                return true
            }
        }

        var curState = s
        var currentSlots = ss

        while (true) {
            @Suppress("UNCHECKED_CAST")
            val holders = currentSlots as Array<SlotHolder?>?
            if (holders != null) {
                for (slot in holders) {
                    if (slot != null) {
                        val cell = slot.cell
                        while (true) {
                            // A null cell is a free slot with no collector.
                            val oldValue = cell.get() ?: break

                            val sentinelB = NamedSentinel.PENDING
                            // The collector will already re-check without suspending, so nothing
                            // more is needed.
                            if (oldValue === sentinelB) break

                            val sentinelA = NamedSentinel.NONE
                            // An idle collector is flagged PENDING so its next suspend attempt
                            // returns immediately.
                            if (oldValue === sentinelA) {
                                var casSucceeded = false
                                while (true) {
                                    if (cell.compareAndSet(oldValue, sentinelB)) {
                                        casSucceeded = true
                                        break
                                    }
                                    if (cell.get() !== oldValue) break
                                }
                                if (casSucceeded) break
                                else continue
                            }

                            // A suspended collector is parked here: clear it and wake it up
                            var casSucceeded = false
                            while (true) {
                                if (cell.compareAndSet(oldValue, sentinelA)) {
                                    casSucceeded = true
                                    break
                                }
                                if (cell.get() !== oldValue) break
                            }

                            if (casSucceeded) {
                                (oldValue as EventHandler).resume(Unit)
                                break
                            }
                        }
                    }
                }
            }

            synchronized(this) {
                val s2 = sequence
                // No update happened during this pass. Making the sequence even ends notification;
                // otherwise the pass repeats with the fresh slots.
                if (s2 == curState) {
                    sequence = curState + 1
                    return true
                }
                curState = s2
                currentSlots = slots
            }
        }
    }

    override fun newSlot(): SlotHolder = SlotHolder()

    override fun newSlotArray(): Array<SlotHolder?> = arrayOfNulls(2)

    init {
        `_state$volatile` = value
    }

    companion object {
        @JvmField
        val stateOffset: Long =
            UnsafeHolder.unsafe.objectFieldOffset(VersionState::class.java.getDeclaredField("_state\$volatile"))
    }
}
