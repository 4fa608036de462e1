/*
 * Keeps a chat message list positioned and marked read as rows are inserted or removed, or, for
 * any other kind, adjusts an adapter's state restoration policy once and then detaches itself. For
 * kind 0 the target is a ChatMessagesFragment, and this observer reads and updates its adapter,
 * layout manager, dialog state and paging state. Removals only rebind the row just above the
 * removed range. Insertions at index 0 decide between scrolling and read tracking, and then mark
 * the dialog read. Other insertions resolve a pending scroll.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatMessagesFragment;
import net.syronix.channels.ChatMessagesLayoutManager;

public final class ChatScrollObserver extends RecyclerView.AdapterDataObserver {
    /**
     * Selects the branch in both callbacks: 0 treats target as a ChatMessagesFragment, and any
     * other value treats it as a ChatMessageAdapter, so a wrong pairing fails with
     * ClassCastException.
     */
    public final byte kind;
    public final Object target;

    public ChatScrollObserver(final Object target, final byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemRangeRemoved(int start, int itemCount) {

        switch (kind) {
            case 0: {
                ChatMessagesFragment f = (ChatMessagesFragment) target;
                // Removal at index 0 has no row above it, so only start > 0 rebinds; for example,
                // removing from start 3 refreshes row 2.
                if (start > 0) {
                    RecyclerView.Adapter listAdapter = f.messagesAdapter;
                    if (listAdapter != null) {
                        // Passes HEADER as the bind payload, so the adapter can do a partial
                        // rebind of that row instead of a full one.
                        listAdapter.notifyItemChanged(start - 1, MailListItemType.HEADER);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onItemRangeInserted(int start, int itemCount) {

        switch (kind) {
            case 0: {
                ChatMessagesFragment f = (ChatMessagesFragment) target;
                ChatMessagesLayoutManager layout = f.layoutManager;

                // Nothing below runs until the layout manager exists and the dialog state reports
                // ready: no scrolling, no paging update and no read marking.
                if (layout == null || f.dialogState == null || !f.dialogState.ready) {
                    return;
                }

                if (start == 0) {
                    boolean notifyInserted = true;
                    // Scans the first itemCount rows; the flag stays true only if every non-null
                    // message among them is outgoing, and null rows are skipped rather than
                    // counted.
                    for (int i = 0; i < itemCount; i++) {
                        ChatMessageAdapter adapter = f.messagesAdapter;
                        ChatMessage2 m = null;

                        if (adapter != null) {
                            m = (ChatMessage2) adapter.getItemAt(i);
                        }
                        if (m == null) {
                            continue;
                        }
                        if (!m.outgoing) {
                            notifyInserted = false;
                        }
                    }

                    if (notifyInserted) {
                        // When every inserted message is outgoing, the list jumps straight to
                        // position 0.
                        f.recyclerView.scrollToPosition(0);
                    } else {
                        PagingState paging = f.pagingState;

                        // Advances the paging count by the number of inserted rows, e.g. count 5
                        // plus 2 inserted gives 7, and then the row at index 6 becomes the last
                        // seen.
                        if (layout.S0() > 0 && paging != null) {
                            int position = paging.count + itemCount;
                            paging.count = position;
                            paging.applyCount(position);

                            position--;
                            ChatMessage2 m = null;
                            ChatMessageAdapter adapter = f.messagesAdapter;
                            if (adapter != null) {
                                m = (ChatMessage2) adapter.getItemAt(position);
                            }
                            if (m != null) {
                                adapter = f.messagesAdapter;
                                if (adapter != null) {
                                    // Records the last-seen message id on the adapter and rebinds
                                    // that row, so its display can reflect the new marker.
                                    adapter.lastSeenId = m.id;
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }

                        // Scrolls to the top only while S0() is below 2 and the list is idle, so a
                        // drag or fling in progress is not interrupted.
                        if (layout.S0() < 2 && f.recyclerView != null && f.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                            f.recyclerView.scrollToPosition(0);
                        }
                    }

                    // Reached for every insertion at index 0 once the ready check passes;
                    // getChatModel() is dereferenced without a null check.
                    ChatMessageSender s = f.getChatModel();
                    ChatDialog chat = s.currentDialog();
                    s.getChatManager().markDialogRead(chat);
                    return;
                }

                // For insertions elsewhere, a pending message id (not -1) takes priority over a
                // pending time; when both are -1, nothing happens.
                if (f.pendingScrollId != -1L) {
                    f.scrollToMessage(layout, f.recyclerView, f.pendingScrollId);
                } else if (f.pendingScrollTime != -1L) {
                    f.scrollToTime(f.messagesAdapter, f.recyclerView);
                }
                break;
            }
            default: {
                ChatMessageAdapter adapter = (ChatMessageAdapter) target;

                // Switches PREVENT to ALLOW only if the user never set the policy explicitly, and
                // then unregisters, so this runs on the first insertion only.
                if (adapter.getStateRestorationPolicy() == RecyclerView.Adapter.StateRestorationPolicy.PREVENT && !adapter.userSetRestorationPolicy) {
                    adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.ALLOW);
                }
                adapter.unregisterAdapterDataObserver(this);
                break;
            }
        }
    }
}
