package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import net.syronix.analytics.Analytics;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Applies one emitted value to the account details screen. Variant 0 expects an AccountEntity, 1 a
 * Bitmap, anything else an AccountEvent; a value of another type fails the cast.
 */
public final class AccountDetailsHandler implements FlowCollector {
   // 0: account state, 1: header icon bitmap, otherwise: account events
   public final byte variant;
   public final AccountDetailsFragment fragment;

   public AccountDetailsHandler(AccountDetailsFragment frg, byte variant) {
      this.variant = variant;
      this.fragment = frg;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      byte variant = this.variant;
      Unit unit = Unit.INSTANCE;
      AccountDetailsFragment fragment = this.fragment;
      switch (variant) {
         case 0: {
            AccountEntity account = (AccountEntity) value;
            View view = fragment.rootView;
            // Each view field is checked before use. A missing one is reported under its name, and
            // the throw null ends the call either way.
            if (view == null) {
               LateinitChecks.fail("view");
               throw null;
            }

            // A null account hides the whole root view (8 is View.GONE, 0 is View.VISIBLE), and
            // nothing else is touched.
            int rootVisibility;
            if (account != null) {
               rootVisibility = 0;
            } else {
               rootVisibility = 8;
            }

            view.setVisibility(rootVisibility);
            if (account != null) {
               String accountName = account.name;
               String iconHash = account.iconHash;
               AccountRecord accountRecord = account.account;
               int connectionStatus = account.connectionStatus;
               boolean isOfflineAccount;
               // connectionStatus drives the screen: 0 is offline and 1 to 3 are connecting. Only
               // 4 enables payments and the extra menu entries.
               if (connectionStatus == 0) {
                  isOfflineAccount = true;
               } else {
                  isOfflineAccount = false;
               }

               boolean isConnecting;
               if (connectionStatus > 0 && connectionStatus < 4) {
                  isConnecting = true;
               } else {
                  isConnecting = false;
               }

               view = fragment.progressBar;
               if (view == null) {
                  LateinitChecks.fail("headerProgressBar");
                  throw null;
               }

               int visibility;
               if (isConnecting) {
                  visibility = 0;
               } else {
                  visibility = 8;
               }

               view.setVisibility(visibility);
               view = fragment.iconView;
               if (view == null) {
                  LateinitChecks.fail("headerIcon");
                  throw null;
               }

               // The progress bar and the header icon are never visible together.
               if (isConnecting) {
                  visibility = 8;
               } else {
                  visibility = 0;
               }

               view.setVisibility(visibility);
               if (fragment.iconView == null) {
                  LateinitChecks.fail("headerIcon");
                  throw null;
               }

               // The icon is requested only when it is shown and the account has an icon hash. The
               // load runs in the view model's scope.
               if (fragment.iconView.getVisibility() == 0 && iconHash != null) {
                  TerminalAccountManager viewModel = fragment.getLoginViewModel();
                  CoroutineBuilders.createCoroutineDefault(
                     ViewModelScopes.getViewModelScope(viewModel), null, null,
                     new IconLoadBlock(viewModel, iconHash, null, (byte) 0), 3);
               }

               if (fragment.headerTitleView == null) {
                  LateinitChecks.fail("headerTitle");
                  throw null;
               }

               fragment.headerTitleView.setText(accountName);
               if (fragment.headerTextView == null) {
                  LateinitChecks.fail("headerText");
                  throw null;
               }

               fragment.headerTextView.setText(account.title);
               if (fragment.headerBalanceView == null) {
                  LateinitChecks.fail("headerBalance");
                  throw null;
               }

               // Balance, a space, then the currency: a balance of 1250.50 in USD shows as
               // "1250.50 USD".
               fragment.headerBalanceView.setText(String.format("%s %s", Arrays.copyOf(new Object[]{account.balance, account.currency}, 2)));
               LinearLayout tags = fragment.accountTagsLayout;
               if (tags == null) {
                  LateinitChecks.fail("accountTags");
                  throw null;
               }

               // Tags are cleared first so repeated emissions do not stack duplicates.
               tags.removeAllViews();
               // At most one role tag is added; the first match among trader, manager, read-only
               // and master wins.
               if (accountRecord.isTrader()) {
                  TagViews.addTag(tags, R.string.account_tag_trader, R.color.account_tag_contest_color);
               } else if (accountRecord.isMoneyManager()) {
                  TagViews.addTag(tags, R.string.account_tag_manager, R.color.account_tag_manager_color);
               } else if (account.readOnly) {
                  TagViews.addTag(tags, R.string.account_tag_readonly, R.color.account_tag_readonly_color);
               } else if (accountRecord.isMaster()) {
                  TagViews.addTag(tags, R.string.account_tag_master, R.color.red_0);
               }

               // Likewise, at most one of contest, preliminary and demo is added.
               if (account.contest) {
                  TagViews.addTag(tags, R.string.account_tag_contest, R.color.account_tag_contest_color);
               } else if (account.preliminary) {
                  TagViews.addTag(tags, R.string.account_tag_preliminary, R.color.account_tag_preliminary_color);
               } else if (account.demo) {
                  TagViews.addTag(tags, R.string.account_tag_demo, R.color.account_tag_demo_color);
               }

               // Exactly one of hedge or netting is always shown. The OTP, passkey and RSA tags
               // below are independent of each other.
               TagViews.addTag(tags, account.hedging ? R.string.account_tag_hedge : R.string.account_tag_netting,
                  R.color.royal_blue);
               if (accountRecord.isOTPEnabled()) {
                  TagViews.addTag(tags, R.string.account_tag_otp, R.color.account_tag_readonly_color);
               }

               if (accountRecord.isPasskeyEnabled()) {
                  TagViews.addTag(tags, R.string.account_tag_passkey, R.color.account_tag_readonly_color);
               }

               if (accountRecord.hasCertificate) {
                  TagViews.addTag(tags, R.string.account_tag_rsa, R.color.account_tag_readonly_color);
               }

               TextView nameView = fragment.accountName;
               if (nameView == null) {
                  LateinitChecks.fail("accountName");
                  throw null;
               }

               nameView.setText(accountName);
               TextView emailView = fragment.accountEmail;
               if (emailView == null) {
                  LateinitChecks.fail("accountEmail");
                  throw null;
               }

               emailView.setText(account.email);
               TextView phoneView = fragment.accountPhone;
               if (phoneView == null) {
                  LateinitChecks.fail("accountPhone");
                  throw null;
               }

               phoneView.setText(account.phone);
               TextView loginView = fragment.accountLogin;
               if (loginView == null) {
                  LateinitChecks.fail("accountLogin");
                  throw null;
               }

               loginView.setText(String.valueOf(account.login));
               TextView serverView = fragment.accountServer;
               if (serverView == null) {
                  LateinitChecks.fail("accountServer");
                  throw null;
               }

               // While offline, server and access point show the no-connection text instead.
               serverView.setText(!isOfflineAccount ? account.server : fragment.z(R.string.request_no_connection));
               TextView accessPointView = fragment.accountAccessPoint;
               if (accessPointView == null) {
                  LateinitChecks.fail("accountAccessPoint");
                  throw null;
               }

               accessPointView.setText(!isOfflineAccount ? account.accessPoint : fragment.z(R.string.request_no_connection));
               // This update runs before the depositAllowed and withdrawAllowed flags are read
               // below.
               fragment.getPaymentsViewModel().update(accountRecord);
               View depositButton = fragment.buttonDeposit;
               if (depositButton == null) {
                  LateinitChecks.fail("buttonDeposit");
                  throw null;
               }

               // Deposit and withdraw appear only when status is 4 and the matching flag is set.
               depositButton.setVisibility(connectionStatus == 4 && fragment.getPaymentsViewModel().depositAllowed ? 0 : 8);
               View withdrawButton = fragment.buttonWithdraw;
               if (withdrawButton == null) {
                  LateinitChecks.fail("buttonWithdraw");
                  throw null;
               }

               withdrawButton.setVisibility(connectionStatus == 4 && fragment.getPaymentsViewModel().withdrawAllowed ? 0 : 8);
               SimpleListAdapter linksAdapter = fragment.adapterLinks;
               if (linksAdapter == null) {
                  LateinitChecks.fail("adapterLinks");
                  throw null;
               }

               linksAdapter.setItems(account.links);
               View linksRecycler = fragment.recyclerLinks;
               if (linksRecycler == null) {
                  LateinitChecks.fail("recyclerLinks");
                  throw null;
               }

               SimpleListAdapter currentLinksAdapter = fragment.adapterLinks;
               if (currentLinksAdapter == null) {
                  LateinitChecks.fail("adapterLinks");
                  throw null;
               }

               // The list is read back from the adapter after setItems; an empty list hides the
               // links recycler.
               linksRecycler.setVisibility(!((ArrayList) currentLinksAdapter.items).isEmpty() ? 0 : 8);
               // Menu order is fixed: go online (offline only), broker info, certificates, QR scan
               // for non-client accounts, then the status-4 entries. Delete is always last.
               ArrayList menu = new ArrayList<>();
               if (connectionStatus == 0) {
                  menu.add(new AccountMenuItem(account, R.string.go_online, false, 28));
               }

               menu.add(new AccountMenuItem(account, R.string.broker_info, false, 28));
               menu.add(new AccountMenuItem(account, R.string.certificates, false, 28));
               if (!accountRecord.isClient() && !accountRecord.isClientAccount()) {
                  menu.add(new AccountMenuItem(account, R.string.scan_qr_to_connect_title, false, 28));
               }

               if (connectionStatus == 4) {
                  if (account.otpAvailable) {
                     menu.add(new AccountMenuItem(account, R.string.otp_title, false, 28));
                  }

                  // Passkeys need all three: the account flag, the master role and available
                  // passkey support.
                  if (accountRecord.isPasskeyEnabled() && accountRecord.isMaster()) {
                     PasskeySupport passkeySupport = fragment.passkeySupport;
                     if (passkeySupport == null) {
                        LateinitChecks.fail("passkeySupport");
                        throw null;
                     }

                     if (((PasskeySupport) passkeySupport.delegate).isAvailable()) {
                        menu.add(new AccountMenuItem(account, R.string.passkeys_title, false, 28));
                     }
                  }

                  // The notification entry carries the account's current tradeNotifications value.
                  menu.add(new AccountMenuItem(account, R.string.chart_trade_notifications, account.tradeNotifications, 4));
                  if (accountRecord.isPassChangeAllowed() && !accountRecord.isInvestor()) {
                     menu.add(new AccountMenuItem(account, R.string.change_password, false, 28));
                  }
               }

               menu.add(new AccountMenuItem(account, R.string.delete_account_title, false, 24));
               SimpleListAdapter menuAdapter = fragment.adapterMenu;
               if (menuAdapter == null) {
                  LateinitChecks.fail("adapterMenu");
                  throw null;
               }

               menuAdapter.setItems(menu);
            }

            return unit;
         }
         case 1: {
            Bitmap bitmap = (Bitmap) value;
            ImageView icon = fragment.iconView;
            if (icon == null) {
               LateinitChecks.fail("headerIcon");
               throw null;
            }

            ImageViews.setBitmap(icon, bitmap);
            return unit;
         }
         default: {
            AccountEvent event = (AccountEvent) value;
            if (event instanceof OpenLinkEvent) {
               String url = ((OpenLinkEvent) event).url;
               // Link events without a URL are ignored.
               if (url != null) {
                  Links.open(fragment.h0(), url);
               }
            } else if (event instanceof PaymentEvent) {
               PaymentAction action = ((PaymentEvent) event).action;
               // Any action other than DEPOSIT is logged as a withdrawal. The action's code
               // reaches the payments screen under "ACTION".
               Analytics.sendEvent(action == PaymentAction.DEPOSIT ? "Trading Account Deposit" : "Trading Account Withdrawal");
               Bundle bundle = new Bundle();
               bundle.putInt("ACTION", action.code);
               ((AppNavigator) fragment.navigator).navigate(R.id.content, R.id.nav_tablet_payments, bundle, null);
            }

            return unit;
         }
      }
   }
}
