package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class CoroutineRunner {

         val queue = DataMutex()

         /**
          * Suspends until the queue mutex is locked, then returns a token that wraps that mutex.
          */
         fun acquire(completion: Continuation<*>?): Any? {

                  val frame: RunnerState
                  // Reuses the caller's frame when it is resuming this call.
                  if (completion is RunnerState) {
                           val runnerState = completion
                           // The sign bit of label marks a resume of this frame. It is cleared
                           // before the label is read; otherwise a new frame wraps the caller's
                           // continuation.
                           if ((completion.label and Int.MIN_VALUE) != 0) {
                                    completion.label -= Int.MIN_VALUE
                                    frame = runnerState
                           } else {
                                    frame = RunnerState(this, completion)
                           }
                  } else {
                           frame = RunnerState(this, completion)
                  }


                  val outcome: Any? = frame.result
                  val suspended = COROUTINE_SUSPENDED

                  val mutex: DataMutex

                  when (frame.label) {
                           0 -> {
                                    ResultChecks.throwOnFailure(outcome)
                                    mutex = queue
                                    // The mutex is saved in the frame before lock can suspend, so
                                    // label 1 can read it back.
                                    frame.mutex = mutex
                                    // Set before lock, so a resumed call takes the branch that
                                    // reads the saved mutex.
                                    frame.label = 1

                                    if (mutex.lock(frame) === suspended) {
                                             return suspended
                                    }
                           }

                           1 -> {
                                    mutex = frame.mutex
                                    ResultChecks.throwOnFailure(outcome)
                           }

                           else -> {
                                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                    return null
                           }
                  }

                  return RunnerToken(mutex)
         }
}
