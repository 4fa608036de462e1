/*
 * Mutable holder for a panel's flags, mode, position, views, listener, presenters and saved
 * Bundle, with no behavior, so callers keep the fields consistent.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

/** @noinspection unused*/
public final class PanelState2 {
    public boolean enabled;
    public boolean visible;
    public boolean selected;
    public boolean animating;
    public boolean dirty;
    public byte mode;
    public int position;
    public int left;
    public int top;
    public View primaryView;
    public View secondaryView;
    public PanelListener adapter;
    public ExpandedMenuPresenter footer;
    public HeaderHolder header;
    public SettingsHolder2 settings;
    public Bundle savedState;
}
