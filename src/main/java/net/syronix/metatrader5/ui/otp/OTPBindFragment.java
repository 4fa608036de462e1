/*
 * Shows a form for binding or unbinding a trading account to one-time passwords, made of a server
 * chooser, login, password, certificate password and a bind/unbind check. onViewCreated fills the
 * views from saved state, then the fragment arguments, or else the terminal's last login and
 * current server, and updateDescription shows its text only when a positive login and a named
 * server are both known. The toolbar action checks the inputs and calls
 * AccountsBase.accountsOTPBind, locking the inputs and showing the loader while requestPending is
 * set. saveInputs writes the same "Bind.*" keys that onViewCreated reads back, so the form
 * survives recreation, and two Publisher subscriptions live only between onStart and onStop.
 */
package net.syronix.metatrader5.ui.otp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNative;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.ui.Publisher;

import unnamed.AlertDialogParams;
import unnamed.CallbackDispatcher;
import unnamed.EventDispatcher2;
import unnamed.FocusChangeHandler;
import unnamed.OtpBindClickListener;
import unnamed.SkipClickListener;
import unnamed.StorageDirs;
import unnamed.ThemeHelper;
import unnamed.ToolbarFragment;
import unnamed.sr2;

public class OTPBindFragment extends ToolbarFragment {
	public static final int              ZERO = 0;
	public ProgressBar                   loader;
	public View                          chooseServerView, certificationBox, descriptionBox;
	public TextView                      serverTitle;
	public TextView                      chooseServerHint;
	public TextView                      serverHint;
	public TextView                      descriptionText;
	public ImageView                     serverIcon;
	public EditText                      loginInput;
	public EditText                      passwordInput;
	public EditText                      certPasswordInput;
	public CheckedTextView               bindCheck;
	public ServerRecord                  server;
	/**
	 * True while a bind request is outstanding; onCreateMenuItems disables the action item
	 * whenever it is set.
	 */
	public boolean                       requestPending;

	/**
	 * Held in final fields so onStop hands unsubscribe the very instances that onStart subscribed.
	 */
	public final CallbackDispatcher      loginListener = new CallbackDispatcher(this, (byte)12);
	public final EventDispatcher2        otpListener   = new EventDispatcher2(this, (byte)5);

	@Override public void onStart() {
		super.onStart();

		setTitleResource(R.string.otp_title);
		setSubtitle(getString(R.string.otp_account_bind));

		// Both subscriptions are removed in onStop; keep the event ids the same in both places.
		Publisher.subscribe(1015, otpListener);
		Publisher.subscribe(1001, loginListener);
	}

