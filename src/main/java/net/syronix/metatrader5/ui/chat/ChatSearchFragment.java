/*
 * Searches notifications and chat messages for a text filter and shows the results on two tabs.
 * Tab 0 lists messages through MessagesAdapter, which puts filtered notifications first and found
 * chat messages after them. Tab 1 lists dialogs through ChatDialogsAdapter, which shows global
 * results, a separator, then local results with duplicates dropped. performSearch starts a search
 * and refreshes the messages list; events on channel 1020, subscribed between onStart and onStop,
 * deliver dialog lists and refresh signals. The selected tab sits in a static field, so a new
 * instance opens on the last tab unless its arguments name one.
 */
package net.syronix.metatrader5.ui.chat;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.tools.ActionRequest;
import net.syronix.channels.ChatDialog;
import net.syronix.metatrader5.ui.chat.controls.ChatDialogView;
import net.syronix.metatrader5.ui.chat.controls.ChatMessagesList;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;
import net.syronix.metatrader5.ui.common.TabBar;
import net.syronix.mql5.ChatDialogManager;
import net.syronix.channels.NotificationsBase;
import net.syronix.ui.EventListener;
import net.syronix.ui.Publisher;

import unnamed.DeviceUtils;

/**
 * Search in messages fragment
 */
public class ChatSearchFragment extends BaseChatFragment implements View.OnClickListener, EventListener,
		AdapterView.OnItemClickListener {

	private TabBar tabBar;
	private String filter;
	private View emptyView;
	private View loader;
	private ChatMessagesList messagesList;
	private ListView channelsList;
	/**
	 * False from the start of a dialog search until code 22 arrives; while false and empty, tab 1
	 * shows the loader instead of the empty message.
	 */
	private boolean globalLoaded = false;
	private ChatSearchFragment.ChatDialogsAdapter dialogsAdapter;
	/**
	 * Index matches tab number: 0 is the messages container, 1 is the dialogs list; selectTab
	 * shows only the selected one.
	 */
	private View[] tabViews = new View[2];
	private ChatAdapter adapter;
	/**
	 * Static, so it outlives this fragment and seeds the tab of the next instance when no PAGE
	 * argument is given.
	 */
	private static int page = 0;

	@Override
	protected BaseAdapter getAdapter() {
		// Built lazily, so onViewCreated and later callers share one adapter.
		if (adapter == null) {
            adapter = new MessagesAdapter();
        }
		return adapter;
	}

	/**
	 * Update tabs state
	 */
	public void updateTabBar() {
		if (tabBar == null)
			return;
		// In manager mode 2 the bar is hidden and tab 0 is forced; on tablets it is only hidden
		// and the selection stays.
		if (ChatDialogManager.getInstance().getMode() == 2) {
			tabBar.setVisibility(View.GONE);
			tabBar.setSelected(0);
		} else if (DeviceUtils.isTablet())
			tabBar.setVisibility(View.GONE);
		else
			tabBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Update loader/empty view based on data state
	 */
	private void updateVisibility() {
		boolean empty = true;
		int selected = tabBar == null ? 0 : tabBar.getSelected();
		// Tab 0 never shows the loader: it is empty or not from the current counts. Tab 1 has
		// three states: loading and empty shows the loader, loaded and empty shows the empty
		// message, loaded with rows shows results.
		if (selected == 0) {
			// local messages
			empty = !(adapter != null && adapter.getCount() > 0);
			loader.setVisibility(View.GONE);
			emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
			messagesList.setVisibility(empty ? View.GONE : View.VISIBLE);

		} else if (selected == 1) {
			// global dialogs
			empty = !(dialogsAdapter != null && dialogsAdapter.getCount() > 0);
			loader.setVisibility(!globalLoaded && empty ? View.VISIBLE : View.GONE);
			emptyView.setVisibility(globalLoaded && empty ? View.VISIBLE : View.GONE);
			messagesList.setVisibility(globalLoaded && !empty ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void addMenuItems(Menu menu, MenuInflater inflater) {
		MenuItem menuSearch = menu.add(0, R.id.menu_message_search, 1, null);
		menuSearch.setIcon(getIconDrawable(R.drawable.ic_search));
		menuSearch.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	/** The query the screen shows results for; the start controller sets it for a search intent. */
	public String getSearchQuery() {
		return filter;
	}

	public void setSearchQuery(String query) {
		this.filter = query;
	}

	/** The local/global tab bar; tab 0 is the local page. */
	public TabBar getTabs() {
		return tabBar;
	}

	/** Searches notifications and messages for the filter, as a search intent does. */
	public void applyFilter(String filter) {
		performSearch(filter);
	}

	@Override
	public void onNewIntent(Intent intent) {
		if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
			String filter = intent.getStringExtra(SearchManager.QUERY);
			if (filter != null)
				filter = filter.trim();
			// The trimmed query is stored before opening the page so the opened screen and the
			// subtitle use it.
			this.filter = filter;
			// open search page
			int selected = tabBar == null ? 0 : tabBar.getSelected();
			// Reopens the search screen on the current tab: tab 0 opens the local page, any other
			// the global page.
			openSearchPage(getMainActivity(), this.filter, selected == 0);
			// search
			performSearch(filter);
		}
	}

	/**
	 * Perform search in notifications and messages
	 *
	 * @param filter Search filter
	 */
	private void performSearch(String filter) {
		// Skipped when detached, since getString and the adapter need an attached fragment.
		if (!isAdded()) {
			return;
		}

		// Both searches must run before the refresh below, because the adapter reads its counts
		// from these results.
		NotificationsBase.getInstance().filter(filter);
		ChatDialogManager.getInstance().searchMessages(filter);
		setSubtitle(getString(R.string.search_result_for) + " " + this.filter);
		// notifyDataSetChanged is overridden in MessagesAdapter to recount from the stored filter
		// before refreshing.
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();

		updateVisibility();
	}

	/**
	 * Open search screen
	 *
	 * @param activity Parent activity
	 * @param filter   Search filter
	 */
	public static void openSearch(MetaTraderBaseActivity activity, String filter) {
		Bundle args = new Bundle();
		// Without an activity nothing opens; no page is given, so the static last page decides the
		// tab.
		if (activity == null) {
            return;
        }
		args.putString("MESSAGES_FILTER", filter);
		activity.openScreen(ActionRequest.CHAT_SEARCH, args);
	}

	/**
	 * Open search screen in selected page
	 *
	 * @param activity Parent activity
	 * @param filter   Search filter
	 * @param local    Open local search
	 */
	public static void openSearchPage(MetaTraderBaseActivity activity, String filter, boolean local) {
		Bundle args = new Bundle();
		if (activity == null) {
            return;
        }
		args.putString("MESSAGES_FILTER", filter);
		// Stored as PAGE; onViewCreated reads it into the static page and selects that tab.
		args.putInt("PAGE", local ? 0 : 1);
		activity.openScreen(ActionRequest.CHAT_SEARCH, args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_chat_search, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// get filter
		Bundle args = getArguments();
		if (args != null) {
			// Arguments are read before the parent setup so the filter is in place when the parent
			// builds its views.
			filter = args.getString("MESSAGES_FILTER");
			// Falls back to the current static page when the arguments carry no PAGE.
			page = args.getInt("PAGE", page);
		}
		// parent creation view
		super.onViewCreated(view, savedInstanceState);
		// create adapters
		dialogsAdapter = new ChatSearchFragment.ChatDialogsAdapter(getActivity());
		// getAdapter builds the adapter only once. Later calls return the same instance.
		getAdapter();
		// views
		messagesList = (ChatMessagesList) view.findViewById(R.id.content_list);
		channelsList = (ListView) view.findViewById(R.id.channels_list);
		emptyView = view.findViewById(R.id.empty_list_message);
		loader = view.findViewById(R.id.loader);
		tabViews[0] = view.findViewById(R.id.tab0);
		tabViews[1] = channelsList;
		// tab bar
		tabBar = (TabBar)view.findViewById(R.id.tabs);
		// channels list adapter
		if (channelsList != null) {
			channelsList.setAdapter(dialogsAdapter);
			channelsList.setOnItemClickListener(this);
		}
		// configure tabs
		if (tabBar != null) {
			tabBar.setOnItemSelected(this);
			// Selects the saved page on the bar; the matching views are shown later by selectTab
			// in onStart.
			tabBar.setSelected(page);
		}
	}

	@Override
	public void onEvent(int code, int command, Object data) {
		if (getActivity() == null)
			return;

		// Every event refreshes the tab bar first, since the manager mode may have changed.
		updateTabBar();

		switch (code) {
			// Code 22 completes a dialog search; data must be a list of ChatDialog or null, and
			// null becomes an empty list in the setter.
			case 22:
				globalLoaded = true;
				dialogsAdapter.setLocalDialogs((List<ChatDialog>) data);
				updateVisibility();
				break;
			// Code 4 only recounts and redraws messages, picking up results that arrived after
			// performSearch.
			case 4:
				// refresh
				getAdapter().notifyDataSetChanged();
				break;
			case 29:
				// Code 29 supplies the other dialog set; it does not change globalLoaded.
				dialogsAdapter.setGlobalDialogs((List<ChatDialog>) data);
				updateVisibility();
				break;
			case 0:
				// refresh dialogs
				dialogsAdapter.notifyDataSetChanged();
				break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// configure toolbar
		updateToolbar();
		setTitleResource(R.string.push_notifications);
		setToolbarBackground(R.drawable.accounts_background, R.color.nav_bar_background);
		updateTabBar();
		// filter
		performSearch(filter);
		// notifications
		Publisher.subscribe((short) 1020, this);
		// select page
		selectTab(tabBar == null ? 0 : tabBar.getSelected());
	}

	@Override
	public void onStop() {
		super.onStop();
		Publisher.unsubscribe((short) 1020, this);
	}

	/**
	 * Select tab page
	 *
	 * @param selected Tab number
	 */
	private void selectTab(int selected) {
		// Saved even when the views are missing, so a later instance still opens on this tab.
		this.page = selected;
		if (messagesList == null || channelsList == null) {
            return;
        }
		for (int i = 0; i < tabViews.length; i++) {
			if (tabViews[i] != null) {
                tabViews[i].setVisibility(selected == i ? View.VISIBLE : View.GONE);
            }
		}
		// Each visit to tab 1 starts a new dialog search keyed by the dialogs list id and shows
		// the loader until code 22 arrives.
		if (selected == 1) {
			globalLoaded = false;
			ChatDialogManager.getInstance().findDialogs(filter, channelsList.getId());
		}
		updateVisibility();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Activity activity = getActivity();
		if (activity == null) {
			return super.onOptionsItemSelected(item);
		}
		switch (item.getItemId()) {
			case R.id.menu_message_search:
				// Opens the system search UI; its query comes back through onNewIntent as an
				// ACTION_SEARCH intent.
				activity.startSearch(null, false, null, false);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tab_channels:
				selectTab(1);
				break;
			case R.id.tab_messages:
				selectTab(0);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = dialogsAdapter == null ? null : dialogsAdapter.getItem(position);
		// The separator row returns null and is ignored, like any non-dialog item.
		if (!(item instanceof ChatDialog)) {
			return;
		}
		ChatDialog dialog = (ChatDialog)item;
		// add dialog
		ChatDialogManager.getInstance().addDialog(dialog);
		// Opens the chat only if the manager holds the dialog after adding it.
		if (ChatDialogManager.getInstance().getDialog(dialog.id) != null)
			ChatFragment.openChat(this, dialog.id);
	}

	@Override
	public String getTypeName() {
		return "chat";
	}

	/**
	 * Dialogs adapter for local and global sets
	 */
	private static class ChatDialogsAdapter extends BaseAdapter {
		private final Context context;
		private List<ChatDialog> localDialogs;
		private List<ChatDialog> globalDialogs;
		private static int TYPE_GLOBAL = 0;
		private static int TYPE_LOCAL = 1;
		private static int TYPE_SEPARATOR = 2;

		/**
		 * Constructor
		 *
		 * @param ctx Context
		 */
		public ChatDialogsAdapter(Context ctx) {
			// Both setters run with null so neither list is ever null, which getCount, getItem and
			// getItemViewType rely on.
			context = ctx;
			setGlobalDialogs(null);
			setLocalDialogs(null);
		}

		/**
		 * Remove duplicates
		 */
		private void removeDuplicates() {
			if (globalDialogs == null || localDialogs == null)
				return;
			// Drops every local dialog whose id also appears globally; after a removal i is
			// stepped back so the element shifted into slot i is checked. With local ids [5,7] and
			// global [7], local becomes [5].
			for (int i = 0; i < localDialogs.size(); i++) {
				long chat_id = localDialogs.get(i).id;
				for (int j = 0; j < globalDialogs.size(); j++) {
					if (globalDialogs.get(j).id == chat_id) {
						// Removes from the list passed to setLocalDialogs itself, because the
						// setters keep the caller's list without copying.
						localDialogs.remove(i);
						i--;
						break;
					}
				}
			}
		}

		/**
		 * Set local dialogs data
		 *
		 * @param data Dialogs data
		 */
		public void setLocalDialogs(List<ChatDialog> data) {
			if (data == null)
				this.localDialogs = new ArrayList<>();
			else
				this.localDialogs = data;
			removeDuplicates();
			notifyDataSetInvalidated();
		}

		/**
		 * Set global dialogs data
		 *
		 * @param data Dialogs data
		 */
		public void setGlobalDialogs(List<ChatDialog> data) {
			if (data == null)
				this.globalDialogs = new ArrayList<>();
			else
				this.globalDialogs = data;
			removeDuplicates();
			notifyDataSetInvalidated();
		}

		@Override
		public int getCount() {
			// Globals, locals and one separator row when both sets are non-empty: 2 global and 3
			// local give 6 rows.
			return localDialogs.size() + globalDialogs.size() + ((localDialogs.size() > 0 && globalDialogs.size() > 0) ? 1 : 0);
		}

		@Override
		public Object getItem(int position) {
			// Layout is globals, separator, then locals. With 2 globals, position 2 is the
			// separator and returns null, and position 4 maps to localDialogs[1].
			if (position < globalDialogs.size()) {
				return globalDialogs.get(position);
			}
			int local = position - globalDialogs.size();
			if (globalDialogs.size() > 0) {
				if (local == 0)
					return null;
				local--;
			}
			return localDialogs.get(local);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			// The separator sits exactly at index globalDialogs.size(), and only when both sets
			// have entries.
			if ((localDialogs.size() > 0) && (globalDialogs.size() > 0) && position == globalDialogs.size()) {
				return TYPE_SEPARATOR;
			} else if (position < globalDialogs.size()) {
				return TYPE_GLOBAL;
			} else {
				return TYPE_LOCAL;
			}
		}

		/**
		 * Create separator view
		 */
		private View createSeparatorView(View view, ViewGroup parent) {
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.record_list_separator, parent, false);
			}
			TextView title = (TextView) view.findViewById(R.id.title);
			if (title != null) {
				title.setText(R.string.global_search);
			}
			return view;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// separator
			int type = getItemViewType(position);
			if (type == TYPE_SEPARATOR)
				return createSeparatorView(view, parent);
			// chat
			ChatDialog dialog = (ChatDialog) getItem(position);
			ChatDialogView dialogView;
			// A recycled view is reused only if it is a ChatDialogView; separators never reach
			// this point.
			if (view instanceof ChatDialogView)
				dialogView = (ChatDialogView) view;
			else
				dialogView = new ChatDialogView(context);
			dialogView.setUnreadMarkEnable(false);
			dialogView.setData(dialog);
			// Hides the divider under the last global row, just above the separator.
			dialogView.setDividerVisible(!(type == TYPE_GLOBAL && (position + 1) == globalDialogs.size()));
			// Only local rows show the dialog description as subtitle.
			if (type == TYPE_LOCAL)
				dialogView.setSubtitle(dialog.description);
			return dialogView;
		}
	}

	/**
	 * Messages adapter
	 */
	private class MessagesAdapter extends ChatAdapter {
		/**
		 * Number of filtered notifications, which fill the first positions.
		 */
		private int localCount = 0;
		private int globalCount = 0;
		private String filter;

		public MessagesAdapter() {
			super(null, null, ChatSearchFragment.this.getActivity());
		}

		private void updateCounts() {
			filter = ChatSearchFragment.this.filter;
			// With no filter both counts are zero and the list is empty.
			if (filter != null) {
				localCount = NotificationsBase.getInstance().filteredCount();
				globalCount = (int) ChatDialogManager.getInstance().getFoundMessagesCount();
			} else {
				globalCount = 0;
				localCount = 0;
			}
		}

		@Override
		protected boolean canLoadMore() {
			return canLoadMoreMessages();
		}

		@Override
		protected Object getItemAt(int position, boolean check) {
			// Notifications first, then found messages: with 3 notifications, position 4 returns
			// found message 1.
			if (position < localCount) {
                return NotificationsBase.getInstance().getFiltered(position);
            } else {
                return ChatDialogManager.getInstance().getFoundMessage(position - localCount);
            }
		}

		@Override
		public int getCount() {
			return localCount + globalCount;
		}

		@Override
		public void notifyDataSetChanged() {
			// Counts are refreshed before the base refresh so the list sees the new size.
			updateCounts();
			super.notifyDataSetChanged();
		}
	}
}
