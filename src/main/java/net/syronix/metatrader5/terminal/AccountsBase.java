/*
 * Lazily created singleton over native account storage, guarded by lock. On first use, getInstance
 * creates the instance and initializes native accounts from accounts.dat in the config directory.
 * OTP data is then loaded from data.dat only if that first step succeeded, and the saved id is
 * pushed again to the native side and to analytics. The campaign and lead setters trim their
 * strings to fixed lengths before passing them to native code. releaseInstance shuts native code
 * down and clears the singleton, so the next getInstance builds and initializes a new instance.
 */
package net.syronix.metatrader5.terminal;

import android.content.Context;
import android.text.TextUtils;

import java.nio.Buffer;
import java.util.List;
import java.util.Objects;

import net.syronix.finteza.Finteza;
import net.syronix.metatrader5.MetaTrader5;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.DemoResultRecord;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.types.VerifyInfo;
import net.syronix.tools.Journal;
import net.syronix.tools.Settings;

import unnamed.ReferralParams;
import unnamed.StorageDirs;

/**
 * Java wrapper for accounts interface
 */

public class AccountsBase
{
   // singleton instance
   public static AccountsBase instance;
   /**
    * Guards creation in getInstance and clearing in releaseInstance, so both can't run at once.
    */
   public static final Object lock = new Object();

   /**
    * The context is read outside the lock. If getConfigPath returns null, the instance is still
    * created and returned, but native initialize and the OTP setup are skipped.
    */
   public static AccountsBase getInstance() {
      Context context = MetaTrader5.getAppContext();
      synchronized (lock) {
         if (instance == null) {
            instance = new AccountsBase();

            StringBuilder accountsPath = StorageDirs.getConfigPath(context);
            if (accountsPath != null) {
               boolean initialized = instance.initialize(accountsPath.append("accounts.dat").toString());
               // A fresh builder is fetched because append changed the first one; reusing it would
               // give a path ending in accounts.datdata.dat.
               StringBuilder dataPath = StorageDirs.getConfigPath(context);
               if (dataPath != null) {
                  String path = dataPath.append("data.dat").toString();
                  // OTP storage is loaded only after account storage has loaded.
                  if (initialized) {
                     instance.accountsOTPInitialize(path);
                  }
               }
            }
            // Re-applies the stored id each time a new instance is built; when none is stored,
            // null is passed and the native side gets 0.
            setSyroNixId(getSyroNixId());
         }
         return instance;
      }
   }

   private native boolean initialize(String path);
   private static native void accountsMQID(long id);
   private native void shutdown();
   private native boolean internalDeleteAccount(long login, byte[] serverHash);


   /**
    * The id last given to setSyroNixId, or null when none was saved.
    */
   public static String getSyroNixId() {
      // Locking on Settings.class orders this read against the write in setSyroNixId.
      synchronized (Settings.class) {
         return PreferencesBase.getInstance().getString("GCM.Uid", null);
      }
   }

