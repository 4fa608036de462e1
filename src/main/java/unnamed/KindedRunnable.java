package unnamed;

import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Trace;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import androidx.work.impl.WorkDatabase;

import com.huawei.hms.support.api.fido.fido2.Fido2Intent;

import java.util.ListIterator;

import net.syronix.channels.ChatFragmentOld;
import net.syronix.channels.ChatMessage;
import net.syronix.metatrader5.types.NewsMessage;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;
import net.syronix.metatrader5.ui.news.fragments.NewsFragment;

/**
 * Packs up to eight kinds of deferred work into one Runnable. run() casts target and arg0 to arg2
 * by kind, so each creator must pass exactly the types that kind's branch expects, or run() throws
 * ClassCastException.
 */
public final class KindedRunnable implements Runnable {
   public final byte kind;
   public final Object target;
   public final Object arg0;
   public final Object arg1;
   public final Object arg2;

   /**
    * Always builds kind 5. The clock argument is accepted but never stored.
    */
   public KindedRunnable(Clock clock, String tag, Action action, Subscriptions subscriptions, FutureHolder futureHolder) {
      this.kind = 5;
      this.target = tag;
      this.arg0 = action;
      this.arg1 = subscriptions;
      this.arg2 = futureHolder;
   }

   @Override
   public final void run() {
      // kind selects which deferred action runs with the stored arguments
      switch (this.kind) {
         case 0:
            CaptureCallbackHolder holder_cb = (CaptureCallbackHolder)this.target;
            CameraCaptureSession session_cb = (CameraCaptureSession)this.arg0;
            CaptureRequest request_cb = (CaptureRequest)this.arg1;
            TotalCaptureResult result = (TotalCaptureResult)this.arg2;
            holder_cb.callback.onCaptureCompleted(session_cb, request_cb, result);
            break;

         case 1:
            CaptureCallbackHolder holder_cf = (CaptureCallbackHolder)this.target;
            CameraCaptureSession session_cf = (CameraCaptureSession)this.arg0;
            CaptureRequest request_cf = (CaptureRequest)this.arg1;
            CaptureFailure failure = (CaptureFailure)this.arg2;
            holder_cf.callback.onCaptureFailed(session_cf, request_cf, failure);
            break;

         case 2:
            ChatFragmentListener listener = (ChatFragmentListener)this.target;
            ChatMessage message = (ChatMessage)this.arg0;
            View anchor = (View)this.arg1;
            View otherView = (View)this.arg2;
            ChatFragmentOld fragment = listener.fragment;
            ChatPopupMenu menu = new ChatPopupMenu(fragment.requireContext(), fragment.chatStateViewModel);
            menu.listener = new TaggedHelper(fragment, (byte)13);
            menu.show(anchor, otherView);
            fragment.chatStateViewModel.markRead(message.id, fragment.chatId);
            break;

         case 3:
            HuaweiFido2Provider provider = (HuaweiFido2Provider)this.target;
            PendingRequest pending = (PendingRequest)this.arg0;
            MetaTraderBaseActivity activity = (MetaTraderBaseActivity)this.arg1;
            Fido2Intent intent = (Fido2Intent)this.arg2;
            // Acts only if this exact request object is still the provider's pending one and its
            // callback is active. A superseded or finished request is dropped without resuming the
            // callback.
            if (provider.pendingRequest.get() == pending && pending.callback.isActive()) {
               Lifecycle2 version = null;
               if (activity != null) {
                  VersionedSource source = activity;
                  version = source.getVersionInfo();
               }

               // A missing version or state counts as alive. Otherwise the state must be STARTED
               // or later.
               boolean alive = version == null || version.state == null || version.state.compareTo(LifecycleState.STARTED) >= 0;
               if (!activity.isFinishing() && !activity.isDestroyed() && alive && intent.canLaunch()) {
                  try {
                     // The flag is raised before launching and lowered again if the launch throws,
                     // so the failure path never leaves it set.
                     pending.launching = true;
                     intent.launchFido2Activity(activity, pending.useDialog ? 1 : 0);
                  } catch (Exception error) {
                     pending.launching = false;
                     pending.callback.resumeWithException(new PasskeyUnavailableException("failed to launch Huawei FIDO2 UI", error));
                  }
               } else {
                  pending.callback.resumeWithException(new PasskeyUnavailableException("Huawei FIDO2 UI cannot be launched", null));
               }
            }
            break;

         case 4:
            NewsFragment newsFragment = (NewsFragment)this.target;
            String tempUri = (String)this.arg0;
            String style = (String)this.arg1;
            NewsMessage message_news = (NewsMessage)this.arg2;
            NewsContent info = newsFragment.contentInfo;
            // A null or empty tempUri falls back to rendering the message itself instead of
            // loading a file.
            if (tempUri != null && !tempUri.isEmpty()) {
               String baseUri = ArrayUtils.concat("file://", style);
               // For a charset of "utf-8" this gives "text/html; utf-8".
               String mime = "text/html; ".concat((String)info.charset);
               newsFragment.newsViewer.loadContent(baseUri, tempUri, mime, (String)info.charset);
            } else {
               newsFragment.renderNewsPage(message_news, newsFragment.getResources(), null);
            }
            break;

         case 5:
            String tag = (String)this.target;
            Action action = (Action)this.arg0;
            Subscriptions subscriptions = (Subscriptions)this.arg1;
            FutureHolder futureHolder = (FutureHolder)this.arg2;
            // Read once, so beginSection and endSection stay paired even if tracing is switched
            // while the action runs.
            boolean tracing = TraceUtils.isEnabled();
            try {
               if (tracing) {
                  Trace.beginSection(TraceUtils.sectionName(tag));
               }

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
               // Runs in finally so the section closes even if publishing or completing the future
               // throws.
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
            // getClass() serves only as a null check and throws NullPointerException if dao or id
            // is null.
            dao.getClass();
            String id = oldStopReason.name;
            id.getClass();
            boolean hasUnfinishedWork = (Boolean)TransactionUtilsKt.executeTransaction(dao.roomDatabase, true, false, new NameCheckTask(id, (byte)14));
            // Transports are notified and schedulers dispatched only when the transaction returns
            // false.
            if (!hasUnfinishedWork) {
               TransportIterator iterator = (TransportIterator)schedulers.listIterator(0);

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
            // The preview transform is detached and cleared before the surface is released.
            TaggedTask previewTransform = previewHolder.taggedTask;
            if (previewTransform != null) {
               previewTransform.detachPreview();
               previewHolder.taggedTask = null;
            }

            surface.release();
            // Cleared only if the field still holds the object captured for this task, so a newer
            // completer or use case set meanwhile survives.
            if (previewHolder.completer == completerHandle) {
               previewHolder.completer = null;
            }

            if (previewHolder.useCase == useCase) {
               previewHolder.useCase = null;
            }
            break;

         default:
            ImageTarget imageTarget = (ImageTarget)this.target;
            String initials = (String)this.arg0;
            String tag_avatar = (String)this.arg1;
            Bitmap icon = (Bitmap)this.arg2;
            // Skips the update when the image target is no longer alive.
            if (imageTarget.isAlive()) {
               ImageView view = (ImageView)imageTarget.viewRef.get();
               view.setImageDrawable(new AvatarDrawable(view.getContext(), initials, tag_avatar, icon));
            }
      }
   }

   /**
    * Kind selects the branch in run(). Any value other than 0 to 7 takes the default avatar
    * branch.
    */
   public KindedRunnable(Object target, Object arg0, Object arg1, Object arg2, byte kind) {
      this.kind = kind;
      this.target = target;
      this.arg0 = arg0;
      this.arg1 = arg1;
      this.arg2 = arg2;
   }
}
