/*
 * Base screen for a list of chat and push dialogs. onViewCreated builds the list adapter, takes a
 * view model from the fragment's ViewModelProvider, observes its dialogs and loading live data and
 * starts a refresh. Taps reach openDialog, which picks a message screen and navigates to it
 * through navigator. Message screens go to content_right when DisplayUtils2.densityChecked is set,
 * otherwise to content. While resumed, the fragment subscribes the view model's four listeners and
 * handles one-shot navigation requests passed in its arguments. It hands out a wrapped context
 * from attach, getContext and inflation, and it shows the register panel or the chat menu
 * depending on whether a chat user is signed in.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavOptions;
import androidx.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatDialogsFragmentMt5;
import net.syronix.channels.ChatManager;
import net.syronix.channels.NotificationsBase;
import net.syronix.channels.Publisher;
import net.syronix.metatrader5.R;
import net.syronix.tools.Settings;

/**
 * Subclasses supply initViews, which runs on each attach, and may override getLayoutId to change
 * the inflated screen.
 */
public abstract class ChatDialogsBaseFragment extends ToolbarFragment {
    // Arguments
    public int dialogsType = -1;
    public RecyclerView recyclerView;
    public ChatSelectionController dialogsAdapter;
    public View loaderView;
    public View emptyListView;
    /**
     * Null until onViewCreated runs; the lifecycle calls onResume and onPause only after that, and
     * both use its listeners.
     */
    public Publisher2 viewModel;

    public ActivityProvider dialogsCache;
    public ChatManager account;
    public PushNotifier pushHelper;
    public PositionCopier navigator;
    public AppHelper pendingActions;
    public NotificationsBase notifications;
    public TabletNavMapper settings;
    public TerminalHelper analytics;
    public Pair2 loginNavigator;
    public TaggedHelper taggedHelper;
    public ChatServices chatServices;
    public ChatResources chatResources;

    public WindowFocusPoster adapterHolder;
    public DialogsDispatcher selectionCallback;

    /**
     * ensureContext creates this once and reuses it; getContext returns it in place of the raw
     * host context.
     */
    public InflaterContextWrapper contextWrapper;
    /**
     * Set from ContextRetention.isRetained when the wrapper is first made; it lets getContext
     * return the wrapper even while super.getContext() is null.
     */
    public boolean hasHostContext = false;

    public ChatDialogsBaseFragment(int layout) {
        super(layout);
    }

    public int getLayoutId() {
        return R.layout.fragment_chat_dialogs_channels;
    }

    /**
     * Built once with this fragment, so each adapter created in onViewCreated gets the same
     * listener instance, even after the view is recreated.
     */
    public final TaggedHelper dialogClickListener =
            new TaggedHelper(this, (byte) 12);

    public final MultiTypeHolder pagingListener =
            new MultiTypeHolder(this, (byte) 14);

    /**
     * Pops the pane's current entry, inclusive, only when it is a chat or push message screen, so
     * the next message screen replaces it instead of stacking. Returns null when the pane has no
     * entry or shows any other screen, which leaves the back stack as it is.
     */
    public final NavOptions createNavigationOptions(int pane) {
        FragmentRouter router = (FragmentRouter) navigator.navigator;
        NavBackStackEntry dest = router.getCurrentEntry(pane);
        if (dest == null) {
            return null;
        }
        int id = dest.getDestination().getId();
        if (id == R.id.nav_chat_messages || id == R.id.nav_push_messages) {
            return new NavOptions.Builder().setPopUpTo(id, true).build();
        }
        return null;
    }

    /**
     * Both onAttach overloads call this right after ensureContext, so the wrapped context exists
     * by the time it runs.
     */
    public abstract void initViews();

