/*
 * Ties the chat screens to the fragment lifecycle. The view wires the messages list's clicks.
 * Start and stop subscribe and unsubscribe the connection listener, so updateButtonsState
 * refreshes the menu only while the screen is started. Resume and pause call the resumeChat and
 * pauseChat hooks. Most methods are overridable hooks with neutral defaults, and several thin
 * wrappers forward to BaseListFragment's title, toolbar and request methods. A subclass must give
 * an adapter through getAdapter or createAdapter, or view setup throws when the layout holds a
 * ChatMessagesList.
 */
package net.syronix.metatrader5.ui.chat;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.HashSet;

import net.syronix.channels.ConnectionState;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.tools.ActionRequest;
import net.syronix.metatrader5.types.ChatMessage;
import net.syronix.metatrader5.ui.chat.controls.ChatMessagesList;
import net.syronix.metatrader5.ui.common.BaseListFragment;
import net.syronix.mql5.ChatDialogManager;
import net.syronix.ui.EventListener;
import net.syronix.ui.Publisher;

/**
 * Base of the chat screens that show messages: the messages list with its adapter, the message
 * menus (a long click offers the actions a subclass allows, copy by default), the progress of
 * pending chat requests, and the state of the input controls, refreshed whenever the chat
 * connection changes. A screen that supports selection (push messages) selects messages through
 * BaseListFragment's action mode: a click in selection mode toggles the message's id in
 * selectedIds.
 */
public abstract class BaseChatFragment extends BaseListFragment {
    protected ChatMessagesList messagesList;
    /**
     * Event types of the chat requests still running. Being a set, a type started twice counts
     * once and one finish clears it.
     */
    private final HashSet<Integer> pendingRequests = new HashSet<>();

    private final EventListener connectionListener = new EventListener() {
        @Override
        public void onEvent(int type, int result, Object data) {
            // Events can arrive after the fragment is detached; the menu is refreshed only while
            // an activity is attached.
            if (getActivity() != null) {
                updateButtonsState();
            }
        }
    };

    /** The adapter of the messages list, made on first use; by default the one createAdapter builds. */
    protected BaseAdapter getAdapter() {
        // Every call goes to createAdapter, so a subclass that overrides neither method makes
        // onViewCreated throw.
        return createAdapter();
    }

    /**
     * Builds the adapter of the messages list once and returns the same one afterwards. Every
     * screen gives either this or getAdapter.
     */
    protected BaseAdapter createAdapter() {
        throw new IllegalStateException(getClass().getName() + " gives no messages adapter");
    }

    /** The screen's name for analytics and its title key; by default the screen name. */
    public String getTypeName() {
        return getScreenName();
    }

