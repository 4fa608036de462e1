package unnamed

import android.util.Log
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class SwitchingCoroutine(
    @JvmField val delegate: sq1,
    @JvmField val stage: Byte
) : sq1 {

    // Every stage reuses its own continuation frame when resumed and creates a fresh one otherwise.
    override fun h(value: Any?, continuation: Continuation<*>): Any? {
        // Each stage forwards at most one value per call, so label 1 is the only valid resume
        // point; any other nonzero label is rejected.
        val unit = Unit
        val suspended = COROUTINE_SUSPENDED
        when (stage.toInt()) {
            0 -> {
                // The sign bit marks a frame handed back on resume; clearing it restores the plain
                // label (0 or 1) before it is read.
                val frame = if (continuation is xv && (continuation.e and Int.MIN_VALUE) != 0) {
                    continuation.e -= Int.MIN_VALUE
                    continuation
                } else {
                    xv(this, continuation)
                }
                val resumed = frame.d
                // Label 0 is a first call and label 1 is a resume after the delegate suspended. On
                // resume the value is not checked again.
                if (frame.e != 0) {
                    if (frame.e != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    // Only strings of 0 to 2 characters pass; "ab" is forwarded and "abc" is
                    // dropped. A non-String value throws ClassCastException.
                    if ((value as String).length < 3) {
                        frame.e = 1
                        if (delegate.h(value, frame) === suspended) {
                            return suspended
                        }
                    }
                }
                return unit
            }
            1 -> {
                val frame = if (continuation is bw && (continuation.e and Int.MIN_VALUE) != 0) {
                    continuation.e -= Int.MIN_VALUE
                    continuation
                } else {
                    bw(this, continuation)
                }
                val resumed = frame.d
                if (frame.e != 0) {
                    if (frame.e != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    // This is the complement of stage 0: strings of 3 or more characters pass.
                    if ((value as String).length >= 3) {
                        frame.e = 1
                        if (delegate.h(value, frame) === suspended) {
                            return suspended
                        }
                    }
                }
                return unit
            }
            2 -> {
                val frame = if (continuation is mz && (continuation.e and Int.MIN_VALUE) != 0) {
                    continuation.e -= Int.MIN_VALUE
                    continuation
                } else {
                    mz(this, continuation)
                }
                val resumed = frame.d
                if (frame.e != 0) {
                    if (frame.e != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    // Unlike the other stages, this one forwards a flow built from the scope
                    // rather than the incoming value itself.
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
                    // The label must be set before the delegate call so that a suspension resumes
                    // into the label 1 branch instead of building the flow again.
                    frame.e = 1
                    if (delegate.h(conflatedFlow, frame) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            3 -> {
                val frame = if (continuation is dw0 && (continuation.e and Int.MIN_VALUE) != 0) {
                    continuation.e -= Int.MIN_VALUE
                    continuation
                } else {
                    dw0(this, continuation)
                }
                val resumed = frame.d
                if (frame.e != 0) {
                    if (frame.e != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    // A null b is dropped instead of being forwarded.
                    val referredMember = (value as tc3).b
                    if (referredMember != null) {
                        frame.e = 1
                        if (delegate.h(referredMember, frame) === suspended) {
                            return suspended
                        }
                    }
                }
                return unit
            }
            4 -> {
                val frame = if (continuation is fx0 && (continuation.e and Int.MIN_VALUE) != 0) {
                    continuation.e -= Int.MIN_VALUE
                    continuation
                } else {
                    fx0(this, continuation)
                }
                val resumed = frame.d
                if (frame.e != 0) {
                    if (frame.e != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    // Values that are not px0 are skipped silently, with no cast failure.
                    if (value is px0) {
                        frame.e = 1
                        if (delegate.h(value, frame) === suspended) {
                            return suspended
                        }
                    }
                }
                return unit
            }
            5 -> {
                val frame = if (continuation is h51 && (continuation.e and Int.MIN_VALUE) != 0) {
                    continuation.e -= Int.MIN_VALUE
                    continuation
                } else {
                    h51(this, continuation)
                }
                val resumed = frame.d
                if (frame.e != 0) {
                    if (frame.e != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    // rs3 rethrows its carried exception, s41 forwards its b, io1 and fz4 are
                    // reported as a DataStore bug, and any other se4 goes to sp1.a(). Only s41
                    // reaches the delegate.
                    val result = value as se4
                    if (result is rs3) {
                        throw result.b
                    }
                    if (result !is s41) {
                        if (result is io1 || result is fz4) {
                            throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                            return null
                        }
                        sp1.a()
                        return null
                    }
                    val data = result.b
                    frame.e = 1
                    if (delegate.h(data, frame) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            6 -> {
                val frame = if (continuation is ds1 && (continuation.e and Int.MIN_VALUE) != 0) {
                    continuation.e -= Int.MIN_VALUE
                    continuation
                } else {
                    ds1(this, continuation)
                }
                val resumed = frame.d
                if (frame.e != 0) {
                    if (frame.e != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    // Null values are dropped.
                    if (value != null) {
                        frame.e = 1
                        if (delegate.h(value, frame) === suspended) {
                            return suspended
                        }
                    }
                }
                return unit
            }
            7 -> {
                val frame = if (continuation is w73 && (continuation.e and Int.MIN_VALUE) != 0) {
                    continuation.e -= Int.MIN_VALUE
                    continuation
                } else {
                    w73(this, continuation)
                }
                val resumed = frame.d
                if (frame.e != 0) {
                    if (frame.e != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    // This shadows the incoming value with a nullable pb5. It is forwarded only
                    // when it is non-null and b.a() returns true.
                    val value = value as pb5?
                    if (value != null && value.b.a()) {
                        frame.e = 1
                        if (delegate.h(value, frame) === suspended) {
                            return suspended
                        }
                    }
                }
                return unit
            }
            8 -> {
                val frame = if (continuation is jj3 && (continuation.e and Int.MIN_VALUE) != 0) {
                    continuation.e -= Int.MIN_VALUE
                    continuation
                } else {
                    jj3(this, continuation)
                }
                val resumed = frame.d
                if (frame.e != 0) {
                    if (frame.e != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    // Every incoming list produces one list, even when it is empty or every entry
                    // fails.
                    val filteredItem = ArrayList<h40>()
                    val iterator = (value as List<g40>)
                        .iterator()
                    while (iterator.hasNext()) {
                        val pipeId = iterator.next().a
                        // A pipeId that makes tb6.a throw is logged and skipped, so one bad id
                        // does not fail the whole list. A null result is skipped as well.
                        val identifier: h40? = try {
                            tb6.a(
                                pipeId,
                                null,
                                null
                            )
                        } catch (e: Exception) {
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
                    // The filtered list is forwarded even when empty, so the delegate still sees
                    // that nothing is present.
                    frame.e = 1
                    if (delegate.h(filteredItem, frame) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            9 -> {
                val frame = if (continuation is zp3 && (continuation.e and Int.MIN_VALUE) != 0) {
                    continuation.e -= Int.MIN_VALUE
                    continuation
                } else {
                    zp3(this, continuation)
                }
                val resumed = frame.d
                if (frame.e != 0) {
                    if (frame.e != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    // Only non-empty strings pass.
                    if ((value as String).length > 0) {
                        frame.e = 1
                        if (delegate.h(value, frame) === suspended) {
                            return suspended
                        }
                    }
                }
                return unit
            }
            else -> {
                val frame = if (continuation is dc5 && (continuation.e and Int.MIN_VALUE) != 0) {
                    continuation.e -= Int.MIN_VALUE
                    continuation
                } else {
                    dc5(this, continuation)
                }
                val resumed = frame.d
                if (frame.e != 0) {
                    if (frame.e != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(resumed)
                } else {
                    ResultChecks.throwOnFailure(resumed)
                    // A null memberInfo is forwarded as a null pb5 rather than being dropped.
                    val memberInfo = (value as List<*>).firstOrNull() as bc5?
                    val workInfo: pb5?
                    if (memberInfo != null) {
                        val state = memberInfo.b
                        val outputs = memberInfo.r
                        // When outputs is empty, r41.b is used instead of indexing into it.
                        val output = if (outputs.isNotEmpty()) {
                            outputs[0] as r41
                        } else {
                            r41.b
                        }
                        // A malformed id string makes UUID.fromString throw
                        // IllegalArgumentException.
                        val id = UUID.fromString(memberInfo.a)
                        // p is copied into a new HashSet, so later changes to memberInfo.p do not
                        // reach the built pb5.
                        val hashSet = HashSet(memberInfo.p as Collection<*>)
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
                                // A schedule time is computed only for ENQUEUED state. Every other
                                // state gets Long.MAX_VALUE.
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
                    frame.e = 1
                    if (delegate.h(workInfo, frame) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }
}
