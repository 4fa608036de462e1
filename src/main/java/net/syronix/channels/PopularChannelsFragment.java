/*
 * Shows the list of popular channels and opens the chat page for a channel when its item is
 * tapped. The views and adapter are created in onViewCreated. t1 requests the channels for the
 * device's default locale, attaches the adapter and click listener, and subscribes to publisher
 * events; u1 undoes the attachment and the subscription. Results are shown through showDialogs,
 * and updateDialogs exposes it to outside code.
 */
package net.syronix.channels;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Locale;

import unnamed.ChannelsListCallback;
import unnamed.ChatManager;
import unnamed.DeviceInfo;
import unnamed.EventReceiver;
import unnamed.LayoutIds;
import unnamed.ListItemListener;
import unnamed.ListItemListenerDefaults;
import unnamed.PageNavigator;
import unnamed.PopularChannelsAdapter;
import unnamed.PopularChannelsCallback;
import unnamed.ViewIds;

public class PopularChannelsFragment extends ChannelsBaseFragment {

    private RecyclerView recyclerView;
    private View emptyView;
    private PopularChannelsAdapter adapter;
    NotificationsBase notifications;
    DeviceInfo deviceInfo;
    PageNavigator navigator;
    ChatManager chatManager;
    private final EventReceiver publisherListener = (int eventId, int code, Object data) -> PopularChannelsFragment.this.onChatEvent(eventId, code, data);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.popularChannels, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = view.findViewById(ViewIds.channelsContent);
        recyclerView = view.findViewById(ViewIds.channelsList);
        // The adapter is built here but attached only in t1, so a view created without a later t1
        // shows nothing.
        adapter = new PopularChannelsAdapter(chatManager, notifications);
    }

    @Override
    public void t1() {
        super.t1();
        chatManager.requestPopularChannels(Locale.getDefault(), localeListener);
        // The channel request is sent even when the list view does not exist yet.
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            adapter.setListener(dialogsListener);
        }
        Publisher.subscribe(1020, publisherListener);
    }

    @Override
    public void u1() {
        super.u1();

        if (recyclerView != null) {
            // Detaching the adapter while stopped is paired with the attach in t1.
            recyclerView.setAdapter(null);
        }
        Publisher.unsubscribe(1020, publisherListener);

    }

    /**
     * Handles publisher events
     */
    private void onChatEvent(final int eventId, final int code, final Object data) {
        // Event 9 clears the list by showing an empty array.
        if (eventId == 9) {
            showDialogs(new ChatDialog[0]);
        }
    }

    private final ChannelsListCallback localeListener = new PopularChannelsCallback(this);

    private final ListItemListener dialogsListener = new ListItemListener() {
        @Override
        public void onItemAction(Object o) {
            ListItemListenerDefaults.onItemAction(this, o);
        }

        @Override
        public void onItemClick(Object o) {
            openDialog((ChatDialog)o);
        }

        public void openDialog(ChatDialog dialog) {
            // Only channels that ChatManager already knows by id are opened; other taps do
            // nothing.
            if (chatManager.getDialog(dialog.id) != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("chat_id", dialog.id);
                // Tablets use a separate chat page id; both are opened in the same content host
                // with the chat id as an argument.
                int pageId = deviceInfo.isTablet() ? ViewIds.chatPageTablet : ViewIds.chatPage;
                navigator.openPage(pageId, ViewIds.contentHost, bundle);
            }
        }
    };

    public static void updateDialogs(PopularChannelsFragment self, ChatDialog[] dialogs) {
        self.showDialogs(dialogs);
    }

    private void showDialogs(ChatDialog[] dialogs) {
        // The view found as channelsContent is hidden when there are no dialogs and shown
        // otherwise.
        emptyView.setVisibility(dialogs.length == 0 ? View.GONE : View.VISIBLE);
        adapter.setItems(Arrays.asList(dialogs));
    }
}
