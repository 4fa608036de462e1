/*
 * Routes one View click to one of many unrelated screen actions, chosen by a byte kind given at
 * construction, with the matching owner object as target. Each branch casts the target to the type
 * that kind expects, then reads its fields, calls its listeners, dismisses dialogs or launches
 * work in a view model's coroutine scope. Kind and target must be paired consistently when the
 * listener is created, since a mismatched pair throws ClassCastException on the first click. Most
 * branches treat an unset optional listener as a no-op and return.
 */
package unnamed;

import android.text.Editable;

import kotlin.jvm.internal.Intrinsics;

import net.syronix.channels.MaterialCheckedView;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.EditText;

import java.util.ArrayList;

import net.syronix.channels.ChatBannedUsersFragment;
import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.TradePosition;
import net.syronix.metatrader5.ui.accounts.controls.AgreementsList;
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;
import net.syronix.metatrader5.ui.accounts.fragments.ChangePasswordFragment;
import net.syronix.metatrader5.ui.accounts.fragments.EULAFragment;
import net.syronix.metatrader5.ui.accounts.fragments.KeysFragment;
import net.syronix.metatrader5.ui.accounts.fragments.ServersListFragment;
import net.syronix.metatrader5.ui.accounts.fragments.account.AccountTypeFragment;
import net.syronix.metatrader5.ui.books.BooksFragment;
import net.syronix.metatrader5.ui.broker.BrokerSearchFragment;
import net.syronix.metatrader5.ui.charts.ChartsFragment;
import net.syronix.metatrader5.ui.history.HistoryFragment;
import net.syronix.tools.Settings;

