/*
 * Connects the NetworkManager from a worker coroutine. invokeSuspend refuses the main thread,
 * then, under networkManager.lock, pushes the current network availability and disables the
 * manager if it was enabled. It then calls networkConnect and clears the first-run flag on
 * success. Unlike the login job, it returns the connection result, boxed as a Boolean.
 */
package net.syronix.metatrader5.terminal;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import android.os.Looper;

import net.syronix.tools.Settings;

import unnamed.ApplicationException;
import unnamed.TimeZoneTracker;
import unnamed.TypedRecordBase;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

public final class NetworkConnectJob extends TypedRecordBase implements Function2<Object, Object, Object> {
   public final NetworkManager networkManager;
   public final String login;
   public final boolean savePassword;

   public NetworkConnectJob(NetworkManager manager, String login, boolean savePassword, Continuation continuation) {
      super(2, continuation);
      this.networkManager = manager;
      this.login = login;
      this.savePassword = savePassword;
   }

   @Override
   public final Object invoke(Object o, Object o1) {
      CoroutineScope scope = (CoroutineScope) o;
      return ((NetworkConnectJob) this.create((Continuation) o1, scope)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Continuation continuation, Object o) {
      return new NetworkConnectJob(this.networkManager, this.login, this.savePassword, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // The check runs before the lock is taken, so a main-thread call throws without blocking on
      // the lock.
      if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
         throw new ApplicationException("Only non IU thread can call this method");
      }

      this.networkManager.lock.lock();
      try {
         NetworkManager manager = this.networkManager;
         if (manager.getEnabled()) {
            // Availability is pushed only while the manager is enabled, and the manager is
            // switched off right after, so a later run skips this block unless something
            // re-enables it.
            NetworkManager.Companion.networkSetAvailable(TimeZoneTracker.networkAvailable);
            manager = this.networkManager;
            manager.setEnabled(false);
         }

         boolean connected = manager.networkConnect(this.login, this.savePassword);
         if (connected) {
            // A failed connect leaves Registration.FirstRun as it was.
            Settings.setBoolean("Registration.FirstRun", false);
         }

         return connected;
      } finally {
         this.networkManager.lock.unlock();
      }
   }
}
