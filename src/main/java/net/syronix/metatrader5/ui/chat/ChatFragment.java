/*
 * Shows one chat dialog as a scrolling message list with an input bar, and keeps it in step with
 * the shared ChatDialogManager singleton. The dialog id comes from the fragment arguments the
 * first time getAdapter runs. refreshChat runs each time the manager reports a change, until the
 * dialog is synced and its last read index is known. It then places the unread separator, sends
 * any queued text and marks the dialog read. Listeners on the Publisher channels are added and
 * removed in matching lifecycle callbacks: onCreate/onDestroy for chatUpdateListener, and
 * onStart/onStop for chatEventListener and dialogListener. Keyboard and layout callbacks resize a
 * bottom spacer and make the one initial scroll to the last read message.
 */
package net.syronix.metatrader5.ui.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.notification.NotificationHelper;
import net.syronix.metatrader5.tools.ActionRequest;
import net.syronix.channels.ChatDialog;
import net.syronix.metatrader5.types.ChatMessage;
import net.syronix.metatrader5.ui.common.BaseFragment;
import net.syronix.metatrader5.ui.common.ChoiceDialog;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;
import net.syronix.mql5.ChatDialogManager;
import net.syronix.mql5.Mql5Events;
import net.syronix.tools.FileDownload;
import net.syronix.tools.Journal;
import net.syronix.ui.EventListener;
import net.syronix.ui.Publisher;

import unnamed.DeviceUtils;