   /**
    * Stores the id first, then gives it to Finteza and ReferralParams, then passes it to native
    * code as a hex number. For example, "1a" gives 26, and null or "" gives 0. A non-hex string
    * such as "xyz", or a value above 7fffffffffffffff such as "ffffffffffffffff", throws
    * NumberFormatException. In that case the id is already saved and published, the native call is
    * skipped, and only a journal entry is made.
    */
   public static void setSyroNixId(String deviceId) {
      try {
         long value = 0;
         synchronized (Settings.class) {
            PreferencesBase.getInstance().putString("GCM.Uid", deviceId);
         }
         Finteza.setProperty("mqid", deviceId);
         ReferralParams.setParam("mqid", deviceId);
         // TextUtils.isEmpty is also true for null.
         if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
            value = Long.parseLong(deviceId, 16);
         }
         accountsMQID(value);
      } catch (NumberFormatException | UnsatisfiedLinkError e) {
         Journal.add("Accounts", "Can't process SyroNixID value: '%1$s'", deviceId);
      }
   }

   /**
    * Shuts native code down before dropping the reference; with no instance it only clears the
    * field.
    */
   public static void releaseInstance() {
      synchronized(lock) {
         if (instance != null) {
            instance.shutdown();
         }
         instance = null;
      }
   }
   public final native int accountsTotal();

   public final native AccountRecord accountCurrent();

   public final native boolean accountsDeletePassword();

   public final boolean deleteAccount(long login, byte[] serverHash)
   {
      return internalDeleteAccount(login, serverHash);
   }

   /**
    * A 40-character campaign is cut to its first 31 characters, while null or shorter values pass
    * through unchanged. The two lead setters below follow the same rule with their own limits.
    */
   public final void setCampaign(String campaign) {
      // Campaign can be maximum 31 characters size
      boolean campaignAboveLimit = (Objects.nonNull(campaign) && campaign.length() > MAX_CAMPAIGN_SIZE);
      if (campaignAboveLimit) {
         campaign = campaign.substring(0, MAX_CAMPAIGN_SIZE);
      }
      accountsSetCampaign(campaign);
   }

   public final void setLeadSource(String leadsource) {
      // LeadSource can be maximum 31 characters size
      boolean leadSourceAboveLimit = (Objects.nonNull(leadsource)
              && leadsource.length() > MAX_LEADSOURCE_SIZE);
      if (leadSourceAboveLimit) {
         leadsource = leadsource.substring(0, MAX_LEADSOURCE_SIZE);
      }
      accountsSetLeadsource(leadsource);
   }

   public final void setLeadAffiliate(String leadaffiliate) {
      // LeadAffiliate can be maximum 63 characters size
      boolean leadAffiliateAboveLimit = (Objects.nonNull(leadaffiliate)
              && leadaffiliate.length() > MAX_LEADAFFILIATE_SIZE);
      if (leadAffiliateAboveLimit) {
         leadaffiliate = leadaffiliate.substring(0, MAX_LEADAFFILIATE_SIZE);
      }
      accountsSetLeadAffiliate(leadaffiliate);
   }

   /**
    * Limits in characters for the trimmed values, applied with String.substring.
    */
   private static final int MAX_CAMPAIGN_SIZE = 31;
   private static final int MAX_LEADSOURCE_SIZE = 31;
   private static final int MAX_LEADAFFILIATE_SIZE = 63;

   private native boolean accountsSetCampaign(String campaign);
   private native boolean accountsSetLeadsource(String leadsource);
   private native boolean accountsSetLeadAffiliate(String leadaffiliate);
   /**
    * One overload fills the given list with all accounts; the other looks up a single record by
    * login and server bytes.
    */
   public final native boolean accountsGet(List<AccountRecord> accountRecords);
   public final native AccountRecord accountsGet(long login, byte[] server);
   public final native boolean accountsAdd(byte[] serverId, String company, long login, String password);

   public final native void accountsAllocationCancel();
   public final native VerifyInfo accountsGetVerifyInfo();
   public final native byte[] accountsGetVerifyHash(long login, char[] password);
   public final native DemoResultRecord accountsAllocationResult();
   public final native int accountsCallForVerifyInfo(byte[] login,
                                                      String name,
                                                      String company,
                                                      String email,
                                                      String phone,
                                                      String phonePassword,
                                                      int type,
                                                      int currency,
                                                      int country,
                                                      int flags,
                                                      String city,
                                                      String state,
                                                      String zipCode,
                                                      String address,
                                                      String comment,
                                                      byte[] regionServer,
                                                      String lang);
   public final native int accountsAllocate(byte[] regionServer,
                                             String name,
                                             String company,
                                             String email,
                                             String phone,
                                             String phonePassword,
                                             int type,
                                             int currency,
                                             int country,
                                             int flags,
                                             String city,
                                             String state,
                                             String zipCode,
                                             String address,
                                             String comment,
                                             byte[] investor,
                                             String lang,
                                             long deposit,
                                             long leverage,
                                             int agent_account);

   public final native boolean accountsLoadGroups(byte[] server);
   public final native boolean accountsLoadGroups(List<ServerRecord> servers, int maxPingValue);
   public final native void accountsLoadGroupsCancel();

   public native boolean authV2Allowed(int type);
   public native int accountsMinPassword();
   public final native boolean accountsChangePassword(int type, String name, String password, boolean cancel, boolean invest);
   public final native boolean sendRegistrationMail(String email,
                                                     long login,
                                                     byte[] invest_password,
                                                     byte[] server);
   public final native boolean accountsMigration(Buffer loginBuf, String invest, boolean server);
   public native boolean accountsCurrentPointsUpdate(boolean signal);

   /**
    * Called from getInstance with the data.dat path, and only after initialize succeeds.
    */
   public native boolean accountsOTPInitialize(String path);
   public native boolean accountsOTPIsSet();
   public native int accountsOTPGet();
   public native boolean accountsOTPBind(boolean primeiro,
                                         long login,
                                         String name,
                                         String broker,
                                         byte[] password);
   public native void accountsOTPBindCancel();
   public native boolean accountsOTPPassword(char[] senha, char[] novo);

   public native boolean accountsOTPCheck(char[] codigo);

   public native boolean accountsSetLeadCookieId(long leadCookieId);
   public native boolean isValidCredentials(long login, String name, byte[] value);

   public native int serverBuildTrade();
   public native boolean accountsConnect(String name);
}
