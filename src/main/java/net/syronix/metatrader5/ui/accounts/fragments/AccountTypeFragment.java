/*
 * The account-type screen for the current broker: the user can start demo or real registration, or
 * log in with a login, password and server. onViewCreated wires the controls, fills the server
 * spinner from the broker's server list, shows the demo button only when some server allows demo,
 * hides the real button, shows a loader and caches the servers. Event 48, subscribed in onAttach,
 * later reveals or hides the real button and removes the loader. A login starts the connection on
 * a background thread and moves straight on to the accounts list. Registration picks a server,
 * caches the list and opens the personal-data screen.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import java.util.Iterator;
import java.util.List;

import net.syronix.channels.MaterialCheckedView;
import net.syronix.metatrader5.ui.common.MetaTraderSpinner;
import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.accounts.controls.AccountTypeButton;
import net.syronix.ui.Publisher;

import unnamed.AccountsCache;
import unnamed.BrokerInfoArgs;
import unnamed.BrokerNameProvider;
import unnamed.DeviceInfo;
import unnamed.MessageDialogBuilder;
import unnamed.PersonalDataArgs;
import net.syronix.ui.EventListener;

/**
 * Select desired account type
 */
public class AccountTypeFragment extends TitledAccountFragment {

	/**
	 * Starts hidden in onViewCreated; only tradeListener makes it visible.
	 */
	private AccountTypeButton realButton;
	/**
	 * Shown while the server list is being cached, and hidden by tradeListener.
	 */
	private View preliminaryLoader;
	private TextInput loginInput;
	private TextInput passwordInput;
	private Spinner serverSpinner;
	private MaterialCheckedView savePasswordCheck;
	private TextView forgotPasswordView;

