/*
 * Routes chat callbacks to a chat screen or a chat properties screen, with a variant byte choosing
 * the reaction. The chat-screen constructor fixes variant 2 and serves onAction, which drops the
 * draft's quoted reply. The properties constructor takes any variant, and onValueChanged branches
 * on it. Variant 0 rebuilds the options menu. Variant 1 refreshes, navigates or shows notices for
 * chat events and their result codes. Every other variant hides the progress indicator and reports
 * a duplicate link. Each branch reaches the screen only through the stored fragment, whose
 * progress, navigator and chat id it reads or changes.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.navigation.NavOptions;

import java.util.regex.Pattern;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatFragmentOld;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatPropertiesFragment;
import net.syronix.channels.ChatUser;
import net.syronix.metatrader5.R;

public final class ChatEventHandler implements IndexedCallback, ChangeListener {
    /**
     * Read only by onValueChanged: 0 and 1 have their own cases, and any other value, including 2,
     * takes the default branch.
     */
    public final byte variant;
    /**
     * Set only by the properties constructor and null for the chat-screen variant.
     */
    public final ChatPropertiesFragment fragment;
    // Set only for variant 2, which serves the chat screen.
    public final ChatFragmentOld chatFragment;

    /**
     * Variant 2: the chat screen's quote panel. Closing the panel drops the quoted reply from the
     * draft, so the next message goes out as a plain one.
     */
    public ChatEventHandler(ChatFragmentOld chatFragment) {
        this.variant = 2;
        this.fragment = null;
        this.chatFragment = chatFragment;
    }

    /**
     * The caller chooses the variant, which alone decides how onValueChanged reacts to events.
     */
    public ChatEventHandler(ChatPropertiesFragment chatPropertiesFragment, byte variant) {
        this.variant = variant;
        this.fragment = chatPropertiesFragment;
        this.chatFragment = null;
    }

    /**
     * Needs both a view model and a chat id before touching the draft, so a view model not bound
     * to a chat is left alone and no draft is fetched for it.
     */
    @Override // unnamed.ChangeListener
    public final void onAction() {
        ChatAttachmentsViewModel viewModel = chatFragment.chatViewModel;
        if (viewModel != null && viewModel.getChatId() != null) {
            viewModel.getOrCreateDraft().reply = null;
        }
    }

    /**
     * obj carries the event payload, event selects the branch within variant 1, and result is a
     * status code that some events inspect.
     */
    @Override // unnamed.IndexedCallback
    public final void onValueChanged(Object obj, int event, int result) {
        switch (this.variant) {
            case 0:
                Activity activity = this.fragment.getActivity();
                // With no activity there is neither a menu inflater nor a context for the popup,
                // so nothing is rebuilt.
                if (activity == null) return;
                if (this.fragment.isAdded()) {
                    ChatPropertiesFragment chatPropertiesFragment = this.fragment;
                    // Runs the fragment's menu creation against the menu of a throwaway PopupMenu;
                    // the popup itself is never shown here.
                    chatPropertiesFragment.onCreateOptionsMenu(new PopupMenu(activity, null).getMenu(), activity.getMenuInflater());
                    return;
                }
                return;
            case 1:
                // Events 0 and 2 only need a redraw of the properties screen.
                if (event == 0 || event == 2) {
                    Pattern pattern = ChatPropertiesFragment.PATTERN;
                    this.fragment.refreshView();
                    return;
                }
                if (event == 1) {
                    if (obj instanceof Long) {
                        long longValue = ((Long) obj).longValue();
                        ChatPropertiesFragment chatPropertiesFragment2 = this.fragment;
                        // Refreshes only when the payload is a Long equal to this screen's chat
                        // id. For example, Long 42 with chatId 42 refreshes, while an Integer 42
                        // fails the instanceof check.
                        if (longValue == chatPropertiesFragment2.chatId) {
                            chatPropertiesFragment2.refreshView();
                        }
                    }
                    // Checked whatever the payload is: result 30 ends the wait and leaves the
                    // screen.
                    if (result == 30) {
                        Pattern pattern2 = ChatPropertiesFragment.PATTERN;
                        this.fragment.showProgress(false);
                        this.fragment.navigator.back(this.fragment);
                    }
                } else if (event == 16 && result == -9 && (obj instanceof ChatUser)) {
                    Pattern pattern3 = ChatPropertiesFragment.PATTERN;
                    this.fragment.showProgress(false);
                    ChatUser chatUser = (ChatUser) obj;
                    ChatManager chatManager = this.fragment.chatManager;
                    long chatId = this.fragment.chatId;
                    ChatDialog dialog = chatManager.engine.dialogById(chatId);
                    // Without a known dialog there is no type to choose a message by, so no notice
                    // is shown.
                    if (dialog == null) {
                        return;
                    }
                    short dialogType = dialog.type;
                    if (dialogType == 1) {
                        return;
                    }
                    String userName = chatUser.name;
                    // Type 2 uses the group wording, and every other type except 1 uses the
                    // channel wording.
                    String message = dialogType == 2 ? this.fragment.formatString(new Object[]{userName}, R.string.chat_group_banned) : this.fragment.formatString(new Object[]{userName}, R.string.chat_channel_banned);
                    // A failure while showing the toast is printed and swallowed, so the callback
                    // still returns normally.
                    try {
                        Toast.makeText(this.fragment.getActivity(), message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached after the event 1 and 16 checks fall through. Since event holds a single
                // value, at most one of these later checks matches.
                if (event == 13) {
                    Pattern pattern4 = ChatPropertiesFragment.PATTERN;
                    this.fragment.showProgress(false);
                    // A payload that is not a ChatDialog counts as a failed creation and leads to
                    // the error toast.
                    if (obj instanceof ChatDialog) {
                        long dialogId = ((ChatDialog) obj).id;
                        Bundle bundle = new Bundle();
                        bundle.putLong("chat_id", dialogId);
                        this.fragment.displayUtils.getClass();
                        int popUpTo;
                        // When DisplayUtils2.densityChecked is set, the properties screen is
                        // popped first and -1 passes no popUpTo destination. Otherwise popping
                        // goes up to the dialogs list.
                        if (DisplayUtils2.densityChecked) {
                            this.fragment.navigator.back(this.fragment);
                            popUpTo = -1;
                        } else {
                            popUpTo = R.id.nav_chat_dialogs_mt5;
                        }
                        this.fragment.displayUtils.getClass();
                        // The same flag picks the container for the messages screen: content_right
                        // when set, content otherwise.
                        int host = DisplayUtils2.densityChecked ? R.id.content_right : R.id.content;
                        int destination = R.id.nav_chat_messages;
                        // The new dialog's id travels as "chat_id" in the bundle to the messages
                        // destination.
                        this.fragment.navigator.navigate(host, destination, bundle, new NavOptions(false, false, popUpTo, false, false, -1, -1, -1, -1));
                    } else {
                        String errorText = this.fragment.getString(R.string.chat_create_error);
                        try {
                            Toast.makeText(this.fragment.getActivity(), errorText, Toast.LENGTH_LONG).show();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                if (event == 14) {
                    Pattern pattern5 = ChatPropertiesFragment.PATTERN;
                    this.fragment.showProgress(false);
                    // A negative result opens an alert instead of navigating. The alert names the
                    // dialog, or "??" when the payload is not a ChatDialog.
                    if (result < 0) {
                        String dialogName = "??";
                        if (obj instanceof ChatDialog) {
                            dialogName = ((ChatDialog) obj).name;
                        }
                        DialogBuilder dialogBuilder = new DialogBuilder(this.fragment.requireContext());
                        String message = this.fragment.formatString(new Object[]{dialogName}, R.string.chat_last_admin);
                        ((AlertDialogParams) dialogBuilder.params).message = message;
                        dialogBuilder.setPositiveButtonRes(R.string.ok, new ClickListener2((byte) 20));
                        dialogBuilder.show();
                        return;
                    }
                    // On success the screen pops itself and then opens the dialogs list in the
                    // main content container.
                    this.fragment.navigator.back(this.fragment);
                    int contentId = R.id.content;
                    this.fragment.navigator.navigate(contentId, R.id.nav_chat_dialogs_mt5, null, null);
                    return;
                }
                return;
            default:
                // The default variant hides the progress for every event, but only event -13 adds
                // the duplicate-link toast.
                Pattern pattern6 = ChatPropertiesFragment.PATTERN;
                this.fragment.showProgress(false);
                if (event == -13) {
                    String duplicateText = this.fragment.getString(R.string.chat_link_duplicate);
                    try {
                        Toast.makeText(this.fragment.getActivity(), duplicateText, Toast.LENGTH_LONG).show();
                        return;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
