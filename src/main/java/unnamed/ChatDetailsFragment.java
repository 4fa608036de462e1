/*
 * Shows a bottom sheet with the details of one chat dialog, looked up by the "chat_id" argument:
 * its title, avatar, description, links and member count, plus action buttons chosen by the dialog
 * type and whether the user is an admin. Either onAttach overload first builds the context wrapper
 * and injects fields once from the application component, and onViewCreated depends on the
 * injected chatClient and userBlocker. The member list comes from a ChatUserListHolder view model
 * that is observed on the view lifecycle and loaded from offset zero. onStart and onStop subscribe
 * and unsubscribe its updateListener with Publisher, so they rely on onViewCreated having set
 * viewModel first.
 */
package unnamed;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;
import net.syronix.channels.Publisher;
import net.syronix.metatrader5.R;

public class ChatDetailsFragment extends BaseSheetFragment implements ComponentManagerHolder {
    public InflaterContextWrapper componentManager;
    /**
     * Volatile so that the double-checked lock in generatedComponent() hands other threads a fully
     * built instance.
     */
    public volatile ComponentManager generatedComponent;
    /**
     * Set from FragmentGetContextFix; while it is false and there is no base context, getContext
     * returns null.
     */
    public boolean componentInjected = false;
    public final Object componentLock = new Object();
    /**
     * Guards injectFields, so reaching it through both onAttach overloads still injects only once.
     */
    public boolean fieldsInjected = false;
    public ChannelUserHelper userBlocker;
    public AnalyticsHelper lifecycleHelper;
    public PositionCopier dataStore;
    public ChatManager chatClient;
    public TerminalHelper viewModelHelper;
    public TextView titleView;
    public ImageView verifiedView;
    public ImageView avatarView;
    public TextView subtitleView;
    public TextView descriptionView;
    public TextView linksView;
    public ProgressBar loader;
    public final AccountProvider eventHandler = new AccountProvider((byte) 18);
    public LinearLayout buttonsContainer;
    public RelativeLayout closeOpenButton;
    public TextView closeOpenView;
    public RelativeLayout blockUserButton;
    public TextView blockUserView;
    public RelativeLayout complaintButton;
    public TextView removeView;
    public SwitchCompat notificationsSwitch;
    public RecyclerView recyclerView;
    public ChatUsersAdapter adapter;
    public ChatUserListHolder viewModel;

    @Override
    public final String getSheetTag() {
        return ChatDetailsFragment.class.getSimpleName();
    }

