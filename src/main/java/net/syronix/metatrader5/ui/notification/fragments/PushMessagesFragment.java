/*
 * Shows the push messages of one notification category as a chat-style list that supports
 * selection, deletion and search. The inner adapter does not keep messages itself. Each
 * notifyDataSetChanged re-reads the category's message count from the NotificationsBase singleton,
 * and rows are fetched by position on demand. onViewCreated builds the adapter. onStart then
 * resolves the category from the fragment arguments, marks it read, cancels its system
 * notification and subscribes to event 1008. onStop unsubscribes and marks the category read
 * again. An event refreshes the list, the menu and the empty view.
 */
package net.syronix.metatrader5.ui.notification.fragments;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashSet;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.notification.NotificationHelper;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.channels.PushMessage;
import net.syronix.metatrader5.ui.chat.BaseChatFragment;
import net.syronix.metatrader5.ui.chat.ChatAdapter;
import net.syronix.metatrader5.ui.chat.ChatSearchFragment;
import net.syronix.metatrader5.ui.chat.controls.ChatMessagesList;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;
import net.syronix.channels.NotificationsBase;
import net.syronix.ui.EventListener;
import net.syronix.ui.Publisher;

import unnamed.CategoryItem;
import unnamed.DeviceUtils;

public class PushMessagesFragment extends BaseChatFragment {
    private CategoryItem category;
    private ChatAdapter adapter;
    private ChatMessagesList contentList;
    /**
     * Runs for each event 1008 published while the fragment is started. It compares the row count
     * before and after the refresh to detect new messages.
     */
    private final EventListener listener = new EventListener() {
        @Override
        public void onEvent(final int commandId, final int i1, final Object result) {
            if (getActivity() == null)
                return;

            if (adapter != null) {
                final int oldCount = adapter.getCount();
                adapter.notifyDataSetChanged();
                final int newCount = adapter.getCount();
                // Only a growing count scrolls the list. Row 0 maps to the last stored position,
                // so it is the end where the new message appears.
                if (oldCount < newCount && contentList != null)
                    contentList.scrollToItem(0);
            }

            refreshOptionsMenu();
            updateEmptyView(false);
        }
    };

