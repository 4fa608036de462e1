/*
 * Runs a modal dialog that allocates an automatic demo account and connects to it, showing a
 * spinning ring while it waits. onStart subscribes handlers to Publisher events 1028, 1037 and
 * 1038. When the EULA is accepted, onStart also asks AccountManager to allocate an account, and
 * the state field then moves from IDLE to ALLOC to CONNECT as the result arrives and the
 * connection starts. Branches that need registration or the EULA dismiss this dialog and open
 * those screens instead. onDismiss removes all four subscriptions, including the one added in
 * CONNECT, and cancels a fast allocation still in progress.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.TerminalNetwork;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.DemoResultRecord;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;
import net.syronix.tools.Settings;
import net.syronix.ui.Publisher;

import unnamed.AccountManager;
import unnamed.AccountManager.AccountListener;
import unnamed.EventHandler;
import unnamed.DeviceUtils;
import unnamed.MainTab;
import unnamed.AccountUtils;

public class AllocAutoAccountFragment extends DialogFragment implements AccountListener {
	enum State {IDLE, ALLOC, CONNECT}

	/**
	 * Progress of the flow: IDLE until onStart requests allocation, ALLOC while waiting for the
	 * result, CONNECT once a result is held and the connection is under way; onStart and both
	 * handlers branch on it.
	 */
	private State state = State.IDLE;
	/**
	 * Allocation result read from AccountManager while in ALLOC; its login and masterPassword
	 * drive the connection, and its login filters connection events in disconnectHandler.
	 */
	private DemoResultRecord demoResult = null;

	/**
	 * Show the dialog
	 */
	public static void show(MainActivity activity) {
		if (activity == null)
			return;

		FragmentManager manager = activity.getFragmentManager();
		if (manager == null)
			return;

		DialogFragment fragment = new AllocAutoAccountFragment();
		// If the fragment manager rejects the transaction with IllegalStateException (for example
		// after the activity state is saved), the dialog is simply not shown.
		try {
			fragment.show(manager, null);
		} catch (IllegalStateException ignored) {
		}
	}

	/**
	 * Open the registration screen when requested
	 */
	private final EventHandler readyHandler = (type, id, data) -> onRegistrationNeeded(type, id, data);

	/**
	 * The event arguments are ignored; any event 1038 hands over to registration.
	 */
	private void onRegistrationNeeded(int type, int id, Object data) {
		openRegistration();
	}

	/**
	 * Open EULA for the first server if it is neither shown nor pending
	 */
	private final EventHandler eulaHandler = (type, id, data) -> onEulaChecked(type, id, data);

	private void onEulaChecked(int type, int id, Object data) {
		boolean eulaRead = Settings.getBoolean("EULA.Show", false);
		boolean eulaWait = Settings.getBoolean("EULA.Pending", false);

		// Acts only when the EULA is neither accepted nor pending; otherwise the event does
		// nothing.
		if (!eulaRead && !eulaWait)
			openEulaForFirstServer();
	}

	/**
	 * Open EULA agreement for first server
	 */
	private void openEulaForFirstServer() {
		List<ServerRecord> array = AccountManager.getServerList();

		// With an empty list or a null first entry nothing happens and this dialog stays open;
		// dismiss runs only after the EULA screen has been requested.
		if (array.size() > 0) {
			ServerRecord server = array.get(0);
			if (server != null) {
				EULAFragment.show(getActivity(), server);
				dismiss();
			}
		}
	}

	/**
	 * Open Registration Screen
	 */
	@Override
	public void openRegistration() {
		// AccountListener callback: clears the first-run flag, closes this dialog, then shows
		// registration on the host activity, which must be a MainActivity for the cast.
		Settings.setBoolean("Registration.FirstRun", false);
		dismiss();
		RegistrationFragment.show((MainActivity) getActivity());
	}

	/**
	 * Handle account details notification
	 */
	private final EventHandler connectHandler = new EventHandler() {
		@Override
		public void onEvent(int type, int id, Object data) {
			// The title refreshes on every event, even when no result is ready yet.
			updateTitle();

			AccountManager am = AccountManager.getInstance();
			// The result is fetched only in ALLOC; in CONNECT the held result is reused, so a
			// later event does not replace it.
			if (state == State.ALLOC)
				demoResult = am.getDemoResult();
			// With no result yet, the state is kept and the handler waits for the next event.
			if (demoResult == null)
				return;

			state = State.CONNECT;
			// From here on event 1 is watched, so disconnectHandler can close the dialog on
			// connection changes for this login.
			Publisher.subscribe((short) 1, disconnectHandler);

			ServerRecord server = am.getServer();
			// Without a selected server the dialog stays open in CONNECT and no connection is
			// attempted.
			if (server == null)
				return;

			boolean eulaRead = Settings.getBoolean("EULA.Show", false);
			boolean eulaWait = Settings.getBoolean("EULA.Pending", false);

			MetaTraderBaseActivity activity = (MetaTraderBaseActivity) getActivity();
			if (activity != null)
				activity.openTab(MainTab.QUOTES, null);

			dismiss();

			// With the EULA accepted or pending, this connects straight away using the new login,
			// the server hash and the master password; otherwise the EULA screen for the first
			// listed server opens and no connection is made here.
			if (eulaRead || eulaWait) {
				Terminal network = Terminal.getInstance();
				if (network != null)
					network.connectAccount(demoResult.login, server.hash,
							demoResult.masterPassword, null, true);
			} else {
				openEulaForFirstServer();
			}
		}
	};

	/**
	 * Handle connection state notification
	 */
	protected final EventHandler disconnectHandler = new EventHandler() {
		@Override
		public void onEvent(int type, int id, Object data) {
			// Types 0 and 1 are ignored; only types of 2 and above can close the dialog.
			if (type < 2)
				return;

			TerminalNetwork network = Terminal.getInstance();
			// When both the terminal and a result exist, events for another login are skipped; if
			// either is missing, the login check is bypassed.
			if (network != null && demoResult != null) {
				long login = network.networkAccountLogin();
				if (login != demoResult.login)
					return;
			}

			// Events arriving in IDLE or ALLOC never dismiss the dialog.
			if (state != State.CONNECT)
				return;

			dismiss();
		}
	};

	/**
	 * Sets the heading to the server-specific text with the current server name, or to the generic
	 * demo title when there is no server or its name is empty. A RuntimeException while loading or
	 * formatting the string leaves the title blank, and the method does nothing before the view
	 * exists.
	 */
	public void updateTitle() {
		View view = getView();

		String newServer = "";
		ServerRecord server = AccountManager.getInstance().getServer();
		if (server != null)
			newServer = server.name;

		if (view == null)
			return;

		TextView title = (TextView) view.findViewById(R.id.main_title);

		if (title != null)
			try {
				if (TextUtils.isEmpty(newServer))
					title.setText(R.string.open_demo_account_title);
				else
					title.setText(getResources().getString(R.string.opening_auto_account, newServer));
			} catch (RuntimeException e) {
				title.setText(null);
			}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Removes the title bar, gives the window a fully transparent background (color 0) and
		// keeps touches outside the dialog from cancelling it.
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.setCanceledOnTouchOutside(false);
		}

		return inflater.inflate(R.layout.fragment_auto_account, container, false);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Removing the handlers here stops them from firing once the dialog has closed.
		Publisher.unsubscribe((short) 1028, connectHandler);
		Publisher.unsubscribe((short) 1037, eulaHandler);
		Publisher.unsubscribe((short) 1038, readyHandler);
		Publisher.unsubscribe((short) 1, disconnectHandler);
		// A fast allocation still in progress is cancelled so that it does not finish after the
		// dialog is gone.
		if (AccountManager.getInstance().getAllocMode() == AccountManager.AllocMode.FAST_ALLOC)
			AccountManager.getInstance().cancelFastAlloc();
		super.onDismiss(dialog);
	}

	@Override
	public void onStart() {
		super.onStart();

		Publisher.subscribe((short) 1028, connectHandler);
		Publisher.subscribe((short) 1037, eulaHandler);
		Publisher.subscribe((short) 1038, readyHandler);

		// Do we already accepted EULA?
		boolean eulaRead = Settings.getBoolean("EULA.Show", false);
		boolean eulaWait = Settings.getBoolean("EULA.Pending", false);
		boolean userLogin = AccountUtils.isLoggedIn();

		// Start opening account
		AccountManager am = AccountManager.getInstance();
		// With the EULA accepted, the first start begins allocation and moves to ALLOC, while a
		// later start closes the dialog if no server is set. If the EULA is neither accepted nor
		// pending and the user is logged in, the EULA opens first; in every case the title is then
		// updated.
		if (eulaRead) {
			if (state == State.IDLE) {
				am.allocateAccount(this, getActivity());
				state = State.ALLOC;
			} else {
				if (am.getServer() == null)
					dismiss();
			}
		} else if (!eulaWait && userLogin)
			openEulaForFirstServer();
		updateTitle();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		View animation = view.findViewById(R.id.animation);
		// The drawable requests a new frame after each draw, so the ring animates for as long as
		// the view is shown.
		if (animation != null)
			animation.setBackgroundDrawable(new SpinnerDrawable());
	}

	/**
	 * Ring spinner: a sweep gradient going from transparent to opaque in the same color is drawn
	 * twice, half a turn apart, and rotated with the clock. A white oval inset by 2 dp then covers
	 * the middle, so only a thin rim shows.
	 */
	private static class SpinnerDrawable extends Drawable {
		private final static int GRADIENT_SIZE = 1500;
		private final Paint paint = new Paint();
		private SweepGradient gradient;
		/**
		 * The sweep stays transparent up to three quarters of the turn, then ramps to opaque over
		 * the last quarter, which gives a fading tail.
		 */
		private float[] gradientPositions = new float[]{0.75f, 1};
		private int[] gradientColors = new int[]{0x000064FF, 0xFF0064FF};
		private final RectF bounds = new RectF();

		public SpinnerDrawable() {
			paint.setAntiAlias(true);
		}

		/**
		 * One turn takes 1500 ms. For example, a remainder of 750 ms gives 750/1499 ≈ 0.5, a half
		 * turn; dividing by 1499 lets a remainder of 1499 reach exactly 1.
		 */
		private float getPhase() { // between 0 and 1
			return (float) (System.currentTimeMillis() % GRADIENT_SIZE) / (float) (GRADIENT_SIZE - 1);
		}

		@Override
		public void draw(Canvas canvas) {
			// The gradient is created in setBounds, so nothing is drawn before bounds are set.
			if (gradient == null)
				return;

			float phase = getPhase();

			Rect bounds = getBounds();
			this.bounds.left = bounds.left;
			this.bounds.right = bounds.right;
			this.bounds.top = bounds.top;
			this.bounds.bottom = bounds.bottom;
			final int cx = bounds.width() / 2;
			final int cy = bounds.height() / 2;

			paint.setShader(gradient);

			canvas.save();
			canvas.rotate(phase * 360, cx, cy);
			canvas.drawArc(this.bounds, 0, 360, true, paint);
			// A second copy rotated 180° gives two tails opposite each other.
			canvas.rotate(180, cx, cy);
			canvas.drawArc(this.bounds, 0, 360, true, paint);

			int dx = (int) DeviceUtils.dipToPixels(2);
			this.bounds.left += dx;
			this.bounds.right -= dx;
			this.bounds.top += dx;
			this.bounds.bottom -= dx;

			paint.setColor(0xFFFFFFFF);
			paint.setShader(null);

			// Restoring before the oval keeps the white fill unrotated, and the cleared shader
			// makes it paint in solid white.
			canvas.restore();
			canvas.drawOval(this.bounds, paint);
			invalidateSelf();
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setBounds(int left, int top, int right, int bottom) {
			super.setBounds(left, top, right, bottom);
			final int cx = (right - left) / 2;
			final int cy = (bottom - top) / 2;
			// The gradient is centred on the middle of the new bounds, measured from their origin,
			// matching the rotation pivot used in draw.
			gradient = new SweepGradient(cx, cy, gradientColors, gradientPositions);
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			paint.setColorFilter(colorFilter);
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}

		@Override
		public int getIntrinsicHeight() {
			return 1;
		}

		@Override
		public int getIntrinsicWidth() {
			return 1;
		}
	}
}