//+------------------------------------------------------------------+
//| Chat fragment                                                    |
//+------------------------------------------------------------------+
public class ChatFragment extends BaseChatFragment
        implements View.OnClickListener,
        TextView.OnEditorActionListener,
        View.OnLayoutChangeListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Id of the shown dialog; zero means it has not yet been read from the "chat_id" argument,
     * which getAdapter does only while it is zero.
     */
    private long chatId;
    /**
     * Text from the "chat_send" argument, held until refreshChat finds the dialog ready, then sent
     * once and set to null.
     */
    private String pendingText;

    // Data
    private ChatAdapter adapter;
    /**
     * Result of the last syncDialog call; while true and a real read index is known, refreshChat
     * returns at once, and pauseChat and resumeChat do nothing while it is false.
     */
    private boolean dialogReady = false;
    /**
     * Makes scrollToLastRead act only once per fragment instance, so later layout changes do not
     * jump the list back.
     */
    private boolean initialScrollDone = false;
    /**
     * Index of the last read message as reported by the manager; Integer.MAX_VALUE means the
     * dialog is not ready yet, and -1 means scroll straight to the newest message.
     */
    private int lastReadIndex = 0;

    // Camera photo
    private File cameraFile = null;

    // Controls
    private EditText messageInput;
    /**
     * These view fields stay null until onViewCreated, and the methods that use them check for
     * null first.
     */
    private View attachButton;
    private View bottomBar;
    private View subscribeButton;
    private View sendButton;
    private View bottomSpacer;

    //+------------------------------------------------------------------+
    //| Send message from input field                                    |
    //+------------------------------------------------------------------+
    private void sendMessage() {
        // Returns quietly if the manager singleton is not available yet, so nothing is sent and
        // the input keeps its text.
        final ChatDialogManager manager = ChatDialogManager.getInstance();
        if (manager == null) {
            return;
        }
        final ChatDialog dialog = manager.getDialog(chatId);
        if (messageInput != null && dialog != null) {
            final String text = messageInput.getText().toString();
            // Blank or whitespace-only text such as "   " is not sent, but the next lines still
            // clear the field and the list selection.
            if (!text.trim().isEmpty()) {
                manager.sendMessage(dialog, text);
            }
            messageInput.setText("");
            adapter.resetSelection();
        }
    }

    //+------------------------------------------------------------------+
    //| Find top coordinate of a view relative to the root               |
    //+------------------------------------------------------------------+
    private int getTopInRoot(final View view) {
        // Adds up getTop offsets while walking up the parent chain until the parent is the root
        // view. For example, a bar at top 40 inside a container at top 100 under the root gives
        // 140.
        if (view.getParent() ==  view.getRootView()) {
            return view.getTop();
        } else {
            return view.getTop() + getTopInRoot((View) view.getParent());
        }
    }

    //+------------------------------------------------------------------+
    //| Find last read message                                           |
    //+------------------------------------------------------------------+
    private void refreshChat() {
        // Once the dialog is synced and a real read index is known, later calls do nothing; this
        // keeps the separator and pending send from running more than once.
        if (dialogReady && (lastReadIndex != Integer.MAX_VALUE)) {
            return;
        }

        // Obtain updated dialog state
        final ChatDialogManager manager = ChatDialogManager.getInstance();
        final ChatDialog dialog = manager.getDialog(chatId);

        // Retrieve the index of last read message
        lastReadIndex = manager.getLastReadIndex(chatId);
        // syncDialog's result decides whether later calls run again; updateButtonsState may reset
        // it to false when chat is disabled, which makes the next call resync.
        dialogReady = manager.syncDialog(dialog);

        // Dialog is not ready
        if (lastReadIndex == Integer.MAX_VALUE) {
            return;
        }

        adapter.notifyDataSetChanged();
        // A queued message wins over the unread separator: setting lastReadIndex to -1 makes
        // scrollToLastRead go to the end, where the new message will appear.
        if (!TextUtils.isEmpty(pendingText)) {
            // No read messages
            lastReadIndex = -1;
            adapter.resetSelection();
            // Continue sending message
            manager.sendMessage(dialog, pendingText);
            pendingText = null;
        } else if (lastReadIndex == adapter.getCount() || lastReadIndex < 0) {
            // No unread messages
            adapter.resetSelection();
        } else {
            // Show date separator
            adapter.setUnreadSeparator(dialog.lastAccess);
        }

        // Marking read and updating the read state come after the separator is placed, so the
        // separator still reflects the state from before the screen opened.
        manager.markDialogRead(dialog);
        manager.updateReadState(dialog);
    }

    //+------------------------------------------------------------------+
    //| Scroll messages to the last read message                         |
    //+------------------------------------------------------------------+
    private void scrollToLastRead() {
        // Skips while the read index is still the not-ready sentinel, so the first real layout
        // after sync makes the single scroll.
        if (!initialScrollDone && (messagesList != null)) {
            if (lastReadIndex == Integer.MAX_VALUE) {
                return;
            }
            if (lastReadIndex >= 0) {
                final int itemsRemaining = messagesList.getCount();
                // Counts items from the end of the list. With 10 items and lastReadIndex 6,
                // itemIndex is 3 and the call scrolls 4 items from the end.
                final int itemIndex = messagesList.getCount() - lastReadIndex - 1;
                messagesList.scrollFromEnd(itemIndex + 1, true, itemsRemaining > 0);
            } else {
                // lastReadIndex of -1 (queued message or no read messages) scrolls to the very
                // end.
                messagesList.scrollFromEnd(0, true, false);
            }
            initialScrollDone = true;
        }
    }

    /*
      Update visibility of panels and buttons at the bottom
    */
    private void updateBottomBar() {
        final ChatDialog dialog = ChatDialogManager.getInstance().getDialog(chatId);
        if (bottomBar != null) {
            // Messaging controls are hidden when the dialog is missing, grants no permissions, is
            // closed, or belongs to the system user with type 1.
            if (dialog == null || dialog.permissions <= 0
                    || dialog.isClosed()
                    || (dialog.isMql5SystemUser() && dialog.type == 1)
            ) {
                // Hide messaging controls
                bottomBar.setVisibility(View.GONE);
                // The subscribe button appears only for a hidden dialog of type 3; in every other
                // hidden-bar case both controls are gone.
                if (dialog != null && dialog.isHidden() && dialog.type == 3) {
                    // Show subscribe button
                    subscribeButton.setVisibility(View.VISIBLE);
                } else {
                    subscribeButton.setVisibility(View.GONE);
                }
            } else {
                // Show messaging controls
                bottomBar.setVisibility(View.VISIBLE);
                // Hide subscribe button
                subscribeButton.setVisibility(View.GONE);
            }
        }

    }
    //+------------------------------------------------------------------+
    //| Open chat fragment                                               |
    //+------------------------------------------------------------------+
    public static void openChat(final BaseFragment fragment, final long id) {
        // The id is stored under "chat_id", the same key getAdapter reads back when chatId is
        // still zero.
        final Bundle args = new Bundle();
        args.putLong("chat_id", id);
        final Activity activity = fragment.getActivity();
        // Nothing opens unless the host activity is a MetaTraderBaseActivity, since only that
        // class's showScreen is used.
        if (activity instanceof MetaTraderBaseActivity) {
            ((MetaTraderBaseActivity) activity).showScreen(ActionRequest.CHAT,
                    args);
        }
    }

    //+------------------------------------------------------------------+
    //| Update fragment title with the chat name                         |
    //+------------------------------------------------------------------+
    private void updateTitle() {
        final ChatDialog dialog = ChatDialogManager.getInstance().getDialog(chatId);
        // Falls back to the push notifications title when there is no dialog or no display text;
        // the subtitle is only set on the other branch.
        if (dialog == null || TextUtils.isEmpty(dialog.displayText())) {
            setTitleResource(R.string.push_notifications);
        } else {
            setTitleText(dialog.displayText());
            setSubtitleText(dialog.subTitle(getActivity()));
        }
    }

    //+------------------------------------------------------------------+
    //| Create dialog adapter                                            |
    //+------------------------------------------------------------------+
    @Override
    protected BaseAdapter getAdapter() {
        // The adapter is built once and reused, so argument parsing and the first refreshChat
        // happen only on the first call.
        if (adapter != null) {
            return adapter;
        }

        // Arguments are read only while chatId is unset, so a chatId already set on this instance
        // is not replaced by the arguments.
        if (chatId == 0) {
            final Bundle args = getArguments();
            if (args != null) {
                chatId = args.getLong("chat_id");
                pendingText = args.getString("chat_send");
            }
        }
        final ChatDialog dialog = ChatDialogManager.getInstance().getDialog(chatId);
        adapter = new ChatAdapter(dialog, null, getActivity());
        // Tries to sync straight away; if the dialog is not ready, later manager events call
        // refreshChat again.
        refreshChat();
        return adapter;
    }

    //+------------------------------------------------------------------+
    //| Context menu item selected                                       |
    //+------------------------------------------------------------------+
    @Override
    public void onMenuAction(final Object item, final String text, int actionId) {
        final ChatDialogManager manager = ChatDialogManager.getInstance();
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // A null text ends handling for every action, including those passed to the superclass.
        if (text == null) {
            return;
        }
        ChatMessage chatMessage;
        switch (actionId) {
            case R.id.chat_delete:
                // Delete message from the chat
                final ChatDialog dialog = manager.getDialog(chatId);
                if (dialog != null && item instanceof ChatMessage) {
                    // Deletion goes through the manager by message id; the result arrives later
                    // through chatEventListener.
                    ChatDialogManager.getInstance().deleteMessage(dialog, ((ChatMessage) item).id);
                }
                break;
            case R.id.chat_resent:
                // Retry to send failed message
                final ChatDialog chatDialog = manager.getDialog(chatId);
                if (chatDialog != null) {
                    // Resending posts the menu text as a new message rather than reusing the
                    // failed one.
                    ChatDialogManager.getInstance().sendMessage(chatDialog, text);
                }
                break;
            case R.id.chat_share:
                if (!(item instanceof ChatMessage)) {
                    return;
                }
                chatMessage = (ChatMessage) item;
                final FileDownload d = chatMessage.fileDownload(activity);
                // Only messages with a file download can be shared; others return without showing
                // a chooser.
                if (d == null) {
                    return;
                }
                final Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, d.getShareUri(activity));
                // Images are shared under the generic image type; other files use the MIME type
                // reported by the download.
                if (chatMessage.isImage()) {
                    shareIntent.setType("image/*");
                } else {
                    shareIntent.setType(d.getMimeType());
                }
                startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.share)));
                break;
            default:
                // Actions this class does not handle, such as copy, go to BaseChatFragment.
                super.onMenuAction(item, text, actionId);
                break;
        }
    }

    //+------------------------------------------------------------------+
    //| Long click on chat message shows context menu                    |
    //+------------------------------------------------------------------+
    @Override
    protected boolean onMessageLongClick(final ChatMessage chatMessage) {
        // Null and service messages get no menu, and returning false tells the caller the long
        // click was not handled.
        if (chatMessage == null || chatMessage.isService()) {
            return false;
        }

        final ChatDialogManager manager = ChatDialogManager.getInstance();
        boolean allowDelete = false;
        final ChatDialog dialog = manager.getDialog(chatId);
        if (dialog != null && !dialog.isClosed()) {
            // Message author can delete message
            allowDelete = chatMessage.author == manager.getUserId();
            // Administrator can always delete message
            if (dialog.hasPermissionAdmin() && !dialog.isClosed()) {
                allowDelete = true;
            }
            // Moderator can always delete message
            if (dialog.hasPermissionModerator() && !allowDelete) {
                allowDelete = true;
            }
        }

        if (!allowDelete) {
            // Messages this user may not delete get the superclass menu instead.
            return super.onMessageLongClick(chatMessage);
        }

        final Activity activity = getActivity();
        final Resources res = activity == null
                ? null
                : activity.getResources();
        if (res == null) {
            return false;
        }
        // File messages get share/delete options, while text messages get copy/delete.
        if (chatMessage.isFile()) {
            // Options for file:
            //  - Share
            //  - Remove
            showFileMessageMenu(chatMessage, res);
        } else {
            // Options for a text message:
            // - Copy
            // - Remove
            showMessageMenu(chatMessage, res);
        }
        return true;
    }

    //+------------------------------------------------------------------+
    //| Chat paused                                                      |
    //+------------------------------------------------------------------+
    @Override
    protected void pauseChat() {
        // Nothing is synced on pause until the dialog has been synced once.
        if (!dialogReady) {
            return;
        }
        final ChatDialogManager manager = ChatDialogManager.getInstance();
        final ChatDialog dialog = manager.getDialog(chatId);
        manager.syncDialog(dialog);
    }

    //+------------------------------------------------------------------+
    //| Chat resumed                                                     |
    //+------------------------------------------------------------------+
    @Override
    protected void resumeChat() {
        if (!dialogReady) {
            return;
        }
        final ChatDialogManager manager = ChatDialogManager.getInstance();
        final ChatDialog dialog = manager.getDialog(chatId);
        // Resuming an already synced dialog marks its messages read again, covering messages that
        // arrived while paused.
        manager.markDialogRead(dialog);
    }

    //+------------------------------------------------------------------+
    //| Show menu for a text message                                     |
    //+------------------------------------------------------------------+
    @Override
    protected void showMessageMenu(final ChatMessage chatMessage, final Resources res) {
        final ChatDialogManager manager = ChatDialogManager.getInstance();
        final ChatDialog dialog = manager.getDialog(chatId);
        // Closed dialogs show the read-only menu, so delete is not offered.
        if (dialog.isClosed()) {
            showReadOnlyMenu(chatMessage, res);
        } else {
            final CharSequence[] items = {
                    res.getString(R.string.copy),
                    res.getString(R.string.delete),
            };
            final int[] actions = {
                    R.id.chat_copy,
                    R.id.chat_delete
            };
            showMessageActions(chatMessage, items, actions);
        }
    }

    //+------------------------------------------------------------------+
    //| Update state of the input buttons                                |
    //+------------------------------------------------------------------+
    @Override
    protected void updateButtonsState() {
        super.updateButtonsState();
        if (sendButton != null) {
            // Send and attach follow the chat enabled state from the base class.
            sendButton.setEnabled(isChatEnabled());
        }
        if (attachButton != null) {
            attachButton.setEnabled(isChatEnabled());
        }

        // Update chat state
        refreshChat();

        // Clearing dialogReady makes the next refreshChat resync once chat becomes enabled again.
        if (!isChatEnabled()) {
            // Chat is not ready
            dialogReady = false;
        }
    }

    //+------------------------------------------------------------------+
    //| Populates the options menu                                       |
    //+------------------------------------------------------------------+
    @Override
    public void populateOptionsMenu(final Menu menu, final MenuInflater inflater) {

        // The edit action is added only when the dialog exists; onOptionsItemSelected handles it.
        final ChatDialog dialog = ChatDialogManager.getInstance().getDialog(chatId);
        if (dialog != null) {
            final MenuItem item = menu.add(0, R.id.menu_chat_edit, 0, R.string.menu_edit);
            item.setIcon(getIconDrawable(R.drawable.ic_edit));
            item.setEnabled(true);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

    }

    //+------------------------------------------------------------------+
    //| Hide keyboard                                                    |
    //+------------------------------------------------------------------+
    protected void hideKeyboard(final View view) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view passed in must be attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //+------------------------------------------------------------------+
    //| Shows attachment dialog                                          |
    //+------------------------------------------------------------------+
    public void showAttachmentDialog() {
        final Activity activity = getActivity();
        // Without an activity there are no resources or context for the dialog, so nothing is
        // shown.
        final Resources res = activity == null
                ? null
                : activity.getResources();
        if (res == null) {
            return;
        }

        final ChoiceDialog dialog = new ChoiceDialog(activity);
        final CharSequence[] types = {
                res.getString(R.string.document_from_camera),
                res.getString(R.string.document_from_gallery),
                res.getString(R.string.document_from_file),
        };
        dialog.setTitleText(res.getString(R.string.chat_attachment));
        // The choice order maps to which: 0 camera, 1 gallery image, 2 any file.
        dialog.setChoices(types,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        switch (which) {
                            case 0:
                                // The returned file is kept so onActivityResult can send the photo
                                // after the camera finishes.
                                cameraFile = AttachmentHelper.takePhoto(
                                        ChatFragment.this,
                                        R.id.chat_request_file_attachment);
                                break;
                            case 1:
                                AttachmentHelper.pickImage(
                                        ChatFragment.this,
                                        R.id.chat_request_new_chat_avatar);
                                break;
                            case 2:
                                // Gallery and file pickers share one request code, so
                                // onActivityResult treats both the same way.
                                AttachmentHelper.pickFile(
                                        ChatFragment.this,
                                        R.id.chat_request_new_chat_avatar);
                                break;
                        }
                    }
                }
        );
        dialog.showDialog(getActivity());
        // Clears any list selection once the dialog is shown.
        adapter.resetSelection();
    }

    //+------------------------------------------------------------------+
    //| Show menu for a file message                                     |
    //+------------------------------------------------------------------+
    protected void showFileMessageMenu(final ChatMessage chatMessage, final Resources res) {
        // Share is offered only for files already downloaded, since sharing needs a local download
        // to point to.
        if (chatMessage.isDownloaded(getActivity()))
        {
            final CharSequence[] items = {
                    res.getString(R.string.share),
                    res.getString(R.string.delete),
            };
            final int[] actions = {
                    R.id.chat_share,
                    R.id.chat_delete
            };
            showMessageActions(chatMessage, items, actions);
        } else {
            final CharSequence[] items = {
                    res.getString(R.string.delete),
            };
            final int[] actions = {
                    R.id.chat_delete
            };
            showMessageActions(chatMessage, items, actions);
        }
    }

    //+------------------------------------------------------------------+
    //| Called on attachment result                                      |
    //+------------------------------------------------------------------+
    @Override
    public void onActivityResult(final int requestCode,
                                 final int resultCode,
                                 final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Activity activity = getActivity();

        // Cancelled or failed picks are ignored before any request code is checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Result from camera
        if (requestCode == R.id.chat_request_file_attachment) {
            // A null cameraFile here means no photo file was recorded before the camera started,
            // so the event is only logged.
            if (cameraFile == null) {
                Journal.add("Chat", "take photo internal error");
            } else {
                final Uri uri = Uri.fromFile(cameraFile);
                Journal.debug("%1$s", "Attach uri: " + uri.toString());
                final ChatDialogManager manager = ChatDialogManager.getInstance();
                manager.sendFile(manager.getDialog(chatId), uri, activity);
            }
        }

        // Result from gallery or documents
        if (requestCode == R.id.chat_request_new_chat_avatar) {
            // Gallery and file results need the returned Intent and a live activity to read its
            // Uri and send the file.
            if (data == null) {
                return;
            }
            if (activity == null) {
                return;
            }
            final Uri returnUri = data.getData();
            Journal.debug("%1$s", "Attach uri: " + returnUri.toString());
            final ChatDialogManager manager = ChatDialogManager.getInstance();
            manager.sendFile(manager.getDialog(chatId), returnUri, activity);
        }
    }

    //+------------------------------------------------------------------+
    //| Request dialog list                                              |
    //+------------------------------------------------------------------+
    private final EventListener dialogListener = new EventListener() {
        @Override
        public void onEvent(int type, int result, Object data) {
            // Events that arrive after the fragment has left its activity are ignored.
            if (getActivity() == null) {
                return;
            }
            // Progress slot 6 for this chat is shown as active whenever the result is non-zero.
            setRequestProgress(6, result != 0, chatId);
            // A successful event with a non-zero type asks the base class to request messages.
            if (result == 0 && type != 0) {
                requestMessages(1);
            }
        }
    };

    //+------------------------------------------------------------------+
    //| Chat message or avatar is loaded                                 |
    //+------------------------------------------------------------------+
    private final EventListener chatUpdateListener = new EventListener() {
        @Override
        public void onEvent(int type, int result, Object data) {
            // This listener lives from onCreate to onDestroy, so it also fires while the fragment
            // is stopped; the activity check covers the detached case.
            if (getActivity() == null) {
                return;
            }
            switch (type) {
                case 3:
                case 4:
                case 5:
                    // Types 3, 4 and 5 retry the sync and set the matching progress slot from the
                    // result.
                    refreshChat();
                    setRequestProgress(type, result != 0, chatId);
                    break;
            }
        }
    };

    //+------------------------------------------------------------------+
    //| Chat message is loaded                                           |
    //+------------------------------------------------------------------+
    private final EventListener chatEventListener = new EventListener() {
        @Override
        public void onEvent(int type, int result, Object data) {
            // Registered only between onStart and onStop on the same 1020 channel as
            // chatUpdateListener, so both listeners get the same events while visible.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Every event first tries to finish the initial sync.
            refreshChat();

            boolean isChatEdited = type == 1;

            // Types 0 and 1 refresh the title, bottom bar and options menu; type 1 also redraws
            // the list.
            if (type == 0 || isChatEdited) {
                updateTitle();
                updateBottomBar();
                refreshOptionsMenu();
                if (isChatEdited) {
                    getAdapter().notifyDataSetChanged();
                }
            }

            switch (type) {
                case 17:
                    // File upload result
                    if (result < 0) {
                        // Result -11 selects the size-specific upload error, and any other
                        // negative result selects the generic one.
                        if (result == -11) {
                            Toast.makeText(activity, R.string.chat_upload_error_size, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, R.string.chat_upload_error, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A zero result carrying a FileDownload opens that file.
                        if (data instanceof FileDownload && result == 0) {
                            FileDownload f = (FileDownload) data;
                            f.open(activity);
                        }
                    }
                    break;
                case 6:
                    if (result == -9) {
                        final Resources res = activity.getResources();
                        final ChatDialog dialog = ChatDialogManager.getInstance().getDialog(chatId);
                        // The banned toast for result -9 is shown only for dialogs of type 1.
                        if (dialog == null || (dialog.type != 1)) {
                            break;
                        }
                        final String message = res.getString(R.string.chat_banned, dialog.name);
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    }
                    break;
                case -2:
                    // Only result -2 for event -2 shows the delete failure toast.
                    if (result == -2) {
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.chat_unable_to_delete),
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                case 16:
                    if (result == -9) {
                        Toast.makeText(activity,
                                R.string.chat_not_all_banned,
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                case 14:
                    if (result > 0 && data != null) {
                        // The current dialog has been created: leave this screen
                        ChatDialog dialog = (ChatDialog)data;
                        // Acts only when the event's dialog is the one on screen; tablets switch
                        // to the chart screen instead of closing.
                        if (dialog.id == chatId) {
                            if (DeviceUtils.isTablet()) {
                                navigateTo(ActionRequest.CHART);
                            } else {
                                closeFragment();
                            }
                        }
                    }
                    break;
                case 23:
                    // Subscription result
                    long subscribed = data instanceof Long ? (long)data : 0;
                    Toast.makeText(activity,
                            result != 0 && subscribed != 0
                                    ? R.string.chat_subscribe_success
                                    : R.string.chat_subscribe_error,
                            Toast.LENGTH_LONG).show();
                    // Subscribing can change whether messaging controls or the subscribe button
                    // should be visible.
                    updateBottomBar();
                    break;
            }
        }
    };

    //+------------------------------------------------------------------+
    //| Fragment create                                                  |
    //+------------------------------------------------------------------+
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed here and removed in onDestroy, so this listener lasts as long as the fragment
        // instance, unlike the listeners added in onStart.
        Publisher.subscribe((short) 1020, chatUpdateListener);
    }

    //+------------------------------------------------------------------+
    //| Fragment destroy                                                 |
    //+------------------------------------------------------------------+
    @Override
    public void onDestroy() {
        Publisher.unsubscribe((short) 1020, chatUpdateListener);
        super.onDestroy();
    }

    //+------------------------------------------------------------------+
    //| Send message on <SEND> action                                    |
    //+------------------------------------------------------------------+
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only the IME send action is handled; other editor actions return false and keep their
        // default behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMessage();
            hideKeyboard(view);
            return true;
        }
        return false;
    }

    //+------------------------------------------------------------------+
    //| Viewport layout is changed                                       |
    //+------------------------------------------------------------------+
    @Override
    public void onGlobalLayout() {
        // Spacer resizing runs on tablets only.
        if (!DeviceUtils.isTablet()) {
            return;
        }

        final Activity activity = getActivity();
        final View view = getView();
        if (activity == null || bottomSpacer == null || view == null) {
            return;
        }

        final Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        // Gap between the bottom of the bar in root coordinates and the bottom of the visible
        // window area; for example, a bar ending at 1200 with the visible frame ending at 800
        // gives 400.
        int spacerHeight = getTopInRoot(bottomBar)
                + bottomBar.getHeight()
                - rect.bottom;

        if (spacerHeight != 0) {
            final ViewGroup.LayoutParams params = bottomSpacer.getLayoutParams();
            // Adds the gap to the current spacer height and clamps the result at zero, so a
            // negative gap shrinks the spacer but never below zero.
            params.height += spacerHeight;
            if (params.height < 0) {
                params.height = 0;
            }
            bottomSpacer.setLayoutParams(params);
        }
    }

    //+------------------------------------------------------------------+
    //| Viewport layout is changed                                       |
    //+------------------------------------------------------------------+
    @Override
    public void onLayoutChange(View view, int l, int t, int r, int b,
                               int ol, int ot, int or, int ob) {
        // Layout resize
        if (b - t > 0) {
            // Only a layout with positive height tries the one-time scroll to the last read
            // message.
            scrollToLastRead();
        }
    }

    //+------------------------------------------------------------------+
    //| Chat menu selection                                              |
    //+------------------------------------------------------------------+
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case R.id.menu_chat_edit:
                // Show chat properties
                ChatPropertiesFragment.show((MetaTraderBaseActivity) getActivity(), chatId);
                if (!DeviceUtils.isTablet()) {
                    // Reset list selection on phones
                    adapter.resetSelection();
                }
                break;
        }
        // Always reports the item as handled, including ids not matched by the switch.
        return true;
    }

    //+------------------------------------------------------------------+
    //| Called on fragment start                                         |
    //+------------------------------------------------------------------+
    @Override
    public void onStart() {
        super.onStart();
        final ChatDialogManager manager = ChatDialogManager.getInstance();
        final ChatDialog dialog = manager.getDialog(chatId);

        showToolbar();

        // Tells the notification helper which dialog is on screen, or 0 when there is none.
        NotificationHelper.setCurrentDialog(dialog == null ? 0 : dialog.id);
        // Report to system dialog is opened on screen
        manager.setActiveDialog(dialog != null ? dialog.id : 0);
        // The shared unread count is refreshed only when this dialog had unread messages.
        if (dialog != null  && dialog.unreadCount > 0) {
            Mql5Events.updateUnreadCount();
        }
        // Subscribe to chat changes
        Publisher.subscribe((short) 1020, chatEventListener);
        // Subscribe to chat messages changes
        Publisher.subscribe((short) 1008, dialogListener);
        // Show translated name of service dialog
        updateTitle();
        // Hide or show message controls
        updateBottomBar();
        // Update push counter for the application icon
        NotificationHelper.updateBadge();
        // Starts progress slot 4 for this chat as not active.
        setRequestProgress(4, false, chatId);

        // A missing dialog closes the screen.
        if (dialog == null) {
            closeFragment();
        }

        refreshChat();

        // Clears this dialog's notification, which is tagged with the dialog id as text and id 0.
        final NotificationManager nm = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null && dialog != null) {
            nm.cancel(String.valueOf(dialog.id), 0);
        }

        // Listen to the soft keyboard layout change
        final View view = getView();
        if (view != null) {
            // Added here and removed in onStop so layout callbacks fire only while the fragment is
            // started.
            view.addOnLayoutChangeListener(this);
            view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    //+------------------------------------------------------------------+
    //| Called on fragment stop                                          |
    //+------------------------------------------------------------------+
    @Override
    public void onStop() {
        super.onStop();
        final ChatDialogManager manager = ChatDialogManager.getInstance();
        final ChatDialog dialog = manager.getDialog(chatId);
        // Saves the read state before the dialog is reported inactive and the listeners are
        // removed.
        manager.updateReadState(dialog);

        // Report to system dialog is hidden
        manager.setActiveDialog(0);
        // Enable notification hints
        NotificationHelper.enableHints();
        // Stop detecting messages changes
        Publisher.unsubscribe((short) 1020, chatEventListener);
        Publisher.unsubscribe((short) 1008, dialogListener);

        // Stop listening to keyboard control changes
        final View view = getView();
        if (view != null) {
            view.removeOnLayoutChangeListener(this);
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    //+------------------------------------------------------------------+
    //| Called after creation of the view                                |
    //+------------------------------------------------------------------+
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // getAdapter is called before the views are looked up so chatId and pendingText are loaded
        // from the arguments first.
        super.onViewCreated(view, savedInstanceState);
        // Messages list of the chat
        getAdapter();

        // Bottom bar with message controls
        bottomBar = view.findViewById(R.id.bottom_bar);

        // Message input component
        messageInput = view.findViewById(R.id.message_input);
        // Losing focus hides the keyboard.
        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideKeyboard(v);
                }
            }
        });
        messageInput.setOnEditorActionListener(this);

        // Caps input at 5 * 1024 = 5120 characters.
        int maxLength = 5 * 1024; // 5K characters
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxLength);
        messageInput.setFilters(filterArray);

        // Send button
        sendButton = view.findViewById(R.id.send);
        // Subscribe button
        subscribeButton = view.findViewById(R.id.button_subscribe);

        // Send, attach and subscribe buttons are optional in the layout and are wired only when
        // found.
        if (sendButton != null) {
            sendButton.setOnClickListener(this);
        }

        // Attachment button
        attachButton = view.findViewById(R.id.attach);
        if (attachButton != null) {
            attachButton.setOnClickListener(this);
        }

        // Subscribe button
        if (subscribeButton != null) {
            subscribeButton.setOnClickListener(this);
        }

        // Spacer which resizes when keyboard is shown
        bottomSpacer = view.findViewById(R.id.bottom_spacer);
    }

    //+------------------------------------------------------------------+
    //| Event from controls                                              |
    //+------------------------------------------------------------------+
    @Override
    public void onClick(final View view) {
        // A null view is ignored, and ids outside the three cases do nothing.
        if (view == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.send:
                sendMessage();
                break;
            case R.id.attach:
                showAttachmentDialog();
                break;
            case R.id.button_subscribe:
                final ChatDialogManager manager = ChatDialogManager.getInstance();
                // The subscription result comes back as event 23 in chatEventListener, which shows
                // the toast and updates the bottom bar.
                manager.subscribeDialog(manager.getDialog(chatId));
                adapter.resetSelection();
                break;
        }
    }

    @Override
    public String getTypeName() {
        // Returns the fixed type name "chat" for this screen.
        return "chat";
    }
}
