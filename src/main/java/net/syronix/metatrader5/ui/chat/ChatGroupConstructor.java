/*
 * Lets the user pick chat users and then create a group or channel with them. Search text typed in
 * the filter feeds searchUsers, which asks the shared ChatDialogManager for users. Tapping a list
 * row or a selected-user icon toggles that user in selectedUsers, which is kept in step with the
 * icon row. The create button sends the name, flags and avatar from the fragment arguments plus
 * the selected ids to the manager and stays disabled until the manager's result event arrives on
 * the listener subscribed between onStart and onStop.
 */
package net.syronix.metatrader5.ui.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.tools.ActionRequest;
import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatUser;
import net.syronix.channels.ChatSearchView;
import net.syronix.metatrader5.ui.common.BaseFragment;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;
import net.syronix.mql5.ChatDialogManager;
import net.syronix.ui.EventListener;
import net.syronix.ui.Publisher;

import unnamed.ChatUserView;
import unnamed.DeviceUtils;
import unnamed.ImageRequests;

/**
 * Chat group constructor
 */
@SuppressLint("ParcelCreator")
public class ChatGroupConstructor extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Selection order; index i here matches child i of usersContainer, which removeUser relies on.
     */
    private List<ChatUser> selectedUsers = new ArrayList<>();
    private ViewGroup usersContainer;
    private ChatSearchView userList;
    private SearchView filterView;
    private View createButton;

    public ChatGroupConstructor() {
        super(2);
    }

    @Override
    public String getScreenName() {
        return "chat_add";
    }

    /**
     * Ignores a null user, a detached fragment and an id already selected, so each id appears at
     * most once.
     */
    private void addUser(ChatUser user) {
        // get activity
        Activity activity = getActivity();
        if (activity == null || user == null) {
            return;
        }
        // check user
        for (int i = 0; i < selectedUsers.size(); i++) {
            if (selectedUsers.get(i).id == user.id) {
                return;
            }
        }
        // add
        selectedUsers.add(user);

        // create user icon
        ChatUserView icon = new ChatUserView(activity, ImageRequests.manager);
        // Each icon is appended at the end, so icon positions keep matching selectedUsers indexes.
        icon.setUser(user);
        icon.setOnClickListener(removeClickListener);
        usersContainer.addView(icon);
        // update list
        userList.setSelectedUsers(selectedUsers);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_constructor, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Lookups must finish before searchUsers runs, since result events refer to the list by
        // this view id.
        usersContainer = (ViewGroup) view.findViewById(R.id.list_users);
        // filter
        filterView = (SearchView)view.findViewById(R.id.filter);
        if (filterView != null) {
            // Starts from an empty query so the first load below shows the default user list.
            filterView.setQuery("", true);
            filterView.setOnQueryTextListener(queryListener);
        }
        // user list
        userList = (ChatSearchView) view.findViewById(R.id.content_list_groups);
        if (userList != null)
            userList.setOnItemClickListener(this);
        // init list
        searchUsers(null, R.id.content_list_groups);
        // button
        createButton = view.findViewById(R.id.create_group);
        if (createButton != null) {
            createButton.setOnClickListener(this);
        }
    }

    /**
     * Remove user from selected list
     */
    private void removeUser(ChatUser user) {
        // check
        if (user == null)
            return;
        // find
        for (int i = 0; i < selectedUsers.size(); i++) {
            // Users are matched by id, not by object, so a fresh ChatUser from a new search still
            // finds its entry.
            if (selectedUsers.get(i).id == user.id) {
                // remove
                selectedUsers.remove(i);
                // Removing the list entry and the icon at the same index keeps both sides aligned.
                usersContainer.removeViewAt(i);
                // update list
                userList.setSelectedUsers(selectedUsers);
                return;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows whose user has no login cannot be selected.
        ChatUser user = userList.getUser(position);
        if (user == null || user.login == null)
            return;
        // remove ?
        for (int i = 0; i < selectedUsers.size(); i++) {
            // An already selected user is toggled off instead of added again.
            if (selectedUsers.get(i).id == user.id) {
                removeUser(user);
                return;
            }
        }
        // add
        addUser(user);
        // clear filter
        filterView.setQuery("", false);
    }

    /**
     * Search users by filter
     *
     * @param str  Filter text
     * @param view Source view id
     */
    private void searchUsers(String str, int view) {
        // trim str
        String filter = str == null ? null : str.trim();
        // search
        ChatDialogManager manager = ChatDialogManager.getInstance();
        // Three branches after trimming: null or empty text loads the default list, for example ""
        // calls loadUsers; one or two characters such as " ab " do nothing; three or more such as
        // "abc" start findUsers.
        if (filter == null || filter.length() < 3) {
            // short search
            if (TextUtils.isEmpty(filter))
                manager.loadUsers(4, view);

        } else {
            // full search
            manager.findUsers(filter, view);
        }
    }

    /**
     * Click on selected user icon
     */
    private final View.OnClickListener removeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only on views whose tag is a ChatUser, so clicks on other views are ignored.
            Object tag = (v == null) ? null : v.getTag();
            if (tag instanceof ChatUser) {
                removeUser((ChatUser)tag);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        // The group name passed by openCreateGroup doubles as the screen title; without one the
        // generic chat title is used.
        String name = (args == null) ? "" : args.getString("name", "");
        if (!TextUtils.isEmpty(name))
            setTitle(name);
        else
            setTitleResource(R.string.category_chat);
        setToolbarBackground(R.drawable.accounts_background, R.color.nav_bar_background);
        updateToolbar();
        // notifications
        Publisher.subscribe((short) 1020, messageListener);
    }

    @Override
    public void onStop() {
        // Unsubscribing and stopping the search here pairs with the subscription in onStart, so no
        // results reach a stopped screen.
        super.onStop();
        // unsubscribe
        Publisher.unsubscribe((short) 1020, messageListener);
        // stop search operation
        ChatDialogManager.getInstance().stopSearch();
    }

    @Override
    public void onClick(View v) {
        createGroup();
    }

    /**
     * Create new chat group
     */
    private void createGroup() {
        if (getView() == null)
            return;
        // get arguments
        Bundle args = getArguments();
        // Without arguments there is no name to create, so the screen is left.
        if (args == null) {
            navigateBack();
            return;
        }
        String name = args.getString("name", "");
        boolean isChannel = args.getBoolean("is_channel", false);
        boolean isLimited = args.getBoolean("is_limited", false);
        boolean isPublic = args.getBoolean("is_public", false);
        Bitmap logo = args.getParcelable("avatar");
        // not empty
        name = name.trim();
        // A name of only spaces is rejected silently and nothing is sent.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // create
        long users[] = new long[selectedUsers.size()];
        // Ids are copied in selection order; with nothing selected an empty array is sent.
        for (int i = 0; i < selectedUsers.size(); i++) {
            users[i] = selectedUsers.get(i).id;
        }
        ChatDialogManager.getInstance().createChat(name, isChannel, isPublic, isLimited, users, logo);
        // disable button
        createButton.setEnabled(false);
    }

    /**
     * Open screen to create new group chat
     *
     * @param activity Activity to handle requests
     * @param name    Group name
     * @param isChannel Chat is channel
     * @param isLimited Chat is limited
     * @param isPublic  Chat is public
     * @param avatar Chat avatar bitmap
     */
    public static void openCreateGroup(MetaTraderBaseActivity activity, String name, boolean isChannel,
                                       boolean isLimited, boolean isPublic, Bitmap avatar) {
        // An empty name or missing activity opens nothing; a name of only spaces passes here but
        // fails the second check after trimming.
        if (TextUtils.isEmpty(name) || activity == null)
            return;

        Bundle args = new Bundle();
        name = name.trim();
        args.putString("name", name);
        args.putBoolean("is_channel", isChannel);
        args.putBoolean("is_limited", isLimited);
        args.putBoolean("is_public", isPublic);
        // The bitmap travels in the arguments and createGroup reads it back under the same key.
        args.putParcelable("avatar", avatar);
        if (!TextUtils.isEmpty(name))
            activity.openScreen(ActionRequest.CHAT_NEW_GROUP, args);
    }

    /**
     * Search view query listener
     */
    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning true consumes submit, so searching happens only through text changes.
            return true;
        }
        @Override
        public boolean onQueryTextChange(String newText) {
            searchUsers(newText, R.id.content_list_groups);
            return false;
        }
    };

    /**
     * Event listener
     */
    private final EventListener messageListener = new EventListener() {
        @Override
        public void onEvent(int code, int command, Object data) {
            Activity activity = getActivity();
            if (activity == null)
                return;

            // Code 18 is the creation result: a ChatDialog means success and opens that chat by
            // id, anything else shows an error; both paths re-enable the button.
            if (code == 18) {
                if (data instanceof ChatDialog) {
                    ChatDialog chat = (ChatDialog)data;
                    Bundle args = new Bundle();
                    args.putLong("chat_id", chat.id);
                    // On phones this screen is closed before the chat opens, so back does not
                    // return to the constructor.
                    if (!DeviceUtils.isTablet())
                        closeFragment();
                    showScreen(ActionRequest.CHAT, args);
                } else {
                    Toast.makeText(activity, R.string.chat_create_error, Toast.LENGTH_SHORT).show();
                }
                // enable button
                createButton.setEnabled(true);

            } else if (code == 16 && command == -9) {
                Toast.makeText(activity, R.string.chat_not_all_banned, Toast.LENGTH_LONG).show();
            }
        }
    };
}
