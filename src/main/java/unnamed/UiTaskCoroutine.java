/*
 * Runs one of several short coroutine bodies. The byte $$id, fixed at construction, decides which
 * one. invoke asks create for a fresh instance that carries this one's inputs, then calls
 * invokeSuspend on it once with Unit. In the fragment branches, create stores the scope given to
 * invoke in L$0, and invokeSuspend launches a fixed set of child coroutines for the captured
 * fragment in that scope. In the other branches, L$0 already holds a receiver such as a Terminal
 * and captured holds its argument; the step returns a value or Unit after a side effect. One
 * branch scans the crash directory and queues WorkManager jobs that zip and upload what it finds.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import androidx.core.os.UserManagerCompat;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.MatchGroup;
import kotlin.text.MatchGroupCollection;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatMessagesFragment;
import net.syronix.channels.NotificationsBase;
import net.syronix.channels.PushDialogItem;
import net.syronix.tools.SendCrashDumpWorker;
import net.syronix.tools.ZipFileWorker;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.Mailbox;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNative;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment;
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;
import net.syronix.metatrader5.ui.accounts.fragments.AllocationResultFragment;
import net.syronix.metatrader5.ui.accounts.fragments.BrokerInfoFragment;
import net.syronix.metatrader5.ui.accounts.fragments.CertificatesFragment;
import net.syronix.metatrader5.ui.accounts.fragments.FinanceDataFragment;
import net.syronix.metatrader5.ui.accounts.fragments.LoginFragment;
import net.syronix.metatrader5.ui.books.BooksFragment;
import net.syronix.metatrader5.ui.broker.BrokerSearchFragment;
import net.syronix.metatrader5.ui.charts.ChartsFragment;
import net.syronix.metatrader5.ui.mail.MailFragment;
import net.syronix.metatrader5.ui.mail.MailListFragment;
import net.syronix.payments.PaymentBase;
import net.syronix.payments.Wallet;
import net.syronix.tools.Journal;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

// Several coroutine bodies share this class; $$id selects the branch in each method.
public final class UiTaskCoroutine extends TypedRecordBase implements Function2<Object, Object, Object> {
   /**
    * Branch selector read by invoke, create and invokeSuspend. A value that none of their cases
    * lists falls to each default branch, and create rebuilds such an instance with id 29.
    */
   public final byte $$id;
   /**
    * For branches 2, 6, 7, 8, 18, 23 and 26, holds the CoroutineScope that create assigns after
    * construction. For the rest, holds the receiver the step works on: a LookupModel, InputStream,
    * Terminal, NavigationDrawerModel, LogFileWatcher or Context.
    */
   public Object L$0;
   /**
    * Second input of the step: the fragment whose children are launched, or the argument handed to
    * the receiver, such as a password, path, certificate, Context or selected menu id.
    */
   public final Object captured;

   /**
    * Used when both receiver and argument are known up front; the base class gets arity 2 and the
    * completion continuation.
    */
   public UiTaskCoroutine(Object first, Object second, Continuation completion, byte id) {
      super(2, completion);
      this.$$id = id;
      this.L$0 = first;
      this.captured = second;
   }

   /**
    * Used by the fragment branches; L$0 stays null here and is filled in by create with the scope.
    */
   public UiTaskCoroutine(Object captured, Continuation completion, byte id) {
      super(2, completion);
      this.$$id = id;
      this.captured = captured;
   }

   /**
    * Each call builds a new instance through create, so the inputs of this one are never
    * overwritten by a run. Branches 10, 11, 13, 17 and 21 return what invokeSuspend produced; all
    * other branches drop that value and return Unit.
    */
   @Override
   public final Object invoke(Object scope, Object completion) {
      byte id = this.$$id;
      Unit unit = Unit.INSTANCE;
      switch (id) {
      case 2: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 6: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 7: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 8: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 10: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         return ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
      }
      case 11: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         return ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
      }
      case 13: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         return ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
      }
      case 17: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         return ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
      }
      case 18: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 21: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         return ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
      }
      case 23: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 26: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 27: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 28: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      default: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      }
   }

   /**
    * For the fragment branches, the value argument becomes L$0 of the new instance. For the
    * others, value is ignored and this instance's L$0 and captured are copied across; for example,
    * case 13 pairs the Terminal in L$0 with the CertificateLogin in captured.
    */
   @Override
   public final Continuation create(Continuation completion, Object value) {
      byte id = this.$$id;
      Object captured = this.captured;
      switch (id) {
      case 2: {
         UiTaskCoroutine task = new UiTaskCoroutine((AllocationResultFragment) captured, completion, (byte) 2);
         task.L$0 = (CoroutineScope) value;
         return task;
      }
      case 6: {
         UiTaskCoroutine task = new UiTaskCoroutine((BooksFragment) captured, completion, (byte) 6);
         task.L$0 = (CoroutineScope) value;
         return task;
      }
      case 7: {
         UiTaskCoroutine task = new UiTaskCoroutine((BrokerInfoFragment) captured, completion, (byte) 7);
         task.L$0 = (CoroutineScope) value;
         return task;
      }
      case 8: {
         UiTaskCoroutine task = new UiTaskCoroutine((BrokerSearchFragment) captured, completion, (byte) 8);
         task.L$0 = (CoroutineScope) value;
         return task;
      }
      case 10:
         return new UiTaskCoroutine((LookupModel) this.L$0, (String) captured, completion, (byte) 10);
      case 11:
         return new UiTaskCoroutine((InputStream) this.L$0, (String) captured, completion, (byte) 11);
      case 13:
         return new UiTaskCoroutine((Terminal) this.L$0, (CertificateLogin) captured, completion, (byte) 13);
      case 17:
         return new UiTaskCoroutine((NavigationDrawerModel) this.L$0, (Integer) captured, completion, (byte) 17);
      case 18: {
         UiTaskCoroutine task = new UiTaskCoroutine((FinanceDataFragment) captured, completion, (byte) 18);
         task.L$0 = (CoroutineScope) value;
         return task;
      }
      case 21:
         return new UiTaskCoroutine((LogFileWatcher) this.L$0, (String) captured, completion, (byte) 21);
      case 23: {
         UiTaskCoroutine task = new UiTaskCoroutine((LoginFragment) captured, completion, (byte) 23);
         task.L$0 = (CoroutineScope) value;
         return task;
      }
      case 26: {
         UiTaskCoroutine task = new UiTaskCoroutine((MailListFragment) captured, completion, (byte) 26);
         task.L$0 = (CoroutineScope) value;
         return task;
      }
      case 27:
         return new UiTaskCoroutine((Terminal) this.L$0, (Context) captured, completion, (byte) 27);
      case 28:
         return new UiTaskCoroutine((Context) this.L$0, captured, completion, (byte) 28);
      // Any id not listed above, including 29 itself, produces an instance tagged 29 that treats
      // L$0 as a Terminal and captured as a String.
      default:
         return new UiTaskCoroutine((Terminal) this.L$0, (String) captured, completion, (byte) 29);
      }
   }

   /**
    * Every branch first calls throwOnFailure, so a failed result handed in is rethrown before any
    * work starts. Each branch then runs straight through to its return.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      byte id = this.$$id;
      Unit unit = Unit.INSTANCE;
      Object captured = this.captured;
      switch (id) {
      case 2: {
         CoroutineScope scope = (CoroutineScope) this.L$0;
         ResultKt.throwOnFailure(result);
         AllocationResultFragment fragment = (AllocationResultFragment) captured;
         // Seven children, AllocationResultCoroutine ids 0 to 6. All are launched in the scope
         // from invoke, so they share its lifetime and cancellation.
         CoroutineBuilders.launch(scope, null, null, new AllocationResultCoroutine(fragment, null, (byte) 0), 3);
         CoroutineBuilders.launch(scope, null, null, new AllocationResultCoroutine(fragment, null, (byte) 1), 3);
         CoroutineBuilders.launch(scope, null, null, new AllocationResultCoroutine(fragment, null, (byte) 2), 3);
         CoroutineBuilders.launch(scope, null, null, new AllocationResultCoroutine(fragment, null, (byte) 3), 3);
         CoroutineBuilders.launch(scope, null, null, new AllocationResultCoroutine(fragment, null, (byte) 4), 3);
         CoroutineBuilders.launch(scope, null, null, new AllocationResultCoroutine(fragment, null, (byte) 5), 3);
         CoroutineBuilders.launch(scope, null, null, new AllocationResultCoroutine(fragment, null, (byte) 6), 3);
         return unit;
      }
      case 6: {
         CoroutineScope scope = (CoroutineScope) this.L$0;
         ResultKt.throwOnFailure(result);
         BooksFragment fragment = (BooksFragment) captured;
         // One collector child for the books fragment, launched in the same scope.
         CoroutineBuilders.launch(scope, null, null, new BooksCollector(fragment, null, (byte) 0), 3);
         return unit;
      }
      case 7: {
         CoroutineScope scope = (CoroutineScope) this.L$0;
         ResultKt.throwOnFailure(result);
         BrokerInfoFragment fragment = (BrokerInfoFragment) captured;
         CoroutineBuilders.launch(scope, null, null, new BrokerInfoTask(fragment, null, (byte) 0), 3);
         return unit;
      }
      case 8: {
         CoroutineScope scope = (CoroutineScope) this.L$0;
         ResultKt.throwOnFailure(result);
         BrokerSearchFragment fragment = (BrokerSearchFragment) captured;
         // Four BrokerSearchJob children with ids 0 to 3; unlike the other children, these are
         // built without a continuation argument.
         CoroutineBuilders.launch(scope, null, null, new BrokerSearchJob(fragment, (byte) 0), 3);
         CoroutineBuilders.launch(scope, null, null, new BrokerSearchJob(fragment, (byte) 1), 3);
         CoroutineBuilders.launch(scope, null, null, new BrokerSearchJob(fragment, (byte) 2), 3);
         CoroutineBuilders.launch(scope, null, null, new BrokerSearchJob(fragment, (byte) 3), 3);
         return unit;
      }
      case 10:
         ResultKt.throwOnFailure(result);
         // The lookup result is returned as is, and invoke passes it on to its caller.
         return ((LookupModel) this.L$0).lookup((String) captured);
      case 11: {
         ResultKt.throwOnFailure(result);
         // Starts empty and is always returned, even after an error. A failure in load leaves it
         // empty; a failure while walking the aliases keeps the entries added before it.
         ArrayList certificates = new ArrayList<>();
         try {
            // Reads the PKCS12 container from the stream held in L$0, using the captured string as
            // its password.
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            InputStream stream = (InputStream) this.L$0;
            char[] password = ((String) captured).toCharArray();
            keyStore.load(stream, password);
            Enumeration<String> aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
               String alias = aliases.nextElement();
               Certificate[] chain = keyStore.getCertificateChain(alias);
               // Aliases with no chain, or an empty one, are skipped. For the rest, only the first
               // certificate of the chain is kept, paired with its alias so it can be told apart
               // later.
               if (chain != null && chain.length > 0) {
                  Certificate certificate = chain[0];
                  X509Certificate x509Certificate = (X509Certificate) certificate;
                  certificates.add(new CertificateLogin(x509Certificate, alias));
               }
            }
         } catch (KeyStoreException e) {
            // Each of the four exception types is written to the Journal with its message and
            // simple class name and is not rethrown. The caller therefore sees only a shorter or
            // empty list.
            Journal.add("KeyStore", "Can't open storage: %1$s (%2$s)", new Object[]{e.getMessage(), e.getClass().getSimpleName()});
         } catch (CertificateException e) {
            Journal.add("KeyStore", "Can't load storage: %1$s (%2$s)", new Object[]{e.getMessage(), e.getClass().getSimpleName()});
         } catch (NoSuchAlgorithmException e) {
            Journal.add("KeyStore", "Can't load storage: %1$s (%2$s)", new Object[]{e.getMessage(), e.getClass().getSimpleName()});
         } catch (IOException e) {
            Journal.add("KeyStore", "Can't load storage: %1$s (%2$s)", new Object[]{e.getMessage(), e.getClass().getSimpleName()});
         }
         return certificates;
      }
      case 13:
         ResultKt.throwOnFailure(result);
         // Returns the Terminal's answer on whether the certificate with this id needs a password
         // before it can be used.
         return ((Terminal) this.L$0).certificateIsPasswordRequired(((CertificateLogin) captured).id);
      case 17: {
         ResultKt.throwOnFailure(result);
         // Builds the navigation drawer contents: one header entry first, then one entry per menu
         // item, in a fixed order.
         ArrayList entries = new ArrayList<>();
         NavigationDrawerModel model = (NavigationDrawerModel) this.L$0;
         TerminalNative terminalNative = Terminal.getInstance();
         DrawerHeader header;
         // Without a terminal instance the header entry carries null, but the menu items below are
         // still built.
         if (terminalNative == null) {
            header = null;
         } else {
            AccountRecord account = AccountsBase.getInstance().accountCurrent();
            // The server record comes from the current account's server hash, or from the
            // network's server hash when there is no current account.
            ServerRecord server = ServersBase.get(account != null ? account.serverHash
                  : terminalNative.network.networkServerHash());
            int connectionStatus = terminalNative.network.networkConnectionStatus();
            // Status values 1 to 3 count as connecting, while 0 and 4 do not; for example, status
            // 2 gives connecting true. Only status 4 is accepted as connected by the deposit check
            // below.
            boolean connecting = connectionStatus > 0 && connectionStatus < 4;
            boolean hasAccount = account != null;
            boolean canDeposit;
            // The labeled blocks reduce to one rule. canDeposit becomes true only when the loop
            // meets a wallet whose actions have bit 1 set. Every other path ends at the false
            // assignment, including missing payments support, a non-real account and an empty
            // wallet array.
            depositChecked: {
               noDeposit: {
                  // Deposits need a connected real account with a wallet that allows action bit 1.
                  if (account != null && connectionStatus == 4) {
                     PaymentBase payments = new PaymentBase();
                     if (payments.isAvailable() && account.real) {
                        Iterable<Wallet> wallets = java.util.Arrays.asList(payments.getWallets());
                        if (!(wallets instanceof Collection) || !((Collection) wallets).isEmpty()) {
                           Iterator<Wallet> walletIterator = wallets.iterator();
                           // Scans wallets until one has bit 1 set. For example, actions 2 (2 & 1
                           // = 0) keeps scanning and actions 3 stops the scan; running out of
                           // wallets breaks out to false.
                           do {
                              if (!walletIterator.hasNext()) {
                                 break noDeposit;
                              }
                           } while ((walletIterator.next().getActions() & 1) == 0);
                           canDeposit = true;
                           break depositChecked;
                        }
                     }
                  }
               }
               canDeposit = false;
            }
            String accountServer = account != null ? account.server : null;
            // The server name is shown for any non-zero status, so it also appears while still
            // connecting.
            String serverName = connectionStatus != 0 ? accountServer : null;
            Integer accountTypeIcon;
            Integer readOnlyIcon;
            // Icons appear only from status 3 up with an account. The type icon also needs
            // lastAccess above 0 and checks demo before contest. The read-only mark depends only
            // on isInvestor.
            if (connectionStatus >= 3 && account != null) {
               if (account.lastAccess > 0L) {
                  if (account.demo) {
                     accountTypeIcon = R.drawable.ic_account_demo;
                  } else if (account.contest) {
                     accountTypeIcon = R.drawable.ic_account_contest;
                  } else {
                     accountTypeIcon = null;
                  }
               } else {
                  accountTypeIcon = null;
               }
               if (account.isInvestor()) {
                  readOnlyIcon = R.drawable.ic_readonly_account_mark;
               } else {
                  readOnlyIcon = null;
               }
            } else {
               accountTypeIcon = null;
               readOnlyIcon = null;
            }
            String name;
            long login;
            // With no account, the header shows login 0 and no name.
            if (account != null) {
               login = account.login;
               name = account.name;
            } else {
               login = 0L;
               name = null;
            }
            String serverIcon = server != null ? server.icon : null;
            header = new DrawerHeader(connecting, hasAccount, canDeposit, login, name, serverName, serverIcon,
                  accountTypeIcon, readOnlyIcon);
         }
         entries.add(new DrawerEntry(header, null));
         Integer selectedId = (Integer) captured;
         // Ten records in fixed drawer order: trade, news, mail, journal, settings, tradays,
         // community, algo trading, user guide, about. Only tradays carries a right-side icon, the
         // ads shield.
         DrawerRecord[] records = new DrawerRecord[10];
         DrawerRecord trade = new DrawerRecord(R.id.nav_trade, R.drawable.ic_trade, R.string.tab_trade, null);
         DrawerRecord news = new DrawerRecord(R.id.nav_news, R.drawable.ic_news, R.string.menu_news, null);
         DrawerRecord mail = new DrawerRecord(R.id.nav_mailbox, R.drawable.ic_mail, R.string.menu_mail, null);
         DrawerRecord journal = new DrawerRecord(R.id.nav_journal, R.drawable.ic_journal, R.string.menu_journal, null);
         DrawerRecord settings = new DrawerRecord(R.id.nav_settings, R.drawable.ic_settings, R.string.menu_settings, null);
         Integer adsIcon = R.drawable.ic_ads_shield;
         DrawerRecord tradays = new DrawerRecord(R.id.drawer_item_tradays_app, R.drawable.ic_calendar, R.string.menu_tradays,
               adsIcon);
         DrawerRecord community = new DrawerRecord(R.id.drawer_item_traders_community, R.drawable.ic_traders_community,
               R.string.menu_traders_community, null);
         DrawerRecord algoTrading = new DrawerRecord(R.id.drawer_item_algo_trading, R.drawable.ic_telegram,
               R.string.menu_algo_trading, null);
         DrawerRecord userGuide = new DrawerRecord(R.id.drawer_item_user_guide, R.drawable.ic_user_guide, R.string.user_guide,
               null);
         records[0] = trade;
         DrawerRecord about = new DrawerRecord(R.id.nav_about, R.drawable.ic_menu_about, R.string.menu_about, null);
         records[1] = news;
         records[2] = mail;
         records[3] = journal;
         records[4] = settings;
         records[5] = tradays;
         records[6] = community;
         records[7] = algoTrading;
         records[8] = userGuide;
         records[9] = about;
         List recordList = ArrayUtils.asList(records);
         Terminal terminal = Terminal.getInstance();
         Mailbox mailbox;
         Integer unreadMail;
         // Unread mail stays null when there is no terminal or no mailbox, which later means no
         // badge.
         if (terminal != null && (mailbox = terminal.mailbox) != null) {
            unreadMail = mailbox.mailUnreadCount();
         } else {
            unreadMail = null;
         }
         ChatManager chats = (ChatManager) model.chatManager;
         NotificationsBase notifications = (NotificationsBase) model.notifications;
         // The chat count is the engine's unread total plus one for each notification group that
         // has unread items. It counts groups, not messages: an engine total of 5 plus two such
         // groups gives 7.
         int unreadChats = (int) chats.engine.unreadTotal(0L);
         for (PushDialogItem item : notifications.getAllGroups()) {
            if (item != null && notifications.getUnreadCount(item.getGroup()) > 0) {
               unreadChats++;
            }
         }
         ArrayList items = new ArrayList<>();
         for (DrawerRecord record : (List<DrawerRecord>) recordList) {
            int recordId = record.id;
            int icon = record.icon;
            Integer iconRight = record.iconRight;
            int title = record.name;
            // An item is marked selected when its id equals the captured id; a null captured id
            // selects none.
            boolean selected = selectedId != null && recordId == selectedId.intValue();
            int itemId = record.id;
            Integer badgeCount;
            // Only the mailbox item and the item with id nav_chat_dialogs_mt5 get a count; every
            // other item gets no badge.
            if (itemId == R.id.nav_mailbox) {
               badgeCount = unreadMail;
            } else if (itemId == R.id.nav_chat_dialogs_mt5) {
               badgeCount = unreadChats;
            } else {
               badgeCount = null;
            }
            String badge;
            // A count of zero or below becomes no badge, and a positive count is shown as text.
            // For example, 3 becomes "3" and 0 becomes null.
            if (badgeCount != null) {
               if (badgeCount.intValue() <= 0) {
                  badgeCount = null;
               }
               if (badgeCount != null) {
                  badge = String.valueOf(badgeCount.intValue());
               } else {
                  badge = null;
               }
            } else {
               badge = null;
            }
            items.add(new DetailsItem(recordId, icon, iconRight, title, badge, selected));
         }
         // Appends the items after the header, in record order, each wrapped with a null header.
         int size = items.size();
         int index = 0;
         while (index < size) {
            Object element = items.get(index);
            index++;
            DetailsItem item = (DetailsItem) element;
            entries.add(new DrawerEntry(null, item));
         }
         return entries;
      }
      case 18: {
         CoroutineScope scope = (CoroutineScope) this.L$0;
         ResultKt.throwOnFailure(result);
         FinanceDataFragment fragment = (FinanceDataFragment) captured;
         // Sixteen FinanceDataCoroutine children: ids 7 to 15 are launched first, then ids 0 to 6,
         // all in the scope from invoke.
         CoroutineBuilders.launch(scope, null, null, new FinanceDataCoroutine(fragment, null, (byte) 7), 3);
         CoroutineBuilders.launch(scope, null, null, new FinanceDataCoroutine(fragment, null, (byte) 8), 3);
         CoroutineBuilders.launch(scope, null, null, new FinanceDataCoroutine(fragment, null, (byte) 9), 3);
         CoroutineBuilders.launch(scope, null, null, new FinanceDataCoroutine(fragment, null, (byte) 10), 3);
         CoroutineBuilders.launch(scope, null, null, new FinanceDataCoroutine(fragment, null, (byte) 11), 3);
         CoroutineBuilders.launch(scope, null, null, new FinanceDataCoroutine(fragment, null, (byte) 12), 3);
         CoroutineBuilders.launch(scope, null, null, new FinanceDataCoroutine(fragment, null, (byte) 13), 3);
         CoroutineBuilders.launch(scope, null, null, new FinanceDataCoroutine(fragment, null, (byte) 14), 3);
         CoroutineBuilders.launch(scope, null, null, new FinanceDataCoroutine(fragment, null, (byte) 15), 3);
         CoroutineBuilders.launch(scope, null, null, new FinanceDataCoroutine(fragment, null, (byte) 0), 3);
         CoroutineBuilders.launch(scope, null, null, new FinanceDataCoroutine(fragment, null, (byte) 1), 3);
         CoroutineBuilders.launch(scope, null, null, new FinanceDataCoroutine(fragment, null, (byte) 2), 3);
         CoroutineBuilders.launch(scope, null, null, new FinanceDataCoroutine(fragment, null, (byte) 3), 3);
         CoroutineBuilders.launch(scope, null, null, new FinanceDataCoroutine(fragment, null, (byte) 4), 3);
         CoroutineBuilders.launch(scope, null, null, new FinanceDataCoroutine(fragment, null, (byte) 5), 3);
         CoroutineBuilders.launch(scope, null, null, new FinanceDataCoroutine(fragment, null, (byte) 6), 3);
         return unit;
      }
      case 21: {
         ResultKt.throwOnFailure(result);
         // Any Throwable, including one from getLock, becomes a LoadFailure instead of
         // propagating. The caller therefore always receives either LoadedRows with the entries
         // read from the path, or LoadFailure holding the error.
         Object outcome;
         try {
            AppHelper lock = ((LogFileWatcher) this.L$0).getLock();
            String path = (String) captured;
            ArrayList lines = AppHelper.readLogEntries(path);
            outcome = new LoadedRows(lines);
         } catch (Throwable e) {
            outcome = new LoadFailure(e);
         }
         return outcome;
      }
      case 23: {
         CoroutineScope scope = (CoroutineScope) this.L$0;
         ResultKt.throwOnFailure(result);
         LoginFragment fragment = (LoginFragment) captured;
         // Two LoginSuspend children, ids 0 and 1, share the scope from invoke.
         CoroutineBuilders.launch(scope, null, null, new LoginSuspend(fragment, null, (byte) 0), 3);
         CoroutineBuilders.launch(scope, null, null, new LoginSuspend(fragment, null, (byte) 1), 3);
         return unit;
      }
      case 26: {
         CoroutineScope scope = (CoroutineScope) this.L$0;
         ResultKt.throwOnFailure(result);
         MailListFragment fragment = (MailListFragment) captured;
         // Two MailListRefreshJob children, ids 0 and 1, share the scope from invoke.
         CoroutineBuilders.launch(scope, null, null, new MailListRefreshJob(fragment, null, (byte) 0), 3);
         CoroutineBuilders.launch(scope, null, null, new MailListRefreshJob(fragment, null, (byte) 1), 3);
         return unit;
      }
      case 27:
         // Hands the captured Context to the Terminal to load its certificate base, and returns
         // Unit.
         ResultKt.throwOnFailure(result);
         ((Terminal) this.L$0).loadCertificateBase((Context) captured);
         return unit;
      case 28: {
         ResultKt.throwOnFailure(result);
         Context context = (Context) this.L$0;
         // Nothing is scanned or queued while the user is still locked; the branch just returns
         // Unit.
         if (UserManagerCompat.isUserUnlocked(context)) {
            String crashPath = StorageDirs.getCrashPath();
            // Lists the crash directory twice with filters 0 and 1. Files in the first list are
            // zipped and then sent, and files in the second list are sent as they are.
            List dumps = AppHelper2.listFilesFiltered(crashPath, new CrashFileFilter((byte) 0));
            List archives = AppHelper2.listFilesFiltered(crashPath, new CrashFileFilter((byte) 1));
            // When both lists are empty, no WorkManager work is requested.
            if (!dumps.isEmpty() || !archives.isEmpty()) {
               WorkManager workManager;
               // If WorkManager can't be obtained, the error is journaled and the whole branch
               // ends without queuing anything.
               try {
                  workManager = WorkManager.getInstance(context);
               } catch (Exception e) {
                  Journal.add("Crash Dump Sender", "Can't send crash dump: " + e.getLocalizedMessage());
                  return unit;
               }
               NetworkType networkType = NetworkType.CONNECTED;
               // Uploads wait for any connected network. The zip step gets no constraints, so it
               // can run offline.
               Constraints constraints = new Constraints.Builder().setRequiredNetworkType(networkType).build();
               Iterator dumpIterator = dumps.iterator();
               BackoffPolicy backoffPolicy;
               TimeUnit backoffUnit;
               // The backoff policy and unit are assigned on every pass, including the last one
               // that breaks. They are therefore set for the archive loop even when the first list
               // is empty.
               while (true) {
                  boolean hasNext = dumpIterator.hasNext();
                  backoffPolicy = BackoffPolicy.EXPONENTIAL;
                  backoffUnit = TimeUnit.SECONDS;
                  if (!hasNext) {
                     break;
                  }
                  String dumpPath = (String) dumpIterator.next();
                  VersionInfo2 version;
                  parsed: {
                     notParsed: {
                        List lines;
                        try {
                           // A file that can't be read is treated as unparseable, and it is
                           // deleted below.
                           lines = FilesKt.readLines(new File(dumpPath), Charsets.UTF_8);
                        } catch (Exception e) {
                           break notParsed;
                        }
                        int size = lines.size();
                        int index = 0;
                        Object line;
                        // Finds the first line that starts with "Version", compared
                        // case-sensitively; if none matches, line ends up null.
                        do {
                           if (index >= size) {
                              line = null;
                              break;
                           }
                           line = lines.get(index);
                           index++;
                        } while (!StringsKt.startsWith((String) line, "Version", false));
                        String versionLine = (String) line;
                        if (versionLine != null && !StringUtil.isBlank(versionLine)) {
                           // Expects major.minor, a parenthesised part and a trailing flavor. For
                           // example, "Version 5.12 (abc) beta" matches from "5.12", giving major
                           // 5, minor 12, date "abc" and flavor "beta", which groups 1 to 4 read
                           // in that order.
                           Regex pattern = new Regex("(?<major>\\d+)\\.(?<minor>\\d+)\\s+\\((?<date>[^)]+)\\)\\s+(?<flavor>.+)");
                           MatchResult match = pattern.find(versionLine, 0);
                           if (match != null) {
                              MatchGroupCollection groups = match.getGroups();
                              MatchGroup majorGroup = groups.get(1);
                              if (majorGroup != null) {
                                 int major = Integer.parseInt(majorGroup.getValue());
                                 MatchGroup minorGroup = groups.get(2);
                                 if (minorGroup != null) {
                                    int minor = Integer.parseInt(minorGroup.getValue());
                                    MatchGroup dateGroup = groups.get(3);
                                    if (dateGroup != null) {
                                       String date = dateGroup.getValue();
                                       MatchGroup flavorGroup = groups.get(4);
                                       if (flavorGroup != null) {
                                          String flavor = flavorGroup.getValue();
                                          version = new VersionInfo2(major, minor, date, flavor);
                                          break parsed;
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                     // Reached when reading fails, no Version line exists, the line is blank, the
                     // pattern finds nothing or a group is missing.
                     version = null;
                  }
                  // A file without a usable version is deleted, a failed delete is ignored and no
                  // work is queued for it.
                  if (version == null) {
                     try {
                        new File(dumpPath).delete();
                     } catch (Exception e) {
                     }
                  } else {
                     int versionMinor = version.minor;
                     // The zip name is built from the minor version and the dump path. Its
                     // absolute path forms the unique work name, so with KEEP a pending chain for
                     // the same zip is not queued twice.
                     String zipPath = AppHelper2.buildZipName(versionMinor, dumpPath);
                     String workName = StringFormatter.concat("send-crash-dump:", new File(zipPath).getAbsolutePath());
                     LinkedHashMap inputMap = new LinkedHashMap<>();
                     inputMap.put("FILE_PATH", dumpPath);
                     // The zip worker receives the dump path and the minor version as an int.
                     inputMap.put("APP_VERSION", versionMinor);
                     Data.Builder inputBuilder = new Data.Builder().putAll(inputMap);
                     Data inputData = inputBuilder.build();
                     OneTimeWorkRequest.Builder zipBuilder = new OneTimeWorkRequest.Builder(ZipFileWorker.class);
                     zipBuilder.setInputData(inputData);
                     OneTimeWorkRequest zipRequest = zipBuilder.build();
                     OneTimeWorkRequest.Builder sendBuilder = new OneTimeWorkRequest.Builder(SendCrashDumpWorker.class);
                     sendBuilder.setConstraints(constraints);
                     // Exponential backoff starts from WorkManager's default delay of 30000 ms,
                     // which is converted to 30 seconds.
                     sendBuilder.setBackoffCriteria(backoffPolicy, backoffUnit.convert(WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS), backoffUnit);
                     OneTimeWorkRequest sendRequest = sendBuilder.build();
                     // The send request runs only after the zip request succeeds, and by
                     // WorkManager's chaining it takes the zip step's output as its input. This is
                     // why it has no input data of its own.
                     WorkContinuation chain = workManager.beginUniqueWork(workName, ExistingWorkPolicy.KEEP, zipRequest);
                     List next = Collections.singletonList(sendRequest);
                     if (!next.isEmpty()) {
                        chain = chain.then(next);
                     }
                     chain.enqueue();
                  }
               }
               // Files in the second list skip zipping. Each is sent directly with its path, under
               // a unique name built from its own absolute path.
               for (String archivePath : (List<String>) archives) {
                  String workName = StringFormatter.concat("send-crash-dump:", new File(archivePath).getAbsolutePath());
                  LinkedHashMap inputMap = new LinkedHashMap<>();
                  inputMap.put("FILE_PATH", archivePath);
                  Data.Builder inputBuilder = new Data.Builder().putAll(inputMap);
                  Data inputData = inputBuilder.build();
                  OneTimeWorkRequest.Builder sendBuilder = new OneTimeWorkRequest.Builder(SendCrashDumpWorker.class);
                  sendBuilder.setInputData(inputData);
                  sendBuilder.setConstraints(constraints);
                  sendBuilder.setBackoffCriteria(backoffPolicy, backoffUnit.convert(WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS, TimeUnit.MILLISECONDS), backoffUnit);
                  workManager.beginUniqueWork(workName, ExistingWorkPolicy.KEEP, sendBuilder.build()).enqueue();
               }
               return unit;
            }
         }
         return unit;
      }
      default:
         // The default branch, id 29 or any unlisted id, asks the Terminal to generate keys for
         // the captured string.
         ResultKt.throwOnFailure(result);
         ((Terminal) this.L$0).generateKeys((String) captured);
         return unit;
      }
   }
}
