/*
 * Renders one flow emission onto an account details fragment, and variant picks the kind of value.
 * Variant 0 fills the header, tag chips, contact fields, payment buttons, links and menu from one
 * account. Variant 1 puts a bitmap into the header icon. Any other variant acts on a payments
 * command by opening a URL or navigating to the payments screens. Each branch reads the fragment's
 * views directly, so emit must run after those views are assigned, and every branch returns Unit
 * without suspending.
 */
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
 * Bitmap, anything else a payments Command; a value of another type fails the cast.
 */
public final class AccountDetailsHandler implements FlowCollector {
   // 0: account state, 1: header icon bitmap, otherwise: payment commands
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
      // Each view read below is checked for null first, and a missing one ends emit with an
      // exception before any later view is updated, so views set earlier in the branch stay
      // changed.
      switch (variant) {
         case 0: {
            AccountEntity account = (AccountEntity) value;
            View view = fragment.rootView;
            if (view == null) {
               Preconditions4.throwUninitialized("view");
               throw null;
            }

            // A null account hides the whole root view, and
            // nothing else is touched.
            int rootVisibility;
            if (account != null) {
               rootVisibility = View.VISIBLE;
            } else {
               rootVisibility = View.GONE;
            }

            view.setVisibility(rootVisibility);
            if (account != null) {
               String accountName = account.name;
               String iconHash = account.iconHash;
               AccountRecord accountRecord = account.account;
               // connectionStatus is read as three bands: 0 is offline, 1 to 3 is connecting, and
               // 4 is the only value that enables payment buttons and the connected-only menu
               // items. For example, status 2 shows the progress bar, hides the icon and still
               // shows the server name.
               int connectionStatus = account.connectionStatus;
               boolean isOfflineAccount;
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

               // The progress bar and the header icon get opposite visibilities, so exactly one of
               // them shows.
               view = fragment.progressBar;
               if (view == null) {
                  Preconditions4.throwUninitialized("headerProgressBar");
                  throw null;
               }

               int visibility;
               if (isConnecting) {
                  visibility = View.VISIBLE;
               } else {
                  visibility = View.GONE;
               }

               view.setVisibility(visibility);
               view = fragment.iconView;
               if (view == null) {
                  Preconditions4.throwUninitialized("headerIcon");
                  throw null;
               }

               if (isConnecting) {
                  visibility = View.GONE;
               } else {
                  visibility = View.VISIBLE;
               }

               view.setVisibility(visibility);
               if (fragment.iconView == null) {
                  Preconditions4.throwUninitialized("headerIcon");
                  throw null;
               }

               // Visibility is read back after it was just set, so the icon loads only when the
               // account is not connecting and has an icon hash.
               if (fragment.iconView.getVisibility() == View.VISIBLE && iconHash != null) {
                  TerminalAccountManager viewModel = fragment.getLoginViewModel();
                  viewModel.loadIcon(iconHash);
               }

               if (fragment.headerTitleView == null) {
                  Preconditions4.throwUninitialized("headerTitle");
                  throw null;
               }

               fragment.headerTitleView.setText(accountName);
               if (fragment.headerTextView == null) {
                  Preconditions4.throwUninitialized("headerText");
                  throw null;
               }

               fragment.headerTextView.setText(account.title);
               if (fragment.headerBalanceView == null) {
                  Preconditions4.throwUninitialized("headerBalance");
                  throw null;
               }

               // The balance and currency are joined with one space, for example 1000.50 and USD
               // become "1000.50 USD".
               fragment.headerBalanceView.setText(String.format("%s %s", Arrays.copyOf(new Object[]{account.balance, account.currency}, 2)));
               LinearLayout tags = fragment.accountTagsLayout;
               if (tags == null) {
                  Preconditions4.throwUninitialized("accountTags");
                  throw null;
               }

               // Chips are rebuilt from scratch on every emission. The first chain adds at most
               // one role chip, checked in the order trader, manager, read-only, master, and the
               // second adds at most one of contest, preliminary or demo.
               tags.removeAllViews();
               if (accountRecord.isTrader()) {
                  AppHelper.addTintedTag(tags, R.string.account_tag_trader, R.color.account_tag_contest_color);
               } else if (accountRecord.isMoneyManager()) {
                  AppHelper.addTintedTag(tags, R.string.account_tag_manager, R.color.account_tag_manager_color);
               } else if (account.showReadOnlyBadge) {
                  AppHelper.addTintedTag(tags, R.string.account_tag_readonly, R.color.account_tag_readonly_color);
               } else if (accountRecord.isMaster()) {
                  AppHelper.addTintedTag(tags, R.string.account_tag_master, R.color.red_0);
               }

               if (account.showContestBadge) {
                  AppHelper.addTintedTag(tags, R.string.account_tag_contest, R.color.account_tag_contest_color);
               } else if (account.showPreliminaryBadge) {
                  AppHelper.addTintedTag(tags, R.string.account_tag_preliminary, R.color.account_tag_preliminary_color);
               } else if (account.showDemoBadge) {
                  AppHelper.addTintedTag(tags, R.string.account_tag_demo, R.color.account_tag_demo_color);
               }

               // A hedge or netting chip is always added, then independent chips for OTP, passkey
               // and certificate.
               AppHelper.addTintedTag(tags, account.isHedge ? R.string.account_tag_hedge : R.string.account_tag_netting,
                  R.color.royal_blue);
               if (accountRecord.isOTPEnabled()) {
                  AppHelper.addTintedTag(tags, R.string.account_tag_otp, R.color.account_tag_readonly_color);
               }

               if (accountRecord.isPasskeyEnabled()) {
                  AppHelper.addTintedTag(tags, R.string.account_tag_passkey, R.color.account_tag_readonly_color);
               }

               if (accountRecord.hasCertificate) {
                  AppHelper.addTintedTag(tags, R.string.account_tag_rsa, R.color.account_tag_readonly_color);
               }

               TextView nameView = fragment.accountName;
               if (nameView == null) {
                  Preconditions4.throwUninitialized("accountName");
                  throw null;
               }

               nameView.setText(accountName);
               TextView emailView = fragment.accountEmail;
               if (emailView == null) {
                  Preconditions4.throwUninitialized("accountEmail");
                  throw null;
               }

               emailView.setText(account.email);
               TextView phoneView = fragment.accountPhone;
               if (phoneView == null) {
                  Preconditions4.throwUninitialized("accountPhone");
                  throw null;
               }

               phoneView.setText(account.phone);
               TextView loginView = fragment.accountLogin;
               if (loginView == null) {
                  Preconditions4.throwUninitialized("accountLogin");
                  throw null;
               }

               loginView.setText(String.valueOf(account.login));
               TextView serverView = fragment.accountServer;
               if (serverView == null) {
                  Preconditions4.throwUninitialized("accountServer");
                  throw null;
               }

               // Status 0 replaces both the server and the access point text with the
               // no-connection string.
               serverView.setText(!isOfflineAccount ? account.serverName : fragment.getString(R.string.request_no_connection));
               TextView accessPointView = fragment.accountAccessPoint;
               if (accessPointView == null) {
                  Preconditions4.throwUninitialized("accountAccessPoint");
                  throw null;
               }

               accessPointView.setText(!isOfflineAccount ? account.accessPointInfo : fragment.getString(R.string.request_no_connection));
               // This update runs before the depositAvailable and withdrawalAvailable flags are read
               // below.
               fragment.getPaymentsViewModel().refreshDepositState(accountRecord);
               View depositButton = fragment.buttonDeposit;
               if (depositButton == null) {
                  Preconditions4.throwUninitialized("buttonDeposit");
                  throw null;
               }

               // Both payment buttons need status 4 and the matching flag that refreshDepositState
               // has just updated.
               depositButton.setVisibility(connectionStatus == 4 && fragment.getPaymentsViewModel().depositAvailable ? View.VISIBLE : View.GONE);
               View withdrawButton = fragment.buttonWithdraw;
               if (withdrawButton == null) {
                  Preconditions4.throwUninitialized("buttonWithdraw");
                  throw null;
               }

               withdrawButton.setVisibility(connectionStatus == 4 && fragment.getPaymentsViewModel().withdrawalAvailable ? View.VISIBLE : View.GONE);
               AccountLinkHolder linksAdapter = fragment.adapterLinks;
               if (linksAdapter == null) {
                  Preconditions4.throwUninitialized("adapterLinks");
                  throw null;
               }

               linksAdapter.setItems(account.links);
               View linksRecycler = fragment.recyclerLinks;
               if (linksRecycler == null) {
                  Preconditions4.throwUninitialized("recyclerLinks");
                  throw null;
               }

               AccountLinkHolder currentLinksAdapter = fragment.adapterLinks;
               if (currentLinksAdapter == null) {
                  Preconditions4.throwUninitialized("adapterLinks");
                  throw null;
               }

               // Visibility follows the adapter's stored items after setItems, so an empty links
               // list hides the recycler.
               linksRecycler.setVisibility(!((ArrayList) currentLinksAdapter.items).isEmpty() ? View.VISIBLE : View.GONE);
               // Menu entries are added in display order. The go-online entry appears only when
               // offline, the QR entry is skipped for client accounts, and the delete entry always
               // comes last.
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
                  if (account.isOtpAllowed) {
                     menu.add(new AccountMenuItem(account, R.string.otp_title, false, 28));
                  }

                  // The passkey entry needs a master account with passkeys enabled and a provider
                  // that reports itself available.
                  if (accountRecord.isPasskeyEnabled() && accountRecord.isMaster()) {
                     CompositePasskeyProvider passkeySupport = fragment.authProvider;
                     if (passkeySupport == null) {
                        Preconditions4.throwUninitialized("passkeySupport");
                        throw null;
                     }

                     if (passkeySupport.isAvailable()) {
                        menu.add(new AccountMenuItem(account, R.string.passkeys_title, false, 28));
                     }
                  }

                  // Only this entry passes a flag from the account, the trade-notification state,
                  // instead of false.
                  menu.add(new AccountMenuItem(account, R.string.chart_trade_notifications, account.tradeNotificationsEnabled, 4));
                  if (accountRecord.isPassChangeAllowed() && !accountRecord.isInvestor()) {
                     menu.add(new AccountMenuItem(account, R.string.change_password, false, 28));
                  }
               }

               menu.add(new AccountMenuItem(account, R.string.delete_account_title, false, 24));
               MultiTypeListAdapter menuAdapter = fragment.adapterMenu;
               if (menuAdapter == null) {
                  Preconditions4.throwUninitialized("adapterMenu");
                  throw null;
               }

               menuAdapter.setItems(menu);
            }

            return unit;
         }
         case 1: {
            // The received bitmap replaces whatever image the header icon held.
            Bitmap bitmap = (Bitmap) value;
            ImageView icon = fragment.iconView;
            if (icon == null) {
               Preconditions4.throwUninitialized("headerIcon");
               throw null;
            }

            icon.setImageBitmap(bitmap);
            return unit;
         }
         default: {
            // Command types other than the two checked here are ignored, and a URL action without
            // a URL does nothing.
            Command event = (Command) value;
            if (event instanceof OpenUrlAction) {
               String url = ((OpenUrlAction) event).url;
               if (url != null) {
                  KeyboardUtils.openUrl(fragment.requireContext(), url);
               }
            } else if (event instanceof OpenPaymentsAction) {
               PaymentFilter action = ((OpenPaymentsAction) event).filter;
               // Any filter other than DEPOSIT is reported as a withdrawal event.
               Analytics.sendEvent(action == PaymentFilter.DEPOSIT ? "Trading Account Deposit" : "Trading Account Withdrawal");
               Bundle bundle = new Bundle();
               // The filter's numeric value travels to the destination under the "ACTION" key.
               bundle.putInt("ACTION", action.value);
               // A phone has no payments panes: its payment list takes the action.
               ((FragmentRouter) fragment.viewModelFactory).navigate(R.id.content, DisplayUtils2.densityChecked ? R.id.nav_tablet_payments : R.id.nav_payment_list, bundle, null);
            }

            return unit;
         }
      }
   }
}
