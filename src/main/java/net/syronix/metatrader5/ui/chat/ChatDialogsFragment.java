/*
 * Lists chat dialogs and notification categories through ChatDialogsAdapter in a ListView, and
 * switches a header between a signed-in view, a register panel and a banner according to
 * ChatDialogManager's login state and user id. onViewCreated binds the views and click handlers.
 * onStart subscribes four Publisher listeners, and onStop removes the same four; those listeners
 * route events into updateHeader, updateListVisibility, adapter refreshes and options-menu
 * rebuilds. Menu items built by addMenuItems start search, dialog creation, ID copy, profile,
 * logout and access-point choice. Taps open a chat or a message category, and long taps confirm
 * deletion or unsubscription.
 */
package net.syronix.metatrader5.ui.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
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
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.tools.ActionRequest;
import net.syronix.metatrader5.tools.AnalyticsBuilder;
import net.syronix.metatrader5.types.ChatDialog;
import net.syronix.metatrader5.types.ChatUser;
import net.syronix.metatrader5.ui.common.BaseFragment;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;
import net.syronix.metatrader5.ui.notification.fragments.PushCategoriesFragment;
import net.syronix.metatrader5.ui.widgets.DialogBuilder;
import net.syronix.mql5.ChatDialogManager;
import net.syronix.mql5.Mql5Events;
import net.syronix.mql5.NotificationsBase;
import net.syronix.mql5.SocketChatEngine;
import net.syronix.tools.FeatureFlags;
import unnamed.LocaleUtils;
import net.syronix.tools.Settings;
import net.syronix.ui.EventListener;
import net.syronix.ui.Publisher;

import unnamed.CategoryItem;
import unnamed.DeviceUtils;

/**
 * This fragment shows the list of chat dialogs.
 */
public class ChatDialogsFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener
{
    /**
     * Created in onViewCreated and null until then, which is why the listeners and helpers test it
     * before use.
     */
    private             ChatDialogsAdapter      _adapter;
    private             ListView                _dialogList;
    private             TextView                _userName;
    private             ImageView               _userIcon;
    private             View                    _logoutView;
    private             View                    _registerPanel;
    private             View                    _oldClientBanner;
    private             View                    _updateButton;
    private             View                    _emptyMessageView;
    /**
     * Read once from R.color.text in onViewCreated and applied to the custom text views in the
     * logout and delete confirmation dialogs.
     */
    private             int                     _textColor;
    /**
     * Records which search menu item was chosen last: true for messages, false for channels.
     * onNewIntent passes it to the tablet search pane only. The default of true means a search
     * started any other way looks for messages.
     */
    private             boolean                 _messageSearch =  true;

    public ChatDialogsFragment()
    {
        super(2);
    }

    @Override
    public String getTitle()
    {
        return "chat_list";
    }

    @Override
    public boolean hasBackAction()
    {
        return true;
    }

    /**
     * Update option menu items.
     */
    private final EventListener _refreshListener = new EventListener()
    {
        // Fires on event 1030, subscribed in onStart.
        @Override
        public void onEvent(int id, int code, Object object)
        {
            // The menu is rebuilt from the current login state, because addMenuItems picks its
            // items from that state.
            refreshOptionsMenu();
        }
    };

    /**
     * Update header.
     */
    private final EventListener _updateListener = new EventListener()
    {
        @Override
        public void onEvent(int id, int code, Object object)
        {
            // Fires on event 1009 and redraws only the header. The list is left unchanged.
            updateHeader();
        }
    };

    /**
     * Process update events.
     */
    private final EventListener _eventListener = new EventListener()
    {
        @Override
        public void onEvent(int event, int command, Object data)
        {
            // Publisher callbacks can arrive while the fragment has no activity. In that case
            // nothing is touched.
            if (getActivity() == null)
                return;

            // For event 0, a nonzero command refreshes only the adapter. A zero command runs
            // updateListVisibility instead, which can also request friends and toggle the empty
            // message. The header is redrawn in both cases.
            if (event == 0)
            {
                if (command != 0 && _adapter != null)
                    _adapter.refresh();
                else
                    updateListVisibility();
                updateHeader();
            }
            else if (event == 8
                     || event == 9
                     || event == 10)
            {
                // Only event 8 with command 0 and an Integer payload of -2 reopens the login
                // dialog, and the list and header are left alone in that case. Every other
                // combination of events 8, 9 and 10 refreshes both.
                if (event == 8 && command == 0 && data instanceof Integer
                    && (Integer)data == -2)
                    ChatLoginDialog.show3(getMainActivity(), false);
                else {
                    updateListVisibility();
                    updateHeader();
                }
            }
            // This test stands apart from the chain above, so event 14 with a negative command
            // shows the last-administrator error whatever the earlier branches did.
            if (event == 14 && command < 0)
                showLastAdminError(command, data);
        }
    };

