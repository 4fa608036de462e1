/*
 * Runs the dialog that shows the outcome of a trading-account allocation and lets the user
 * continue, cancel or copy the credentials. While the fragment is started it subscribes its
 * AllocListener to publisher event 1028 and unsubscribes in onStop. updateAccount reads the last
 * allocation error from the TerminalManager singleton. On success with a demoResult present, it
 * reveals the login and password rows and starts the timer for demo modes; on failure it shows a
 * mapped error message. Button and menu clicks funnel into performAction with codes 0, 1 or 3.
 * Those actions depend on demoResult and the cached server.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.syronix.common.tools.DeviceInfo;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountAllocListener;
import net.syronix.metatrader5.terminal.AccountModeCodes;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.AllocationRequester;
import net.syronix.metatrader5.terminal.Publisher;
import net.syronix.metatrader5.terminal.TerminalManager;
import net.syronix.metatrader5.tools.ClipboardHelper;
import net.syronix.metatrader5.tools.ErrorCodeMapper;
import net.syronix.metatrader5.tools.MainTab;
import net.syronix.metatrader5.types.DemoResultRecord;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.common.BaseDialogFragment;
import net.syronix.mql5.ServerIconLoader;

/**
 * Allocate demo account
 */
public class AllocDemoAccountFragment extends BaseDialogFragment implements View.OnClickListener {
	/**
	 * Cached only in updateAccount's success branch, so the copy action stays inert until a
	 * successful result has been displayed.
	 */
	private ServerRecord server = null;
	/**
	 * Package-visible and null until a result is assigned. While null, the ready and copy actions
	 * do nothing and the menu copy item is built disabled.
	 */
	DemoResultRecord demoResult = null;
	// Is this demo account?
	private boolean isDemo = false;

	/**
	 * Time up handler
	 */
	private final CountDownTimer timer = new AllocTimer(this);

	/**
	 * Provides reaction depended on status of allocation
	 */
	private final AccountAllocListener listener = new AllocListener(this);

	/**
	 * Returns the name of fragment
	 *
	 * @return name of fragment
	 */
	@Override
	public final String getName() {
		// Fixed identifier that the base dialog class can query through getName.
		return "account_alloc";
	}

	/**
	 * Title removal must be requested before the window gets content, which is why it happens here
	 * rather than in onViewCreated.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// Setup dialog
		final Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// A transparent window background lets the inflated layout draw its own background and
			// shape.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		// Large screens get the wide layout; both layouts must define the same view ids, because
		// the rest of the class looks views up by id only.
		final boolean wide = DeviceInfo.isLargeScreen();
		// Inflate the layout for this fragment
		return wide ? inflater.inflate(R.layout.fragment_new_account_wide, container, false) :
				inflater.inflate(R.layout.fragment_new_account, container, false);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// getView already returns the inflated view at this point, so the account details can be
		// filled immediately.
		fillAccountInfo();
		// Each button lookup is null-checked, so a layout may omit any of the three buttons
		// without a crash.
		final View cancelButton = view.findViewById(R.id.cancel_button);
		if (cancelButton != null) {
			cancelButton.setOnClickListener(this);
		}
		final View readyButton = view.findViewById(R.id.ready_button);
		if (readyButton != null) {
			readyButton.setOnClickListener(this);
		}
		final View copyButton = view.findViewById(R.id.copy_button);
		if (copyButton != null) {
			copyButton.setOnClickListener(this);
		}
	}

	/**
	 * Pulls the name, type, leverage, deposit and server from TerminalManager and writes them into
	 * whichever matching views exist. It does nothing if the view is gone. It is also re-run at
	 * the end of every updateAccount.
	 */
	private void fillAccountInfo() {
		final TerminalManager terminalManager = TerminalManager.getInstance();

		final String name = terminalManager.getAccountName();
		final String currency = terminalManager.getAccountType();
		final int leverage = terminalManager.getLeverage();
		final int deposit = terminalManager.getDeposit();

		// Get server information
		final ServerRecord server = terminalManager.getServer();

		final View view = getView();
		if (view != null) {


			if (server != null && view != null) {
				final TextView serverNameView = (TextView) view.findViewById(R.id.server_name);
				if (serverNameView != null) {
					serverNameView.setText(server.name);
				}

				final TextView companyNameView = (TextView) view.findViewById(R.id.server_title);
				if (companyNameView != null) {
					companyNameView.setText(server.company);
				}

				final ImageView iconView = (ImageView) view.findViewById(R.id.icon);
				ServerIconLoader.loadIcon(iconView, server, false);
			}

			final TextView nameView = (TextView) view.findViewById(R.id.name);
			if (nameView != null) {
				nameView.setText(name);
			}

			final TextView currencyView = (TextView) view.findViewById(R.id.account_type);
			if (currencyView != null) {
				// The leverage is always shown as a ratio. For example, with leverage 100 a null
				// type gives "(1:100)" and type "USD" gives "USD (1:100)".
				if (currency == null) {
					currencyView.setText("(1:" + leverage + ")");
				} else {
					currencyView.setText(currency + " (1:" + leverage + ")");
				}
			}

			final TextView depositView = (TextView) view.findViewById(R.id.deposit);
			if (depositView != null) {
				// The deposit is shown as a bare integer with no grouping, so 10000 appears as
				// "10000".
				String deposits = Integer.toString(deposit);
				depositView.setText(deposits);
			}
		}
	}