    public void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            dialogsType = args.getInt("ChatDialogsType", -1);
        }
    }

    /**
     * Creates the wrapper once; later calls keep the first wrapper and the retention flag computed
     * with it.
     */
    public final void ensureContext() {
        if (contextWrapper == null) {
            Context base = super.getContext();
            contextWrapper = new InflaterContextWrapper(base, this);
            hasHostContext = ContextRetention.isRetained(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        initViews();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper wrapper = contextWrapper;
        // A repeat attach must come from the same activity the existing wrapper wraps; a different
        // activity fails this check before the wrapper is reused.
        Preconditions3.checkArgument(wrapper == null || ComponentManager.unwrap(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        initViews();
    }

    /**
     * Finds the adapter row for a dialog id and sets its selection mode; an id with no row
     * (RecyclerView.NO_POSITION) is ignored.
     */
    public final void updateDialogState(long id, SelectionMode mode) {
        int position = dialogsAdapter.findPosition(id);
        if (position != RecyclerView.NO_POSITION) {
            dialogsAdapter.setMode(position, mode);
        }
    }

    /**
     * Gives SelectionMode.USER to the first ChatMessageItem row whose dialog's titleUser equals
     * contactId. Rows of other types are skipped, and an empty list or no match leaves the index
     * at -1, so nothing changes.
     */
    public final void selectUserDialog(long contactId) {
        int index;
        ArrayList items = (ArrayList) dialogsAdapter.items;
        if (items.isEmpty()) {
            index = -1;
        } else {
            for (index = 0; index < items.size(); ++index) {
                Object item = items.get(index);
                if (item instanceof ChatMessageItem &&
                        contactId == ((ChatMessageItem) item).dialog.titleUser) {
                    break;
                }
            }
            // The loop ran to the end without a break, so no row matched. For example, with 3
            // items and no match, index ends at 3 and becomes -1.
            if (index == items.size()) {
                index = -1;
            }
        }
        if (index != -1) {
            dialogsAdapter.setMode(index, SelectionMode.USER);
        }
    }

    /**
     * Chat rows open the chat messages screen with chat_id and, if given, scroll_to_message_id.
     * Push rows open the push messages screen with their group. Any other Matchable sets no
     * destination, so there is no navigation.
     */
    public final void openDialog(Matchable dialog, Long messageId) {
        ChatDialog chatDialog = null;
        Integer destination = null;
        Bundle arguments = new Bundle();

        if (dialog instanceof ChatMessageItem) {
            ChatMessageItem messageItem = (ChatMessageItem) dialog;
            chatDialog = messageItem.dialog;
            destination = R.id.nav_chat_messages;
            arguments.putLong("chat_id", chatDialog.id);
            if (messageId != null) {
                arguments.putLong("scroll_to_message_id", messageId);
            }
        }
        else if (dialog instanceof PushDialog) {
            PushDialog pushDialog = (PushDialog) dialog;
            destination = R.id.nav_push_messages;
            arguments.putString("PUSH_GROUP", pushDialog.group);
        }
        // Runs for every row type; push rows and other rows leave chatDialog null, which clears
        // the dialog selected earlier in the view model.
        viewModel.selectedDialog = chatDialog;
        if (destination != null) {
            int pane = DisplayUtils2.densityChecked ? R.id.content_right : R.id.content;
            NavOptions options = null;

            NavBackStackEntry current = ((FragmentRouter) navigator.navigator).getCurrentEntry(pane);
            if (current != null) {
                int id = current.getDestination().getId();
                // The options are keyed on the pane's current destination; with inclusive false,
                // that destination stays on the stack under the new screen.
                options = new NavOptions.Builder().setPopUpTo(id, false).build();
            }
            navigator.navigate(pane, destination, arguments, options);
        }
    }

    /**
     * Builds a removal prompt; pre-subscribe chat dialogs get none. canUnsubscribe holds when the
     * dialog has more than one user. For example, a group with 3 users gets chat_unsubcribe and
     * the unsubscribe button, while a group with 1 user gets chat_delete_group and the delete
     * button. Private dialogs always get the delete button label.
     */
    public final void showDialogMenu(Matchable matchable) {
        ChatDialog dialog;
        String text = null;
        boolean canUnsubscribe;
        String text2;

        if (matchable instanceof ChatMessageItem) {
            ChatMessageItem messageItem = (ChatMessageItem) matchable;
            dialog = messageItem.dialog;
            if (!dialog.isPreSubscribe()) {
                canUnsubscribe = dialog.totalUsers > 1;
                text = getString(canUnsubscribe && !dialog.isPrivate() ? R.string.unsubscribe : R.string.delete);
                if (dialog.isGroup()) {
                    int id = canUnsubscribe ? R.string.chat_unsubcribe : R.string.chat_delete_group;
                    text2 = formatString(new Object[] { dialog.displayText() }, id);
                } else if (dialog.isChannel()) {
                    int id = canUnsubscribe ? R.string.chat_unsubcribe : R.string.chat_delete_channel;
                    text2 = formatString(new Object[] { dialog.displayText() }, id);
                } else {
                    text2 = formatString(new Object[] { dialog.displayText() }, R.string.chat_delete);
                }
                // The callback carries the chat dialog itself; the push branch below passes the
                // push group string instead, each with its own tag.
                showConfirmDialog(text2, text, new DelegatingCallback(this, dialog, (byte) 8));
            }
        }

        // A push dialog always gets the delete wording, formatted with its push title.
        if (matchable instanceof PushDialog) {
            PushDialog pushDialog = (PushDialog) matchable;
            text2 = formatString(new Object[] { pushDialog.title }, R.string.chat_delete);
            text = getString(R.string.delete);
            showConfirmDialog(text2, text, new DelegatingCallback(this, pushDialog.group, (byte) 7));
        }
    }

    /**
     * The message holds the current chat login; the confirm listener receives this fragment typed
     * as ChatDialogsFragmentMt5.
     */
    public final void showLogoutDialog() {
        sr2 builder = new sr2(requireContext());
        String message = formatString(new Object[]{account.currentUserLogin()}, R.string.chat_logout);
        builder.b.message = message;
        builder.t(R.string.logout, new LogoutClickListener((ChatDialogsFragmentMt5) this, (byte) 0));
        builder.q(R.string.cancel, new SkipClickListener((byte) 17));
        builder.l();
    }

    /**
     * Any argument that is not a ChatDialog appears as "??" in the message.
     */
    public final void showLastAdminDialog(Object dialog) {
        String name;
        boolean condition = dialog instanceof ChatDialog;
        if (condition) {
            ChatDialog chatDialog = (ChatDialog) dialog;
            name = chatDialog.name;
        }
        else {
            name = "??";
        }
        sr2 builder = new sr2(requireContext());
        String message = formatString(new Object[]{name}, R.string.chat_last_admin);
        builder.b.message = message;
        builder.t(R.string.ok, new SkipClickListener((byte) 13));
        builder.l();
    }

    /**
     * Creates a new ChatProfileSheet, sets four of its action fields to ContactActionListeners
     * bound to this fragment with tags 0 to 3, and shows it in the child fragment manager under
     * the sheet's own tag.
     */
    public final void showChatActions() {
        ChatProfileSheet sheet = new ChatProfileSheet();
        sheet.profileActions = new ContactActionListener(this, (byte) 0);
        sheet.contactActionsB = new ContactActionListener(this, (byte) 1);
        sheet.contactActionsA = new ContactActionListener(this, (byte) 2);
        sheet.contactActionsC = new ContactActionListener(this, (byte) 3);
        sheet.show(getChildFragmentManager(), sheet.getSheetTag());
    }

    /**
     * showDialogMenu uses this prompt; the confirm button wraps the callback in a
     * DialogClickHandler2, so the change runs from the confirm button.
     */
    public final void showConfirmDialog(String message, String confirmText, ChangeListener callback) {
        sr2 builder = new sr2(requireContext());
        builder.b.message = message;
        builder.s(confirmText, new DialogClickHandler2(callback, (byte) 6));
        builder.q(R.string.cancel, new SkipClickListener((byte) 16));
        builder.l();
    }

    /**
     * Sends an analytics event only when sendEvent is true, then opens the login flow in either
     * case. For example, (true, true) sends "Chats Register Click" and opens registration, while
     * (false, false) just opens sign-in.
     */
    public final void onAuthClick(boolean isRegister, boolean sendEvent) {
        String eventName;
        if (sendEvent) {
            eventName = isRegister ? "Chats Register Click" : "Chats Signin Click";
            TerminalHelper analytics = this.analytics;
            // Throws NullPointerException here, before the static send, if analytics is null.
            analytics.getClass();
            TerminalHelper.sendFintezaEvent(eventName);
        }
        loginNavigator.open(null, isRegister);
    }

    /**
     * Returns null only while there is no host context and none was retained; otherwise it builds
     * the wrapper on first use and returns it instead of the raw context.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !hasHostContext) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone is bound to an InflaterContextWrapper around the host inflater, so views
        // inflated for this fragment see the wrapped context instead of the host one.
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates getLayoutId(), not the layout passed to the constructor.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        // Drops the dispatcher set in onViewCreated so the holder stops calling into a fragment
        // whose view is gone; the next onViewCreated installs a new one.
        if (adapterHolder != null) {
            adapterHolder.focusHandler = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the arguments check, so the panel and title are current even when a
        // navigation request below returns early.
        updateRegisterPanel();
        // onPause undoes these four subscriptions one for one, so each resume and pause pair
        // leaves the publisher as it found it.
        Publisher.subscribe(1020, viewModel.listener1020);
        Publisher.subscribe(1008, viewModel.listener1008);
        Publisher.subscribe(1030, viewModel.listener1030);
        Publisher.subscribe(1028, viewModel.listener1028);
        // One-shot navigation requests: only the first bundle found, in the order push, chat,
        // share, login, is handled, and the rest stay for a later resume.
        Bundle arguments = getArguments();
        if (arguments != null) {
            Bundle bundle;
            String key;
            int containerId;
            NavOptions options;
            bundle = arguments.getBundle("NAV_PUSH_MESSAGES");
            if (bundle != null) {
                key = "NAV_PUSH_MESSAGES";
                // Removing the key before navigating stops the request from being replayed when
                // the fragment resumes again.
                arguments.remove(key);
                int pane = DisplayUtils2.densityChecked ? R.id.content_right : R.id.content;
                containerId = R.id.nav_push_messages;
                options = createNavigationOptions(pane);
                navigator.navigate(pane, containerId, bundle, options);

                return;
            }
            bundle = arguments.getBundle("NAV_CHAT_MESSAGES");
            if (bundle != null) {
                key = "NAV_CHAT_MESSAGES";
                arguments.remove(key);
                int pane = DisplayUtils2.densityChecked ? R.id.content_right : R.id.content;
                containerId = R.id.nav_chat_messages;
                options = createNavigationOptions(pane);
                navigator.navigate(pane, containerId, bundle, options);

                return;
            }
            bundle = arguments.getBundle("NAV_ACTION_SEND");
            if (bundle != null) {
                key = "NAV_ACTION_SEND";
                arguments.remove(key);
                containerId = R.id.nav_chat_share_message;
                // Shared messages always go to the main content pane, whatever the layout.
                options = createNavigationOptions(R.id.content);
                navigator.navigate(R.id.content, containerId, bundle, options);

                return;
            }
            bundle = arguments.getBundle("NAV_LOGIN_SCREEN");
            if (bundle != null) {
                key = "NAV_LOGIN_SCREEN";
                arguments.remove(key);
                // A missing registration flag means sign-in.
                boolean isRegister = bundle.getBoolean("registration", false);
                loginNavigator.open(null, isRegister);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Publisher.unsubscribe(1020, viewModel.listener1020);
        Publisher.unsubscribe(1008, viewModel.listener1008);
        Publisher.unsubscribe(1030, viewModel.listener1030);
        Publisher.unsubscribe(1028, viewModel.listener1028);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Has to run before viewModel.type is set below, or the view model would get the default
        // -1.
        loadArguments();

        dialogsAdapter = new ChatSelectionController(account, this.notifications);
        dialogsAdapter.clickListener = dialogClickListener;
        dialogsAdapter.selectionListener = new AccountProvider((byte) 28);
        dialogsAdapter.pagingListener = pagingListener;

        loaderView = view.findViewById(R.id.loader);
        emptyListView = view.findViewById(R.id.empty_list_stub);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);

        recyclerView.setAdapter(dialogsAdapter);
        // With no item animator, list updates apply without change animations.
        recyclerView.setItemAnimator(null);

        // The default key of get(Class), so this returns the same instance any default lookup on
        // this store gets.
        viewModel = new ViewModelProvider(this).get(Publisher2.class);
        // Both observers are tied to the view lifecycle, so they detach when the view is destroyed
        // and are added again each time the view is recreated.
        viewModel.dialogsLiveData.observe(getViewLifecycleOwner(), new DialogsObserver(this, (byte) 0));
        viewModel.loadingLiveData.observe(getViewLifecycleOwner(), new DialogsObserver(this, (byte) 1));

        // The type is set before refresh(false), so the first load is for this list's dialogs
        // type.
        viewModel.type = dialogsType;
        viewModel.refresh(false);
        // adapterHolder has to be set before the view is created, since it is dereferenced here;
        // onDestroyView clears this handler again.
        adapterHolder.focusHandler = new DialogsDispatcher(this, (byte) 13);
        FragmentActivity activity = getActivity();
        // Opening the list writes 0 under GCM.Messages and cancels every notification this app has
        // posted; the cancel is skipped when there is no activity.
        Settings.setInt("GCM.Messages", 0);
        if (activity != null) {
            NotificationManagerCompat.from(activity).cancelAll();
        }
        // Both buttons send the analytics event; only the register button asks for registration.
        view.findViewById(R.id.login_button).setOnClickListener(v -> onAuthClick(false, true));
        view.findViewById(R.id.register_button).setOnClickListener(v -> onAuthClick(true, true));
        // the list loads again on each chat event (the sign-in among them)
        viewModel.dialogsLiveData.observe(getViewLifecycleOwner(), rows -> updateRegisterPanel());
        updateRegisterPanel();
    }

    /**
     * The register panel (of both lists: the phone's and the tablet's channels) shows while no chat
     * user is signed in; its buttons open the sign-in and the registration (onAuthClick); once signed
     * in, the menu adds a group or channel and logs out; the title (the user's login, as
     * the chat dialogs list has it) and the menu follow, taken back from a login form that drove
     * the main toolbar.
     */
    private void updateRegisterPanel() {
        // getView() is null before the view exists and after it is destroyed; the panel update is
        // then skipped, but the menu is still refreshed.
        View panel = getView() == null ? null : getView().findViewById(R.id.register_panel);
        // A current user id of 0 means no chat user is signed in, which shows the panel.
        if (panel != null)
            panel.setVisibility(account.engine.currentUserId() == 0 ? View.VISIBLE : View.GONE);
        // Title and menu go to the toolbar only while the fragment is resumed, since live data
        // observers can fire from the started state onward.
        if (toolbar != null && isResumed()) {
            toolbar.setMenuProvider(menuProvider);
            String login = account.currentUserLogin();
            // With no login, the title falls back to the push notifications string.
            setTitle2(login != null ? login : getString(R.string.push_notifications));
        }
        updateOptionsMenu();
    }

    @Override
    public void onCreateMenuItems(Menu menu, MenuInflater menuInflater) {
        // With no signed-in user the menu stays empty, matching the visible register panel.
        if (account.engine.currentUserId() == 0)
            return;
        MenuItem add = menu.add(Menu.NONE, R.id.menu_chat_add, Menu.NONE, R.string.menu_add);
        add.setIcon(R.drawable.ic_menu_add);
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, R.id.menu_logout, Menu.NONE, R.string.logout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_chat_add) {
            // the creation screens open in the pane of the dialogs list, on a tablet in the dialog container
            navigator.navigate(DisplayUtils2.densityChecked ? R.id.content_dialog : R.id.content, R.id.chat_create, null, null);
            return true;
        }
        if (item.getItemId() == R.id.menu_logout) {
            showLogoutDialog();
            return true;
        }
        // Other items fall through to the base class.
        return super.onOptionsItemSelected(item);
    }
}
