/*
 * Builds one dialogs-list row in code: a horizontal row of avatar, a weighted text column and an
 * unread counter, with a divider under it. setData fills the row from a ChatDialog and starts the
 * avatar load through ImageRequests. unreadMarkEnable is read only in setData, so
 * setUnreadMarkEnable takes effect at the next setData.
 */
package net.syronix.metatrader5.ui.chat.controls;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.syronix.channels.ChatDialog;

import unnamed.ImageRequest;
import unnamed.ImageRequests;

/**
 * One row of a dialogs list: the dialog's avatar, name and subtitle, its unread count, and a
 * divider below.
 */
public class ChatDialogView extends LinearLayout {
    private final ImageView avatar;
    private final TextView title;
    private final TextView subtitle;
    private final TextView unread;
    private final View divider;
    private boolean unreadMarkEnable = true;

    public ChatDialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        // The 8 dp padding is converted to pixels: a density of 2 gives 16 px.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        avatar = new ImageView(context);
        // The avatar is a 40 dp square, which is 80 px at density 2.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        row.addView(avatar, new LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        title = new TextView(context);
        title.setSingleLine(true);
        subtitle = new TextView(context);
        subtitle.setSingleLine(true);
        texts.addView(title);
        texts.addView(subtitle);
        // Width 0 with weight 1 gives the text column all the space the avatar and counter leave.
        // Long names are then cut to one line instead of pushing the counter out.
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        unread = new TextView(context);
        row.addView(unread);
        addView(row);
        divider = new View(context);
        // Black with alpha 0x1F, about 12% of full opacity.
        divider.setBackgroundColor(0x1F000000);
        // The divider is one pixel tall, not one dp, so it stays a hairline at every density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public final void setUnreadMarkEnable(boolean enable) {
        this.unreadMarkEnable = enable;
    }

    public final void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setTitle(String text) {
        title.setText(text);
    }

    public final void setSubtitle(String text) {
        subtitle.setText(text);
        // An empty subtitle is taken out of the layout, so the title sits alone in the column.
        subtitle.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Shows the dialog; null clears the row. */
    public final void setData(ChatDialog dialog) {
        if (dialog == null) {
            // Every part is cleared, so a reused row shows nothing of its previous dialog.
            title.setText(null);
            setSubtitle(null);
            unread.setVisibility(GONE);
            avatar.setImageDrawable(null);
            return;
        }
        title.setText(dialog.displayText());
        setSubtitle(dialog.titleMessage);
        // The counter shows only when it is enabled and the count is above zero; a zero or
        // negative count hides it.
        boolean showUnread = unreadMarkEnable && dialog.unreadCount > 0;
        unread.setText(showUnread ? String.valueOf(dialog.unreadCount) : null);
        unread.setVisibility(showUnread ? VISIBLE : GONE);
        // The request is bound to this row's ImageView before loading starts, so the result lands
        // in this row.
        ImageRequest request = ImageRequests.forDialog(dialog);
        request.into(avatar);
        request.load();
    }
}
