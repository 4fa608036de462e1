/*
 * Forwards change events to a chat list fragment so it refreshes its unread flag. With kind 0
 * every event triggers a refresh; with any other kind only event code 25 does, and the extra
 * argument is ignored.
 */
package unnamed;

public final class ActivityEventListener implements IndexedCallback {
    public final byte kind;
    public final ChatListFragment fragment;

    public ActivityEventListener(ChatListFragment chatListFragment, byte b) {
        this.kind = b;
        this.fragment = chatListFragment;
    }

    @Override
    public final void onValueChanged(Object source, int event, int extra) {
        byte kind = this.kind;
        ChatListFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.refreshUnreadFlag();
                return;
            default:
                if (event == 25) {
                    fragment.refreshUnreadFlag();
                }
                return;
        }
    }
}
