/*
 * Runs small background jobs as Kotlin coroutine bodies, with caseIndex choosing which one. The
 * jobs include reading mail and passkey state from the terminal, saving the last account and
 * server hash, syncing time over NTP with fallback servers, and picking a news server to subscribe
 * to. Others filter payment wallets, snapshot many settings into one holder, prune old logo files
 * and split trade positions from collateral assets. invoke asks create for a fresh instance
 * carrying the same arg and caseIndex, then runs its invokeSuspend once with Unit. Each body casts
 * arg to the type it needs, so a caller must pair each index with an argument of that type.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import android.content.Context;
import android.content.res.Resources;
import android.os.Trace;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.syronix.finteza.Finteza;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.PreferencesBase;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNative;
import net.syronix.metatrader5.types.PasskeyRecord;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.payments.PaymentBase;
import net.syronix.payments.Wallet;
import net.syronix.tools.Settings;
import net.syronix.ui.Publisher;

/**
 * One class holds twenty unrelated suspend bodies. caseIndex picks the body, and invoke, create and invokeSuspend must
 * all branch on the same value for a given instance.
 */
@SuppressWarnings("all")
public final class CoroutineStateMachine2 extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Chooses the branch in invoke, create and invokeSuspend, and create copies it unchanged into
    * every new instance.
    */
   public final byte caseIndex;
   /**
    * Single input for the chosen body, cast per branch, for example to Resources in case 8 or
    * NewsViewModel in case 9. An argument of the wrong type throws ClassCastException only when
    * the body runs.
    */
   public final Object arg;

   /**
    * Both constructors pass arity 2 to SuspendLambda and store the same two fields; they differ
    * only in parameter order, and create uses this order for cases 2 and 18.
    */
   public CoroutineStateMachine2(Continuation completion, Object arg, byte caseIndex) {
      super(2, completion);
      this.caseIndex = caseIndex;
      this.arg = arg;
   }

   /**
    * Overload that create uses for every index other than 2 and 18.
    */
   public CoroutineStateMachine2(Object arg, Continuation completion, byte caseIndex) {
      super(2, completion);
      this.caseIndex = caseIndex;
      this.arg = arg;
   }

   /**
    * Function2 entry point; value is handed to create, and the new instance resumes with Unit so
    * its throwOnFailure call passes.
    */
   @Override
   public final Object invoke(Object value, Object completion) {
      byte caseIndex = this.caseIndex;
      Unit unit = Unit.INSTANCE;
      // Cases 3, 4, 5, 8, 10, 11, 14 and 17 return the body's value (a list, NTP outcome, settings
      // holder or trade data); all other cases drop it and return Unit. Every body in
      // invokeSuspend returns directly without suspending, so nothing is lost by dropping it.
      switch (caseIndex) {
         case 0:
            ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
            return unit;
         case 1:
            ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
            return unit;
         case 2:
            ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
            return unit;
         case 3:
            return ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
         case 4:
            return ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
         case 5:
            return ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
         case 6:
            ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
            return unit;
         case 7:
            ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
            return unit;
         case 8:
            return ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
         case 9:
            ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
            return unit;
         case 10:
            return ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
         case 11:
            return ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
         case 12:
            ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
            return unit;
         case 13:
            ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
            return unit;
         case 14:
            return ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
         case 15:
            ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
            return unit;
         case 16:
            ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
            return unit;
         case 17:
            return ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
         case 18:
            ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
            return unit;
         default:
            ((CoroutineStateMachine2) this.create(value, (Continuation) completion)).invokeSuspend(unit);
            return unit;
      }
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // value is ignored; only arg, completion and caseIndex reach the new instance, so each
      // invoke runs on its own object rather than reusing this one's state.
      switch (this.caseIndex) {
         case 0:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)0));
         case 1:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)1));
         case 2:
            return (new CoroutineStateMachine2(completion, this.arg, (byte)2));
         case 3:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)3));
         case 4:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)4));
         case 5:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)5));
         case 6:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)6));
         case 7:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)7));
         case 8:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)8));
         case 9:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)9));
         case 10:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)10));
         case 11:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)11));
         case 12:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)12));
         case 13:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)13));
         case 14:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)14));
         case 15:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)15));
         case 16:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)16));
         case 17:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)17));
         case 18:
            return (new CoroutineStateMachine2(completion, this.arg, (byte)18));
         // Any index without its own case is mapped to 19, so an instance built from an index
         // above 18 reports 19 afterwards.
         default:
            return (new CoroutineStateMachine2(this.arg, completion, (byte)19));
      }
   }

   /**
    * Every branch hands result to ResultKt.throwOnFailure before doing its own work. A new branch should keep that
    * order.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      byte caseIndex = this.caseIndex;
      Unit unitResult = null;
      switch (caseIndex) {
         case 0:
            ResultKt.throwOnFailure(result);
            ((SessionStateCallback) this.arg).onSessionChanged(true);
            return Unit.INSTANCE;
         case 3:
            ResultKt.throwOnFailure(result);
            return AppHelper.listLogFiles();
         case 4: {
            ResultKt.throwOnFailure(result);
            Terminal terminal = Terminal.getInstance();
            // A missing terminal gives a disabled menu action instead of a null dereference.
            boolean mailEnabled = terminal != null && terminal.mailbox.mailIsMailEnabled();
            // Returns a one-element list holding the create-mail action, with its enabled flag
            // from the check above.
            return Collections.singletonList(new MenuAction(R.id.menu_mail_add, R.string.mail_create, R.drawable.ic_create_mail, mailEnabled));
         }
         case 5: {
            ResultKt.throwOnFailure(result);
            Terminal terminal = Terminal.getInstance();
            boolean mailEnabled = terminal != null && terminal.mailbox.mailIsMailEnabled();
            // Same check as case 4, but the single action is the reply entry.
            return Collections.singletonList(new MenuAction(R.id.menu_mail_send, R.string.mail_reply, R.drawable.ic_mail_reply, mailEnabled));
         }
         case 6: {
            ResultKt.throwOnFailure(result);
            TerminalNative terminal = Terminal.getInstance();
            // Nothing is written unless the terminal, its server hash and the preferences instance
            // all exist. LastAccount is stored before LastServer, so a failure between them leaves
            // only the account updated.
            if (terminal != null) {
               byte[] server = terminal.network.networkServerHash();
               if (server != null) {
                  PreferencesBase settings = PreferencesBase.getInstance();
                  if (settings != null) {
                     settings.putLong("Main.LastAccount", NetworkManager.lastLogin);
                     SimpleDateFormat minuteFormat = FormatUtils.minuteFormat;
                     char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                     StringBuilder builder = new StringBuilder();
                     int length = server.length;

                     // server hash as lowercase hex
                     for (int index = 0; index < length; ++index) {
                        byte serverByte = server[index];
                        // Masking before shifting keeps negative bytes in range: byte -1 (0xFF)
                        // gives (255 & 240) >> 4 = 15 and 255 & 15 = 15, so it appends "ff", while
                        // 0x3C appends "3c".
                        builder.append(hexDigits[(serverByte & 240) >> 4]);
                        builder.append(hexDigits[serverByte & 15]);
                     }

                     settings.putString("Main.LastServer", builder.toString());
                  }
               }
            }

            return Unit.INSTANCE;
         }
         case 7:
            // Case 7 only checks the incoming result and does no other work.
            ResultKt.throwOnFailure(result);
            return Unit.INSTANCE;
         case 8: {
            ResultKt.throwOnFailure(result);
            List ntpServers = NtpTimeSync.ntpServers;
            Resources resources = (Resources) this.arg;
            // Default hostname, used unless the platform configuration below supplies a non-blank
            // one.
            String serverName = "pool.ntp.org";

            try {
               // The id comes from the system resources, but the string is read through the
               // Resources passed in arg. An id of 0 means the entry is absent, and any exception
               // keeps the default.
               int hostnameId = Resources.getSystem().getIdentifier("config_ntpServer", "string", "android");
               if (hostnameId != 0) {
                  String configServer = resources.getString(hostnameId);
                  if (!kotlin.text.StringsKt.isBlank(configServer)) {
                     serverName = configServer;
                  }
               }
            } catch (Exception ignored) {
            }

            List configuredServers = NtpTimeSync.ntpServers;
            // The primary server is tried first; a null result counts as failure.
            NtpResult ntpResult = NtpTimeSync.syncWithServer(serverName);
            if (ntpResult == null) {
               // Fallbacks are tried in list order and the loop stops at the first non-null
               // result. That result replaces ntpResult, so the caller cannot tell a fallback
               // success from a primary one.
               Iterator iterator = NtpTimeSync.ntpServers.iterator();
               NtpSuccess fallbackResult;
               do {
                  if (!iterator.hasNext()) {
                     // A limit of -1 joins every fallback name without truncation, so the message
                     // lists the primary followed by all fallbacks tried.
                     String error = StringFormatter.concat("All NTP servers failed (tried: ", serverName, ", ", CollectionsKt.joinToString((Iterable) NtpTimeSync.ntpServers, ", ", "", "", -1, "...", null), ")");
                     return new NtpError(error);
                  }

                  String fallbackServer = (String) iterator.next();
                  List fallbackServers = NtpTimeSync.ntpServers;
                  fallbackResult = NtpTimeSync.syncWithServer(fallbackServer);
               } while (fallbackResult == null);
               ntpResult = fallbackResult;
            }

            return ntpResult;
         }
         case 9: {
            Unit unit = Unit.INSTANCE;
            ResultKt.throwOnFailure(result);
            NewsViewModel newsViewModel = (NewsViewModel) this.arg;
            String currentServer = Finteza.getInstance().v.v("currentServer", null);
            // A known hash resolves the record directly. Otherwise each preferential label is
            // filtered into the same matches list and the first entry is used.
            byte[] serverHash = ServersBase.getInstance().getServerHash(currentServer);
            ServerRecord record;
            if (serverHash != null) {
               record = ServersBase.get(serverHash);
               if (record == null) {
                  record = null;
               }
            } else {
               ArrayList<ServerRecord> matches = new ArrayList<>(1);
               ServersBase servers = ServersBase.getInstance();
               ArrayList preferentialLabels = ServersBase.getPreferentialLabels();
               if (preferentialLabels != null) {
                  int size = preferentialLabels.size();
                  for (int index = 0; index < size; index++) {
                     servers.filter((String) preferentialLabels.get(index), matches, false);
                  }
               }

               if (matches.size() > 0) {
                  record = matches.get(0);
                  if (record == null) {
                     record = null;
                  }
               } else {
                  record = null;
               }
            }

            if (record == null) {
               // No server record was found, so the view model falls back to startLoading.
               newsViewModel.startLoading();
            } else {
               // The default of 1 means only a stored value of 2 makes defaultAccountType false.
               boolean defaultAccountType = Settings.getInt("account_type", 1) != 2;
               AccountsBase.getInstance().accountsLoadGroups(record.hash);
               // owner is assigned before subscribing, so the field holds the same subscriber that
               // is registered under topic 48.
               newsViewModel.owner = new ServerSubscriber(newsViewModel, record, defaultAccountType);
               Publisher.subscribe(48, newsViewModel.owner);
               String company = record.company;
               // Company loading is launched in the view model's scope, so it is cancelled when
               // the view model is cleared.
               BuildersKt.launch(ViewModelKt.getViewModelScope(newsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ServerCompanyTask(newsViewModel, company, null, (byte) 2));
            }

            return unit;
         }
         case 10: {
            ResultKt.throwOnFailure(result);
            long flags = Timer.interval;
            // CollectionsKt.emptyList() is returned whenever there is no terminal, no network or no passkey list.
            Object passkeys = CollectionsKt.emptyList();
            TerminalNative terminal = Terminal.getInstance();
            if (terminal != null) {
               NetworkManager network = terminal.network;
               if (network != null) {
                  PasskeyRecord[] records = network.networkPasskeyList();
                  if (records != null) {
                     // An id of 0 means no passkey is current, so no item is marked current even
                     // if a record's id is 0.
                     long currentId = network.networkPasskeyCurrentId();
                     ArrayList items = new ArrayList<>(records.length);

                     for (PasskeyRecord record : records) {
                        // Only the record whose id equals the current id is flagged; the others
                        // get false.
                        boolean current = currentId != 0L && record.id == currentId;
                        items.add(new PasskeyItem(record.id, record.device, record.timeCreated, record.loginRole, record.domain, current));
                     }

                     passkeys = items;
                  }
               }
            }

            return passkeys;
         }
         case 11: {
            ResultKt.throwOnFailure(result);
            ArrayList wallets = new ArrayList<>();

            for (Wallet wallet : new PaymentBase().getWallets()) {
               // A wallet is kept when its action bits share any bit with the filter value:
               // actions 0b0110 with filter 0b0010 is kept, with filter 0b1000 it is dropped.
               if ((wallet.getActions() & ((PaymentFilter) this.arg).value) != 0) {
                  wallets.add(wallet);
               }
            }

            return wallets;
         }
         case 12:
            ResultKt.throwOnFailure(result);
            ((SuspendResult) this.arg).value = null;
            return Unit.INSTANCE;
         case 14: {
            ResultKt.throwOnFailure(result);
            Terminal terminal = Terminal.getInstance();
            BiometricAuthenticator authenticator = BiometricAuthenticator.INSTANCE;
            NotificationBuilderHolder holder = (NotificationBuilderHolder) this.arg;
            // Computed once and reused below in both the availability and the supported flags.
            boolean biometricAvailable = BiometricAuthenticator.isAvailable((Context) holder.target);
            int viewMode = Settings.getInt("MarketWatch.ViewMode", 1);
            boolean showLogos = Settings.getBoolean("MarketWatch.Logos", true);
            boolean showTradeBalance = Settings.getBoolean("ShowTradeBalance", true);
            boolean tradeSound = Settings.getBoolean("Trade.Sound", true);
            boolean hasTerminal;
            boolean disclaimerAccepted;
            if (terminal != null) {
               disclaimerAccepted = terminal.isOneClickTradingDisclaimerAccepted();
               hasTerminal = true;
            } else {
               hasTerminal = false;
               disclaimerAccepted = false;
            }

            // Logged in means a terminal exists and reports a login above 0.
            boolean loggedIn = terminal != null && terminal.network.networkAccountCurrentLogin() > 0L;
            // Reading the Lazy here creates the trade settings on first use, on whichever thread
            // runs this body.
            boolean skipConfirm = ((TradeSettings) ((kotlin.Lazy) holder.holder).getValue()).preferences.getBoolean("skip_confirm", false);
            String storedUid = PreferencesBase.getInstance().getString("GCM.Uid", null);
            // Null uid and sound become empty strings, while language stays nullable.
            String gcmUid = storedUid == null ? "" : storedUid;
            int vibration = Settings.getInt("GCM.Vibration", 2);
            // With no stored sound, the default is the system notification URI as a string.
            String storedSound = Settings.getString("GCM.Sound", android.provider.Settings.System.DEFAULT_NOTIFICATION_URI.toString());
            String sound = storedSound == null ? "" : storedSound;
            int downloadPolicy = Settings.getInt("Chat.DownloadPolicy", 2);
            String language = Settings.getString("UI.Language", null);
            AccountsBase accounts = AccountsBase.getInstance();
            // A missing accounts or preferences instance yields false, not an exception.
            boolean otpSet = accounts != null ? accounts.accountsOTPIsSet() : false;
            PreferencesBase preferences = PreferencesBase.getInstance();
            boolean lockScreen = preferences != null ? preferences.getBoolean("LockScreen", false) : false;
            // Biometrics count as supported when available or when enrolment is reported.
            boolean biometricSupported = biometricAvailable || BiometricAuthenticator.isEnrolled((Context) holder.target);
            boolean newsEnabled = Settings.isNewsEnabled();
            boolean tabletScreen = Settings.getBoolean("UI.TabletScreen", DisplayUtils2.densityChecked);
            boolean keepScreenOn = Settings.getBoolean("KeepScreenOn", false);
            ChartStyle chartStyle = ThemeHelper.getTheme();
            int theme = Settings.getInt("UI.Theme", -1);
            // Theme 1 maps to LIGHT and 2 to DARK; any other value, including the default -1, maps
            // to AUTO.
            ThemeMode themeMode = theme != 1 ? theme != 2 ? ThemeMode.AUTO : ThemeMode.DARK : ThemeMode.LIGHT;
            // Arguments are positional, and many share a type, so a swapped pair of booleans or
            // ints would still compile; keep this order in step with ResultHolder's constructor.
            return new ResultHolder(viewMode, showLogos, showTradeBalance, tradeSound, hasTerminal, disclaimerAccepted, loggedIn, skipConfirm, gcmUid, vibration, sound, downloadPolicy, language, otpSet,
                    lockScreen, biometricSupported, biometricAvailable, newsEnabled, tabletScreen, keepScreenOn, chartStyle, themeMode);
         }
         case 15: {
            ResultKt.throwOnFailure(result);
            LogoStorage storage = (LogoStorage) ((LogoRepository) this.arg).storageLazy.getValue();
            // logos older than one week are removed
            long cutoff = ((Number) storage.clock.invoke()).longValue() - 604800000L;
            File[] files = storage.directory.listFiles(new OldFileFilter(cutoff));
            // listFiles returns null when the directory is missing or cannot be read, and
            // individual delete failures are ignored.
            if (files != null) {
               int length = files.length;

               for (int index = 0; index < length; ++index) {
                  files[index].delete();
               }
            }

            return Unit.INSTANCE;
         }
         case 17: {
            ResultKt.throwOnFailure(result);
            TradeUpdateViewModel viewModel = (TradeUpdateViewModel) this.arg;
            // The empty value is returned when there is no terminal or when either fetch reports
            // failure.
            Object data = EmptyTradeData.value;
            Terminal terminal = Terminal.getInstance();
            if (terminal != null) {
               ArrayList positions = new ArrayList<>();
               ArrayList orders = new ArrayList<>();
               ArrayList assets = new ArrayList<>();
               // Orders are only fetched when positions succeed, because && short-circuits.
               if (terminal.tradePositionsGet(positions) && terminal.tradeOrdersGet(orders)) {
                  if (!positions.isEmpty()) {
                     int size = positions.size();

                     for (int index = 0; index < size; index++) {
                        TradePosition position = (TradePosition) positions.get(index);
                        SymbolInfo info = terminal.symbolsInfo(position.symbol);
                        // Positions whose symbol is collateral move to assets and get isAsset set;
                        // positions with unknown symbols stay in positions.
                        if (info != null && info.isCollateral()) {
                           assets.add(position);
                           position.isAsset = true;
                        }
                     }

                     if (!assets.isEmpty()) {
                        // Removal happens after the loop so the list is not changed while it is
                        // being indexed.
                        positions.removeAll(assets);
                     }
                  }

                  TradeComparator positionComparator = viewModel.positionState;
                  if (positionComparator != null) {
                     Collections.sort(positions, positionComparator);
                     // Assets are sorted with the same position comparator. If that comparator is
                     // null, neither list is sorted and the terminal's order is kept.
                     Collections.sort(assets, viewModel.positionState);
                  }

                  TradeComparator orderComparator = viewModel.orderState;
                  if (orderComparator != null) {
                     // Orders keep the terminal's order when no order comparator is set.
                     Collections.sort(orders, orderComparator);
                  }

                  data = new LoadedData(positions, orders, assets);
               }
            }

            return data;
         }
         default:
            // Every index without its own case, including 1, 2, 13, 16, 18 and 19, runs this body,
            // which expects arg to be a ChartModeHolder.
            ResultKt.throwOnFailure(result);
            ((ChartModeCallback) ((ChartModeHolder) this.arg).callback).onModeChanged();
            return Unit.INSTANCE;
      }
   }
}