    @Override
    public String getTitle() {
        return getTypeName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_messages, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View list = view.findViewById(R.id.content_list);
        // The list and its listeners are set up only when content_list is a ChatMessagesList;
        // otherwise messagesList stays null.
        if (list instanceof ChatMessagesList) {
            messagesList = (ChatMessagesList) list;
            messagesList.setAdapter(getAdapter());
            messagesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                    // Outside selection mode a plain click does nothing here. In selection mode
                    // the row's adapter id is toggled and the list is redrawn to show it.
                    if (isSelectionMode()) {
                        toggleSelection(id);
                        getAdapter().notifyDataSetChanged();
                    }
                }
            });
            messagesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
                    Object item = parent.getItemAtPosition(position);
                    // Only ChatMessage items get a menu; returning false for other items leaves
                    // the long click unhandled.
                    return item instanceof ChatMessage && onMessageLongClick((ChatMessage) item);
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The immediate update covers connection changes that happened while the screen was
        // stopped and unsubscribed.
        Publisher.subscribe(1028, connectionListener);
        updateButtonsState();
    }

    @Override
    public void onStop() {
        Publisher.unsubscribe(1028, connectionListener);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeChat();
    }

    @Override
    public void onPause() {
        // pauseChat runs before the superclass pause, mirroring resumeChat, which runs after the
        // superclass resume.
        pauseChat();
        super.onPause();
    }

    @Override
    public void addMenuItems(Menu menu, MenuInflater inflater) {
        populateOptionsMenu(menu, inflater);
    }

    /** Adds the screen's items to the options menu; by default those of createOptionsMenu. */
    public void populateOptionsMenu(Menu menu, MenuInflater inflater) {
        createOptionsMenu(menu, inflater);
    }

    /** The selection item (delete, which starts selecting) of a screen that supports selection. */
    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        if (supportsSelection()) {
            // Calls the inherited addMenuItems directly; calling this class's override would loop
            // back through populateOptionsMenu.
            super.addMenuItems(menu, inflater);
        }
    }

    /** Whether the screen's messages can be selected and deleted. */
    public boolean supportsSelection() {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        handleSearchIntent(intent);
    }

    /** A search intent reached the screen; screens that search handle it. */
    public void handleSearchIntent(Intent intent) {
    }

    @Override
    protected boolean setSelectionMode(boolean enabled) {
        // Routed through setEditMode, so a subclass can override that one method to see both the
        // start and the end of selection.
        return setEditMode(enabled);
    }

    /** Starts or ends selection; false when there is no view or nothing changed. */
    protected boolean setEditMode(boolean enabled) {
        return super.setSelectionMode(enabled);
    }

    /** The select-all action selects (icon "select all") while anything is left unselected. */
    @Override
    protected boolean isAllSelected() {
        return isPartiallySelected();
    }

    /** True while not every message of the list is selected (also when none is). */
    protected boolean isPartiallySelected() {
        final BaseAdapter adapter = getAdapter();
        // Counts are compared, not ids. With 5 rows and 3 selected ids this is true, with 5 and 5
        // it is false, and a null adapter gives false.
        return adapter != null && adapter.getCount() != selectedIds.size();
    }

    @Override
    protected void selectAll() {
        toggleSelectAll();
    }

    /** Selects every message while any is unselected, else clears the selection. */
    protected void toggleSelectAll() {
        final BaseAdapter adapter = getAdapter();
        // An absent or empty list has nothing to select, so the selection is left unchanged.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        if (isPartiallySelected()) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Adds each row's adapter id; ids already in the set stay in it once.
                selectedIds.add(adapter.getItemId(i));
            }
        } else {
            selectedIds.clear();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Deletes the selected messages. Only screens that support selection can have any, and they
     * give this; the others never select.
     */
    @Override
    protected void deleteSelected() {
    }

    /** The chat is being hidden (onPause); subclasses save what they show. */
    protected void pauseChat() {
    }

    /** The chat is shown again (onResume); subclasses mark what is now read. */
    protected void resumeChat() {
    }

    /** The chat can be used: a chat manager exists and its connection is authorized. */
    protected boolean isChatEnabled() {
        // Both conditions are read on every call, so the result follows the connection without
        // caching.
        return ChatDialogManager.getInstance() != null && ConnectionState.getState() == ConnectionState.AUTHORIZED;
    }

    /** Older messages can be requested while the chat is usable. */
    protected boolean canLoadMoreMessages() {
        return isChatEnabled();
    }

    /** The connection changed: the menu follows whether the chat can be used. */
    protected void updateButtonsState() {
        refreshOptionsMenu();
    }

    /**
     * Marks a chat request (by its event type) as running or finished; the progress view shows
     * while any request of this screen runs.
     */
    protected void setRequestProgress(int type, boolean running, long chatId) {
        // Example: starting types 1 and 2, then finishing 1, keeps the progress visible until 2
        // also finishes.
        if (running) {
            pendingRequests.add(type);
        } else {
            pendingRequests.remove(type);
        }
        // Without a view only the set changes; the visibility catches up on the next call made
        // while the view exists.
        View view = getView();
        View progress = view == null ? null : view.findViewById(R.id.request_progress);
        if (progress != null) {
            progress.setVisibility(pendingRequests.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /** Requests the shown dialog's messages: direction 1 the newer ones, any other the older. */
    protected void requestMessages(int direction) {
        BaseAdapter adapter = getAdapter();
        ChatDialogManager manager = ChatDialogManager.getInstance();
        // Needs a ChatAdapter that has a dialog. With another adapter or no manager, nothing is
        // requested.
        if (manager != null && adapter instanceof ChatAdapter && ((ChatAdapter) adapter).dialog != null) {
            manager.loadMessages(((ChatAdapter) adapter).dialog.id, direction == 1);
        }
    }

    protected void setTitleResource(int resId) {
        setTitle(getString(resId));
    }

    protected void setTitleText(String title) {
        setTitle(title);
    }

    protected void setSubtitleText(String subtitle) {
        setSubtitle(subtitle);
    }

    protected void navigateTo(ActionRequest request) {
        performRequest(request);
    }

    protected void updateToolbar() {
        showToolbar();
        refreshOptionsMenu();
    }

    protected void setToolbarBackground(int actionBar, int navBar) {
        setActionBarColors(actionBar, navBar);
    }

    /** A long click on a message: by default text messages offer to copy their text. */
    protected boolean onMessageLongClick(ChatMessage message) {
        // A null message, a service message or a detached fragment gets no menu, and the long
        // click is reported as unhandled.
        if (message == null || message.isService() || getActivity() == null) {
            return false;
        }
        showReadOnlyMenu(message, getResources());
        return true;
    }

    protected void showMessageMenu(ChatMessage message, Resources res) {
        showReadOnlyMenu(message, res);
    }

    /** The menu of a message that can't be changed: copy only. */
    protected void showReadOnlyMenu(ChatMessage message, Resources res) {
        // The two arrays are parallel: the item at index i runs the action id at index i.
        showMessageActions(message, new CharSequence[]{res.getString(R.string.copy)}, new int[]{R.id.chat_copy});
    }

    /** A list of the actions; the chosen one goes to onMenuAction with the message's text. */
    protected void showMessageActions(final ChatMessage message, CharSequence[] items, final int[] actions) {
        Context context = getActivity();
        if (context == null) {
            return;
        }
        // setItems dismisses the dialog after a choice, and which indexes both arrays, so items
        // and actions must have the same length.
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The payload is passed as the text, even for file messages, whose rows the
                // adapter shows by file name.
                onMenuAction(message, message.payload, actions[which]);
            }
        }).show();
    }

    /** Runs a message action; the base copies the text. */
    public void onMenuAction(Object item, String text, int actionId) {
        // Other action ids and a null text are ignored here; subclass overrides handle their own
        // actions.
        if (actionId == R.id.chat_copy && text != null && getActivity() != null) {
            // getSystemService may return null, hence the check before copying.
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
            }
        }
    }
}
