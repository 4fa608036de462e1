package unnamed;

import android.view.View;

import com.huawei.hms.support.api.fido.fido2.Fido2Intent;

import net.syronix.channels.ChatFragmentOld;
import net.syronix.channels.ChatMessage;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;

// Dead roles of KindedRunnable moved out of it, lines unchanged and in their order, with the fields
// and imports they read declared as in KindedRunnable; nothing in the
// project constructs kinds 2 or 3, and both are written for other versions of their classes:
// kind 2 opens a message menu of an older ChatFragmentOld (ChatFragmentListener, ChatPopupMenu and
// Orchestrator.markRead exist nowhere, and the first commit's ChatFragmentOld has no such menu);
// kind 3 launches the FIDO2 activity for an older HuaweiFido2Provider whose pending request had
// callback, launching and useDialog (the first commit's provider keeps a private PendingRequest
// and launches the activity itself, in its Fido2IntentCallback.onSuccess). Kept out of the build.
final class KindedRunnableDeadRoles {
   byte kind;
   Object target;
   Object arg0;
   Object arg1;
   Object arg2;

   public final void run() {
      switch (this.kind) {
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

      }
   }
}
