/*
 * One callback class serves several kinds of target: kind selects how target is cast and how
 * onValueChanged reacts to a (payload, what, arg) event. Kind 0 refreshes a dialog row, 1 handles
 * chat creation results, 2 updates a search view and 3 refreshes push messages. Any other kind
 * removes a pending request from a SocketChatEngine. A kind paired with the wrong target type
 * fails with ClassCastException at the cast.
 */
package unnamed;

import androidx.navigation.NavOptions;
import android.os.Bundle;

import java.util.List;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatGroupConstructor;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatSearchView;
import net.syronix.channels.PushDialogItem;
import net.syronix.channels.PushMessagesFragment;
import net.syronix.channels.SocketChatEngine;
import net.syronix.metatrader5.R;

public final class TypedListener implements IndexedCallback {

    /**
     * Fixed per instance, and must match the runtime type of target as cast in onValueChanged.
     */
    public final byte kind;
    public final Object target;

    public TypedListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onValueChanged(Object payload, int what, int arg) {
        switch (kind) {
            case 0:
                DialogItemView holder = (DialogItemView)target;
                if (holder.dialog != null) {
                    ChatManager manager = holder.chatManager;
                    // The dialog is looked up again by id in the engine; when the engine no longer
                    // has it, the row is redrawn with the dialog it already held.
                    long chatId = holder.dialog.id;
                    ChatDialog dialog = manager.engine.dialogById(chatId);
                    if (dialog != null) holder.dialog = dialog;
                    holder.setData(holder.dialog);
                }
                if (holder.pushItem != null) {
                    PushDialogItem item = holder.pushItem;
                    // A row holding both a dialog and a push item is set twice, the push group
                    // last.
                    holder.setData(holder.pushStorage.getGroup(item.getGroup()));
                }
                break;
            case 1:
                ChatGroupConstructor constructor = (ChatGroupConstructor)target;
                if (constructor.getActivity() != null) {
                    // Event 18 carries the result of creating a chat; apart from event 16 with arg
                    // -9, every other event is ignored.
                    if (what == 18) {
                        if (payload instanceof ChatDialog) {
                            ChatDialog chatDialog = (ChatDialog)payload;
                            Bundle bundle = new Bundle();
                            bundle.putLong("chat_id", chatDialog.id);
                            int up;
                            // With densityChecked set, the constructor screen is left first, the
                            // new screen goes into content_right and popUpTo gets -1; otherwise it
                            // goes into content and the stack is popped back to
                            // nav_chat_dialogs_mt5, keeping that destination.
                            if (!DisplayUtils2.densityChecked) {
                                up = R.id.nav_chat_dialogs_mt5;
                            } else {
                                constructor.router.back(constructor);
                                up = -1;
                            }
                            int fragmentLayout = R.id.content;
                            if (DisplayUtils2.densityChecked) {
                                fragmentLayout = R.id.content_right;
                            }
                            constructor.router.navigate(fragmentLayout, R.id.nav_chat_messages, bundle, new NavOptions.Builder().setPopUpTo(up, false).build());
                        } else if (-13 == arg) {
                            constructor.showToastResource(R.string.chat_link_duplicate);
                            constructor.router.back(constructor);
                        } else {
                            constructor.showToastResource(R.string.chat_create_error);
                        }

                        // Re-enabled after success and after both failures alike.
                        constructor.createButton.setEnabled(true);
                    } else if (what == 16 && arg == -9) {
                        constructor.showToastResource(R.string.chat_not_all_banned);
                    }
                }
                break;
            case 2:
                ChatSearchView searchView = (ChatSearchView)target;
                // Events for other views are ignored; for this one, what 0 only redraws and what
                // 19 replaces the items with the payload list.
                if (arg == searchView.getId()) {
                    if (what == 0) {
                        searchView.adapter.notifyDataSetChanged();
                    } else if (what == 19) {
                        searchView.setItems((List)payload);
                    }
                }
                break;
            case 3:
                PushMessagesFragment pushMessagesFragment = (PushMessagesFragment)target;
                if (pushMessagesFragment.getActivity() != null) {
                    if (pushMessagesFragment.messagesAdapter != null) {
                        // Count taken before the refresh; the list scrolls to the top only when
                        // refreshCount raised it, so 5 to 7 scrolls while 5 to 5 or 5 to 3 does
                        // not.
                        int count = pushMessagesFragment.messagesAdapter.count;
                        pushMessagesFragment.messagesAdapter.refreshCount();
                        pushMessagesFragment.messagesAdapter.notifyDataSetChanged();
                        if (count < pushMessagesFragment.messagesAdapter.count && pushMessagesFragment.messagesList != null) {
                            pushMessagesFragment.messagesList.smoothScrollToPosition(0);
                        }
                    }

                    pushMessagesFragment.updateMenu();
                    pushMessagesFragment.refreshViews();
                }
                break;
            default:
                MemoryCacheHolder cache = ((SocketChatEngine)target).pendingRequests;
                // Here what carries the request id; it is widened to long and boxed so it matches
                // the Long keys of entries.
                long requestId = what;
                // Locks on the cache object itself, so this removal is serialized with any other
                // code that locks the same cache.
                synchronized (cache) {
                    cache.entries.remove(Long.valueOf(requestId));
                }
        }
    }
}
