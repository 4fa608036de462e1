/*
 * Handles a result callback for a MetaTrader base activity, with kind choosing the follow-up
 * action. Kind 0 reopens the currently logged-in account. Kinds 1, 2, 3 and 5 launch a coroutine
 * in the scope that Preconditions4.requireScope derives from the activity's lifecycle owner. Kind
 * 4 opens password change in reset mode, and any other kind opens the certificate keys screen.
 * Only requestType and other are read from the callback.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Set;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNative;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;

public final class NavActionCallback implements EventListener {
    public final byte kind;
    public final MetaTraderBaseActivity activity;

    public NavActionCallback(MetaTraderBaseActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onResultReceived(Object handlerState, int requestType, int other) {
        byte kind = this.kind;
        int contentId = R.id.content;
        MetaTraderBaseActivity activity = this.activity;
        switch (kind) {
            case 0:
                {
                    int i = MetaTraderBaseActivity.initMarker;
                    // With no terminal instance nothing happens, not even the error message below.
                    TerminalNative terminal = Terminal.getInstance();
                    if (terminal != null) {
                        long networkAccountCurrentLogin = terminal.network.networkAccountCurrentLogin();
                        byte[] serverHash = terminal.network.networkServerHash();
                        // Reopens the account given by the terminal's current login and server
                        // hash, through the activity's router.
                        AccountNavigation.openAccount(activity.getRouter(), networkAccountCurrentLogin, serverHash, true, false);
                        // A value of 2 in other also shows the invalid one-time password message
                        // after the account is opened.
                        if (other == 2) {
                            activity.showMessage(R.string.ret_auth_otp_invalid);
                        }
                    }
                    return;
                }
            case 1:
                {
                    int i = MetaTraderBaseActivity.initMarker;
                    // Passes requestType unchanged to the coroutine; kind 3 converts it first.
                    CoroutineBuilders.createCoroutineDefault(Preconditions4.requireScope(activity.getLifecycleOwner()), null, null, new RequestCoroutine(activity, requestType, null, (byte) 2), 3);
                    return;
                }
            case 2:
                {
                    int i = MetaTraderBaseActivity.initMarker;
                    // Kinds 2 and 5 start the same coroutine class and differ only in the kind
                    // byte they pass, 1 here and 0 there.
                    CoroutineBuilders.createCoroutineDefault(Preconditions4.requireScope(activity.getLifecycleOwner()), null, null, new ActivityCoroutine(activity, null, (byte) 1), 3);
                    return;
                }
            case 3:
                {
                    int i = MetaTraderBaseActivity.initMarker;
                    // ErrorCodeMap.resolveStatus maps requestType to a status code before the
                    // coroutine receives it.
                    int statusCode = ErrorCodeMap.resolveStatus(requestType);
                    CoroutineBuilders.createCoroutineDefault(Preconditions4.requireScope(activity.getLifecycleOwner()), null, null, new StatusCoroutine(activity, statusCode, null, (byte) 1), 3);
                    return;
                }
            case 4:
                {
                    int i = MetaTraderBaseActivity.initMarker;
                    FragmentRouter router = activity.getRouter();
                    Bundle data = new Bundle();
                    data.putBoolean("is_reset_mode", true);
                    data.putInt("password_type", 0);
                    data.putBoolean("is_client_mode", false);
                    // The set holds only the password screen id and is copied into an ArrayList
                    // because putIntegerArrayList takes only that type.
                    Set topLevels = ImmutableUtils.setOf(R.id.nav_change_password);
                    data.putIntegerArrayList("NAV_TOP_LEVELS", new ArrayList<>(topLevels));
                    // When DisplayUtils2.densityChecked is true the screen opens in the
                    // content_dialog container, otherwise in the main content container.
                    router.navigate(DisplayUtils2.densityChecked ? R.id.content_dialog : contentId, R.id.nav_change_password, data, null);
                    return;
                }
            case 5:
                {
                    int i = MetaTraderBaseActivity.initMarker;
                    CoroutineBuilders.createCoroutineDefault(Preconditions4.requireScope(activity.getLifecycleOwner()), null, null, new ActivityCoroutine(activity, null, (byte) 0), 3);
                    return;
                }
            default:
                {
                    int i = MetaTraderBaseActivity.initMarker;
                    // Reached by kind 6 and by any value not matched above; the screen opens
                    // without arguments.
                    activity.getRouter().navigate(R.id.content, R.id.nav_certificate_keys, null, null);
                    return;
                }
        }
    }
}