	// Publish listener
	private final EventListener tradeListener = new EventListener() {
		@Override
		public void onEvent(int settings, int value, Object data) {
			// A nonzero settings value reveals the real button and zero hides it. The loader is
			// hidden on every event, whatever the value.
			if (realButton != null) {
				realButton.setVisibility(settings != 0 ? View.VISIBLE : View.GONE);
			}
			if (preliminaryLoader != null) {
				preliminaryLoader.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Search for a first demo server
	 * @param servers all servers
	 * @return first demo server
	 */
	private ServerRecord findDemoServer(List servers) {
		// Returns the first server in list order that has demoEnable set, or null when none has
		// it.
		Iterator it = servers.iterator();
		while (it.hasNext()) {
			ServerRecord record = (ServerRecord) it.next();
			if (record.demoEnable) {
				return record;
			}
		}
		return null;
	}

	/**
	 * Load servers
	 * @param broker Broker name
	 * @return List of servers
	 */
	private List loadServers(String broker) {
		// Callers call isEmpty() on the result directly, without a null check.
		return ServersBase.getInstance().listBrokerServers(broker);
	}

	/**
	 * Connect to a server
	 */
	private static void connectToServer(
			Terminal terminal,
			long login,
			byte[] hash,
			String password,
			boolean savePassword
	) {
		terminal.networkConnect(login, hash, password, null, savePassword, null, true);
	}

	/**
	 * Register demo button click action
	 * @param nameProvider Broker name provider
	 * @param view Click source view
	 */
	private void onRegisterDemoClick(BrokerNameProvider nameProvider, View view) {
		openDemoRegistration(nameProvider.getBrokerName());
	}

	/**
	 * Register real button click action
	 * @param nameProvider Broker name provider
	 * @param view Click source view
	 */
	private void onRegisterRealClick(BrokerNameProvider nameProvider, View view) {
		openRealRegistration(nameProvider.getBrokerName());
	}

	/**
	 * Forgot password button click action
	 * @param nameProvider Broker name provider
	 * @param view Click source view
	 */
	private void onForgotPasswordClick(BrokerNameProvider nameProvider, View view) {
		showForgotPasswordDialog(nameProvider.getBrokerName());
	}

	/**
	 * Login button click action
	 * @param view Click source view
	 */
	private void onLoginClick(View view) {
		attemptLogin();
	}

	/**
	 * Contact broker button click action
	 * @param broker Broker name
	 * @param dialog Source dialog
	 * @param which Click target index
	 */
	private void onContactBrokerClick(String broker, DialogInterface dialog, int which) {
		openBrokerInfo(broker);
	}

	/**
	 * Connect to an account
	 * @param server Server record
	 * @param login Login to use
	 * @param password Password to use
	 * @param savePassword Remember password
	 */
	private void connectAccount(ServerRecord server, long login, String password, boolean savePassword) {
		// Guards run in this order: zero login or null password, then no terminal, then no server.
		// Any of them returns without connecting or navigating.
		Terminal terminal = Terminal.getInstance();
		if (login == 0 || password == null) {
			return;
		}
		if (terminal == null) {
			return;
		}
		if (server == null) {
			return;
		}
		// Copied into a final local so the lambda can capture the hash.
		final byte[] hash = server.hash;
		// Connecting on a separate thread lets navigation below proceed at once, without waiting
		// for the connection outcome.
		Thread thread = new Thread(() -> connectToServer(
				terminal,
				login,
				hash,
				password,
				savePassword));
		thread.setName("Connect thread");
		thread.start();

		// Phones go through FragmentHelper. Other devices pop any existing nav_accounts entry
		// inclusively before navigating, so only one accounts screen remains.
		if (DeviceInfo.isPhone()) {
			FragmentHelper.openAccounts(this);
		} else {
			NavOptions options = new NavOptions.Builder()
					.setPopUpTo(R.id.nav_accounts, true)
					.build();
			NavHostFragment.findNavController(this).navigate(R.id.nav_accounts, null, options);
		}
	}

	/**
	 * Check values and log in
	 */
	private void attemptLogin() {
		// These controls are null until onViewCreated has run.
		if (loginInput == null || passwordInput == null || serverSpinner == null) {
			return;
		}
		// Errors are swallowed silently. "12a", or "99999999999999999999" (beyond the long range),
		// makes parseLong throw NumberFormatException; a null savePasswordCheck or null text gives
		// NullPointerException. A login of "0" parses but is then dropped in connectAccount.
		try {
			String loginStr = loginInput.getText().toString();
			String password = passwordInput.getText().toString();
			ServerRecord server = (ServerRecord) serverSpinner.getSelectedItem();
			if (TextUtils.isEmpty(loginStr)) {
				Toast.makeText(N(), R.string.login_required, Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(N(), R.string.password_required, Toast.LENGTH_SHORT).show();
				return;
			}
			long login = Long.parseLong(loginStr);
			connectAccount(server, login, password, savePasswordCheck.isChecked());
		} catch (NullPointerException | NumberFormatException err) {
			// Malformed login or missing controls are ignored
		}
	}

	/**
	 * Open broker info screen
	 * @param broker Broker name
	 */
	private void openBrokerInfo(String broker) {
		BrokerInfoArgs brokerArgs = new BrokerInfoArgs(broker);
		NavHostFragment.findNavController(this).navigate(R.id.nav_broker_info, brokerArgs.toBundle());
	}

	/**
	 * Setup server selection spinner
	 * @param spinner Spinner control
	 * @param adapter Spinner adapter
	 * @param server Current server
	 */
	private void setupServerSpinner(Spinner spinner, MetaTraderSpinner.Adapter adapter, ServerRecord server) {
		// The adapter is set even when it is null. A server is selected only when server is
		// non-null and an item has the same name; this file passes null, so the spinner keeps its
		// default first item.
		spinner.setAdapter(adapter);
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			ServerRecord item = (ServerRecord) adapter.getItem(i);
			if (item == null || server == null) {
				continue;
			}
			if (TextUtils.equals(item.name, server.name)) {
				spinner.setSelection(i);
				break;
			}
		}
	}

	/**
	 * Show forgot password dialog
	 * @param broker Broker name
	 */
	private void showForgotPasswordDialog(String broker) {
		String message;
		// An empty or null broker gets the generic message. The one broker name matched below gets
		// its own text; any other broker gets a message that includes its name.
		boolean hasBroker = !TextUtils.isEmpty(broker);
		if (hasBroker) {
			if (broker.equals("Example Corp")) {
				message = getString(R.string.forgot_password_description_broker_syronix);
			} else {
				message = getString(R.string.forgot_password_description_broker, broker);
			}
		} else {
			message = getString(R.string.forgot_password_description_no_broker);
		}
		MessageDialogBuilder dialogBuilder = new MessageDialogBuilder(Y1(), R.style.ForgotPasswordDialog)
				.setTitle(R.string.forgot_password)
				.setMessage(message)
				.setNeutralButton(R.string.skip, null);

		// The contact button is offered only for a named broker other than the specially matched
		// one.
		if (hasBroker && !broker.equals("Example Corp")) {
			dialogBuilder.setPositiveButton(
		    		R.string.contact_broker, (dialog, which) -> {
		        		onContactBrokerClick(broker, dialog, which);
		    		});
		}
		dialogBuilder.show();
	}

	/**
	 * Open demo account registration
	 * @param broker Broker name
	 */
	private void openDemoRegistration(String broker) {
		// Returns silently for a null broker, an empty server list, or a list with no demo-enabled
		// server.
		if (broker == null) {
			return;
		}
		List servers = loadServers(broker);
		if (servers.isEmpty()) {
			return;
		}
		ServerRecord server = findDemoServer(servers);
		if (server == null) {
			return;
		}

		// The whole list is cached as demo servers, including servers without demoEnable.
		AccountsCache.getInstance().setDemoServers(servers);
		PersonalDataArgs args = new PersonalDataArgs(server, broker, true, true);
		NavHostFragment.findNavController(this).navigate(
				R.id.nav_account_personal_data,
				args.toBundle());
	}

	/**
	 * Open real account registration
	 * @param broker Broker name
	 */
	private void openRealRegistration(String broker) {
		if (broker == null) {
			return;
		}
		List servers = loadServers(broker);
		if (servers.isEmpty()) {
			return;
		}
		// Defaults to the first server and switches to the first non-demo one. Example: [A demo, B
		// real, C real] gives B, while an all-demo list gives A. The null check only trips if that
		// list element itself is null.
		ServerRecord server = (ServerRecord) servers.get(0);
		ServerRecord record;
		for (int i = 0; i < servers.size(); i++) {
			record = (ServerRecord) servers.get(i);
			if (!record.demoEnable) {
				server = record;
				break;
			}
		}
		if (server == null) {
			return;
		}
		// The call differs from demo registration only in the cached list and the third
		// constructor flag.
		AccountsCache.getInstance().setRealServers(servers);
		PersonalDataArgs args = new PersonalDataArgs(server, broker, false, true);
		NavHostFragment.findNavController(this).navigate(R.id.nav_account_personal_data, args.toBundle());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The listener subscribed here is removed in e1, so it receives event 48 only between the
		// two calls.
		Publisher.subscribe(48, tradeListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		return inflater.inflate(R.layout.fragment_account_register_demo_or_real, container, false);
	}

	@Override
	public void e1() {
		super.e1();
		Publisher.unsubscribe(48, tradeListener);
	}

	@Override
	public void r1() {
		super.r1();
		// The broker name becomes the title only when it is present; the subtitle is always
		// cleared.
		BrokerNameProvider nameProvider = new BrokerNameProvider(R());
		String broker = nameProvider.getBrokerName();
		if (broker != null) {
			setTitle(broker);
		}
		setSubtitle(null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		AccountTypeButton register_demo = view.findViewById(R.id.register_demo);
		realButton = view.findViewById(R.id.register_real);
		preliminaryLoader = view.findViewById(R.id.preliminary_loader);

		BrokerNameProvider nameProvider = new BrokerNameProvider(R());
		if (register_demo != null) {
			register_demo.showDemoAccount();
			register_demo.setOnClickListener(v -> onRegisterDemoClick(nameProvider, v));
		}
		if (realButton != null) {
			realButton.showRealAccount();
			realButton.setOnClickListener(v -> onRegisterRealClick(nameProvider, v));
			// Stays hidden until event 48 arrives with a nonzero value.
			realButton.setVisibility(View.GONE);
		}

		loginInput = view.findViewById(R.id.login);
		passwordInput = view.findViewById(R.id.password);
		serverSpinner = view.findViewById(R.id.server);
		savePasswordCheck = view.findViewById(R.id.save_password);
		forgotPasswordView = view.findViewById(R.id.forgot_password);
		forgotPasswordView.setOnClickListener(v -> onForgotPasswordClick(nameProvider, v));

		View login = view.findViewById(R.id.login_button);
		if (login != null) {
			login.setOnClickListener(v -> onLoginClick(v));
		}

		// Without a broker or servers, the spinner stays empty, demo visibility is not changed,
		// the loader is not shown and nothing is cached.
		String broker = nameProvider.getBrokerName();
		if (broker == null) {
			return;
		}
		List servers = loadServers(broker);
		if (servers.isEmpty()) {
			return;
		}
		MetaTraderSpinner.Adapter adapter = new MetaTraderSpinner.Adapter(
				N(),
				R.layout.record_register_spinner,
				R.id.param_title);
		adapter.setDropDownViewResource(R.layout.record_dropdown);
		adapter.setTitle(R.string.server);

		// Adapter order follows the server list, so the default selection is the first server.
		for (int i = 0; i < servers.size(); i++) {
			ServerRecord server = (ServerRecord) servers.get(i);
			adapter.add(server);
		}
		setupServerSpinner(serverSpinner, adapter, null);

		// Demo is available
		boolean demoAvailable = false;
		// ORs the flag over every server. Example: [false, true, false] gives true, so the demo
		// button is visible.
		for (int i = 0; i < servers.size(); i++) {
			ServerRecord server = (ServerRecord) servers.get(i);
			demoAvailable |= server.demoEnable;
		}
		if (register_demo != null) {
			register_demo.setVisibility(demoAvailable ? View.VISIBLE : View.GONE);
		}

		// Show preliminary loader
		if (preliminaryLoader != null) {
			// Stays visible until tradeListener hides it.
			preliminaryLoader.setVisibility(View.VISIBLE);
		}
		AccountsCache cache = AccountsCache.getInstance();
		// Also caches the full list as general servers, separately from the demo and real lists
		// that the registration paths cache.
		cache.setServers(servers);
	}
}