    @Override
    public final void onViewCreated() {
        avatarView = rootView.findViewById(R.id.avatar);
        verifiedView = rootView.findViewById(R.id.verified);
        titleView = rootView.findViewById(R.id.title);
        subtitleView = rootView.findViewById(R.id.subtitle_text);
        descriptionView = rootView.findViewById(R.id.description);
        removeView = rootView.findViewById(R.id.remove);
        closeOpenView = rootView.findViewById(R.id.close_open);
        blockUserView = rootView.findViewById(R.id.block_user);
        linksView = rootView.findViewById(R.id.links);
        buttonsContainer = rootView.findViewById(R.id.container_buttons);
        closeOpenButton = rootView.findViewById(R.id.button_close_open);
        blockUserButton = rootView.findViewById(R.id.button_block_user);
        complaintButton = rootView.findViewById(R.id.button_complaint);
        notificationsSwitch = rootView.findViewById(R.id.switcher_notifications);
        loader = rootView.findViewById(R.id.loader);

        rootView.findViewById(R.id.button_close).setOnClickListener(new ChatDetailsFragment$DetailsClickListener(this, (byte) 0));
        // With no argument bundle the id is 0L, and Bundle.getLong also gives 0L when the key is
        // absent.
        ChatDialog dialogById = chatClient.engine.dialogById(getArguments() == null ? 0L : getArguments().getLong("chat_id"));
        boolean isAdmin;

        // When no dialog is found the sheet is dismissed, but the list setup after this block
        // still runs.
        if (dialogById == null) {
            dismissDialog();
        }
        else {
            // Admin rights count only in non-private dialogs, so a private dialog with admin
            // permission gets no edit listeners and no close/reopen button.
            isAdmin = !dialogById.isPrivate() && dialogById.hasPermissionAdmin();
            TextViewHelper.setText(titleView, dialogById.name);
            // Only admins of an open dialog can edit the title and subtitle; a closed dialog shows
            // no pencil, even to an admin.
            if (isAdmin && !dialogById.isClosed()) {
                TextViewHelper.setDrawable(titleView, R.drawable.ic_pencil);
                rootView.findViewById(R.id.container_title).setOnClickListener(new ChatDetailsFragment$DetailsClickListener(this, (byte) 1));
                rootView.findViewById(R.id.subtitle_text).setOnClickListener(new ChatDetailsFragment$DetailsClickListener(this, (byte) 2));
            }

            setVisible(verifiedView, dialogById.isVerified());
            TextViewHelper.setText(descriptionView, dialogById.description);
            TextViewHelper.setText(linksView, dialogById.links);
            ImageRequest imageRequest = ImageRequests.forDialog(dialogById);
            imageRequest.into(avatarView);
            imageRequest.load();
            setVisible(subtitleView, dialogById.isChannel() || dialogById.isGroup());
            // The count is passed as a string into chat_users_subtitle and is set even when the
            // subtitle is hidden because the dialog is neither a channel nor a group.
            subtitleView.setText(getFormattedString(new Object[]{String.valueOf(dialogById.totalUsers)}, R.string.chat_users_subtitle));
            // Pre-subscribe dialogs keep the button container at its layout visibility and get
            // none of the listeners below.
            if (!dialogById.isPreSubscribe()) {
                buttonsContainer.setVisibility(View.VISIBLE);
                notificationsSwitch.setChecked(dialogById.isMuted());
                notificationsSwitch.setOnCheckedChangeListener(new NotificationsSwitchListener(this, dialogById, (byte) 1));
                // The label falls back to delete: a private dialog, or a non-private one that is
                // neither a channel nor a group, keeps it.
                int resource = R.string.delete;
                if (!dialogById.isPrivate()) {
                    if (dialogById.isChannel()) {
                        resource = R.string.chat_leave_channel;
                    }
                    else if (dialogById.isGroup()) {
                        resource = R.string.chat_leave_group;
                    }
                }

                removeView.setText(resource);
                removeView.setOnClickListener(new ChatDetailsFragment$DialogActionListener(this, dialogById, (byte) 0));
                if (isAdmin) {
                    closeOpenView.setText(dialogById.isClosed() ? R.string.chat_reopen : R.string.chat_close);
                    closeOpenButton.setVisibility(View.VISIBLE);
                    closeOpenButton.setOnClickListener(new ChatDetailsFragment$DialogActionListener(this, dialogById, (byte) 1));
                }

                // Block and complaint appear only when a private dialog's titleUser resolves to a
                // known user; if userById returns null, those buttons stay as laid out.
                if (dialogById.isPrivate()) {
                    ChatUser userById = chatClient.engine.userById(dialogById.titleUser);
                    if (userById != null) {
                        // True when the user is in the block list; it picks the unblock label and
                        // the lock icon, and otherwise the block label and no title icon.
                        boolean isPrivate = userBlocker.containsUser(userById);
                        blockUserView.setText(isPrivate ? R.string.chat_unblock : R.string.chat_block);
                        blockUserButton.setVisibility(View.VISIBLE);
                        blockUserButton.setOnClickListener(new ChatDetailsFragment$BlockClickListener(this, userById, dialogById, (byte) 3));
                        TextViewHelper.setDrawable(titleView, isPrivate ? Integer.valueOf(R.drawable.ic_lock_small) : null);
                        complaintButton.setVisibility(View.VISIBLE);
                        complaintButton.setOnClickListener(new ViewActionHandler(this, userById, (byte) 17));
                    }
                }
            }
        }

        recyclerView = rootView.findViewById(R.id.recycler);
        adapter = new ChatUsersAdapter((byte) 1);
        adapter.footerBinder = new ChatPermissionHandler(this, (byte) 2);
        adapter.headerBinder = new ChatPermissionHandler(this, (byte) 3);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        // Uses this fragment's store and the factory from getDefaultViewModelProviderFactory, so
        // repeated lookups with the same key return the same instance.
        ViewModelProvider provider = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory(), getDefaultViewModelCreationExtras());
        String qualifiedName = ChatUserListHolder.class.getCanonicalName();
        // The default key is built from the qualified class name, which local and anonymous classes lack
        if (qualifiedName != null) {
            // Matches the key that ViewModelProvider.get(Class) builds, so code that asks by class
            // alone gets this same instance.
            viewModel = (ChatUserListHolder) provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), ChatUserListHolder.class);
            viewModel.usersState.observe(getViewLifecycleOwner(), new ChatDetailsFragment$ChatDetailsObserver(this, (byte) 6));
            // The offset is reset before load, so every new view starts the list from offset zero.
            viewModel.pageOffset = 0L;
            viewModel.load();
            // With the flag on, the minimum height is half the screen height; for example, a 1920
            // px display gives 960.
            if (DebugFlags.enabled) {
                rootView.setMinimumHeight((int) (Resources.getSystem().getDisplayMetrics().heightPixels / 2.0f));
            }
            return;
        }
        // Reached only when the canonical name is null.
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    /**
     * Shows the loader and sends the opposite of the current block state, so a blocked user is
     * sent false; the TaggedTask is handed the user and callback.
     */
    public final void toggleBlock(ChatUser user, DelegatingCallback callback) {
        ViewAnimations.animateLayoutChange(rootView, 100);
        loader.setVisibility(View.VISIBLE);
        userBlocker.sendUserUpdate(user, !userBlocker.containsUser(user), new TaggedTask(this, user, callback, (byte) 1));
    }

    /**
     * Wraps the base context once, and records componentInjected at the same moment.
     */
    public final void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = new InflaterContextWrapper(super.getContext(), this);
            componentInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Runs once per instance: chatClient, userBlocker and dataStore come from the application
     * component, and the two helpers are created new.
     */
    public final void injectFields() {
        if (!fieldsInjected) {
            fieldsInjected = true;
            ApplicationComponent applicationComponent = (ApplicationComponent) generatedComponent();
            chatClient = (ChatManager) applicationComponent.chatManagerProvider.get();
            lifecycleHelper = new AnalyticsHelper((byte) 23);
            viewModelHelper = new TerminalHelper((byte) 17);
            userBlocker = (ChannelUserHelper) applicationComponent.userBlockerProvider.get();
            dataStore = applicationComponent.getPositionCopier();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper componentManager = this.componentManager;
        // A later attach must be to the same activity, because the wrapper keeps the context from
        // the first attach.
        Preconditions.checkState(componentManager == null || ComponentManager.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFields();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectFields();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The clone uses a wrapper context, so views this fragment inflates see the wrapper
        // instead of the plain activity context.
        return onGetLayoutInflater.cloneInContext(new InflaterContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Needs viewModel from onViewCreated; pairing this with onStop means updates arrive only
        // while the fragment is started.
        Publisher.subscribe(1020, viewModel.updateListener);
    }

    @Override
    public final void onStop() {
        super.onStop();
        Publisher.unsubscribe(1020, viewModel.updateListener);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked lock: the unsynchronized check skips locking once the component exists,
        // and the second check stops two threads from both creating it.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new ComponentManager(this);
                }
            }
        }

        return generatedComponent.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Before attach this returns null unless componentInjected is set; otherwise it returns
        // the wrapper, creating it if needed.
        if (super.getContext() == null && !componentInjected) {
            return null;
        }

        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bottom_sheet_chat_details;
    }
}
