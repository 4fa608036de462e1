/*
 * Holds pressed and pending state bytes and an animating flag for one ListItemLayout. Its updater
 * is a TaskRunner built on this controller in mode 7.
 */
package unnamed;

import com.google.android.material.listitem.ListItemLayout;

public final class ListItemController {
    public byte pressedState;
    public byte pendingState;
    public boolean animating;
    public final ListItemLayout layout;
    public final TaskRunner updater;

    public ListItemController(ListItemLayout listItemLayout) {
        this.layout = listItemLayout;
        this.updater = new TaskRunner(this, (byte) 7);
    }
}
