/*
 * A clickable FrameLayout that inflates a user-icon layout and shows the default avatar from
 * getUserAvatar with a null user. Once setUser receives a user, the view shows that user's avatar
 * and display text and keeps the user as the view tag.
 */
package unnamed;

import net.syronix.metatrader5.ui.chat.ChatDialogsAdapter;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;
import net.syronix.metatrader5.R;

public final class ChatUserView extends FrameLayout {
   public final ChatManager chatContext;
   public ImageView iconView;
   public TextView titleView;

   public ChatUserView(Context activity, ChatManager chatContext) {
      super(activity);
      this.chatContext = chatContext;
      this.setupUi(activity);
   }

   private void setupUi(Context context) {
      View.inflate(context, R.layout.record_chat_user_icon, this);
      ImageView icon = (ImageView)this.findViewById(R.id.icon);
      this.iconView = icon;
      boolean hasIcon = true;
      if (icon == null) {
         hasIcon = false;
      }

      // The default avatar is skipped in the layout editor and when the inflated layout has no
      // icon view.
      if (hasIcon && !this.isInEditMode()) {
         this.iconView.setImageDrawable(ChatDialogsAdapter.getUserAvatar(context, null));
      }

      this.titleView = (TextView)this.findViewById(R.id.title_name);
      this.setClickable(true);
   }

   public void setUser(ChatUser user) {
      // A null user leaves the current tag, icon and title as they are.
      if (user != null) {
         this.setTag(user);
         Context context = this.getContext();
         ImageView icon = this.iconView;
         // Each of the icon and title views is updated only if the inflated layout contains it.
         if (icon != null) {
            icon.setImageDrawable(ChatDialogsAdapter.getUserAvatar(context, user));
         }

         TextView title = this.titleView;
         if (title != null) {
            title.setText(user.displayText());
         }
      }
   }
}
