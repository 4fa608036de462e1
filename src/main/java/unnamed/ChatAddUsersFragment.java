/*
 * Bottom sheet for adding users to a chat under one ChatRole, with Hilt injection. Either onAttach
 * overload builds the context wrapper and fetches the ChatManager once, through a lazily built
 * component. onViewCreated binds the views and resolves the ChatUserListHolder view model. It then
 * copies chatId, role and any initialUsers into that view model and starts loading. updateUsers
 * renders the selected names and count. The view model's updateListener is subscribed to Publisher
 * event 1020 only between onResume and onPause.
 */
package unnamed;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import androidx.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;
import net.syronix.channels.Publisher;
import net.syronix.metatrader5.R;

public class ChatAddUsersFragment extends BaseSheetFragment implements ComponentManagerHolder {
    public TextView usersAddedView;
    public long chatId;
    public EditText searchEdit;
    public ImageView searchIcon;
    public TextView usersCountView;
    public RecyclerView recyclerView;
    public Button saveButton;
    public ListAdapterBase adapter;
    public View searchLoader;
    public View loaderView;
    public ChatManager chatManager;
    public ChatUserListHolder viewModel;
    /**
     * Defaults to ADMIN. Its ordinal picks the sheet title, it is copied into the view model, and
     * updateUsers uses it when reassigning roles.
     */
    public ChatRole role = ChatRole.ADMIN;
    /**
     * Context wrapper returned by getContext. It is created once by ensureComponentManager and
     * checked against the new Activity in onAttach(Activity).
     */
    public InflaterContextWrapper componentManager;
    /**
     * Set from FragmentGetContextFix; when false, getContext returns null once the base context is
     * null.
     */
    public boolean componentAvailable = false;
    /**
     * Lazily created Hilt component holder. It is volatile and built under componentLock, so
     * racing threads see a single instance.
     */
    public volatile ComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Optional starting list. When set before onViewCreated, it seeds the view model's all,
     * selected and edited lists as three separate copies.
     */
    public ArrayList initialUsers;
    public ChatPermissionHandler pendingUsers;
    public ActionCallback3 actionCallback;
    /**
     * Guards injection, so when both onAttach overloads run the ChatManager is fetched only once.
     */
    public boolean injected = false;

    /**
     * hideSearchRunnable is removed from searchEdit in onDestroyView, so a pending post is dropped
     * together with the view.
     */
    public final SearchTextTask hideSearchRunnable = new SearchTextTask(this, (byte) 0);
    public final SearchTextTask scrollRunnable = new SearchTextTask(this, (byte) 1);

    @Override
    public final String getSheetTag() {
        return ChatAddUsersFragment.class.getSimpleName();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bottom_sheet_chat_add_users;
    }