    @Override
    protected void toggleSelectAll() {
        if (adapter == null || adapter.getCount() == 0)
            return;

        // With 3 rows and 1 selected, all 3 ids are added. With all 3 selected, the set is
        // cleared. When nothing is selected, the count still differs, so all rows get selected.
        if (isPartiallySelected()) {
            for (int i = 0; i < adapter.getCount(); i++) {
                selectedIds.add(adapter.getItemId(i));
            }
        } else {
            selectedIds.clear();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean setEditMode(final boolean enabled) {
        // Selection is reset only when the base class accepts the mode change, so every switch
        // into or out of edit mode starts with nothing selected.
        if (!super.setEditMode(enabled))
            return false;
        selectedIds.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        return true;
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Returns the existing adapter, so repeated calls from onViewCreated keep one adapter and
        // one selection.
        if (adapter != null)
            return adapter;

        adapter = new PushMessagesAdapter(selectedIds);

        int categoryId = -1;
        {
            final Bundle bundle = getArguments();
            if (bundle != null)
                categoryId = bundle.getInt("MESSAGES_CATEGORY", -1);
        }
        // The unread marker is captured here, before onStart marks the category read. If this ran
        // after onStart, there would be no unread position left to highlight.
        if (categoryId >= 0) {
            NotificationsBase news = NotificationsBase.getInstance();
            int position = news.unread(categoryId);
            PushMessage item = news.getByPosition(position, categoryId);
            if (item != null)
                adapter.setFirstUnreadId(item.id);
        }
        adapter.notifyDataSetChanged();
        return adapter;
    }

    @Override
    public void createOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The total counts messages in every category, not just this one. The search item and the
        // base menu items appear only when some message exists.
        final int total = NotificationsBase.getInstance().total();
        // On tablets the copy item is not added here, so its handler below is reached only on
        // phones.
        if (!DeviceUtils.isTablet()) {
            final MenuItem item = menu.add(0, R.id.menu_copy, 1, R.string.copy_mqid);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setIcon(getIconDrawable(R.drawable.ic_mqid));
        }
        if (total > 0) {
            final MenuItem item = menu.add(0, R.id.menu_message_search, 1, null);
            item.setIcon(getIconDrawable(R.drawable.ic_search));
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            super.createOptionsMenu(menu, inflater);
        }
    }

    @Override
    public void handleSearchIntent(final Intent intent) {
        // Search intents are ignored when no category was resolved in onStart. Such intents are
        // also ignored when their action is not ACTION_SEARCH.
        if (!Intent.ACTION_SEARCH.equals(intent.getAction()) || category == null)
            return;
        String query = intent.getStringExtra("query");
        if (query != null)
            query = query.trim();

        ChatSearchFragment.openSearch((MetaTraderBaseActivity) getActivity(), query);
        adapter.notifyDataSetInvalidated();
    }

    /**
     * hasFilter only picks the wording of the empty message. Visibility depends purely on the
     * adapter count. This assumes the adapter already exists, which onViewCreated ensures.
     */
    public void updateEmptyView(final boolean hasFilter) {
        final View view = getView();
        if (view == null) return;

        try {
            final View contentView = view.findViewById(R.id.content_list);
            final View emptyView = view.findViewById(R.id.empty_list_container);
            final TextView emptyMessage = (TextView) view.findViewById(R.id.empty_list_message);
            if (contentView == null || emptyView == null || emptyMessage == null) return;

            if (adapter.getCount() == 0) {
                emptyMessage.setText(hasFilter ? R.string.empty_messages_filter :
                        R.string.empty_messages_list);
                contentView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                contentView.setVisibility(View.VISIBLE);
            }
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pushmessage_list, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final Activity activity = getActivity();
        if (activity == null) return super.onOptionsItemSelected(item);

        // Menu ids not handled here fall through to the base class. The adapter is then refreshed,
        // since base actions may change the selection or the stored messages.
        switch (item.getItemId()) {
            case R.id.menu_copy:
                PushCategoriesFragment.showIdDialog(getActivity());
                return true;
            case R.id.menu_message_search:
                activity.startSearch(null, false, null, false);
                return true;
        }
        final boolean result = super.onOptionsItemSelected(item);
        adapter.notifyDataSetChanged();
        return result;
    }

    @Override
    public void onStart() {
        super.onStart();
        int index = -1;
        final Bundle bundle = getArguments();
        if (bundle != null)
            index = bundle.getInt("MESSAGES_CATEGORY", -1);

        // A missing or negative argument leaves category null. The title then falls back to the
        // generic push notifications string, and the adapter reports zero rows.
        category = index < 0 ? null : CategoryItem.get(index);
        showToolbar();
        if (category != null)
            setTitleRes(category.titleRes);
        else
            setTitleRes(R.string.push_notifications);

        if (category != null)
            NotificationHelper.setActiveCategory(category.id);
        // onMessagesOpened here and onMessagesClosed in onStop bracket the visible period, so each
        // start needs its stop.
        NotificationHelper.onMessagesOpened();
        Publisher.subscribe((short) 1008, listener);
        if (category != null) {
            final NotificationsBase notifications = NotificationsBase.getInstance();
            notifications.markReadCategory(category.id);
            // remove android notification
            final String androidTag = NotificationHelper.getNotificationTag(category.id);
            // The tag is derived from the category id, and this cancels the system notification
            // with that tag and id 0.
            final NotificationManager manager = (NotificationManager) getActivity()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && androidTag != null)
                manager.cancel(androidTag, 0);
        }
        // The first reload after the category field is set; before this the adapter may have
        // counted zero rows.
        adapter.notifyDataSetChanged();

        updateEmptyView(false);
        refreshOptionsMenu();
    }

    @Override
    public void onStop() {
        super.onStop();
        NotificationHelper.onMessagesClosed();
        Publisher.unsubscribe((short) 1008, listener);
        if (category != null) {
            final NotificationsBase notifications = NotificationsBase.getInstance();
            // Marking read again on stop covers messages that arrived while the list was showing.
            notifications.markReadCategory(category.id);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // createAdapter runs before onStart, while the fragment's category field may still be null
        // from the last stop.
        createAdapter();
        contentList = (ChatMessagesList) view.findViewById(R.id.content_list);
    }

    @Override
    protected void deleteSelected() {
        final Terminal terminal = Terminal.getInstance();
        // Nothing is deleted without a running Terminal instance and a resolved category.
        if (adapter == null || terminal == null || category == null)
            return;

        // When every row is selected, one deleteAll on the category replaces per-id deletes. For
        // example, 4 rows with 4 ids selected clears the category in one call, while 2 of 4
        // deletes the two ids one by one.
        if (adapter.getCount() == selectedIds.size()) {
            NotificationsBase.getInstance().deleteAll(category.id);
        } else {
            for (long id : selectedIds)
                NotificationsBase.getInstance().delete(id);
        }
        selectedIds.clear();
        adapter.notifyDataSetChanged();

        // The fragment closes itself once its category has no messages left.
        if (adapter.getCount() == 0)
            closeFragment();
    }

    @Override
    protected boolean isPartiallySelected() {
        // Compares sizes only, so it is true whenever any row is unselected, including when none
        // is selected.
        return adapter.getCount() != selectedIds.size();
    }

    @Override
    public boolean supportsSelection() {
        return true;
    }

    @Override
    public String getScreenName() {
        return "push";
    }

    private class PushMessagesAdapter extends ChatAdapter {
        /**
         * Cached row count, rewritten on each notifyDataSetChanged through reloadCount.
         */
        private int messageCount = 0;
        /**
         * Snapshot of the fragment's category taken at each reload. getMessage uses this snapshot,
         * so rows and count come from the same category.
         */
        private CategoryItem category;

        public PushMessagesAdapter(final HashSet<Long> selectedIds) {
            super(null, selectedIds, PushMessagesFragment.this.getActivity());
        }

        private void reloadCount() {
            // With no category the count becomes 0, so the list asks for no rows and getMessage
            // never reaches the null category.
            if ((category = PushMessagesFragment.this.category) != null)
                messageCount = NotificationsBase.getInstance().totalCategory(category.id);
            else
                messageCount = 0;
        }

        @Override
        protected Object getMessage(final int position, final boolean storeOriginalPosition) {
            // Reverses the order. With 5 messages, position 0 reads stored position 4 and position
            // 4 reads stored position 0.
            final int readPosition = getCount() - position - 1;
            return NotificationsBase.getInstance().getByPosition(readPosition, category.id);
        }

        @Override
        public int getCount() {
            return messageCount;
        }

        @Override
        protected boolean isSelectionEnabled() {
            // Checkboxes follow the fragment's selection mode rather than any flag kept in the
            // adapter.
            return PushMessagesFragment.this.isSelectionMode();
        }

        @Override
        public void notifyDataSetChanged() {
            // The count is reloaded before the base notifies observers, so the list sees the new
            // size as it redraws.
            reloadCount();
            super.notifyDataSetChanged();
        }
    }
}
