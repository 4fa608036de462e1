/*
 * A prompt about push notifications for trade operations. Cancel simply leaves the screen. The
 * other button flips the terminal's trade-notification flag, publishes event 5 and then leaves the
 * screen as well. The toggle inverts the current state, so pressing the button while notifications
 * are on turns them off.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.navigation.fragment.NavHostFragment;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalHistory;
import net.syronix.ui.Publisher;

import unnamed.ColorResolver;

/**
 * Prompt for push notifications on trade operations
 */
public class AccountPushNotifyFragment extends AccountBaseFragment {

    /**
     * Cancel button click action
     * @param view Click source view
     */
    private void onCancelClick(View view) {
        navigateBack();
    }

    /**
     * Toggle notifications button click action
     * @param view Click source view
     */
    private void onToggleNotificationsClick(View view) {
        toggleTradeNotification();
    }

    /**
     * Navigate back
     */
    private void navigateBack() {
        // Both the cancel path and the toggle path end in this call.
        NavHostFragment.findNavController(this).a0();
    }

    /**
     * Toggle trade notification state
     */
    private void toggleTradeNotification() {
        // With no terminal instance, nothing is toggled and the screen stays open.
        TerminalHistory history = Terminal.getInstance();
        if (history == null) {
            return;
        }
        // Reads the current state and writes its inverse, so this one button both enables and
        // disables notifications.
        history.enableTradeNotification(!history.tradeNotificationEnabled());
        // Event 5 is published before navigating back, so subscribers see the change while this
        // fragment is still current.
        Publisher.publish(5);
        navigateBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_push_notif_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Header
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.chart_trade_notifications);
        // The toolbar takes the background_secondary color, resolved through ColorResolver.
        toolbar.setBackgroundColor(ColorResolver.getColor(Y1(), R.color.background_secondary));

        // Buttons
        view.findViewById(R.id.cancel_button).setOnClickListener(v -> onCancelClick(v));
        view.findViewById(R.id.enabled_button).setOnClickListener(v -> onToggleNotificationsClick(v));
    }

}
