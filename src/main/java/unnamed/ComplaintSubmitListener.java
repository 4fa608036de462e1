/*
 * Click handler for the complaint sheet: actions 0 and 1 only dismiss it, and any other action
 * checks the form and submits a complaint. The selected tab picks the reason, the edit text
 * supplies the comment, and the sheet's presenter pair supplies a ChatManager and a TaskExecutor.
 * A complaint about a message is built when the sheet holds a message, and otherwise one about a
 * user. Each failed lookup sends ChatResult.failure() to the callback instead of running a task.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;
import net.syronix.metatrader5.R;

public final class ComplaintSubmitListener implements View.OnClickListener {
    public final byte action;
    public final ChatComplaintSheet fragment;

    public ComplaintSubmitListener(ChatComplaintSheet fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.action;
        ChatComplaintSheet chatComplaintSheet = this.fragment;
        switch (b) {
            case 0:
                chatComplaintSheet.dismiss();
                return;
            case 1:
                chatComplaintSheet.dismiss();
                return;
            default: {
                int selectedTabPosition = chatComplaintSheet.tabLayout.getSelectedTabPosition();
                ComplaintReason spam = ComplaintReason.SPAM;
                ComplaintReason abuse = ComplaintReason.ABUSE;
                ComplaintReason advert = ComplaintReason.ADVERT;
                ComplaintReason reason = ComplaintReason.OTHER;
                // Tabs 0, 1 and 2 map to SPAM, ABUSE and ADVERT; any other position means OTHER,
                // which needs a comment.
                ComplaintReason shownReason = selectedTabPosition == 0 ? spam
                        : selectedTabPosition == 1 ? abuse : selectedTabPosition == 2 ? advert : reason;
                // Choosing OTHER with an empty comment flags the field and sends nothing, for
                // example tab 3 with blank text.
                if (shownReason == reason && TextUtils.isEmpty(chatComplaintSheet.editText.getText())) {
                    chatComplaintSheet.editText.setError(chatComplaintSheet.getString(R.string.mandatory_fields_hint));
                } else {
                    // The progress bar is shown while the complaint is sent.
                    chatComplaintSheet.progressBar.setVisibility(View.VISIBLE);
                    String obj = chatComplaintSheet.editText.getText().toString();
                    int position = chatComplaintSheet.tabLayout.getSelectedTabPosition();
                    // The tab position is read again and mapped the same way into reason, which
                    // starts as OTHER, so positions above 2 keep it.
                    if (position != 0) {
                        if (position != 1) {
                            if (position == 2) {
                                reason = advert;
                            }
                        } else {
                            reason = abuse;
                        }
                    } else {
                        reason = spam;
                    }
                    ChatMessage2 chatMessage2 = chatComplaintSheet.chatHelper;
                    // A message complaint needs the manager, the message's dialog, a copy of the
                    // current user and the message author; the first one missing ends the attempt
                    // with a failure result.
                    if (chatMessage2 != null) {
                        ChannelHolder2 channelHolder2 = chatComplaintSheet.presenter;
                        TaggedCallback taggedCallback = new TaggedCallback(chatComplaintSheet, (byte) 18);
                        ChatManager chatManager = (ChatManager) channelHolder2.first;
                        if (chatManager == null) {
                            taggedCallback.dispatchResult(ChatResult.failure());
                            return;
                        }
                        ChatRepository chatRepository = chatManager.engine;
                        ChatDialog dialogById = chatRepository.dialogById(chatMessage2.dialogId);
                        if (dialogById == null) {
                            taggedCallback.dispatchResult(ChatResult.failure());
                            return;
                        }
                        ChatUser currentUserCopy = chatManager.currentUserCopy();
                        if (currentUserCopy == null) {
                            taggedCallback.dispatchResult(ChatResult.failure());
                            return;
                        }
                        // The author is the last lookup; once it is found, MessageComplaintTask
                        // runs on the TaskExecutor in the presenter pair's second slot, with the
                        // reason, the comment and the callback.
                        ChatUser userById = chatRepository.userById(chatMessage2.authorId);
                        if (userById == null) {
                            taggedCallback.dispatchResult(ChatResult.failure());
                            return;
                        } else {
                            ((TaskExecutor) channelHolder2.second).execute(new MessageComplaintTask(channelHolder2, dialogById, reason, obj, userById, currentUserCopy, chatMessage2, taggedCallback));
                            return;
                        }
                    }
                    // Without a message, the complaint targets the sheet's user and needs only a
                    // manager to be present; when neither a message nor a user is set, no request
                    // is made.
                    ChatUser chatUser = chatComplaintSheet.chatUser;
                    if (chatUser != null) {
                        ChannelHolder2 channelHolder22 = chatComplaintSheet.presenter;
                        TaggedCallback taggedCallback2 = new TaggedCallback(chatComplaintSheet, (byte) 18);
                        if ((ChatManager) channelHolder22.first != null) {
                            ((TaskExecutor) channelHolder22.second).execute(new BackgroundTask(channelHolder22, chatUser, reason, obj, taggedCallback2, (byte) 0));
                            return;
                        }
                        taggedCallback2.dispatchResult(ChatResult.failure());
                        return;
                    }
                }
                return;
            }
        }
    }
}
