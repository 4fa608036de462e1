/*
 * Saves the switch state under one settings key, then passes the same event on to a list of other
 * listeners.
 */
package unnamed;

import android.widget.CompoundButton;

import java.util.List;

import net.syronix.tools.Settings;

/**
 * The "show values in" switch of the leverage tier tables: stores the choice and passes it to
 * each column's listener (TierCheckListener), in the list filled after this was set.
 */
public final class MarginSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final List listeners;
    public final byte kind;

    public MarginSwitchListener(List listeners, byte kind) {
        this.listeners = listeners;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Saved before the listeners run, so any listener that reads the setting sees the new
        // value.
        Settings.putBoolean("Margin.Rate.Show.In.Lots", checked);
        // The list is read on every change, so listeners added later are included. Each element
        // must be an OnCheckedChangeListener, or the cast throws.
        for (Object listener : listeners) {
            ((CompoundButton.OnCheckedChangeListener) listener).onCheckedChanged(button, checked);
        }
    }
}
