/*
 * A screen for picking users and sending a request that carries their ids to the chat manager.
 * Attaching creates the Hilt context wrapper and injects the chat manager and router; onCreate
 * takes a view model from the chat_create back stack entry; onViewCreated wires the user list, the
 * search field and the create button. Search text goes through searchGroups, which sends friend
 * commands to the chat manager. Tapping a list row adds or removes that user in selectedUsers and
 * in a row of user views. The create button sends a BackgroundTask with the selected ids and the
 * view model's bitmap.
 */
package net.syronix.channels;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import net.syronix.metatrader5.R;

import unnamed.ApplicationComponent;
import unnamed.TextChangeListener;
import unnamed.FragmentHolder;
import unnamed.PopupHost;
import unnamed.ThemeHelper;
import unnamed.ToolbarFragment;
import unnamed.AnalyticsHelper;
import unnamed.AppComponent;
import unnamed.BitmapTarget;
import unnamed.MultiTypeHolder;
import unnamed.TypedListener;
import dagger.hilt.android.flags.FragmentGetContextFix;
import unnamed.PostRequest;
import unnamed.PositionCopier;
import unnamed.ChatClickListener;
import unnamed.ChatGroupConstructorInjector;
import unnamed.ChannelInfo;
import unnamed.SearchFriendsCommand;
import unnamed.TaskWrapper;
import unnamed.ChatUserView;
import unnamed.GetFriendsCommand;
import unnamed.BackgroundTask;

