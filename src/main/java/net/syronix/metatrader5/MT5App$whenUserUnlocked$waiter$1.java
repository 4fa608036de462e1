/*
 * One-shot waiter registered as both a broadcast receiver and an activity lifecycle callback.
 * Whichever fires first, a received broadcast or a created activity, unregisters both
 * registrations and calls the callback. The done flag makes later events do nothing, so the
 * callback runs at most once.
 */
package net.syronix.metatrader5;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.FintezaInitializer;

public final class MT5App$whenUserUnlocked$waiter$1 extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks {
   /**
    * Set on the first trigger; every later onReceive or onActivityCreated returns at once.
    */
   public boolean done;
   public final App app;
   public final FintezaInitializer callback;

   public MT5App$whenUserUnlocked$waiter$1(App app, FintezaInitializer callback) {
      this.app = app;
      this.callback = callback;
   }

   /**
    * The flag is set before unregistering, so the callback runs once even if both sources fire.
    * Android's unregisterReceiver throws when the receiver is not registered, so this must be
    * registered as a receiver before either event can arrive.
    */
   public final void onUserUnlocked() {
      if (!this.done) {
         this.done = true;
         this.app.unregisterReceiver(this);
         this.app.unregisterActivityLifecycleCallbacks(this);
         this.callback.call();
      }

   }

   @Override
   public final void onActivityPaused(Activity activity) {
   }

   /**
    * Of all the lifecycle callbacks, only activity creation counts as a trigger.
    */
   @Override
   public final void onActivityCreated(Activity activity, Bundle bundle) {
      this.onUserUnlocked();
   }

   @Override
   public final void onActivityStarted(Activity activity) {
   }

   @Override
   public final void onActivityResumed(Activity activity) {
   }

   @Override
   public final void onActivityStopped(Activity activity) {
   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
   }

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
   }

   /**
    * Any intent delivered to this receiver triggers the callback; the intent is not inspected.
    */
   @Override
   public final void onReceive(Context context, Intent intent) {
      this.onUserUnlocked();
   }
}