public final class ClickDispatcher2 implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; 14, 17, 21, 22 and any value outside 0 to 28 have no
     * case of their own and fall to the default branch, which treats the target as a
     * LineStyleViewHolder.
     */
    public final byte kind;
    /**
     * Owner of the clicked control; its runtime type must match the branch that kind selects.
     */
    public final Object target;

    public ClickDispatcher2(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 0:
                AccountTypeFragment accountTypeFragment = (AccountTypeFragment) obj;
                SessionViewModel sessionViewModel = accountTypeFragment.getViewModel();
                // Each of the four inputs is checked before anything is launched; an unset one
                // throws UninitializedPropertyAccessException naming it, so no login starts with
                // partial data.
                TextInput textInput = accountTypeFragment.loginInput;
                if (textInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("login");
                    throw null;
                }
                String login = textInput.getText().toString();
                TextInput textInput2 = accountTypeFragment.passwordInput;
                if (textInput2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("password");
                    throw null;
                }
                String password = textInput2.getText().toString();
                AdapterView adapterView = accountTypeFragment.serversSpinner;
                if (adapterView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("spinnerServers");
                    throw null;
                }
                // Passed on as a plain Object, which is null when the spinner has nothing
                // selected.
                Object selectedItem = adapterView.getSelectedItem();
                MaterialCheckedView checkedTextView = accountTypeFragment.savePasswordCheck;
                if (checkedTextView != null) {
                    boolean checked = checkedTextView.isChecked();
                    // Login runs asynchronously in the session view model's scope, also carrying
                    // the fragment's clientLogin and the save-password flag; the click handler
                    // returns at once.
                    CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(sessionViewModel), null, null, new LoginAction(sessionViewModel, login, password, selectedItem, accountTypeFragment.clientLogin, checked, null), 3);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("savePassword");
                    throw null;
                }
            case 1:
                AccountActionsView accountActionsView = (AccountActionsView) obj;
                TypedDelegate typedDelegate = accountActionsView.delegate;
                // The delegate's target is assumed to be the AccountsFragment, which opens
                // payments filtered to deposits; with no delegate the click is ignored.
                if (typedDelegate != null) {
                    ((AccountsFragment) typedDelegate.target).openPayments(PaymentFilter.DEPOSIT);
                    return;
                }
                return;
            case 2:
                ((ContextualActionMode) obj).finish();
                return;
            case 3:
                AgreementsList agreementsList = (AgreementsList) obj;
                int zeroValue = AgreementsList.ZERO_VALUE;
                EnabledListener listener = agreementsList.acceptClickListener;
                if (listener != null) {
                    // Forwards the accept checkbox's current checked state to the listener.
                    listener.onEnabledChanged(agreementsList.acceptCheckbox.isChecked());
                    return;
                }
                return;
            case 4:
                ((ChatListFragment) obj).scrollToLatest(view);
                return;
            case 5:
                PagingState pagingState = (PagingState) obj;
                // Cancel is only forwarded while state equals 1; in any other state the click does
                // nothing.
                if (pagingState.state == 1) {
                    MenuBinder menuBinder = pagingState.menuBinder;
                    if (menuBinder != null) {
                        menuBinder.onCancel();
                        return;
                    }
                    return;
                }
                return;
            case 6:
                ChatQuoteHolder chatQuoteHolder = (ChatQuoteHolder) obj;
                ChangeListener changeListener = chatQuoteHolder.listener;
                // The listener is notified first, then the anchor view is hidden whether or not a
                // listener exists.
                if (changeListener != null) {
                    changeListener.onAction();
                }
                chatQuoteHolder.anchorView.setVisibility(View.GONE);
                return;
            case 7:
                ((SearchController) obj).searchField.setText("");
                return;
            case 8:
                ForwardedMessageHolder forwardedMessageHolder = (ForwardedMessageHolder) obj;
                MenuBinder menuBinder2 = forwardedMessageHolder.listener;
                // Same order as kind 6: notify if a listener is set, then always hide the anchor
                // view.
                if (menuBinder2 != null) {
                    menuBinder2.onCancel();
                }
                forwardedMessageHolder.anchorView.setVisibility(View.GONE);
                return;
            case 9:
                ChartModeCallback chartModeCallback = ((ProviderSelector) obj).callback;
                if (chartModeCallback != null) {
                    chartModeCallback.onModeChanged();
                    return;
                }
                return;
            case 10:
                BooksFragment booksFragment = (BooksFragment) obj;
                TerminalTrade terminalTrade = Terminal.getInstance();
                // The clicked row carries its TradePosition in the view tag; the position is
                // looked up again in the terminal by symbol and id instead of keeping the tagged
                // object.
                Object tag = view.getTag();
                if ((tag instanceof TradePosition) && terminalTrade != null) {
                    TradePosition tradePosition = (TradePosition) tag;
                    booksFragment.selectedPosition = terminalTrade.tradePositionGet(tradePosition.symbol, tradePosition.id);
                }
                // Positions are reloaded and the menu refreshed even when the tag is not a
                // position or no terminal exists, so the previous selection stays in place.
                booksFragment.loadPositions(booksFragment.positions);
                booksFragment.updateOptionsMenu();
                return;
            case 11:
                ContentViewHolder contentViewHolder = (ContentViewHolder) obj;
                // The adapter's owner is cast to ActionPopup; its listener gets a null
                // DialogInterface and the holder's adapter position as the which argument, -1
                // (RecyclerView.NO_POSITION) if the holder is no longer bound, and the popup is
                // dismissed in every case.
                ActionPopup dialog = (ActionPopup) contentViewHolder.adapter.owner;
                android.content.DialogInterface.OnClickListener dialogClickHandler2 = dialog.listener;
                if (dialogClickHandler2 != null) {
                    dialogClickHandler2.onClick(null, contentViewHolder.getBindingAdapterPosition());
                }
                dialog.dismiss();
                return;
            case 12:
                BrokerSearchFragment brokerSearchFragment = (BrokerSearchFragment) obj;
                // Shows the ask-broker dialog through the parent fragment manager under the tag
                // broker_dialog.
                new ServersListFragment.AskBrokerDialogFragment().show(brokerSearchFragment.getParentFragmentManager(), "broker_dialog");
                return;
            case 13:
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) obj;
                ChangePasswordViewModel changePasswordViewModel = changePasswordFragment.getViewModel();
                // The byte passed to CoroutineTask selects its work; kind 27 uses the same class
                // with 21.
                CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(changePasswordViewModel), null, null, new CoroutineTask(changePasswordViewModel, null, (byte) 10), 3);
                return;
            case 15:
                // Delegates the click, with the same view, to the chart window's symbol-name
                // listener if one is set.
                View.OnClickListener onClickListener = ((ChartWindow) obj).symbolNameClickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                    return;
                }
                return;
            case 16:
                ChartsFragment chartsFragment2 = (ChartsFragment) obj;
                ChartsViewModel chartsViewModel2 = chartsFragment2.getViewModel();
                // Orientation is sampled from the fragment's context at click time and passed into
                // the updater.
                boolean portrait = ScreenUtils.isPortrait(chartsFragment2.requireContext());
                CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(chartsViewModel2), null, null, new TerminalStateUpdater(chartsViewModel2, portrait, null), 3);
                return;
            case 18:
                ((ChatBannedUsersFragment) obj).searchInput.setText("");
                return;
            case 19:
                ChatMessageViewHolder2 chatMessageViewHolder2 = (ChatMessageViewHolder2) obj;
                // Prefers the current message and falls back to the current push; when both are
                // null or no callback is set, nothing is selected.
                Object message = chatMessageViewHolder2.currentMessage;
                if (message == null) {
                    message = chatMessageViewHolder2.currentPush;
                }
                TaskHandler taskHandler = chatMessageViewHolder2.callback;
                if (taskHandler == null || message == null) {
                    return;
                }
                taskHandler.onSelected(message);
                return;
            case 20:
                ChatMessageViewHolder chatMessageViewHolder = (ChatMessageViewHolder) obj;
                MenuBinder menuBinder3 = chatMessageViewHolder.item.menuBinder;
                if (menuBinder3 != null) {
                    // Shows the item's menu for the holder's current entry when a menu binder is
                    // attached.
                    menuBinder3.show(chatMessageViewHolder.current);
                    return;
                }
                return;
            case 23:
                EULAFragment eULAFragment = (EULAFragment) obj;
                // Stores 2 under EULA.State before navigating, then returns to the root and opens
                // the open-account dialog in the content container.
                Settings.putInt("EULA.State", 2);
                ((FragmentRouter) eULAFragment.router).navigateToRoot(eULAFragment);
                ((FragmentRouter) eULAFragment.router).navigate(R.id.content, R.id.nav_open_account_dialog, null, null);
                return;
            case 24:
                ((androidx.fragment.app.DialogFragment) obj).dismiss();
                return;
            case 25:
                ClickListener clickListener = ((TradeHistoryAdapter) obj).headerHelper;
                if (clickListener != null) {
                    clickListener.onEvent(view);
                    return;
                }
                return;
            case 26:
                HistoryFragment historyFragment = (HistoryFragment) obj;
                // Reloads history for the fragment's currently chosen period.
                historyFragment.loadHistory(historyFragment.historyPeriod);
                return;
            case 27:
                KeysFragment keysFragment = (KeysFragment) obj;
                Buffer2 viewModel = keysFragment.getViewModel();
                CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(viewModel), null, null, new CoroutineTask(viewModel, null, (byte) 21), 3);
                return;
            case 28:
                ((LocaleDialogFragment) obj).dismiss();
                return;
            default:
                // Delegates the click to the holder's adapter handler when one is present.
                ViewActionHandler viewActionHandler = ((LineStyleViewHolder) obj).adapter;
                if (viewActionHandler != null) {
                    viewActionHandler.onClick(view);
                    return;
                }
                return;
        }
    }
}
