/*
 * Runs one of several tasks, chosen by the kind byte, from a single run method, with target and up
 * to three args holding that task's inputs. Kinds 0 and 1 forward a camera capture result or
 * failure to a holder's callback. Kind 5 runs an action under an optional trace section and
 * reports the outcome to both a subscription set and a future. Kind 6 checks work by id in a
 * transaction and, depending on the result, notifies transports and dispatches schedulers. Kind 7
 * releases a preview surface and clears the holder's references that still point at it.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Trace;
import android.view.Surface;

import androidx.work.impl.WorkDatabase;

// Dead roles of KindedRunnable moved out of it, in their order (lines unchanged but the
// constructor's name; fields and imports declared as in KindedRunnable): the constructor
// of kind 5 and cases 0, 1 (camera2 capture-callback executor wrapper of CameraX), 5 (WorkManager's
// traced operation launch), 6 (WorkManager's stopped-work reschedule, over SchedulerUtils) and 7
// (CameraX TextureView surface release): copies of CameraX and WorkManager internals that nothing
// in the project constructs. Kept out of the build.
final class KindedRunnableLibraryRoles {
   /**
    * Selects the case run executes; the constructor shown sets 5, and the fields' meaning depends
    * on it.
    */
   byte kind;
   Object target;
   Object arg0;
   Object arg1;
   Object arg2;

   /**
    * Stores tag as target and action, subscriptions and futureHolder as arg0 to arg2, the order
    * case 5 casts them back in; clock is not stored.
    */
   public KindedRunnableLibraryRoles(Clock clock, String tag, Action action, Subscriptions subscriptions, FutureHolder futureHolder) {
      this.kind = 5;
      this.target = tag;
      this.arg0 = action;
      this.arg1 = subscriptions;
      this.arg2 = futureHolder;
   }

   public final void run() {
      switch (this.kind) {
         // Passes the completed capture straight to the holder's callback with the same session,
         // request and result.
         case 0:
            CaptureCallbackHolder holder_cb = (CaptureCallbackHolder)this.target;
            CameraCaptureSession session_cb = (CameraCaptureSession)this.arg0;
            CaptureRequest request_cb = (CaptureRequest)this.arg1;
            TotalCaptureResult result = (TotalCaptureResult)this.arg2;
            holder_cb.callback.onCaptureCompleted(session_cb, request_cb, result);
            break;

         // Same forwarding as case 0, but for a failed capture.
         case 1:
            CaptureCallbackHolder holder_cf = (CaptureCallbackHolder)this.target;
            CameraCaptureSession session_cf = (CameraCaptureSession)this.arg0;
            CaptureRequest request_cf = (CaptureRequest)this.arg1;
            CaptureFailure failure = (CaptureFailure)this.arg2;
            holder_cf.callback.onCaptureFailed(session_cf, request_cf, failure);
            break;

         case 5:
            String tag = (String)this.target;
            Action action = (Action)this.arg0;
            Subscriptions subscriptions = (Subscriptions)this.arg1;
            FutureHolder futureHolder = (FutureHolder)this.arg2;
            // Read once, so the endSection in finally pairs with the beginSection exactly when one
            // was made.
            boolean tracing = TraceUtils.isEnabled();
            try {
               if (tracing) {
                  Trace.beginSection(TraceUtils.sectionName(tag));
               }

               // On success the same INITIAL_PROGRESS value is published and set on the future;
               // any Throwable becomes a ProgressFailure and the future's exception, so the future
               // always completes.
               try {
                  action.execute();
                  ProgressStatus done = AnalyticsHelper.INITIAL_PROGRESS;
                  subscriptions.publish(done);
                  futureHolder.set(done);
               } catch (Throwable error) {
                  subscriptions.publish(new ProgressFailure(error));
                  futureHolder.setException(error);
               }
            } finally {
               if (tracing) {
                  Trace.endSection();
               }
            }
            break;

         case 6:
            WorkDatabase database = (WorkDatabase)this.target;
            ListenerEvent oldStopReason = (ListenerEvent)this.arg0;
            ActionSource schedulers = (ActionSource)this.arg1;
            Configuration2 configuration = (Configuration2)this.arg2;
            WorkSpecDao dao = database.w();
            dao.getClass();
            String id = oldStopReason.name;
            id.getClass();
            // Transports and schedulers are touched only when this transactional check on id
            // returns false.
            boolean hasUnfinishedWork = (Boolean)TransactionUtilsKt.executeTransaction(dao.roomDatabase, true, false, new NameCheckTask(id, (byte)14));
            if (!hasUnfinishedWork) {
               TransportIterator iterator = (TransportIterator)schedulers.listIterator(0);

               // Every transport gets the id before the schedulers are dispatched.
               while (iterator.hasNext()) {
                  Transport transport = (Transport)iterator.next();
                  transport.sendMessage(id);
               }

               SchedulerUtils.dispatch(configuration, database, schedulers);
            }
            break;

         case 7:
            PreviewHolder previewHolder = (PreviewHolder)this.target;
            Surface surface = (Surface)this.arg0;
            CompleterHandle completerHandle = (CompleterHandle)this.arg1;
            UseCase useCase = (UseCase)this.arg2;
            ContinuationTypes.log("TextureViewImpl", "Safe to release surface.");
            TaggedTask previewTransform = previewHolder.taggedTask;
            // Detached once, then cleared so a later release does not detach it again.
            if (previewTransform != null) {
               previewTransform.detachPreview();
               previewHolder.taggedTask = null;
            }

            surface.release();
            // Cleared only if still the values this task captured, so newer ones set after it was
            // queued are kept.
            if (previewHolder.completer == completerHandle) {
               previewHolder.completer = null;
            }

            if (previewHolder.useCase == useCase) {
               previewHolder.useCase = null;
            }
            break;

      }
   }
}