    @Override
    public final void onViewCreated() {
        rootView.findViewById(R.id.button_close).setOnClickListener(new UsersSheetClickListener(this, (byte) 0));

        TextView header = rootView.findViewById(R.id.title);
        // Ordinals 0, 1 and 2 select the role_admins, role_moders and role_writers titles; any
        // other ordinal falls through to role_readers.
        int ordinal = role.ordinal();
        header.setText(ordinal != 0
                ? ordinal != 1 ? ordinal != 2 ? R.string.role_readers : R.string.role_writers : R.string.role_moders
                : R.string.role_admins);

        usersAddedView = rootView.findViewById(R.id.users_added);
        searchEdit = rootView.findViewById(R.id.edit_search);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this, (byte) 5));
        searchIcon = rootView.findViewById(R.id.icon_search);
        searchIcon.setOnClickListener(new UsersSheetClickListener(this, (byte) 1));
        searchLoader = rootView.findViewById(R.id.loader_edit_search);

        usersCountView = rootView.findViewById(R.id.title_users_count);

        recyclerView = rootView.findViewById(R.id.recycler_search_users);
        recyclerView.setItemAnimator(null);
        adapter = new ListAdapterBase(this, (byte) 4);
        recyclerView.setAdapter(adapter);

        loaderView = rootView.findViewById(R.id.loader);

        saveButton = rootView.findViewById(R.id.save_button);
        saveButton.setOnClickListener(new UsersSheetClickListener(this, (byte) 2));

        // The view model is resolved with the default key prefix plus the canonical class name, as
        // ViewModelProvider.get(Class) does, through the Hilt-wrapped factory from
        // getDefaultViewModelProviderFactory.
        ViewModelProvider resolver = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory(), getDefaultViewModelCreationExtras());
        String qualifiedName = ChatUserListHolder.class.getCanonicalName();
        // A null canonical name means a local or anonymous class. The method then logs and returns
        // before any observer, state or load is set up.
        if (qualifiedName == null) {
            Logger2.error("Local and anonymous classes can not be ViewModels");
            return;
        }
        viewModel = (ChatUserListHolder) resolver.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), ChatUserListHolder.class);
        // The observer is bound to the view lifecycle owner, so it stops receiving updates after
        // the view is destroyed.
        viewModel.usersState.observe(getViewLifecycleOwner(), new UsersStateObserver(this, (byte) 1));
        // chatId and role are set on the view model before load() is called below.
        viewModel.chatId = chatId;
        viewModel.role = role;

        // Each list gets its own copy, so changes to one list leave initialUsers and the other two
        // untouched. usersState is then set from the selected list through UsersState.of.
        if (initialUsers != null) {
            viewModel.allUsers = new ArrayList(initialUsers);
            viewModel.selectedUsers = new ArrayList(initialUsers);
            viewModel.editedUsers = new ArrayList(initialUsers);
            viewModel.usersState.setValue(UsersState.of(2, viewModel.selectedUsers));
        }

        // An id of -1 skips loading. For any other id, a dialog missing from the engine dismisses
        // the sheet, and load() still runs after that.
        if (chatId != -1) {
            if (chatManager.engine.dialogById(chatId) == null) {
                dismiss();
            }
            viewModel.load();
        }
    }

    /**
     * Shows the given users as a comma-separated name list and refreshes the count. When clear is
     * true, the role assigner first applies the sheet's role to both the passed list and the view
     * model's allUsers. For example, users named A, B and C give "A, B, C", and an empty list
     * gives an empty string.
     */
    public final void updateUsers(List users, boolean clear) {
        if (clear) {
            RoleAssigner assigner = viewModel.roleAssigner;
            assigner.assign(users, role);
            assigner.assign(viewModel.allUsers, role);
        }

        ViewAnimations.animateLayoutChange(usersAddedView, 100);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < users.size(); i++) {
            // Every element must be a ChatUser, or the cast throws.
            ChatUser user = (ChatUser) users.get(i);
            names.append(i != 0 ? ", " + user.name : user.name);
        }
        TextViewHelper.setText(usersAddedView, names.toString());
        // The count comes from viewModel.selectedUsers, not from the size of the list passed in.
        updateUsersCount();

        // The search loader is hidden once the names have been shown.
        hideView(searchLoader);
    }

    public final void updateUsersCount() {
        // The selected count is passed as a String into the chat_users_subtitle format with the
        // default locale; 3 selected users fill the placeholder with "3".
        usersCountView.setText(String.format(Locale.getDefault(), getString(R.string.chat_users_subtitle), String.valueOf(viewModel.selectedUsers.size())));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper wrapper = componentManager;
        // A second attach with a different Activity fails this check, because the wrapper built
        // for the first context would no longer match.
        Preconditions.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!injected) {
            injected = true;
            this.chatManager = (ChatManager) ((ApplicationComponent) (ChatAddUsersInjector) generatedComponent()).singletonComponent.chatManagerProvider.get();
        }
    }

    /**
     * Creates the wrapper only once; later calls keep the first wrapper even if the base context
     * has changed.
     */
    public final void ensureComponentManager() {
        if (componentManager == null) {
            Context superContext = super.getContext();
            componentManager = new InflaterContextWrapper(superContext, this);
            componentAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!injected) {
            injected = true;
            this.chatManager = (ChatManager) ((ApplicationComponent) (ChatAddUsersInjector) generatedComponent()).singletonComponent.chatManagerProvider.get();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // searchEdit is still null if onViewCreated never ran, so the guard avoids a
        // NullPointerException.
        if (searchEdit != null) {
            searchEdit.removeCallbacks(hideSearchRunnable);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater localInflater = super.onGetLayoutInflater(bundle);
        return localInflater.cloneInContext(new InflaterContextWrapper(localInflater, this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Subscribes here and unsubscribes in onPause with the same listener, so updates arrive
        // only while the sheet is resumed. viewModel must already have been set by onViewCreated.
        Publisher.subscribe(1020, viewModel.updateListener);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Publisher.unsubscribe(1020, viewModel.updateListener);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two racing threads from both creating one.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new ComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the base factory, so the view model resolved in
        // onViewCreated can receive injected dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        dialog.setOnShowListener(new SheetShowListener((byte) 0));
        return dialog;
    }

    @Override
    public final Context getContext() {
        // Before attach, or when the base context is null and componentAvailable is false, this
        // returns null like a plain fragment. Otherwise it returns the wrapper and creates it if
        // needed.
        if (super.getContext() == null && !componentAvailable) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }
}
