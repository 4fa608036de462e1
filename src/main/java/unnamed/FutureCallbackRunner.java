/*
 * Hands the outcome of a future to a continuation. A cancelled future leads to cancel(null), a
 * value leads to resumeWith(value), and an ExecutionException leads to resumeWith with a
 * FailureResult that wraps its cause. Kind 0 waits in its own loop that ignores interrupts. Every
 * other kind uses FutureUtils.getUninterruptibly.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

public final class FutureCallbackRunner implements Runnable {
  /**
   * 0 selects the hand-written wait loop; any other value selects the FutureUtils path.
   */
  public final byte kind;

  // The future whose result is handed on.
  public final PendingFuture future;
  /**
   * Receives exactly one of cancel, a value or a FailureResult per run.
   */
  public final ResumableContinuation callback;

  public FutureCallbackRunner(
      PendingFuture future,
      ResumableContinuation callback,
      byte kind
  ) {
    this.kind = kind;
    this.future = future;
    this.callback = callback;
  }

  @Override
  public void run() {
    switch (this.kind) {
      case 0: {
        if (future.isCancelled()) {
          callback.cancel(null);
          return;
        }
        // Wait for the result without giving up on interrupts, restoring the interrupt flag afterwards.
        boolean interrupted = false;
        Object value;
        while (true) {
          try {
            value = future.get();
            break;
          } catch (InterruptedException e) {
            interrupted = true;
          } catch (ExecutionException e) {
            // The interrupt flag is restored before every exit from the loop, including the
            // failure path.
            if (interrupted) {
              Thread.currentThread().interrupt();
            }
            // A null cause makes requireNonNull throw instead of resuming the continuation.
            callback.resumeWith(new FailureResult(Objects.requireNonNull(e.getCause())));
            return;
          } catch (RuntimeException | Error e) {
            if (interrupted) {
              Thread.currentThread().interrupt();
            }
            throw e;
          }
        }
        if (interrupted) {
          Thread.currentThread().interrupt();
        }
        callback.resumeWith(value);
        return;
      }
      default:
        if (future.isCancelled()) {
          callback.cancel(null);
        } else {
          try {
            callback.resumeWith(FutureUtils.getUninterruptibly(future));
          } catch (Exception e) {
            // the ExecutionException is thrown without being declared
            if (!(e instanceof ExecutionException)) {
              // Anything other than an ExecutionException is rethrown and the continuation is not
              // resumed.
              throw e;
            }
            callback.resumeWith(new FailureResult(Objects.requireNonNull(e.getCause())));
          }
        }
        return;
    }
  }
}
