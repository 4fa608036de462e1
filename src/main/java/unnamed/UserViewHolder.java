/*
 * Holds one chat user row's name and avatar views, looked up once in the constructor; bind fills
 * them from a ChatUser.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import net.syronix.channels.ChatUser;
import net.syronix.metatrader5.R;

public class UserViewHolder extends RecyclerView.ViewHolder {
    public final ChatUsersAdapter adapter;
    public final AppCompatTextView nameView;
    public final ImageView avatarView;

    public UserViewHolder(ChatUsersAdapter adapter, View profileView) {
        super(profileView);
        this.adapter = adapter;
        this.nameView = (AppCompatTextView) profileView.findViewById(R.id.username);
        this.avatarView = (ImageView) profileView.findViewById(R.id.avatar);
    }

    public void bind(ChatUser profile) {
        String profileName = profile.name;
        this.nameView.setText(profileName);

        // The avatar request gets its target view before load is called.
        ImageRequest request = ImageRequests.forUser(profile);
        ImageView avatarView = this.avatarView;
        request.into(avatarView);
        request.load();

        // Each bind sets a new click listener, which replaces the old one, so a recycled row acts
        // on its current profile.
        PreviewClickListener listener = new PreviewClickListener(this, profile, (byte) 0x16);
        this.itemView.setOnClickListener(listener);
    }
}
