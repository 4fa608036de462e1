package net.syronix.metatrader5.terminal;

import android.os.Looper;

import net.syronix.tools.Settings;

import unnamed.ApplicationException;
import unnamed.CoroutineScope2;
import unnamed.SuspendFunction2;
import unnamed.TimeZoneTracker;
import unnamed.TypedRecordBase;
import unnamed.lc6;
import unnamed.qz4;
import unnamed.zy0;

/**
 * Coroutine body that connects while holding the manager lock. create copies the fields into a
 * fresh job for each continuation.
 */
public final class NetworkConnectJob extends TypedRecordBase implements SuspendFunction2 {
   public final NetworkManager networkManager;
   public final String login;
   public final boolean savePassword;

   public NetworkConnectJob(NetworkManager manager, String login, boolean savePassword, zy0 continuation) {
      super(2, continuation);
      this.networkManager = manager;
      this.login = login;
      this.savePassword = savePassword;
   }

   @Override
   public final Object invoke(Object o, Object o1) {
      CoroutineScope2 scope = (CoroutineScope2) o;
      return ((NetworkConnectJob) this.create((zy0) o1, scope)).invokeSuspend(qz4.a);
   }

   @Override
   public final zy0 create(zy0 continuation, Object o) {
      return new NetworkConnectJob(this.networkManager, this.login, this.savePassword, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      lc6.c(result);
      // Connecting blocks, so a call on the main thread throws instead of running.
      if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
         throw new ApplicationException("Only non IU thread can call this method");
      }

      // The lock is held for the whole connect and released in finally, even when networkConnect
      // throws.
      this.networkManager.lock.lock();
      try {
         NetworkManager manager = this.networkManager;
         // Network availability is pushed once. Clearing enabled makes later jobs skip this step.
         if (manager.enabled) {
            NetworkManager.companion.networkSetAvailable(TimeZoneTracker.networkAvailable);
            manager = this.networkManager;
            manager.enabled = false;
         }

         boolean connected = manager.networkConnect(this.login, this.savePassword);
         if (connected) {
            // The first-run flag is cleared only after a successful connect.
            Settings.setBoolean("Registration.FirstRun", false);
         }

         return connected;
      } finally {
         this.networkManager.lock.unlock();
      }
   }
}
