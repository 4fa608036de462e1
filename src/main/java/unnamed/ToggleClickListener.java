package unnamed;

import android.view.View;

/**
 * Opens or closes the panel on click when enabled, otherwise passes the click to the host.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final NavigationHost host;
    public final SessionHandle panel;
    /**
     * Starts disabled, so every click goes to the host until this is set.
     */
    public boolean enabled = false;

    public ToggleClickListener(NavigationHost navigationHost, SessionHandle sessionHandle) {
        host = navigationHost;
        panel = sessionHandle;
    }

    @Override
    public final void onClick(View v) {
        // A null panel sends the click to the host even when enabled.
        if (enabled && panel != null) {
            if (panel.isOpen()) {
                panel.close();
                return;
            }
            panel.open();
            return;
        }
        host.onNavigationClick();
    }
}
