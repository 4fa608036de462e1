/*
 * One click handler with two modes. When enabled, it navigates up. Otherwise it toggles the panel,
 * closing it when open and opening it when closed. When not enabled and with no panel, a click
 * does nothing.
 */
package unnamed;

import android.view.View;

import androidx.navigation.NavController;

/**
 * Back button of the chat toolbar. ToolbarBackListener sets enabled for child destinations: the
 * click then goes up in the controller; otherwise it opens or closes the panel, if there is one.
 */
public final class ChatBackListener implements View.OnClickListener {
    public final NavController controller;
    public final SessionHandle panel;
    /**
     * Starts false, so clicks work the panel until a destination listener enables up navigation.
     */
    public boolean enabled = false;

    public ChatBackListener(AuthManager owner, NavController controller, SessionHandle panel) {
        this.controller = controller;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (enabled) {
            controller.navigateUp();
            return;
        }
        if (panel != null) {
            if (panel.isOpen()) {
                panel.close();
                return;
            }
            panel.open();
        }
    }
}
