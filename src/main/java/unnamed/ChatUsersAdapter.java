/*
 * List adapter for chat users. Each ChatUser's kind field picks both the row layout and the holder
 * type. Kind 1 is a users-count row, kind 3 a "more users" footer, and any other kind a user info
 * row. areContentsTheSame compares the displayed fields of two users.
 */
package unnamed;

import net.syronix.channels.ChatUser;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Objects;

import net.syronix.metatrader5.R;

public final class ChatUsersAdapter extends BaseListAdapter {

    public ChatPermissionHandler headerBinder;
    public ActionCallback3 footerBinder;
    /** Told the login of a users-count row clicked (ViewActionHandler kind 21); none until set. */
    public ActionCallback3 callback;

    /**
     * The byte is handed unchanged to BaseListAdapter.
     */
    public ChatUsersAdapter(byte b) {
        super(b);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        ChatUser o1 = (ChatUser) oldItem;
        ChatUser o2 = (ChatUser) newItem;
        // Two users match only if avatar, login, name, role and state are equal and their roles
        // arrays match element by element. A null and a non-null field count as different.
        return Objects.equals(o1.avatar, o2.avatar) && Objects.equals(o1.login, o2.login)
                && Objects.equals(o1.name, o2.name) && Objects.equals(o1.role, o2.role)
                && Integer.valueOf(o1.state).equals(o2.state) && Arrays.equals(o1.roles, o2.roles);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        ChatUser o1 = (ChatUser) oldItem;
        ChatUser o2 = (ChatUser) newItem;
        return false;
    }

    @Override
    public final int getItemKind(int index) {
        // The item's kind is the view type that getLayoutRes and createViewHolder receive.
        return ((ChatUser) getItem(index)).kind;
    }

    @Override
    public final int getLayoutRes(int type) {
        if (type != 1) {
            // For example, type 1 gives the users-count layout, type 3 the more-users footer, and
            // types 0 or 2 the user info layout.
            return type != 3 ? R.layout.item_chat_user_info : R.layout.item_chat_more_users_footer;
        }
        return R.layout.item_chat_users_count;
    }

    @Override
    public final void bindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, Object item){
        ((UserViewHolder) holder).bind((ChatUser) item);
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder createViewHolder(View view, int type) {
        if (type == 1) {
            return new ChatMessageHolder(this, view);
        }
        else if (type != 3) {
            return new UserViewHolder(this, view);
        } else {
            // Only the footer holder gets its count TextView looked up here, once at creation.
            MoreUsersHolder v = new MoreUsersHolder(this, view);
            v.countView = (TextView) view.findViewById(R.id.title_count_users);
            return v;
        }
    }
}
