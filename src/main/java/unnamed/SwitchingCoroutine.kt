/*
 * Wraps a downstream FlowCollector and, depending on stage, filters, unpacks or converts each
 * value before passing it on, so one class serves many flow operators. Stages 0, 1 and 9 filter
 * strings by length. Stages 3, 4, 6 and 7 drop values that fail a null, type or check test. Stage
 * 5 unwraps a result and rethrows any error it carries. Stage 8 and the default stage turn lists
 * into new values. Each stage casts the value to the type it expects, so a mismatched value throws
 * ClassCastException.
 */
package unnamed

import android.util.Log
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

/**
 * stage is fixed at construction. Any value outside 0 to 9 takes the else branch.
 */
class SwitchingCoroutine(
    @JvmField val delegate: FlowCollector<Any?>,
    @JvmField val stage: Byte
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Each stage forwards at most one value per call.
        when (stage.toInt()) {
            0 -> {
                // Example: "ab" (length 2) passes stage 0, while "abc" passes only stage 1. Stages
                // 0 and 1 therefore split strings at length 3 with no overlap.
                if ((value as String).length < 3) {
                    delegate.emit(value)
                }
            }
            1 -> {
                if ((value as String).length >= 3) {
                    delegate.emit(value)
                }
            }
            2 -> {
                // Builds a chain of three wrappers, each taking the previous result, and emits the
                // outermost one in place of the incoming value.
                val coroutineScope = value as jy2
                val networkType = coroutineScope.b.e as nz
                val chatUserViewHolder = ir1(
                    b90(coroutineScope, null, 7.toByte()),
                    networkType
                )
                val updatedFlow = gr1(
                    chatUserViewHolder,
                    iy2(coroutineScope, null),
                    0.toByte()
                )
                val conflatedFlow = ac3(
                    updatedFlow,
                    coroutineScope.a.b,
                    coroutineScope.a.c,
                    h4(coroutineScope, 15.toByte())
                )
                delegate.emit(conflatedFlow)
            }
            3 -> {
                // Only the second component is forwarded. The first is ignored, and a pair whose
                // second is null emits nothing.
                val referredMember = (value as Pair<*, *>).second
                if (referredMember != null) {
                    delegate.emit(referredMember)
                }
            }
            4 -> {
                // Values of any other type, null included, are dropped.
                if (value is px0) {
                    delegate.emit(value)
                }
            }
            5 -> {
                val result = value as se4
                // The throwable held in b is rethrown, which ends the collection.
                if (result is rs3) {
                    throw result.b
                }
                if (result !is s41) {
                    // io1 and fz4 are treated as impossible here and raise IllegalStateException.
                    // Any other result that is not s41 calls sp1.a() and emits nothing.
                    if (result is io1 || result is fz4) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    sp1.a()
                    return
                }
                // Only s41 results reach this line, and their b value is emitted.
                val data = result.b
                delegate.emit(data)
            }
            6 -> {
                if (value != null) {
                    delegate.emit(value)
                }
            }
            7 -> {
                val value = value as pb5?
                if (value != null && value.b.a()) {
                    delegate.emit(value)
                }
            }
            8 -> {
                // Each input element yields at most one identifier, and input order is kept.
                val filteredItem = ArrayList<h40>()
                val iterator = (value as List<g40>)
                    .iterator()
                while (iterator.hasNext()) {
                    val pipeId = iterator.next().a
                    val identifier: h40? = try {
                        tb6.a(
                            pipeId,
                            null,
                            null
                        )
                    } catch (e: Exception) {
                        // An id that tb6.a rejects with an exception is logged as a warning and
                        // skipped, so one bad id does not end the flow.
                        Log.w(
                            "PipePresenceSrc",
                            "Failed to create CameraIdentifier for pipeId: $pipeId",
                            e
                        )
                        null
                    }
                    if (identifier != null) {
                        filteredItem.add(identifier)
                    }
                }
                // The list is emitted even when empty. Example: an input where every id fails
                // yields an empty list.
                delegate.emit(filteredItem)
            }
            9 -> {
                // Zero-length strings are dropped.
                if ((value as String).length > 0) {
                    delegate.emit(value)
                }
            }
            else -> {
                // Only the first element is used. An empty list leads to a null emission rather
                // than a skipped one.
                val memberInfo = (value as List<*>).firstOrNull() as bc5?
                val workInfo: pb5?
                if (memberInfo != null) {
                    val state = memberInfo.b
                    val outputs = memberInfo.r
                    // With no outputs, r41.b is used as the default.
                    val output = if (outputs.isNotEmpty()) {
                        outputs[0] as r41
                    } else {
                        r41.b
                    }
                    // UUID.fromString throws IllegalArgumentException if memberInfo.a is not a
                    // valid UUID string.
                    val id = UUID.fromString(memberInfo.a)
                    // The copy into a HashSet collapses duplicate entries of p.
                    val hashSet = HashSet(memberInfo.p as Collection<*>)
                    // An e of 0 puts null in the nb5 slot. Otherwise nb5 is built from e and f.
                    workInfo = pb5(
                        id,
                        state,
                        hashSet,
                        memberInfo.c,
                        output,
                        memberInfo.h,
                        memberInfo.m,
                        memberInfo.g,
                        memberInfo.d,
                        memberInfo.e.takeIf { it != 0L }?.let { nb5(it, memberInfo.f) },
                        if (state == ob5.ENQUEUED) {
                            // Only ENQUEUED entries get a value from tt6.a, and every other state
                            // gets Long.MAX_VALUE. The first argument is true only when h is above
                            // 0, and the e != 0L flag tells tt6.a whether e is set.
                            tt6.a(state == ob5.ENQUEUED && memberInfo.h > 0, memberInfo.h, memberInfo.i, memberInfo.j, memberInfo.k, memberInfo.l, memberInfo.e != 0L, memberInfo.d, memberInfo.f, memberInfo.e, memberInfo.n)
                        } else {
                            Long.MAX_VALUE
                        },
                        memberInfo.o,
                        memberInfo.q
                    )
                } else {
                    workInfo = null
                }
                // null is emitted when the list had no first element, so downstream sees the
                // absence instead of nothing.
                delegate.emit(workInfo)
            }
        }
    }
}
