/*
 * Base RecyclerView holder for chat rows. At construction it looks up the ChatTimeSpacer with id
 * spacer in the row view and gives the holder a random UUID. The two update hooks do nothing
 * unless a subclass overrides them.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.UUID;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatMessage;
import net.syronix.channels.ChatTimeSpacer;
import net.syronix.channels.PushMessage;
import net.syronix.metatrader5.R;

public abstract class ChatViewHolder extends RecyclerView.ViewHolder {
    public final ChatTimeSpacer spacer;
    /**
     * Generated once per holder instance, so it identifies the holder itself and stays the same
     * whichever message the holder is later bound to.
     */
    public final UUID uuid = UUID.randomUUID();

    public ChatViewHolder(View view) {
        super(view);
        this.spacer = (ChatTimeSpacer) view.findViewById(R.id.spacer);
    }

    public void onMessageChanged(ChatDialog chatDialog, ChatMessage chatMessage, ChatMessage chatMessage2) {
    }

    public void onPushUpdated(PushMessage pushMessage, PushMessage pushMessage2, ChatDialog chatDialog) {
    }
}