public class ChatGroupConstructor extends ToolbarFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Set from the Hilt getContext flag in initContext; when false, getContext returns null once
     * the fragment is detached.
     */
    public boolean contextReady = false;

    /**
     * Both onAttach overloads call injectDependencies, so this flag keeps the providers from being
     * read more than once.
     */
    public boolean injectionDone = false;
    public ViewGroup usersContainer;
    public View emptyListStub;
    public ChatSearchView groupsListView;
    public ChatManager chatController;
    public PositionCopier router;
    public AnalyticsHelper sessionHelper;
    public View createButton;
    public EditText searchInput;
    public ImageView searchCloseButton;

    /**
     * Kept in the same order as the children of usersContainer; removeUser relies on a user's
     * index here also being its view's index there.
     */
    public final ArrayList<ChatUser> selectedUsers = new ArrayList<>();
    /**
     * Set in onCreate; its request value is read as the bitmap sent with the create request.
     */
    public BitmapTarget createViewModel;
    /**
     * Created once by initContext and returned by getContext for the rest of the fragment's life.
     */
    public ContextWrapper themedContext;

    /**
     * Attached to every user view added in onItemClick.
     */
    public final ChatClickListener chipRemoveListener = new ChatClickListener(this, (byte) 1);
    public final TypedListener chatUpdateListener = new TypedListener(this, (byte) 1);
    /**
     * Passed to each SearchFriendsCommand sent by searchGroups.
     */
    public final MultiTypeHolder searchResultCallback = new MultiTypeHolder(this, (byte) 15);

    public ChatGroupConstructor() {
        super(2);
    }

    @Override
    public final String getScreenTag() {
        return "chat_add";
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.themedContext;
        // A later attach to a different activity fails here, because the kept wrapper would still
        // point to the first one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        injectDependencies();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectDependencies();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the chat_create entry, so any screen asking that entry for
        // the same class gets the same instance; getBackStackEntry throws if that destination is
        // not on the back stack.
        NavBackStackEntry backStackEntry = NavHostFragment.findNavController(this).getBackStackEntry(R.id.chat_create);
        ViewModelStore store = backStackEntry.getViewModelStore();
        ViewModelProvider.Factory factory = backStackEntry.getDefaultViewModelProviderFactory();
        ViewModelProvider provider = new ViewModelProvider(store, factory, backStackEntry.getDefaultViewModelCreationExtras());
        KClass spec = Reflection.getOrCreateKotlinClass(BitmapTarget.class);
        String canonicalName = spec.getQualifiedName();
        if (canonicalName != null) {
            // The key has the form ViewModelProvider uses for its default key, so this matches an
            // instance requested with the plain class.
            this.createViewModel = (BitmapTarget) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), JvmClassMappingKt.getJavaClass(spec));
        } else {
            // Kotlin gives no qualified name for local or anonymous classes, so they cannot form a
            // key.
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_constructor, container, false);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater factory2LayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the Hilt context wrapper as their context instead of the bare
        // host context.
        return factory2LayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(factory2LayoutInflater, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Bundle arguments = getArguments();
        String title = null;
        if (arguments != null) {
            // The group argument is checked first; the channel argument is read only when there is
            // no PostRequest under "group".
            Serializable group = arguments.getSerializable("group");
            if (group instanceof PostRequest) {
                title = ((PostRequest) group).name;
            } else {
                Serializable channel = arguments.getSerializable("channel");
                if (channel instanceof ChannelInfo) {
                    title = ((ChannelInfo) channel).name;
                }
            }
        }
        // With no arguments, or an empty name, the title falls back to the chat category string.
        if (!TextUtils.isEmpty(title)) setTitle2(title);
        else setTitleResource(R.string.category_chat);
        // This subscription is paired with the unsubscribe in onStop, so updates reach this listener
        // only between these two callbacks.
        Publisher.subscribe(1020, this.chatUpdateListener);
    }

    @Override
    public final void onStop() {
        super.onStop();
        Publisher.unsubscribe(1020, this.chatUpdateListener);
        // The chat caches are saved every time onStop runs, not only when a group is created.
        this.chatController.engine.saveCaches();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.usersContainer = view.findViewById(R.id.list_users);
        this.emptyListStub = view.findViewById(R.id.empty_list_stub);
        this.groupsListView = view.findViewById(R.id.content_list_groups);
        if (this.groupsListView != null) {
            this.groupsListView.setMql5Chat(this.chatController);
            this.groupsListView.setOnItemClickListener(this);
        }
        this.searchInput = view.findViewById(R.id.edit_search);
        this.searchCloseButton = view.findViewById(R.id.search_close);
        // Each text change runs searchGroups with the new text.
        this.searchInput.addTextChangedListener((TextChangeListener) this::searchGroups);
        this.searchCloseButton.setOnClickListener(new ChatClickListener(this, (byte) 0));
        // The first call with null shows the stub and asks for the default friends list.
        searchGroups(null);
        this.createButton = view.findViewById(R.id.create_group);
        if (this.createButton != null) this.createButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Clicks that arrive after the view is destroyed do nothing.
        if (getView() == null) return;
        Bundle arguments = getArguments();
        // Without arguments there is nothing to create, so the screen just navigates back.
        if (arguments == null) {
            this.router.back(this);
            return;
        }
        PostRequest group = (PostRequest) arguments.getSerializable("group");
        ChannelInfo channel = (ChannelInfo) arguments.getSerializable("channel");
        Bitmap bitmap = (Bitmap) this.createViewModel.getRequest().getValue();
        // When both arguments are present the channel wins and the group is ignored.
        if (channel != null) {
            ChatManager channelManager = this.chatController;
            ArrayList<Long> userIds = getSelectedUserIds();
            channelManager.getClass();
            // An empty name sends no task, yet the button below is still disabled.
            if (!TextUtils.isEmpty(channel.name)) {
                BackgroundTask channelTask = new BackgroundTask(channelManager, channel, userIds, (Object) null, bitmap, (byte) 3);
                channelManager.sendCommand(new TaskWrapper(channelTask));
            }
        } else if (group != null) {
            ChatManager groupManager = this.chatController;
            ArrayList<Long> userIds2 = getSelectedUserIds();
            groupManager.getClass();
            if (!TextUtils.isEmpty(group.name)) {
                BackgroundTask groupTask = new BackgroundTask(groupManager, group, userIds2, (Object) null, bitmap, (byte) 2);
                groupManager.sendCommand(new TaskWrapper(groupTask));
            }
        }
        // Disabled after every click that gets this far; nothing in this class enables it again.
        this.createButton.setEnabled(false);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ChatUser user = (ChatUser) this.groupsListView.adapter.getItem(position);
        // Rows with no user or no login cannot be selected.
        if (user == null || user.login == null) {
            return;
        }
        // Tapping a user who is already selected removes them, so a tap toggles selection.
        for (int i = 0; i < this.selectedUsers.size(); i++) {
            if (this.selectedUsers.get(i).id == user.id) {
                removeUser(user);
                return;
            }
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            boolean add = true;
            for (int i2 = 0; i2 < this.selectedUsers.size(); i2++) {
                if (this.selectedUsers.get(i2).id == user.id) {
                    add = false;
                }
            }
            if (add) {
                // The user and their view are appended together, keeping list and view indexes
                // aligned.
                this.selectedUsers.add(user);
                ChatUserView chatUserView = new ChatUserView(activity, this.chatController);
                chatUserView.setUser(user);
                chatUserView.setOnClickListener(this.chipRemoveListener);
                this.usersContainer.addView(chatUserView);
                this.groupsListView.setSelectedUsers(this.selectedUsers);
            }
        }
        // Runs after an add and when there is no activity, but not after a removal, which returned
        // above.
        this.searchInput.setText("");
    }

    @Override
    public final Context getContext() {
        // Returns null only when detached and contextReady is false; otherwise the wrapper is
        // created if needed and returned.
        if (super.getContext() == null && !this.contextReady) return null;
        initContext();
        return this.themedContext;
    }

    @Override
    public final void injectDependencies() {
        if (this.injectionDone) return;
        this.injectionDone = true;
        // Every dependency below comes from the application component reached through the
        // generated Hilt component.
        AppComponent injector = ((ApplicationComponent) ((ChatGroupConstructorInjector) generatedComponent())).appComponent;
        // The toolbar base gets its view model factory, popup host and state saver as every
        // toolbar screen does.
        this.viewModelFactory = (FragmentHolder) injector.fragmentHolderProvider.get();
        this.popupManager = (PopupHost) injector.popupHostProvider.get();
        this.stateSaver = new ThemeHelper((byte) 16);
        // chatController must be set before onViewCreated, onStart's subscribers and onStop use
        // it; attaching always comes first.
        this.chatController = (ChatManager) injector.chatManagerProvider.get();
        this.router = injector.router();
        this.sessionHelper = new AnalyticsHelper((byte) 18);
    }

    public final void initContext() {
        // Only the first call builds the wrapper; later calls, from getContext or a second attach,
        // keep it.
        if (this.themedContext == null) {
            Context parentContext = super.getContext();
            this.themedContext = FragmentComponentManager.createContextWrapper(parentContext, this);
            this.contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void removeUser(ChatUser user) {
        // With selected ids [5, 9, 12], removing 9 matches at i = 1, drops list item 1 and view 1,
        // and leaves [5, 12]; only the first match is removed.
        for (int i = 0; i < this.selectedUsers.size(); i++) {
            if (this.selectedUsers.get(i).id == user.id) {
                this.selectedUsers.remove(i);
                this.usersContainer.removeViewAt(i);
                this.groupsListView.setSelectedUsers(this.selectedUsers);
                return;
            }
        }
    }

    /**
     * Ids come out in selection order; an empty selection gives an empty list.
     */
    public final ArrayList<Long> getSelectedUserIds() {
        ArrayList<Long> list = new ArrayList<>(this.selectedUsers.size());
        for (int i = 0; i < this.selectedUsers.size(); i++) {
            list.add(this.selectedUsers.get(i).id);
        }
        return list;
    }

    // Queries shorter than 3 characters show the stub and reload the default list when empty.
    public final void searchGroups(String query) {
        // For "  ab " the trimmed text is "ab", length 2, so the stub shows and no command is
        // sent; "" or null also sends GetFriendsCommand; " abc " shows the list and searches for
        // "abc".
        boolean isQueryTooShort = TextUtils.isEmpty(query) || query.trim().length() < 3;
        this.emptyListStub.setVisibility(isQueryTooShort ? View.VISIBLE : View.GONE);
        this.groupsListView.setVisibility(isQueryTooShort ? View.GONE : View.VISIBLE);

        String searchQuery = (query != null) ? query.trim() : null;

        if (searchQuery != null && searchQuery.length() >= 3) {
            this.chatController.sendCommand(new SearchFriendsCommand(searchQuery, this.searchResultCallback));
        } else if (TextUtils.isEmpty(searchQuery)) {
            // The default list request names the list view's id.
            this.chatController.sendCommand(new GetFriendsCommand(R.id.content_list_groups));
        }
    }
}
