/*
 * Logs an account into a trade server as a coroutine body. invoke builds a fresh copy bound to the
 * given continuation and runs invokeSuspend, which does all of its work while holding
 * networkManager.lock. The server record is looked up by serverId, and the account is found in
 * AccountsBase or added to it. Analytics and referral parameters are then filled in, and missing
 * credentials are requested through Publisher before networkSetAccount is called. On success the
 * UTM settings are copied to the accounts base, the client is reset if the login differs from the
 * last one, and it is opened unless the database is busy; Publisher.publish(2) follows.
 */
package net.syronix.metatrader5.terminal;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Objects;

import net.syronix.finteza.Finteza;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;
import net.syronix.ui.Publisher;

import unnamed.AnalyticsTracker;
import unnamed.DatabaseManager;
import unnamed.FintezaEvent;
import unnamed.ReferralParams;
import unnamed.TypedRecordBase;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

public final class AccountLoginJob extends TypedRecordBase implements Function2<Object, Object, Object> {
   public final NetworkManager networkManager;
   public final byte[] serverId;
   public final long accountLogin;
   public final boolean savePassword;
   /**
    * Saved in the account record only when savePassword is true, but always passed to
    * networkSetAccount.
    */
   public final String password;
   public final String certPassword;
   public final boolean useCertificate;

   public AccountLoginJob(NetworkManager manager, byte[] serverId, long accountLogin, boolean savePassword, String password, String certPassword, boolean useCertificate, Continuation continuation) {
      super(2, continuation);
      this.networkManager = manager;
      this.serverId = serverId;
      this.accountLogin = accountLogin;
      this.savePassword = savePassword;
      this.password = password;
      this.certPassword = certPassword;
      this.useCertificate = useCertificate;
   }

   @Override
   public final Object invoke(Object o, Object o1) {
      CoroutineScope scope = (CoroutineScope) o;
      // Each call runs on a new instance from create, which keeps the captured arguments but binds
      // the continuation passed here.
      return ((AccountLoginJob) this.create((Continuation) o1, scope)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Continuation continuation, Object o) {
      return new AccountLoginJob(this.networkManager, this.serverId, this.accountLogin, this.savePassword, this.password, this.certPassword, this.useCertificate, continuation);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      // NetworkConnectJob locks the same networkManager.lock; the finally block below releases it
      // on every return, including the early ones.
      this.networkManager.lock.lock();

      try {
         ServerRecord server = ServersBase.get(this.serverId);
         if (server == null) {
            Journal.add("Accounts", "server not exist");
            return Unit.INSTANCE;
         }

         Journal.add("Accounts", "server exist " + server.name);
         // requireNonNull throws NullPointerException on a null company, and the lock is still
         // released by the finally block.
         Finteza.z(new FintezaEvent(Objects.requireNonNull(server.company), server.website, server.fintezaFlags));
         String srvId = this.networkManager.networkSrvID();
         Finteza.E("srvid", srvId);
         ReferralParams.setParam("srvid", srvId);
         AccountsBase accounts = AccountsBase.getInstance();
         AccountRecord account = accounts.accountsGet(this.accountLogin, this.serverId);
         if (account != null) {
            Journal.add("Accounts", "account exist: " + this.accountLogin + ", server: " + account.server);
            String login = String.valueOf(account.login);
            String serverName = server.name;
            if (!TextUtils.isEmpty(login)) {
               Finteza.k().v.F("currentAccount", login);
            }
            if (!TextUtils.isEmpty(serverName)) {
               // Uri.encode percent-escapes the name, so a space becomes %20, and the encoded form
               // is what the following calls receive.
               String encodedName = Uri.encode(serverName);
               Finteza.A();
               Finteza.E("server", encodedName);
               Finteza.D(encodedName);
               ReferralParams.setParam("server", encodedName);
            }
         } else {
            // Stores the password only when savePassword is true, otherwise null, then reads the
            // record back; if that read gives null the method returns below.
            accounts.accountsAdd(this.serverId, server.company, this.accountLogin, this.savePassword ? this.password : null);
            account = accounts.accountsGet(this.accountLogin, this.serverId);
            if (account != null) {
               String login = String.valueOf(account.login);
               String serverName = server.name;
               if (!TextUtils.isEmpty(login)) {
                  Finteza.k().v.F("currentAccount", login);
               }
               if (!TextUtils.isEmpty(serverName)) {
                  String encodedName = Uri.encode(serverName);
                  Finteza.A();
                  Finteza.E("server", encodedName);
                  Finteza.D(encodedName);
                  ReferralParams.setParam("server", encodedName);
               }
               AnalyticsTracker.logEvent("Account Add");
            }

            Journal.add("Accounts", "account not exist: " + this.accountLogin);
         }

         if (account == null) {
            return Unit.INSTANCE;
         }

         // Without a saved password the missing credentials have to be requested
         if (!account.hasPassword
               && (TextUtils.isEmpty(this.password) || account.hasCertificate && TextUtils.isEmpty(this.certPassword))) {
            // Example: with no saved password, hasCertificate true, password abc and certPassword
            // empty, the job lands here; with a saved password this branch is skipped whatever was
            // typed.
            Publisher.publish(1001, 1, 0, this.serverId);
            return Unit.INSTANCE;
         }

         // Compared before overwriting. lastLogin is updated even when networkSetAccount then
         // fails.
         boolean accountChanged = NetworkManager.lastLogin != account.login;
         NetworkManager.lastLogin = account.login;
         // A false return skips the UTM values, the client reset, the open and the final publish.
         if (!this.networkManager.networkSetAccount(this.accountLogin, this.password, this.certPassword, this.serverId, this.savePassword, this.useCertificate)) {
            return Unit.INSTANCE;
         }

         String campaign = Settings.getString("Preferential.UtmCampaign", null);
         String source = Settings.getString("Preferential.UtmSource", null);
         // Only a non-empty affiliate is written, while campaign and source are written even when
         // they are null.
         if (!TextUtils.isEmpty(Finteza.k().v.v("UTM.affiliateSite", null))) {
            accounts.setLeadAffiliate(Finteza.k().v.v("UTM.affiliateSite", null));
         }

         accounts.setCampaign(campaign);
         accounts.setLeadSource(source);
         if (accountChanged) {
            // Example: lastLogin 100 and account.login 100 give accountChanged false, so the
            // client is not reset.
            this.networkManager.client.reset();
         }

         boolean busy;
         // The client is opened only when busy is false, but Publisher.publish(2) is sent either
         // way.
         synchronized (this.networkManager.client.mutex) {
            busy = DatabaseManager.busy;
         }
         if (!busy) {
            this.networkManager.client.open(account);
         }

         Publisher.publish(2);
      } finally {
         this.networkManager.lock.unlock();
      }

      // Every path returns Unit.INSTANCE, so callers get no success flag from the result.
      return Unit.INSTANCE;
   }
}
