/*
 * Handles a tap on a chat row by kind: member rows pass their user to the adapter's handler, and
 * every other kind opens the item's link in a browser.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import net.syronix.channels.ChatUser;
import net.syronix.channels.EnrichMessageTag;
import net.syronix.tools.Journal;

/**
 * Click listener of chat rows. The kind fixes the holder and the item: 7 is a link preview
 * (EnrichViewHolder with its EnrichMessageTag) and opens the link; 22 is a member row
 * (UserViewHolder with its ChatUser) and hands the member to the adapter's member handler.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final Object holder;
    public final Object item;
    public final byte kind;

    public PreviewClickListener(Object holder, Object item, byte kind) {
        this.holder = holder;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 22 is treated as a link preview, so holder and item must then fit
        // that case.
        switch (kind) {
            case 22: {
                UserViewHolder userHolder = (UserViewHolder) holder;
                // With no handler set, the tap does nothing.
                ChatPermissionHandler handler = userHolder.adapter.headerBinder;
                if (handler != null) {
                    handler.onResult((ChatUser) item);
                }
                return;
            }
            default: {
                String url = ((EnrichMessageTag) item).getUrl();
                // Null or empty URLs are ignored, as in ChatMessageViewHolder2.openLink.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                Context context = view.getContext();
                try {
                    // The URL is parsed as it is, with no scheme added.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException exception) {
                    // With no app to open the link, the tap only writes a journal entry and the
                    // user sees nothing.
                    Journal.add("WebBrowser", "No browser to show site");
                }
                return;
            }
        }
    }
}