	/**
	 * Demo and contest-demo modes set isDemo, which later gates the timer. Real and contest-real
	 * modes get the real-account title and showRealAccount; every other mode gets the demo title
	 * and request message.
	 */
	@Override
	public void onStart() {
		super.onStart();

		// Setup views
		resetViews();

		// Set title
		int mode = TerminalManager.getInstance().getAccountMode();
		if (mode == AccountModeCodes.DEMO || mode == AccountModeCodes.CONTEST_DEMO) {
			isDemo = true;
		}
		if (mode == AccountModeCodes.REAL || mode == AccountModeCodes.CONTEST_REAL) {
			setTitle(R.string.open_real_account_title);
			showRealAccount(null);
		} else {
			setTitle(R.string.open_demo_account_title);
			setMessage(R.string.demo_account_request);
		}

		// Subscribe for allocation
		Publisher.subscribe((short) 1028, listener);
		// Subscribing before updateAccount means a result published while the current state is
		// being rendered is still delivered to the listener.
		updateAccount();

		// Check procedure. There is a chance that we already have an account, ready to use
		if (!TerminalManager.getInstance().isAllocationDone()) {
			// If this is not demo account then show error
			int mode1 = TerminalManager.getInstance().getAccountMode();
			// Runs after updateAccount, so for a non-demo mode with allocation unfinished this
			// message replaces any status updateAccount set.
			if (mode1 != AccountModeCodes.DEMO && mode1 != AccountModeCodes.CONTEST_DEMO) {
				showStatus(R.string.cant_alloc_demo);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Finish subscription
		Publisher.unsubscribe((short) 1028, listener);
	}

	/**
	 * Update status depending on the last result
	 */
	final void updateAccount() {
		final TerminalManager terminalManager = TerminalManager.getInstance();
		final int errorCode = terminalManager.getAllocError();

		// Only 0 counts as success; any other value is treated as an error code.
		switch (errorCode) {
			case 0:
				// With error 0 but no demoResult yet, nothing is revealed, though account info and
				// buttons are still refreshed below.
				if (demoResult != null) {
					final long mLogin = demoResult.login;
					final String mPassword = demoResult.masterPassword;
					final String mInvestorPassword = demoResult.investorPassword;

					final ServerRecord server = terminalManager.getServer();
					this.server = server;

					final View view = getView();
					if (view != null) {
						final View rowsParent = getView();
						if (rowsParent != null) {
							// Login row
							final View loginRow = rowsParent.findViewById(R.id.login_row);
							if (loginRow != null) {
								loginRow.setVisibility(View.VISIBLE);
							}

							// Master password row
							final View masterPasswordRow = rowsParent.findViewById(R.id.master_password_row);
							if (masterPasswordRow != null) {
								masterPasswordRow.setVisibility(View.VISIBLE);
							}

							// Investor password row
							final View investorPasswordRow = rowsParent.findViewById(R.id.investor_password_row);
							if (investorPasswordRow != null) {
								investorPasswordRow.setVisibility(View.VISIBLE);
							}

							// Progress row
							final View progressRow = rowsParent.findViewById(R.id.progress_row);
							if (progressRow != null) {
								progressRow.setVisibility(View.GONE);
							}

							// "Ready" button
							final View readyButton = rowsParent.findViewById(R.id.ready_button);
							if (readyButton != null) {
								readyButton.setEnabled(true);
								readyButton.setVisibility(View.VISIBLE);
							}
							// "Copy to clipboard" button
							final View copyButton = rowsParent.findViewById(R.id.copy_button);
							if (copyButton != null) {
								copyButton.setEnabled(true);
								copyButton.setVisibility(View.VISIBLE);
							}
							// Divider
							final View divider = rowsParent.findViewById(R.id.divider);
							if (divider != null) {
								divider.setVisibility(View.VISIBLE);
							}
						}
						// Show login
						final TextView loginView = (TextView) view.findViewById(R.id.login);
						if (loginView != null) {
							loginView.setText(Long.toString(mLogin));
						}
						// Show password
						final TextView passwordView = (TextView) view.findViewById(R.id.password);
						if (passwordView != null) {
							passwordView.setText(mPassword);
						}
						// Show investor password
						final TextView mInvestorPasswordView = (TextView) view.findViewById(R.id.investor_password);
						if (mInvestorPasswordView != null) {
							mInvestorPasswordView.setText(mInvestorPassword);
						}

						// Menu "Copy to clipboard" button
						final Button copyMenuButton = (Button) view.findViewById(R.id.menu_copy);
						if (copyMenuButton != null) {
							copyMenuButton.setVisibility(View.VISIBLE);
						}

						// "Cancel" button
						final Button cancelButton = (Button) view.findViewById(R.id.cancel_button);
						if (cancelButton != null) {
							// After success, cancel is hidden, leaving the ready and copy buttons
							// as the only on-screen ways out.
							cancelButton.setVisibility(View.GONE);
						}

						// Start timer
						if (isDemo) {
							timer.start();
						}
					}
				}
				break;

			default:
				// Get error code
				int status = ErrorCodeMapper.getMessageId(errorCode);
				// A message id of 0 means the code has no mapped text, so the generic "can't
				// allocate" message is used instead.
				if (status == 0) {
					status = R.string.cant_alloc_demo;
				}
				showStatus(status);
				break;
		}

		// Fill account info
		fillAccountInfo();

		// Update buttons
		updateButtons();
	}

	@Override
	public void onClick(final View view) {
		final int id = view.getId();
		switch (id) {
			// Ready
			case R.id.ready_button:
				performAction(0);
				break;
			// Cancel
			case R.id.cancel_button:
				performAction(1);
				break;
			// Copy to clipboard
			case R.id.copy_button:
			// The copy button and the menu_copy id fall through to the same action.
			case R.id.menu_copy:
				performAction(3);
				break;
		}
	}

	/**
	 * Needed to create "Copy to clipboard" Menu
	 *
	 * @param menu     Menu to fill
	 * @param inflater Inflater
	 */
	@Override
	public final void createMenu(final Menu menu, final MenuInflater inflater) {
		final Activity activity = getActivity();
		// Without an activity or its resources, the copy item is not added at all.
		if (activity == null || activity.getResources() == null) {
			return;
		}
		// Menu "Copy to clipboard"
		final MenuItem copyItem = menu.add(0, R.id.menu_copy, 0, R.string.copy_to_clipboard);
		if (copyItem != null) {
			copyItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			copyItem.setIcon(R.drawable.ic_copy);
			// The enabled state reflects demoResult only at the moment the menu is built.
			copyItem.setEnabled(demoResult != null);
		}
	}

	/**
	 * Called when a menu item is selected
	 * Needed to invoke "Copy to clipboard" action
	 *
	 * @param item Choosen item
	 * @return true if the item was handled
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result;

		int id = item.getItemId();
		if (id == R.id.menu_copy) {
			performAction(3);
			result = true;
		} else {
			// Items other than copy are passed to the base implementation for its result.
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	/**
	 * Handles the performAction for 'ready', 'cancel' or 'copy'
	 *
	 * @param action 0 - ready, 1 - cancel, 3 - copy
	 */
	public final void performAction(final int action) {
		final TerminalManager terminalManager = TerminalManager.getInstance();
		final Activity activity = getActivity();

		switch (action) {
			case 0:
				if (demoResult != null) {
					// The timer is cancelled before logging in, so its time-up handling cannot
					// fire after the user has accepted the account.
					timer.cancel();
					// Get server info
					final ServerRecord server = terminalManager.getServer();
					if (server != null) {
						// Should log in to account. It was allocated
						final AllocationRequester requester = AllocationRequester.getInstance();
						if (requester != null) {
							// Logs in to the newly allocated account with its login, the server
							// hash and the master password.
							requester.requestAllocation(demoResult.login, server.hash, demoResult.masterPassword);
						}
					}
					// Go to Quotes tab
					if (activity instanceof MainActivity) {
						((MainActivity) activity).openTab(MainTab.QUOTES, null);
						dismiss();
					}
				}
				break;
			case 1:
				// Disable timer and exit
				timer.cancel();
				// Check status and cancel if operation in progress
				if (TerminalManager.getInstance().isAllocating()) {
					// Show operation terminated status
					showStatus(R.string.allocation_terminated);
					// Terminate allocation
					AccountsBase.getInstance().accountsAllocationCancel();
				}
				// Go to Quotes tab
				if (activity instanceof MainActivity) {
					((MainActivity) activity).openTab(MainTab.QUOTES, null);
					dismiss();
				}
				break;
			case 3:
				// Both the result and the cached server are required, since the text includes
				// server name and company.
				if (demoResult != null && server != null) {
					final StringBuilder buffer = new StringBuilder();
					// Lines are CRLF-separated, for example "Server: X\r\nCompany: Y\r\nLogin:
					// 123\r\n" followed by the two password lines.
					buffer.append("Server: ").append(server.name).append("\r\n");
					buffer.append("Company: ").append(server.company).append("\r\n");
					buffer.append("Login: ").append(demoResult.login).append("\r\n");
					buffer.append("Password: ").append(demoResult.masterPassword).append("\r\n");
					buffer.append("Investor: ").append(demoResult.investorPassword).append("\r\n");
					ClipboardHelper.copyText(getActivity(), buffer.toString());
					if (activity != null) {
						// Show toast "Account info was copied.."
						final Toast toast = Toast.makeText(getActivity(), R.string.account_info_was_copied,
								Toast.LENGTH_LONG
						);
						if (toast != null) {
							toast.show();
						}
					}
				}
				break;
		}
	}

	/**
	 * Shows the status text from a string resource and always hides the spinner, so any status
	 * marks the end of waiting.
	 */
	private void showStatus(final int status) {
		final View view = getView();
		if (view != null) {
			final TextView connectionStatusView = (TextView) view.findViewById(R.id.connection_status);
			if (connectionStatusView != null) {
				connectionStatusView.setText(status);
			}
			final View progressSpinnerView = view.findViewById(R.id.progress_spinner);
			if (progressSpinnerView != null) {
				progressSpinnerView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected final void showKeyboard() {
	}
}
