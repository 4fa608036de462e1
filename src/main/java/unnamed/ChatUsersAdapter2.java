/*
 * Feeds a RecyclerView with the members of one chat dialog, optionally preceded by a header view
 * at adapter position 0. Users are not stored in the adapter: each bind asks
 * chatClient.engine.dialogUser for the user at the header-adjusted index of dialogId, receives the
 * role code through a one-element out-array, and remembers it in userPositions keyed by that user.
 * The row then shows name, login, avatar and a role label, and a click hands the same user index
 * to UserClickListener. dialogId and userCount are set from outside, and getItemCount relies only
 * on userCount and the header.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;
import net.syronix.metatrader5.R;

public final class ChatUsersAdapter2 extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public final InflaterContextWrapper context;
    public long dialogId;
    public View headerView;
    public final ChatManager chatClient;
    public TaggedHelper clickListener;
    /**
     * Maps each bound ChatUser to the one-element role array fetched with it; this adapter only
     * ever adds entries, one on every non-header bind.
     */
    public final HashMap userPositions;
    /**
     * Number of users in the dialog; the header, if present, is counted on top of it.
     */
    public int userCount = 0;

    public ChatUsersAdapter2(InflaterContextWrapper context, ChatManager chatClient) {
        this.context = context;
        this.userPositions = new HashMap<>();
        this.chatClient = chatClient;
    }

    @Override
    public final int getItemCount() {
        // For example, 5 users with a header gives 6 rows.
        return this.userCount + (this.headerView != null ? 1 : 0);
    }

    @Override
    public final long getItemId(int i) {
        // -1 is RecyclerView.NO_ID, so items carry no stable ids.
        return -1L;
    }

    @Override
    public final int getItemViewType(int i) {
        // Type 0 is reserved for the header, and only at position 0.
        if (i == 0 && this.headerView != null) {
            return 0;
        }
        return b ? i : 1;
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == 0 && this.headerView != null) {
            HeaderHolder headerHolder = new HeaderHolder(this.headerView);
            androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = ((RecyclerView) viewGroup).getLayoutManager();
            if (layoutManager != null) {
                // The header gets the width value taken from the layout manager and a height of
                // -2, which is WRAP_CONTENT; without a layout manager its existing params are
                // kept.
                this.headerView.setLayoutParams(new RecyclerView.LayoutParams(layoutManager.n, -2));
            }
            return headerHolder;
        }
        // Every non-header type gets the same search-item row layout, inflated without attaching
        // so the RecyclerView can add it itself.
        return new ChatUserHolder(LayoutInflater.from(this.context).inflate(R.layout.record_chat_search_item, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder oVar, int i) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder chatUserHolder = (ChatUserHolder) oVar;
        boolean z = i == 0 && this.headerView != null;
        // Converts adapter position to user index: with a header, position 3 is user 2; without
        // one, position and index are equal.
        int i2 = i - (this.headerView != null ? 1 : 0);
        ChatUser dialogUser;
        if (z) {
            dialogUser = null;
        } else {
            // Filled by dialogUser with the user's role code, which is read back below through
            // userPositions.
            int[] roles = new int[1];
            dialogUser = this.chatClient.engine.dialogUser(this.dialogId, i2, roles);
            this.userPositions.put(dialogUser, roles);
        }
        if (chatUserHolder instanceof HeaderHolder) {
            return;
        }
        View view = chatUserHolder.a_3;
        int i3 = R.id.user_status;
        if (dialogUser == null) {
            // 8 is View.GONE, so a row with no user collapses; the 0 below is View.VISIBLE.
            view.setVisibility(8);
            return;
        }
        view.setVisibility(0);
        ((TextView) view.findViewById(R.id.name)).setText(NameFormatter.format(dialogUser));
        ((TextView) view.findViewById(R.id.login)).setText(dialogUser.login);
        ImageRequest forUser = ImageRequests.forUser(dialogUser);
        forUser.into((ImageView) view.findViewById(R.id.icon));
        forUser.load();
        // The selection check mark is always hidden in this list.
        view.findViewById(R.id.icon_check).setVisibility(8);
        TextView textView = (TextView) view.findViewById(i3);
        int[] iArr = (int[]) this.userPositions.get(dialogUser);
        // Role codes become labels: 0 is reader, 3 moderator, 7 admin, and any other code leaves
        // i4 at 0, which hides the label. When no array is stored, the label's visibility and text
        // stay as they were.
        if (iArr != null && iArr.length > 0) {
            int i4 = iArr[0];
            if (i4 != 0) {
                if (i4 != 3) {
                    if (i4 != 7) {
                        i4 = 0;
                    } else {
                        i4 = R.string.chat_admin;
                    }
                } else {
                    i4 = R.string.chat_moderator;
                }
            } else {
                i4 = R.string.chat_reader;
            }
            if (i4 == 0) {
                textView.setVisibility(8);
            } else {
                textView.setVisibility(0);
                textView.setText(i4);
            }
        }
        // The listener receives the header-adjusted user index rather than the adapter position,
        // together with mode byte 3.
        view.setOnClickListener(new UserClickListener(this, i2, (byte) 3));
    }
}