    /**
     * Refresh option menu and list on data update.
     */
    private final EventListener _dataListener = new EventListener()
    {
        // Fires on event 1008. Both the menu and the list contents are rebuilt, because either may
        // depend on the changed data.
        @Override
        public void onEvent(int id, int code, Object object)
        {
            if (getActivity() == null)
                return;

            refreshOptionsMenu();
            if (_adapter != null)
                _adapter.refresh();
        }
    };

    /**
     * Initialize views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        Context context = view.getContext();
        // A fresh adapter is made each time the view is created, so a recreated view never shares
        // list state with an earlier one.
        _adapter = new ChatDialogsAdapter(context, true);

        _emptyMessageView = view.findViewById(R.id.empty_list_message);
        _dialogList     = (ListView) view.findViewById(R.id.content_list);
        _userIcon       = (ImageView) view.findViewById(R.id.user_icon);
        _userName       = (TextView) view.findViewById(R.id.user_name);
        _logoutView     = view.findViewById(R.id.logout);
        _registerPanel  = view.findViewById(R.id.register_panel);
        _updateButton   = view.findViewById(R.id.update_application);
        _oldClientBanner = view.findViewById(R.id.old_client_banner);
        _textColor      = context.getResources().getColor(R.color.text);

        // Every lookup result is null-checked before use, so a layout that lacks any of these
        // views still inflates and works.
        if (_dialogList != null)
        {
            _dialogList.setAdapter(_adapter);
            _dialogList.setOnItemClickListener(this);
            _dialogList.setOnItemLongClickListener(this);
        }

        View loginButton = view.findViewById(R.id.login_button);
        View registerButton = view.findViewById(R.id.register_button);
        if (loginButton != null)
            loginButton.setOnClickListener(this);
        if (registerButton != null)
            registerButton.setOnClickListener(this);
        if (_logoutView != null)
        {
            // The header logout view is active only on tablets. On phones it is hidden, and logout
            // is reached through the options menu item.
            if (DeviceUtils.isTablet())
                _logoutView.setOnClickListener(this);
            else
                _logoutView.setVisibility(View.GONE);
        }
        if (_updateButton != null)
            _updateButton.setOnClickListener(this);

        // Sets the first visible state right away. onStart repeats both calls once the
        // subscriptions are in place.
        updateListVisibility();
        updateHeader();
    }

    /**
     * Create view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_chat_dialogs, container, false);
    }

    /**
     * Subscribe to the chat events.
     */
    @Override
    public void onStart()
    {
        super.onStart();

        // The action bar is reset before a title is set, so the title below is not overwritten.
        resetActionBar();
        ChatDialogManager chatEngine = ChatDialogManager.getInstance();
        // Without a chat manager the method returns before subscribing. The screen then keeps the
        // state drawn in onViewCreated and gets no event updates.
        if (chatEngine == null)
        {
            setTitleRes(R.string.push_notifications);
            return;
        }

        // The update is requested before the current user is read. The title below may therefore
        // reflect stale data until the listeners fire.
        chatEngine.requestUpdate();
        ChatUser profile = chatEngine.getCurrentUser();
        // On phones the signed-in user's name becomes the title. Tablets, and sessions with no
        // profile yet, keep the generic notifications title.
        if (!DeviceUtils.isTablet() && profile != null)
            setTitle(profile.displayText());
        else
            setTitleRes(R.string.push_notifications);

        // These four subscriptions must match the four unsubscribe calls in onStop, or listeners
        // stay registered after the fragment stops.
        Publisher.subscribe((short) 1020, _eventListener);
        Publisher.subscribe((short) 1009, _updateListener);
        Publisher.subscribe((short) 1008, _dataListener);
        Publisher.subscribe((short) 1030, _refreshListener);
        updateListVisibility();
        updateHeader();
    }

