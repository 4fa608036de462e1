/*
 * Shows the chat contact list, which can also hold push-notification category rows, together with
 * the chat login/register panel and the current account, all read from the Terminal singleton.
 * onViewCreated binds the views and listeners. onStart subscribes two terminal listeners and may
 * request a chat login, and onStop removes them and saves the friends base. updateListVisibility
 * reloads the adapter and shows either the list or the empty message, while updateLoginState sets
 * the register panel, logout control, avatar, title and menu from chatLoginState. Taps open
 * screens or toggle entries in selectedIds, a collection shared with the adapter, and long taps
 * and logout open confirmation dialogs.
 */
package net.syronix.metatrader5.ui.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import net.syronix.common.ui.RobotoTextView;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Subscriber;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.tools.Screen;
import net.syronix.tools.Settings;
import net.syronix.metatrader5.types.ChatFriend;
import net.syronix.metatrader5.ui.common.BaseListFragment;
import net.syronix.metatrader5.ui.notification.fragments.PushCategoriesFragment;

import unnamed.FeatureFlags;
import unnamed.PushCategory;

/**
 * Chat friends list.
 */
public class ChatFriendsFragment extends BaseListFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    // Adapter, view and its objects
    FriendsAdapter adapter;
    /**
     * These views are looked up in onViewCreated and may be null when the layout lacks the id, so
     * each use checks for null first.
     */
    private ListView listView;
    private View emptyListView;
    private View registerPanel;
    private View logoutView;
    private ImageView userIcon;
    private TextView userNameView;

    // Listeners
    private final Subscriber loginListener  = new LoginStateListener(this);
    /**
     * Kept in fields so onStop unsubscribes the same listener instances that onStart subscribed.
     */
    private final Subscriber logoutListener = new LogoutStateListener(this);

    public ChatFriendsFragment() {
        super((byte) 0);
    }

    @Override
    public final String getScreenName() {
        return "ChatFriends";
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_friends, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // The adapter is built around the base class's selectedIds, so selection changes made in
        // this fragment show on the adapter's next redraw.
        adapter = new FriendsAdapterView(this, view.getContext(), selectedIds);
        emptyListView = view.findViewById(R.id.empty_list_message);
        listView      = (ListView) view.findViewById(R.id.content_list);
        userIcon      = (ImageView) view.findViewById(R.id.user_icon);
        userNameView  = (TextView) view.findViewById(R.id.user_name);
        logoutView    = view.findViewById(R.id.logout);
        registerPanel = view.findViewById(R.id.register_panel);

        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);
        }

        // Login buttons
        final View loginButton = view.findViewById(R.id.login_button);
        final View registerButton = view.findViewById(R.id.register_button);
        if (loginButton != null) {
            loginButton.setOnClickListener(this);
        }
        if (registerButton != null) {
            registerButton.setOnClickListener(this);
        }
        if (logoutView != null) {
            // On tablets the logout control is clickable; on other devices it is hidden and logout
            // is reached through the options-menu item.
            if (FeatureFlags.isTablet()) {
                logoutView.setOnClickListener(this);
            } else {
                logoutView.setVisibility(View.GONE);
            }
        }

        // Update view controls
        updateListVisibility();
        // Runs on view creation and again in onStart, so the views match the list and login state
        // from the start.
        updateLoginState();
    }

    // On start
    @Override public void onStart() {
        super.onStart();
        initToolbar();
        final Terminal terminal = Terminal.getInstance();
        // Without a terminal, the title falls back to the push title, and no subscription, login
        // request or view refresh takes place.
        if (terminal == null) {
            setTitle(R.string.push_notifications);
            return;
        }
        final String account = terminal.getLogin();
        // Phones show the account login as the title; tablets, or a missing account, use the
        // push-notifications title.
        if (!FeatureFlags.isTablet() && account != null) {
            // Show login in the title.
            setTitle(account);
        } else {
            setTitle(R.string.push_notifications);
        }
        // Asks the terminal for a chat login only when an account exists and its chat state is
        // anything other than 2.
        if (terminal.chatLoginState(account) != 2 && account != null) {
            terminal.requestChatLogin();
        }

        // Subscribes the login and logout listeners to terminal events 1020 and 1008; onStop
        // removes exactly these pairs.
        Terminal.subscribe((short) 1020, loginListener);
        Terminal.subscribe((short) 1008, logoutListener);

        updateListVisibility();
        updateLoginState();
    }

    // On stop
    @Override public void onStop() {
        super.onStop();

        // chat
        final Terminal terminal = Terminal.getInstance();
        // When the terminal is gone, neither the unsubscribing nor the friends-base save happens.
        if (terminal != null) {
            Terminal.unsubscribe((short) 1008, logoutListener);
            Terminal.unsubscribe((short) 1020, loginListener);

            // Saves the friends base each time the fragment stops.
            terminal.chatBaseSaveFriends();
        }
    }

    @Override
    public final void populateMenu(Menu menu, MenuInflater inflater) {
        final Terminal terminal = Terminal.getInstance();
        // Without a terminal, no menu items are added at all.
        if (terminal == null) {
            return;
        }
        MenuItem copyItem;
        // Search is offered only when notifications plus chat messages add up to more than zero;
        // for example, 0 notifications and 3 messages give 3, so the item is added.
        final long pushTotal = terminal.notificationTotal() + terminal.chatMessagesCount();
        copyItem = menu.add(0, R.id.menu_copy, 0, R.string.copy_mqid);
        copyItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        copyItem.setIcon(R.drawable.ic_mqid);
        // Prepare button for search
        if (pushTotal > 0) {
            MenuItem searchMenu = menu.add(0, R.id.menu_message_search, 0, R.string.find_messages);
            searchMenu.setIcon(R.drawable.ic_menu_search);
            searchMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        final String account = terminal.getLogin();
        final int loginState = terminal.chatLoginState(account);
        // The add-friend item appears only in chat state 1 and is disabled while selection mode is
        // on.
        if (loginState == 1) {
            MenuItem addFriendMenu = menu.add(0, R.id.menu_chat_add, 0, getString(R.string.menu_add));
            addFriendMenu.setIcon(R.drawable.ic_menu_add);
            addFriendMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
            // Disable it when selection mode is on
            addFriendMenu.setEnabled(!selectionMode);
        }
        MenuItem logoutMenu = menu.add(0, R.id.menu_logout, 0, R.string.logout);
        // Logout is always listed, but it is enabled only when the chat state is not 2.
        logoutMenu.setEnabled(loginState != 2);
    }

    /**
     * A callback that handles selected option menu item
     * @param item Selected option menu item.
     * @return Operation result.
     */
    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        final Terminal terminal = Terminal.getInstance();
        // Handled ids return true, and any other id is passed to the base class.
        switch (item.getItemId()) {
            case R.id.menu_copy:
                PushCategoriesFragment.copyMqid(getActivity());
                break;
            case R.id.menu_message_search:
                Activity activity = getActivity();
                if (activity != null) {
                    activity.startSearch(null, false, null, false);
                }
                break;
            case R.id.menu_chat_add:
                if (terminal != null) {
                    final String account = terminal.getLogin();
                    int state = terminal.chatLoginState(account);
                    // Checks for chat state 1 again at tap time, since the menu may have been
                    // built under an earlier state.
                    if (state == 1) {
                        Bundle args = new Bundle();
                        showScreen(Screen.CHAT_SEARCH, args);
                    }
                }
                break;
            case R.id.menu_logout:
                confirmLogout();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Handle search intent
     * @param intent The intent to handle.
     */
    @Override
    public final void handleSearchIntent(final Intent intent) {
        // Only ACTION_SEARCH intents are handled; the trimmed query, which may be null, goes to
        // the push search screen under MESSAGES_FILTER.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            if (query != null) {
                query = query.trim();
            }
            Bundle args = new Bundle();
            args.putString("MESSAGES_FILTER", query);
            showScreen(Screen.PUSH_SEARCH, args);
        }
    }

    // Update presentation of login state
    final void updateLoginState() {
        final Terminal terminal = Terminal.getInstance();
        final String account = terminal == null ? null : terminal.getLogin();
        // Logged in here means the terminal and an account both exist and the account's chat state
        // is not 2; any other case takes the logged-out branch.
        final boolean loggedIn = account != null && terminal != null && terminal.chatLoginState(account) != 2;
        if (loggedIn) {
            if (registerPanel != null) {
                registerPanel.setVisibility(View.GONE);
            }
            // A tablet with a logout view shows that view; otherwise the account login becomes the
            // title.
            if (FeatureFlags.isTablet() && logoutView != null) {
                logoutView.setVisibility(View.VISIBLE);
            } else {
                // Show login in the title.
                setTitle(account);
            }
            if (userIcon != null && userNameView != null) {
                userIcon.setVisibility(View.VISIBLE);
                userNameView.setVisibility(View.VISIBLE);
                userNameView.setText(account);
                final Activity activity = getActivity();
                if (activity != null) {
                    // terminal is non-null here, because loggedIn can be true only when it is.
                    final AvatarDrawable drawable = new AvatarDrawable(activity, terminal.getAvatar());
                    userIcon.setImageDrawable(drawable);
                }
            }
            // The menu is rebuilt in both branches so the add-friend and logout items follow the
            // new login state.
            refreshMenu();
        } else {
            if (logoutView != null) {
                logoutView.setVisibility(View.GONE);
            }
            if (registerPanel != null) {
                registerPanel.setVisibility(View.VISIBLE);
            }
            setTitle(R.string.category_chat);
            refreshMenu();
        }
    }

    @Override
    protected final void syncSelection() {
        // Does nothing when there is no adapter or the list has no rows.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // Update selected items
        if (!hasUnselectedItems()) {
            selectedIds.clear();
        } else {
            for (int i = 0; i < adapter.getCount(); i++) {
                long item = adapter.getItemId(i);
                selectedIds.add(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final boolean hasUnselectedItems() {
        // Compares counts only: with 4 rows and 4 stored ids, it reports that no row is
        // unselected.
        return adapter.getCount() != selectedIds.size();
    }

    @Override
    protected final void deleteSelected() {
        Terminal terminal = Terminal.getInstance();
        if (adapter != null && terminal != null) {
            // When every row is selected, one call deletes all notifications; otherwise each
            // selected row id is narrowed to an int category and deleted by category.
            if (adapter.getCount() == selectedIds.size()) {
                terminal.notificationDeleteAll();
            } else {
                for (int i = 0; i < adapter.getCount(); i++) {
                    long itemId = adapter.getItemId(i);
                    if (selectedIds.contains(itemId)) {
                        int category = (int) itemId;
                        terminal.notificationDeleteAll(category);
                    }
                }
            }
            // The selection is emptied after deleting, whichever path ran.
            selectedIds.clear();
        }
    }

    @Override
    protected final void setSelectionMode(boolean enabled) {
        super.setSelectionMode(enabled);
        // Entering or leaving selection mode starts from an empty selection, and the adapter
        // redraws so the rows match.
        selectedIds.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Update the list visibility.
     */
    final void updateListVisibility() {
        // Get terminal
        final Terminal terminal = Terminal.getInstance();
        // Check if we have the request friends time
        if (terminal != null) {
            // A stored request time of 0, which is also the default when the setting is missing,
            // makes the terminal request the friends list.
            final long time = Settings.getLong("Chat.LastFriendsRequestTime", 0L);
            if (time == 0) {
                terminal.requestFriends();
            }
            if (adapter != null) {
                adapter.reload();
            }
        }
        // Check if the list has items.
        if (null != adapter) {
            // Shows either the empty message or the list, never both, depending on whether the
            // adapter holds rows after the reload.
            final boolean hasItems = !adapter.isListEmpty();
            // Update the empty view.
            if (null != emptyListView) {
                emptyListView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
            }
            // Update the content list view.
            if (null != listView) {
                listView.setVisibility(hasItems ? View.VISIBLE : View.GONE);
            }
            if (hasItems) {
                adapter.reload();
            }
        }
    }

    // On list item click
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Terminal terminal = Terminal.getInstance();
        // Ignores taps when there is no terminal or adapter, or when the position lies outside the
        // adapter's range.
        if (terminal == null || adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        Object item = adapter.getItem(position);
        if (item instanceof ChatFriend) {
            ChatFriend friend = (ChatFriend) item;
            // In selection mode, tapping a friend toggles its position instead of opening the
            // chat.
            if (selectionMode) {
                toggleSelection(position);
                adapter.notifyDataSetChanged();
                return;
            }
            Bundle args = new Bundle();
            // The chat screen receives the friend's login under chat_user.
            args.putString("chat_user", friend.login);
            showScreen(Screen.CHAT, args);
        }
        if (item instanceof PushCategory) {
            PushCategory category = (PushCategory) item;
            // A category row is toggled by its negated id rather than by position, so category 5
            // toggles -5; outside selection mode, the row opens its messages screen under
            // MESSAGES_CATEGORY.
            if (selectionMode) {
                toggleSelection(-category.id);
                adapter.notifyDataSetChanged();
            } else {
                Bundle args = new Bundle();
                args.putInt("MESSAGES_CATEGORY", category.id);
                showScreen(Screen.PUSH_MESSAGES, args);
            }
        }
    }

    // On click
    @Override
    public void onClick(View v) {
        // Initialize startup arguments
        final Bundle args = new Bundle();
        // Register and login differ only in the registration flag: tablets show a ChatLoginDialog
        // with these arguments, and other devices open the chat login screen.
        switch (v.getId()) {
            case (R.id.register_button):
                args.putBoolean("registration", true);
                if (FeatureFlags.isTablet()) {
                    final ChatLoginDialog dialog = new ChatLoginDialog();
                    dialog.setArguments(args);
                    dialog.show(getFragmentManager(), null);
                } else {
                    showScreen(Screen.CHAT_LOGIN, args);
                }
                break;
            case (R.id.login_button):
                args.putBoolean("registration", false);
                if (FeatureFlags.isTablet()) {
                    final ChatLoginDialog dialog = new ChatLoginDialog();
                    dialog.setArguments(args);
                    dialog.show(getFragmentManager(), null);
                } else {
                    showScreen(Screen.CHAT_LOGIN, args);
                }
                break;
            case (R.id.logout):
                // Uses the same confirmation as the logout menu item.
                confirmLogout();
                break;
        }
    }

    /**
     * Confirm user chat logout dialog.
     */
    private void confirmLogout() {
        final Terminal terminal = Terminal.getInstance();
        final Activity activity = getActivity();
        final Resources resources = activity == null ? null : activity.getResources();
        // Returns without a dialog unless the activity, terminal and resources are all present,
        // since building the dialog needs all three.
        if (activity == null || terminal == null || resources == null) {
            return;
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        // The dialog's message is a centred text view built in code, with the account login filled
        // into the chat_logout string.
        TextView alertBody = new RobotoTextView(activity);
        String accountName = terminal.getLogin();
        alertBody.setText(resources.getString(R.string.chat_logout, accountName));
        alertBody.setBackgroundColor(Color.TRANSPARENT);
        alertBody.setPadding(16, 32, 16, 0);
        alertBody.setGravity(Gravity.CENTER);
        alertBody.setTextColor(Color.BLACK);
        alertBody.setTextSize(16);
        alert.setView(alertBody);
        // Both handlers receive this fragment, and the confirm handler also gets the terminal
        // captured now.
        alert.setPositiveButton(R.string.logout, new LogoutConfirmListener(this, terminal));
        alert.setNegativeButton(R.string.cancel, new LogoutCancelListener(this));
        // No dialog is shown while the activity is finishing.
        if (!activity.isFinishing()) {
            android.app.AlertDialog dialog = alert.show();
            if (dialog != null) {
                // Also centres the dialog's built-in message view, if it has one.
                TextView message = (TextView) dialog.findViewById(android.R.id.message);
                if (message != null) {
                    message.setGravity(Gravity.CENTER);
                }
            }
        }
    }

    // On list item long click
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Terminal terminal = Terminal.getInstance();
        final Activity activity = getActivity();
        final Resources resources = activity == null ? null : activity.getResources();

        if (activity == null || terminal == null || resources == null || adapter == null) {
            // Returns false, leaving the long press unhandled, when the context, terminal or
            // adapter is missing.
            return false;
        }
        Object item = adapter.getItem(position);
        if (item == null) {
            return false;
        }
        // The item is either a friend or a category; whichever type does not match stays null, and
        // both are passed to the delete handler.
        ChatFriend friend = item instanceof ChatFriend ? (ChatFriend) item : null;
        PushCategory category = item instanceof PushCategory ? (PushCategory) item : null;

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        TextView alertBody = new RobotoTextView(activity);
        if (friend != null) {
            alertBody.setText(resources.getString(R.string.chat_delete, friend.getDisplayName()));
        }
        if (category != null) {
            // A category is named by its title resource in the delete prompt.
            alertBody.setText(resources.getString(R.string.chat_delete, resources.getString(category.titleRes)));
        }
        alertBody.setBackgroundColor(Color.TRANSPARENT);
        alertBody.setPadding(16, 32, 16, 0);
        alertBody.setGravity(Gravity.CENTER);
        alertBody.setTextColor(Color.BLACK);
        alertBody.setTextSize(16);
        alert.setView(alertBody);
        alert.setPositiveButton(R.string.delete, new DeleteConfirmListener(this, friend, terminal, category));
        alert.setNegativeButton(R.string.cancel, new DeleteCancelListener(this));
        if (!activity.isFinishing()) {
            android.app.AlertDialog dialog = alert.show();
            if (dialog != null) {
                TextView message = (TextView) dialog.findViewById(android.R.id.message);
                if (message != null) {
                    message.setGravity(Gravity.CENTER);
                }
            }
        }
        // Marks the long press as handled once the dialog has been prepared, whether or not it was
        // shown.
        return true;
    }
}
