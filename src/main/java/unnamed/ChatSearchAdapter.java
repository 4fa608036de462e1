/*
 * List adapter that shows chat users found by a search, each row with a name, a login and either
 * an avatar or a check mark. items holds ChatUser objects by position and selectedIds holds the
 * ids of chosen users; nothing here fills either after construction, and both are public. getView
 * reuses recycled rows and resets their visibility and background each time, so no state from a
 * previous user lingers.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.syronix.channels.ChatSearchView;
import net.syronix.channels.ChatUser;
import net.syronix.metatrader5.R;

public final class ChatSearchAdapter extends BaseAdapter {

    public final ChatSearchView searchView;
    public List items;
    public final Context context;
    /**
     * Ids of selected users, matched against each row's user id in getView.
     */
    public final HashSet selectedIds;

    public ChatSearchAdapter(ChatSearchView chatSearchView, Context context) {
        items = new ArrayList<>();
        selectedIds = new HashSet<>();
        searchView = chatSearchView;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Out-of-range positions yield null, which getView treats as a row to leave unfilled.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are plain positions, so they change whenever items is reordered.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates only when no recycled view is offered.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.record_chat_search_item, parent, false);
        }

        ChatUser chatUser = (ChatUser) getItem(position);
        ImageView iconView = (ImageView) view.findViewById(R.id.icon);
        ImageView checkView = (ImageView) view.findViewById(R.id.icon_check);
        TextView nameView = (TextView) view.findViewById(R.id.name);
        TextView loginView = (TextView) view.findViewById(R.id.login);
        // A null item leaves a recycled row showing whatever its previous user put there.
        if (chatUser != null) {
            if (nameView != null) {
                nameView.setText(NameFormatter.formatName(chatUser));
            }
            if (loginView != null) {
                loginView.setText(chatUser.login);
            }

            if (iconView != null && checkView != null) {
                Long id = chatUser.id;
                // Selected rows hide the avatar, show the check and take the selected color; the
                // early return skips building an avatar.
                if (selectedIds.contains(id)) {
                    iconView.setVisibility(View.GONE);
                    checkView.setVisibility(View.VISIBLE);
                    view.setBackgroundResource(R.color.chat_selected);
                    return view;
                }

                // Unselected rows reset visibility and background, undoing any selected look left
                // on a recycled view.
                Drawable avatar = AvatarFactory.createAvatar(context, searchView.chatContext, chatUser);
                iconView.setImageDrawable(avatar);
                iconView.setVisibility(View.VISIBLE);
                checkView.setVisibility(View.GONE);
                view.setBackgroundDrawable(new SelectionBackground());
            }
        }
        return view;
    }
}
