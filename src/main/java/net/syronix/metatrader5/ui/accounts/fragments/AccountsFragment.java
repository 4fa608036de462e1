/*
 * Lists the terminal's accounts from AccountsBase and handles taps, long presses and the add menu
 * item. Connecting and account menus go to TypedDelegate, and navigation goes to the nav
 * controller or the FragmentRouter. The list is refilled when the view is created, on every
 * resume, and on account or connection events, which are listened to only between onResume and
 * onPause. Login refusals are listened to for the fragment's whole life and kept in a static
 * field, so a later instance can show them. Deletes arrive as view model events, are confirmed in
 * a dialog, and then run in a coroutine that refreshes the list when it ends.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNative;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.ui.accounts.AccountsList;
import net.syronix.ui.Publisher;

import unnamed.AccountManager2;
import unnamed.AppHelper2;
import unnamed.DeleteAccountArgs;
import unnamed.ActionSheetDialog2;
import unnamed.EventListener;
import unnamed.FragmentRouter;
import unnamed.PaymentFilter;
import unnamed.IconFactory;
import unnamed.NavControllerLocator;
import unnamed.ToolbarFragment;
import unnamed.TypedDelegate;

/**
 * The accounts: every account of the terminal, the current one first; a tap connects to an
 * account (a real one after its password is confirmed), a long press shows its menu (login,
 * details, delete), and the add item finds a broker's server for a new one; a tap on the account
 * logged in shows its details.
 */