    /**
     * Unsubscribe from the chat events.
     */
    @Override
    public void onStop()
    {
        super.onStop();

        // Removes the same four listeners added in onStart.
        Publisher.unsubscribe((short) 1008, _dataListener);
        Publisher.unsubscribe((short) 1020, _eventListener);
        Publisher.unsubscribe((short) 1009, _updateListener);
        Publisher.unsubscribe((short) 1030, _refreshListener);
    }

    /**
     * Update visibility of list and empty list message.
     */
    private void updateListVisibility()
    {
        ChatDialogManager chatEngine = ChatDialogManager.getInstance();
        // Friends are requested only while the stored time is still 0. This method never writes
        // that setting, so it stays 0 until another component saves a request time.
        long time = Settings.getLong("Chat.LastFriendsRequestTime", 0L);
        if (time == 0 && chatEngine != null)
            chatEngine.requestFriends("unable to show friends(%d)");
        if (_adapter != null)
            _adapter.refresh();
        // Before onViewCreated has run there is no adapter. The friends request above can still go
        // out, but no views change.
        if (_adapter == null)
            return;

        // An empty adapter shows the empty message and hides the list. A non-empty one does the
        // reverse and refreshes the adapter once more.
        boolean hasList = !_adapter.isListEmpty();
        if (_emptyMessageView != null)
            _emptyMessageView.setVisibility(hasList ? View.GONE : View.VISIBLE);
        if (_dialogList != null)
            _dialogList.setVisibility(hasList ? View.VISIBLE : View.GONE);
        if (hasList)
            _adapter.refresh();
    }

    /**
     * Show error that the user is the last administrator of the dialog.
     *
     * @param code response code
     */
    private void showLastAdminError(int code, Object data)
    {
        // The payload may be missing or of another type. The message then names the dialog "??"
        // instead of failing on the cast.
        ChatDialog dialog = (data instanceof ChatDialog) ? (ChatDialog)data : null;
        String name = (dialog != null) ? dialog.name : "??";

        // Declared final so the OK button's listener can dismiss the same builder that showed the
        // dialog.
        final DialogBuilder dialogBuilder = new DialogBuilder().setIcon(R.drawable.ic_dialog_error, R.color.dialog_error);
        dialogBuilder.setMessage(getString(R.string.chat_last_admin, name)).setButton(getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        });