	@Override public void onStop() {
		super.onStop();
		Publisher.unsubscribe(1015, otpListener);
		Publisher.unsubscribe(1001, loginListener);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_otp_bind, container, false);
	}

	//---
	@Override public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		chooseServerView     = v.findViewById(R.id.choose_server);
		serverTitle          = v.findViewById(R.id.server_title);
		chooseServerHint     = v.findViewById(R.id.choose_server_hint);
		serverHint           = v.findViewById(R.id.server_hint);
		serverIcon           = v.findViewById(R.id.server_icon);
		loginInput           = v.findViewById(R.id.login);
		passwordInput        = v.findViewById(R.id.password);
		certificationBox     = v.findViewById(R.id.certification_box);
		certPasswordInput    = v.findViewById(R.id.password_cert);
		bindCheck            = v.findViewById(R.id.bind_check);
		descriptionBox       = v.findViewById(R.id.otp_description_box);
		descriptionText      = v.findViewById(R.id.otp_description);
		loader               = v.findViewById(R.id.loader);

		// Defaults when no bundle exists at all: no login, empty password, bind mode.
		long l = 0;
		String password = "";
		boolean isBind = true;

		// Each click listener is attached only if its view exists; the bind check also requires
		// the login input.
		if (chooseServerView != null) chooseServerView.setOnClickListener(new OtpBindClickListener(this, (byte)0));
		if ((bindCheck != null) && (loginInput != null))
			bindCheck.setOnClickListener(new OtpBindClickListener(this, (byte)1));

		// read parameters, falling back to the fragment arguments
		if (savedInstanceState == null) savedInstanceState = getArguments();
		// Missing keys fall back as well: login 0, password null, bind true, and a null server,
		// which is not then looked up from the terminal.
		if (savedInstanceState != null) {
			l = savedInstanceState.getLong("Bind.Login", 0);
			password = savedInstanceState.getString("Bind.Password", null);
			isBind = savedInstanceState.getBoolean("Bind.Bind", true);
			server = savedInstanceState.getParcelable("Bind.server");
		} else {
			// read default login
			server = null;
			// Without a bundle the login is NetworkManager.lastLogin and the server is found in
			// ServersBase by the terminal's current server hash; a null terminal or hash leaves
			// login 0 and no server.
			final TerminalNative terminal = Terminal.getInstance();
			if (terminal != null) {
				l = NetworkManager.lastLogin;
				byte[] hash = terminal.network.networkServerHash();
				if (hash != null) server = ServersBase.get(hash);
			}
		}

		// fill data in views
		if (l > 0) loginInput.setText(Long.toString(l));

		// The focus handler receives the bundle used above, which may be the arguments or null.
		loginInput.setOnFocusChangeListener(new FocusChangeHandler(this, savedInstanceState, (byte)2));

		// Both null and "" give an empty password field.
		if ((password != null) && (!password.isEmpty())) passwordInput.setText(password);
		else                                             passwordInput.setText("");
		bindCheck.setChecked(isBind);
		if (server != null) {
			// The server views change only if all four exist; otherwise they keep their layout
			// state.
			if ((chooseServerHint != null) && (serverTitle != null) &&
			    (serverHint != null) && (serverIcon != null)) {
				chooseServerHint.setVisibility(View.GONE);

				serverTitle.setText(server.name);
				serverHint.setText(server.company);

				// The logo path is the logo directory followed by server.icon; if decoding fails
				// the icon keeps its current image and visibility, and with no directory it is
				// hidden.
				StringBuilder builder = StorageDirs.getLogoPath();
				if (builder != null) {
					builder.append(server.icon);
					Bitmap bitmap = BitmapFactory.decodeFile(builder.toString());
					if (bitmap != null) {
						serverIcon.setImageBitmap(bitmap);
						serverIcon.setVisibility(View.VISIBLE);
					}
				} else serverIcon.setVisibility(View.GONE);
				serverTitle.setVisibility(View.VISIBLE);
				serverHint.setVisibility(View.VISIBLE);
			}
		} else {
			if (chooseServerHint != null) chooseServerHint.setVisibility(View.VISIBLE);
			if (serverTitle != null) serverTitle.setVisibility(View.GONE);
			if (serverHint  != null) serverHint.setVisibility(View.GONE);
			if (serverIcon  != null) {
				serverIcon.setVisibility(View.GONE);
				// The default image replaces any logo of an earlier server before the icon is next
				// shown.
				serverIcon.setImageResource(R.drawable.ic_server_default);
			}
		}

		// Uses the values read above, not the view contents.
		updateDescription(isBind, l, server);
	}

	//---
	public final void updateDescription(boolean isBind, long login, ServerRecord server) {
		if (descriptionBox != null) {
			// Example: login 12345 with a named server in bind mode formats otp_bind_description
			// with 12345 and then the name; login 0 or a nameless server hides the box.
			if ((login > 0) && (server != null) && (server.name != null)) {
				descriptionBox.setVisibility(View.VISIBLE);
				if (descriptionText != null) {
					int res = isBind ? R.string.otp_bind_description : R.string.otp_unbind_description;
					descriptionText.setText(String.format(getString(res), login, server.name));
				}
			} else {
				descriptionBox.setVisibility(View.GONE);
			}
		}
	}

	//---
	public final void setInputsEnabled(boolean enable) {
		// Set the input fields enable/disable state
		if (chooseServerView != null) chooseServerView.setEnabled(enable);
		if (loginInput       != null) loginInput.setEnabled(enable);
		if (passwordInput    != null) passwordInput.setEnabled(enable);
		if (bindCheck        != null) bindCheck.setEnabled(enable);
	}

	//---
	@Override public void onCreateMenuItems(Menu menu, MenuInflater mi) {
		// The label follows the check; if the check view is missing the item reads as bind. The id
		// menu_account_delete is what onOptionsItemSelected matches.
		boolean isBind = (bindCheck != null) ? bindCheck.isChecked() : true;
		final MenuItem bind = menu.add(0, R.id.menu_account_delete, 0, isBind? R.string.otp_bind_menu : R.string.otp_unbind);
		bind.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		bind.setEnabled(!requestPending);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_account_delete) {
			// An empty certificate password is sent as null.
			final String certPass  = certPasswordInput.getText().toString();
			final String certifyPass = (certPass.isEmpty() ? null : certPass);

			// The hash comes from the currently selected server; no server means the request is
			// refused below.
			byte[]        hash     = (server != null) ? server.hash : null;
			final boolean isBind   = bindCheck.isChecked();
			final String  password = passwordInput.getText().toString();
			long          login;

			// Empty, non-numeric or out-of-range login text shows the invalid-parameters toast and
			// still returns true as handled.
			try {login = Long.parseLong(loginInput.getText().toString());}
			catch (NumberFormatException e) {
				showToastResource(R.string.otp_invalid_parameters);
				return true;
			}

			// Example: login text "0" parses to 0 and is refused here, as is an empty password.
			if ((hash == null) || (password.isEmpty()) || (login <= 0)) {
				showToastResource(R.string.otp_invalid_parameters);
				return true;
			}

			// Send a request for accounts OTP bind.
			AccountsBase base = AccountsBase.getInstance();
			if (base != null) {
				// requestPending is set before updateOptionsMenu so the rebuilt menu shows the
				// action disabled; with no AccountsBase instance nothing happens.
				requestPending = true;
				updateOptionsMenu();
				setInputsEnabled(false);
				loader.setVisibility(View.VISIBLE);
				// On a false return every step above is undone and an invalid-account toast shown;
				// on true the inputs stay locked and the loader visible here.
				if (!base.accountsOTPBind(isBind, login, password, certifyPass, hash)) {
					showToastResource(R.string.ret_auth_account_invalid);
					requestPending = false;
					updateOptionsMenu();
					setInputsEnabled(true);
					loader.setVisibility(View.GONE);
				}
			}
		} else return false;
		return true;
	}

	//---
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The bundle goes through ThemeHelper.clearOversizedBundle before the inputs are written
		// into it.
		ThemeHelper.clearOversizedBundle(outState);
		saveInputs(outState);
	}

	/// Copy inputs into bundle
	public final void saveInputs(Bundle b) {
		if (loginInput != null) {
			// Unparsable text is stored as 0, which onViewCreated treats as no login.
			try {b.putLong("Bind.Login", Long.parseLong(loginInput.getText().toString()));}
			catch (NumberFormatException e) {
				b.putLong("Bind.Login", 0);
			}
		}
		// Without the view, null is stored, and onViewCreated restores it as an empty field.
		if (passwordInput != null) b.putString("Bind.Password", passwordInput.getText().toString());
		else                       b.putString("Bind.Password", null);
		// The default true matches the default onViewCreated reads back.
		if (bindCheck     != null) b.putBoolean("Bind.Bind", bindCheck.isChecked());
		else                       b.putBoolean("Bind.Bind", true);
		// A null server is stored as is, and onViewCreated then shows the choose-server hint.
		b.putParcelable("Bind.server", server);
	}
	//---
	public final void showAlert(int ikono, String title, String msg) {
		// requireActivity and requireContext throw when the fragment is not attached, so the
		// dialog is skipped instead.
		if (!isAdded()) return;
		sr2 builder = new sr2(requireActivity());
		final Context context = requireContext();
		int colorTint         = context.getColor(R.color.toolbar_icon_selector);
		PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(colorTint, PorterDuff.Mode.SRC_ATOP);
		final Drawable icon   = context.getDrawable(ikono);

		if (icon != null) {
			// mutate keeps the tint from reaching other users of the same drawable resource.
			icon.mutate();
			icon.setColorFilter(colorFilter);
		}
		// fill the dialog parameters directly
		final AlertDialogParams params = (AlertDialogParams) builder.b;
		// Icon, title and message are written straight into the builder's parameter object, and OK
		// is the only button.
		params.icon    = icon;
		params.title   = title;
		params.message = msg;
		builder.t(R.string.ok, new SkipClickListener((byte)26));
		builder.l();
	}
	//---
	@Override public String getScreenTag() {return "otp";}
}
