package unnamed;

import android.view.View;

/**
 * Clicks of the chat details sheet: kind 0 closes the sheet; kinds 1 and 2 (the title and the
 * subtitle, offered to the chat's admins) open the sheet that edits the chat, handing it the
 * details' arguments (the chat's "chat_id").
 */
public final class ChatDetailsFragment$DetailsClickListener implements View.OnClickListener {
    public final ChatDetailsFragment fragment;
    public final byte kind;

    public ChatDetailsFragment$DetailsClickListener(ChatDetailsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            fragment.dismissDialog();
            return;
        }
        ChatDetailsEditSheet sheet = new ChatDetailsEditSheet();
        sheet.setArguments(fragment.getArguments());
        sheet.show(fragment.getChildFragmentManager(), sheet.getSheetTag());
    }
}