        // Shown through the fragment manager with no tag, so it is not looked up again later.
        dialogBuilder.show(getFragmentManager(), null);
    }

    /**
     * Update application bar depending on login name
     */
    private void updateHeader()
    {
        ChatDialogManager chatEngine = ChatDialogManager.getInstance();
        if (chatEngine == null)
            return;

        // Login state 3 shows the old-client banner with the update button, hides the logout view
        // and register panel, and returns before any user info is drawn.
        if (chatEngine.getLoginState() == 3)
        {
            if (_logoutView != null)
                _logoutView.setVisibility(View.GONE);
            if (_registerPanel != null)
                _registerPanel.setVisibility(View.GONE);
            if (_oldClientBanner != null)
                _oldClientBanner.setVisibility(View.VISIBLE);
            refreshOptionsMenu();
            return;
        }

        // Update user info
        ChatUser user = chatEngine.getCurrentUser();
        String name = chatEngine.getLogin();
        // A user id of 0 counts as not signed in: the register panel appears and the title goes
        // back to the generic notifications string.
        if (chatEngine.getUserId() == 0)
        {
            if (_logoutView != null)
                _logoutView.setVisibility(View.GONE);
            if (_registerPanel != null)
                _registerPanel.setVisibility(View.VISIBLE);
            if (_oldClientBanner != null)
                _oldClientBanner.setVisibility(View.GONE);
            setTitleRes(R.string.push_notifications);
            refreshOptionsMenu();
            return;
        }

        // Show logout button if available
        if (_registerPanel != null)
            _registerPanel.setVisibility(View.GONE);
        if (_oldClientBanner != null)
            _oldClientBanner.setVisibility(View.GONE);
        // Tablets show the logout view and keep their title, while phones show the user in the
        // title instead. For the title, the display text is preferred over the raw login.
        if (DeviceUtils.isTablet() && _logoutView != null)
            _logoutView.setVisibility(View.VISIBLE);
        else
            setTitle(user == null ? name : user.displayText());

        // Set user icon and name
        if (_userIcon != null && _userName != null)
        {
            _userIcon.setVisibility(View.VISIBLE);
            _userName.setVisibility(View.VISIBLE);
            // Falls back to the login string when no ChatUser object is loaded yet.
            _userName.setText((user != null) ? user.displayText() : name);

            Activity activity = getActivity();
            // An avatar is drawn only from a loaded user. Otherwise the icon view keeps whatever
            // image it already had.
            if (activity != null && user != null)
            {
                ChatDialogsAdapter.AvatarDrawable drawable = ChatDialogsAdapter.createAvatar(activity, user);
                _userIcon.setImageDrawable(drawable);
            }
        }
        // Every path through this method ends in a menu rebuild, because the menu items depend on
        // the same login state.
        refreshOptionsMenu();
    }

    /**
     * Add search menu items
     *
     * @param menu is menu for item actions
     */
    public void addSearchMenuItems(Menu menu)
    {
        ChatDialogManager chatEngine = ChatDialogManager.getInstance();
        NotificationsBase notifications = NotificationsBase.getInstance();

        // Search items are added only in login state 1 or when there is at least one notification.
        // For example, state 0 with a total of 0 adds nothing.
        if (chatEngine.getLoginState() != 1 && notifications.total() <= 0)
            return;

        // The "find messages" button should search for regular messages.
        MenuItem item = menu.add(Menu.NONE, R.id.menu_message_search, Menu.NONE, R.string.find_messages);
        item.setIcon(getIconDrawable(R.drawable.ic_search));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // The channel search item appears only on tablets for a user with a nonzero id, and it is
        // added without an icon.
        if (DeviceUtils.isTablet() && chatEngine.getUserId() != 0) {
            item = menu.add(Menu.NONE, R.id.menu_channel_search, Menu.NONE, R.string.find_channels);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    /**
     * Add menu item "Add"
     *
     * @param menu is menu for item actions
     */
    private void addAddMenuItem(Menu menu)
    {
        ChatDialogManager chatEngine = ChatDialogManager.getInstance();
        // The add item exists only in login state 1. onOptionsItemSelected checks the same state
        // again before acting on it.
        if (chatEngine.getLoginState() != 1)
            return;

        MenuItem item = menu.add(Menu.NONE, R.id.menu_chat_add, Menu.NONE, getString(R.string.menu_add));
        item.setIcon(getIconDrawable(R.drawable.ic_add));
        // The item stays visible when FeatureFlags reports the feature unavailable, but it is
        // disabled.
        item.setEnabled(FeatureFlags.isAvailable());
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public void addMenuItems(Menu menu, MenuInflater inflater)
    {
        ChatDialogManager chatEngine = ChatDialogManager.getInstance();
        // When there is no manager the state is taken as 0, which enables none of the
        // state-dependent items.
        int state = (chatEngine == null) ? 0 : chatEngine.getLoginState();

        // "Copy MQID" feature is common for mobile and tablets
        MenuItem mqidItem = menu.add(Menu.NONE, R.id.menu_copy, Menu.NONE, R.string.copy_mqid);
        mqidItem.setIcon(getIconDrawable(R.drawable.ic_mqid));
        mqidItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (chatEngine == null)
            return;

        // Order of the items differs on tablets and on phones
        if (DeviceUtils.isTablet())
        {
            addAddMenuItem(menu);
            addSearchMenuItems(menu);
        }
        else
        {
            addSearchMenuItems(menu);
            addAddMenuItem(menu);
        }

        // Profile menu item
        if (state == 1)
            menu.add(Menu.NONE, R.id.menu_mql_profile, Menu.NONE, R.string.profile);

        // Logout menu item
        MenuItem logout = menu.add(Menu.NONE, R.id.menu_logout, Menu.NONE, R.string.logout);
        // Logout is enabled in state 1, or in state 3 with a nonzero user id. For example, state 3
        // with user id 0 leaves the item visible but disabled.
        boolean enabled = (state == 1)
                || (state == 3 && chatEngine.getUserId() != 0);
        logout.setEnabled(enabled);

        // The access point item is added only when the manager finds a dialog with this fixed id.
        if (chatEngine.findById(131729415060816386L) != null) {
            menu.add(Menu.NONE, R.id.menu_access_point, Menu.NONE, "Access point");
        }
    }

    /**
     * @param intent represents search request
     */
    @Override
    public void onNewIntent(Intent intent)
    {
        // Search request to chat
        if (Intent.ACTION_SEARCH.equals(intent.getAction()))
        {
            // The query is trimmed when present, and a null query is passed on unchanged.
            String query = intent.getStringExtra(SearchManager.QUERY);
            if (query != null)
                query = query.trim();

            // Only the tablet pane takes the message-or-channel flag. The phone search screen
            // receives just the query.
            if (DeviceUtils.isTablet())
                ChatSearchFragment.showSearchPane((MetaTraderBaseActivity) getActivity(), query, _messageSearch);
            else
                ChatSearchFragment.showSearch((MetaTraderBaseActivity) getActivity(), query);
        }
    }

    ///
    /// Menu item click listener
    ///

    /**
     * Process click on option menu items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        ChatDialogManager chatEngine = ChatDialogManager.getInstance();

        // Process menu item selection
        switch (item.getItemId())
        {
            case R.id.menu_access_point:
                showAccessPointDialog();
                return true;

            case R.id.menu_channel_search:
            case R.id.menu_message_search: {
                // Start search for messages or channels
                _messageSearch = item.getItemId() == R.id.menu_message_search;
                Activity activity = getActivity();
                if (activity != null)
                    activity.startSearch(null, false, null, false);
                return true;
            }
            case R.id.menu_chat_add:
                // Guards against a menu built in an earlier login state. Such a click is still
                // reported as handled.
                if (chatEngine == null || chatEngine.getLoginState() != 1)
                    return true;

                openScreenWithArgs(ActionRequest.CHAT_CREATE, new Bundle());
                return true;

            case R.id.menu_copy:
                PushCategoriesFragment.showIdDialog(getActivity());
                return true;

            case R.id.menu_logout:
                showLogoutDialog();
                return true;

            // Each missing piece of context returns false, which leaves the item unhandled rather
            // than opening a partial address.
            case R.id.menu_mql_profile: {
                Activity activity = getActivity();
                if (activity == null)
                    return false;
                Resources resources = activity.getResources();
                if (resources == null)
                    return false;
                Configuration config = resources.getConfiguration();
                if (config == null)
                    return false;

                // The profile page address is built from the device language code and the chat
                // login, then opened through AnalyticsBuilder with tracking parameters attached.
                String locale = LocaleUtils.getLanguageCode(config.locale);
                AnalyticsBuilder.forUrl("https://www.community.example/" + locale + "/users/" + chatEngine.getLogin())
                                .withTracking().setSource("mt5android").setCampaign("chat").setContent("profile").open(activity);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    ///
    /// Logout dialog
    ///

    /**
     * Shows the logout confirmation dialog.
     */
    private void showLogoutDialog()
    {
        // Held final so the confirmation button's listener can use it after this method returns.
        final ChatDialogManager chatEngine = ChatDialogManager.getInstance();
        Activity activity = getActivity();
        Resources resources = (activity == null) ? null : activity.getResources();
        if (activity == null || resources == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextView dialogText = new RobotoTextView(activity);
        dialogText.setText(resources.getString(R.string.chat_logout, chatEngine.getLogin()));
        dialogText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        // Padding values are raw pixels, since TextView.setPadding takes pixels.
        dialogText.setPadding(16, 32, 16, 0);
        dialogText.setGravity(Gravity.CENTER);
        dialogText.setTextColor(_textColor);
        dialogText.setTextSize(16);
        builder.setView(dialogText);

        builder.setPositiveButton(R.string.logout, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // The login presenter is reset only when logout reports success. The logout event
                // is sent only when a Terminal instance exists.
                if (chatEngine.logout())
                {
                    LoginPresenter.reset();
                    if (Terminal.getInstance() != null)
                        Mql5Events.onLogout();
                }
                // If the fragment detached while the dialog was open, the dialog is only dismissed
                // and no views are touched.
                if (getActivity() == null)
                {
                    dialog.dismiss();
                    return;
                }
                updateHeader();
                updateListVisibility();
                dialog.dismiss();
                // After logout, tablets switch to the chart screen.
                if (DeviceUtils.isTablet())
                  openScreen(ActionRequest.CHART);
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });
        // The dialog is shown only when the activity is not finishing. The standard message view,
        // if the builder created one, is centered to match the custom text.
        if (!activity.isFinishing()) {
            AlertDialog alert = builder.show();
            if (alert != null) {
                TextView textView = (TextView) alert.findViewById(android.R.id.message);
                if (textView != null) {
                    textView.setGravity(Gravity.CENTER);
                }
            }
        }
    }

    private void showAccessPointDialog()
    {
        final Activity activity = getActivity();
        // Uses the activity directly, with no null check, unlike the other dialog helpers.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // The tapped row index is stored as the access point, so index 0 selects the first
                // entry in the array below.
                SocketChatEngine.setAccessPoint(i);
                dialog.dismiss();
            }
        };
        String[] points = new String[] {"auto", "msg1.community.example:443", "msg2.community.example:443", "msg3.community.example:443"};
        // The row saved under Chat.AccessOverride is preselected, defaulting to 0. This works only
        // while the array order matches the stored indexes.
        int ap = Settings.getInt("Chat.AccessOverride", 0);
        builder.setSingleChoiceItems(points, ap, listener);
        builder.show();
    }

    /**
     * Process click events.
     */
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.login_button:
                ChatLoginDialog.show3(getMainActivity(), false);
                break;

            case R.id.register_button:
                Mql5Events.onRegister();
                ChatLoginDialog.show3(getMainActivity(), true);
                break;

            // User clicks logout button
            case R.id.logout:
                showLogoutDialog();
                break;

            // Opens the application page in Play Store
            case R.id.update_application:
                Activity activity = getActivity();
                // Opens the store page for this package. If no app handles that, the same intent
                // is retried with a web page, and if that also fails the click does nothing.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));

                // If Play Store is missing, open the web page
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    intent.setData(Uri.parse("https://www.trading-app.example/ru/mobile-trading/android"));
                    try {
                        activity.startActivity(intent);
                    }
                    catch (ActivityNotFoundException ex) {
                        break;
                    }
                }
                break;
        }
    }

    ///
    /// Chat click listener
    ///

    /**
     * Process click on dialog list items.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // Tapping does nothing until a Terminal instance exists.
        if (Terminal.getInstance() == null)
            return;

        // Show the chat
        if (_adapter != null && position >= 0 && position < _adapter.getCount())
        {
            Object item = _adapter.getItem(position);
            if (item instanceof ChatDialog)
            {
                ChatDialog dialog = (ChatDialog)item;
                // A ChatDialog item opens its chat by id. A CategoryItem item opens push messages
                // with the category id under MESSAGES_CATEGORY.
                ChatFragment.openChat(this, dialog.id);
            }

            if (item instanceof CategoryItem)
            {
                CategoryItem category = (CategoryItem)item;
                Bundle args = new Bundle();
                args.putInt("MESSAGES_CATEGORY", category.id);
                openScreenWithArgs(ActionRequest.PUSH_MESSAGES, args);
            }

            // Only tablets refresh the list after opening an item.
            if (DeviceUtils.isTablet())
                updateListVisibility();
        }
    }

    /**
     * Process long click on dialog list items.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long rowId)
    {
        final ChatDialogManager chatEngine = ChatDialogManager.getInstance();
        final Activity activity = getActivity();
        final Resources resources = (activity == null) ? null : activity.getResources();
        if (activity == null || resources == null || _adapter == null)
            return false;

        final Object item = _adapter.getItem(position);
        if (item == null)
            return false;

        // An item is either a dialog or a category. Whichever cast does not apply leaves its
        // variable null, and that decides the branch below.
        ChatDialog obj = (item instanceof ChatDialog) ? (ChatDialog) item : null;
        CategoryItem categoryItem = (item instanceof CategoryItem) ? (CategoryItem) item : null;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        TextView dialogText = new RobotoTextView(activity);

        // Category items and dialogs of type 1 get a plain delete confirmation that names the item
        // in bold.
        if (obj == null || obj.type == 1)
        {
            if (obj != null)
                dialogText.setText(formatBoldText(R.string.chat_delete, obj.displayText()));
            if (categoryItem != null)
                dialogText.setText(formatBoldText(R.string.chat_delete, resources.getString(categoryItem.titleRes)));
            dialogText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            dialogText.setPadding(16, 32, 16, 0);
            dialogText.setGravity(Gravity.CENTER);
            dialogText.setTextColor(_textColor);
            dialogText.setTextSize(16);
            builder.setView(dialogText);

            final ChatDialog chatDialog  = obj;
            final CategoryItem category  = categoryItem;
            builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener()
            {
                /**
                 * Process click on the "Delete" button.
                 */
                public void onClick(DialogInterface dialog, int id)
                {
                    // Only one of the two is non-null, so a single confirmation deletes either a
                    // dialog or every notification in the category.
                    if (chatDialog != null)
                      chatEngine.deleteDialog(chatDialog);
                    if (category != null)
                      NotificationsBase.getInstance().deleteAll(category.id);

                    updateHeader();
                    updateListVisibility();
                    dialog.dismiss();
                }
            });
        }
        else
        {
            // For other dialog types, type 3 uses the channel wording and the rest use the group
            // wording. A totalUsers of 1 or less asks to delete; for example, 5 users asks to
            // unsubscribe.
            if (obj.type == 3)
                dialogText.setText(formatBoldText(obj.totalUsers <= 1
                        ? R.string.chat_delete_channel : R.string.chat_unsubcribe, obj.displayText()));
            else
                dialogText.setText(formatBoldText(obj.totalUsers <= 1
                        ? R.string.chat_delete_group : R.string.chat_unsubcribe, obj.displayText()));

            dialogText.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            dialogText.setPadding(16, 32, 16, 0);
            dialogText.setGravity(Gravity.CENTER);
            dialogText.setTextColor(_textColor);
            dialogText.setTextSize(16);
            builder.setView(dialogText);

            final ChatDialog chatDialog = obj;
            // The button label follows the same threshold as the message: more than one user gives
            // Unsubscribe, otherwise Delete.
            builder.setPositiveButton((chatDialog.totalUsers > 1) ? R.string.unsubscribe : R.string.delete, new DialogInterface.OnClickListener()
            {
                /**
                 * Process click on the "Delete" or "Unsubscribe" button.
                 */
                public void onClick(DialogInterface dialog, int id)
                {
                    // Both labels lead to the same deleteDialog call. The header and list are
                    // refreshed afterwards so the removed entry disappears.
                    chatEngine.deleteDialog(chatDialog);

                    updateHeader();
                    updateListVisibility();
                    dialog.dismiss();
                }
            });
        }
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
            }
        });
        if (!activity.isFinishing()) {
            AlertDialog alert = builder.show();
            if (alert != null) {
                TextView textView = (TextView) alert.findViewById(android.R.id.message);
                if (textView != null) {
                    textView.setGravity(Gravity.CENTER);
                }
            }
        }
        // The long press is reported as consumed once a valid item was found, even when the dialog
        // was skipped because the activity was finishing.
        return true;
    }


    /**
     * Formats a string, changing a keyword with supplied text to bold
     *
     * @param formatId ID (reference) to a text
     * @param word word to replace %1$s in a string
     * @return string with bold inserted word
     */
    private CharSequence formatBoldText(int formatId, String word)
    {
        Resources resources = getResources();
        if (resources == null)
            return "";

        // A missing string resource yields the empty default instead of throwing.
        String format = resources.getText(formatId, "").toString();
        // The index is taken in the unreplaced format and marks where the word begins after
        // replacement. For example, "Delete %1$s?" gives index 7, and the word "Team" then spans 7
        // to 11 in "Delete Team?". Only the first occurrence is bolded.
        int index = format.indexOf("%1$s");
        // Without a placeholder the format is returned as is, and the word is not inserted at all.
        if (index == -1)
            return format;

        SpannableString text = SpannableString.valueOf(format.replace("%1$s", word));
        text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), index, index + word.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