public class AccountsFragment extends ToolbarFragment implements AdapterView.OnItemClickListener,
    AdapterView.OnItemLongClickListener
{
  public AccountsList listView;
  public AccountsAdapter accountsAdapter;
  // the account menu shown by showAccountMenu, and the dialog open over the list
  public ActionSheetDialog2 actionSheet;
  public ActionSheetDialog2 currentDialog;
  // the password confirmation of a real account, shown over the list
  public Dialog passwordDialog;
  // account events (1001) and connection changes (1: the current account, listed first) come from
  // the terminal thread and are shown on the UI thread
  public final EventListener accountsListener = (obj, arg1, arg2) -> {
    // The refresh is posted to the view; with no view, the event is dropped and the next onResume
    // refreshes the list instead.
    View view = getView();
    if (view != null)
      view.post(this::updateAccountList);
  };
  // a login refused by the server (1051, arg1 ACCOUNT_INVALID_PASSWORD or ACCOUNT_NEED_PASSWORD),
  // kept until the list that the login forms lead back to shows (a new instance of this screen)
  public static int refusal = -1;
  /**
   * Records the refusal first and shows it only while resumed; otherwise onResume shows it later.
   */
  public final EventListener refusalListener = (obj, arg1, arg2) -> {
    refusal = arg1;
    if (isResumed())
      showRefusal();
  };

  public AccountsFragment()
  {
    super(0);
  }

  @Override
  public String getScreenTag()
  {
    return "Accounts";
  }

  /**
   * Rows of name, then login and server.
   */
  public static final class AccountsAdapter extends ArrayAdapter<AccountRecord>
  {
    public AccountsAdapter(android.content.Context context)
    {
      super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent)
    {
      View view = super.getView(position, convertView, parent);
      AccountRecord record = getItem(position);
      if (record != null) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(record.name);
        ((TextView) view.findViewById(android.R.id.text2)).setText(record.login + " \u2014 " + record.server);
      }
      return view;
    }
  }

  // the accounts view model: an account's delete runs in its scope
  public AccountManager2 getViewModel()
  {
    // ViewModelProvider returns the same AccountManager2 for this fragment on every call, so the
    // event collector and the delete share one model.
    return new ViewModelProvider(this).get(AccountManager2.class);
  }

  /**
   * Reads the accounts again; the current one is listed first.
   */
  public final void updateAccountList()
  {
    AccountsBase accounts = AccountsBase.getInstance();
    // Returns early when the terminal's accounts are absent or the view is gone, since the adapter
    // is null after onDestroyView.
    if (accounts == null || accountsAdapter == null)
      return;
    List<AccountRecord> records = new ArrayList<>();
    // accountsGet fills records; when it reports failure, the list on screen is left as it was.
    if (!accounts.accountsGet(records))
      return;
    AccountRecord current = accounts.accountCurrent();
    accountsAdapter.clear();
    if (current != null)
      accountsAdapter.add(current);
    for (AccountRecord record : records) {
      // Skips the current account's own entry, matched by login and server name, so it appears
      // only once. For example, with current login 1001 on server A, record 1001/A is skipped
      // while 1001/B is kept.
      if (current == null || record.login != current.login || !record.server.equals(current.server))
        accountsAdapter.add(record);
    }
  }

  /**
   * Connects to the account chosen in its menu; a real account's password is confirmed first.
   */
  public final void selectAccount(long login, byte[] serverHash)
  {
    AccountsBase accounts = AccountsBase.getInstance();
    AccountRecord record = accounts == null ? null : accounts.accountsGet(login, serverHash);
    // A login and server hash with no record do nothing.
    if (record != null)
      new TypedDelegate(this, (byte) 0).connectAccount(record);
  }

  /**
   * Connects to the account, off the main thread; credentials that are not saved are asked for.
   */
  public final void loginAccount(long login, byte[] serverHash)
  {
    Terminal terminal = Terminal.getInstance();
    AccountsBase accounts = AccountsBase.getInstance();
    // Without a terminal, its network or the accounts store, the call returns silently.
    if (terminal == null || terminal.network == null || accounts == null)
      return;
    AccountRecord record = accounts.accountsGet(login, serverHash);
    // A record that is not found counts as having no certificate.
    boolean certificate = record != null && record.hasCertificate;
    // the account is selected, then connected to
    BuildersKt.launch(terminal.network.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) ->
        terminal.network.connectToAccount(login, serverHash, null, null, true, null, false, certificate, (Continuation) continuation));
  }

  /**
   * Tells the user of a refused login: a wrong password, or one that is needed.
   */
  public final void showRefusal()
  {
    if (refusal < 0)
      return;
    // ACCOUNT_INVALID_PASSWORD shows the invalid-password message; any other refusal, such as
    // ACCOUNT_NEED_PASSWORD, shows the generic failure text.
    int message = refusal == TerminalNative.ACCOUNT_INVALID_PASSWORD ? R.string.auth_invalid_password : R.string.auth_failed;
    // Cleared before the dialog so that one refusal is shown only once, even though both onResume
    // and the listener call this method.
    refusal = -1;
    new AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(R.string.ok, null).show();
  }

  /**
   * An account event of the view model: a delete asked in an account's menu is confirmed, then
   * the account is deleted and the list read again.
   */
  public final void onAccountEvent(Object event)
  {
    // Ignores other events, and skips the dialog when there is no activity or the activity is
    // finishing.
    if (!(event instanceof DeleteAccountArgs) || getActivity() == null || getActivity().isFinishing())
      return;
    DeleteAccountArgs args = (DeleteAccountArgs) event;
    new AlertDialog.Builder(requireContext())
        .setTitle(R.string.delete_account_title)
        .setMessage(String.format(getString(R.string.delete_account_message), args.login))
        .setPositiveButton(R.string.yes, (dialog, which) ->
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) ->
                new AppHelper2((byte) 15).deleteAccount(args.login, args.serverHash, args.serverName, (Continuation) continuation))
                .invokeOnCompletion(cause -> {
                  // Runs when the delete coroutine ends, whether it finished, failed or was
                  // cancelled, so the list is read again in every case.
                  updateAccountList();
                  return Unit.INSTANCE;
                }))
        .setNegativeButton(R.string.no, null)
        .show();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    AccountRecord record = accountsAdapter.getItem(position);
    // The current account is read again on each tap and matched below by login and server hash,
    // whereas updateAccountList matches by login and server name.
    AccountRecord current = AccountsBase.getInstance() == null ? null : AccountsBase.getInstance().accountCurrent();
    // the account logged in opens its details (in the graph this list is shown in)
    if (record != null && current != null && record.login == current.login
        && Arrays.equals(record.serverHash, current.serverHash))
      NavControllerLocator.findNavController(this).navigate(R.id.nav_account_details, null, null);
    else if (record != null)
      new TypedDelegate(this, (byte) 0).connectAccount(record);
  }

  /**
   * A long press shows the account's menu: login, info and delete.
   */
  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    AccountRecord record = accountsAdapter.getItem(position);
    if (record == null)
      return false;
    // Returning true consumes the long press, so no item click follows it; an empty row returns
    // false and lets the press through.
    new TypedDelegate(this, (byte) 0).showAccountMenu(record);
    return true;
  }

  @Override
  public void onCreateMenuItems(Menu menu, MenuInflater menuInflater)
  {
    MenuItem add = menu.add(0, R.id.menu_selected_add, 0, R.string.menu_add);
    add.setIcon(new IconFactory(requireContext()).getIcon(R.drawable.ic_add));
    add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
  }

  /**
   * Opens the payments list, which goes on to the payment of the given operation (its ACTION
   * argument, as PaymentListFragment.openPendingAction reads it).
   */
  public final void openPayments(PaymentFilter filter) {
    Bundle bundle = new Bundle();
    bundle.putInt("ACTION", filter.value);
    ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_payment_list, bundle, null);
  }

  /**
   * A trade-notifications choice was made in a dialog over the list (DialogClickHandler kind 0,
   * which then flips the setting): the account menu open over the list closes.
   */
  public final void onTradeNotificationsToggled()
  {
    // Null when no account menu has been shown.
    if (actionSheet != null) {
      actionSheet.dismiss();
    }
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item)
  {
    // The add item opens the broker search; other items are not handled here, and the method
    // returns false for them.
    if (item.getItemId() == R.id.menu_selected_add) {
      ((FragmentRouter) viewModelFactory).navigate(R.id.content, R.id.nav_broker_search, null, null);
      return true;
    }
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Subscribed for the fragment's whole life rather than only while resumed, so refusals that
    // arrive while paused are recorded and shown on resume.
    Publisher.subscribe(1051, refusalListener);
  }

  @Override
  public void onDestroy()
  {
    // Matches the subscribe in onCreate, so the publisher keeps no listener of a destroyed
    // fragment.
    Publisher.unsubscribe(1051, refusalListener);
    super.onDestroy();
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_accounts, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    listView = view.findViewById(R.id.list);
    accountsAdapter = new AccountsAdapter(view.getContext());
    listView.setAdapter(accountsAdapter);
    listView.setOnItemClickListener(this);
    listView.setOnItemLongClickListener(this);
    // The first fill of the list; until this call the adapter is empty.
    updateAccountList();
    // Collects the view model's events in the view's lifecycle scope, so collection stops with the
    // view and starts again with the next one.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) ->
        getViewModel().eventsFlow.collect((event, c) -> {
          onAccountEvent(event);
          return Unit.INSTANCE;
        }, (Continuation) continuation));
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Both event ids go to the same listener, and the direct refresh below catches changes
    // published while the screen was paused.
    Publisher.subscribe(1001, accountsListener);
    Publisher.subscribe(1, accountsListener);
    updateAccountList();
    // Shows a refusal recorded while this screen was not resumed, including one kept from an
    // earlier instance.
    showRefusal();
  }

  @Override
  public void onPause()
  {
    super.onPause();
    Publisher.unsubscribe(1001, accountsListener);
    Publisher.unsubscribe(1, accountsListener);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Cleared together with the view, which makes updateAccountList return early until the next
    // view is created.
    listView = null;
    accountsAdapter = null;
  }
}
