/*
 * Binds one chat message row: author header, linked text, time, seen and send status icons, an
 * optional quoted message, an optional link-preview card, and image and file attachment lists. The
 * constructor finds the views and creates both attachment adapters once. onBindItem then fills
 * everything from the current message on each bind. The previous message, inherited with current,
 * decides whether the header is repeated. Quote and preview holders are built fresh on each bind
 * that needs them. When the message has no stored preview bitmap, the preview image is requested
 * through the chat manager.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;
import net.syronix.channels.EnrichMessageTag;
import net.syronix.metatrader5.R;

public final class ChatMessageViewHolder extends DateHeaderViewHolder {
    public final RecyclerView galleryRecycler;
    public final RecyclerView filesRecycler;
    public ChatQuoteHolder quoteHolder;
    public final AttachmentAdapter2 galleryAdapter;
    public final AttachmentAdapter filesAdapter;
    public final TextView titleView;
    public final TextView textView;
    public final TextView timeView;
    public final ImageView iconView;
    public final ImageView seenStatusView;
    public final ImageView sendStatusView;
    public final ViewStub quoteStub;
    public final ViewStub enrichStub;
    public final ChatMessageAdapter item;

    public ChatMessageViewHolder(ChatMessageAdapter adapter, final View rootView) {
        super(adapter, rootView);
        this.item = adapter;

        this.galleryRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_gallery);
        // Item animators are switched off on both attachment lists, so items set on each bind
        // appear without animation.
        this.galleryRecycler.setItemAnimator(null);
        this.filesRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_files);
        this.filesRecycler.setItemAnimator(null);

        // One delegate, tagged 17, serves as the listener for both attachment adapters.
        TaggedDelegate r17 = new TaggedDelegate(this, (byte) 17);

        // Both adapters take their loaders and channel store from the parent ChatMessageAdapter;
        // their items are supplied on each bind.
        AttachmentAdapter2 ad = new AttachmentAdapter2(null, adapter.previewLoader, adapter.channelStore);
        ad.itemListener = r17;
        galleryAdapter = ad;

        AttachmentAdapter adm = new AttachmentAdapter(adapter.channelStore, adapter.imageLoader, adapter.downloadDispatcher);
        adm.selectionListener = r17;
        filesAdapter = adm;

        galleryRecycler.setAdapter(galleryAdapter);
        filesRecycler.setAdapter(filesAdapter);

        this.titleView = (TextView) rootView.findViewById(R.id.title);
        this.textView = (TextView) rootView.findViewById(R.id.text);
        this.timeView = (TextView) rootView.findViewById(R.id.time);
        this.iconView = (ImageView) rootView.findViewById(R.id.icon);
        this.seenStatusView = (ImageView) rootView.findViewById(R.id.seen_status);
        this.sendStatusView = (ImageView) rootView.findViewById(R.id.send_status);
        this.quoteStub = (ViewStub) rootView.findViewById(R.id.record_chat_quote_view_stub);
        this.enrichStub = (ViewStub) rootView.findViewById(R.id.enrich_container_view_stub);
    }

    @Override
    public final void onBindItem(ChatMessage2 message) {
        int sendIconRes;
        int vis;

        updateHeader();

        String cs = current.text;
        TextViewHelper.setText(textView, cs);
        net.syronix.channels.ChatLinks.linkify(textView);

        timeView.setText(DateTimeUtils.formatTime(itemView.getContext(), current.time));

        // 0 and 8 are View.VISIBLE and View.GONE. A null icon hides the view, and setImageResource
        // runs only when there is an icon.
        sendIconRes = current.seenIcon != null ? 0 : 8;
        seenStatusView.setVisibility(sendIconRes);
        if (current.seenIcon != null) {
            seenStatusView.setImageResource(current.seenIcon);
        }

        vis = current.sendIcon != null ? 0 : 8;
        sendStatusView.setVisibility(vis);
        if (current.sendIcon != null) {
            sendStatusView.setImageResource(current.sendIcon);
        }

        // The color filter is applied even when the send icon is hidden.
        sendStatusView.setColorFilter(itemView.getContext().getColor(current.sendColor));

        vis = current.quote != null ? 0 : 8;
        // The stub is made visible before the quote holder is built over itemView, since a
        // ViewStub only inflates its layout when shown. A null quote leaves it gone.
        quoteStub.setVisibility(vis);
        if (current.quote != null) {
            // Each bind with a quote replaces quoteHolder with a new holder, hides its close
            // button and attaches click and long-click listeners tagged 20 and 2.
            quoteHolder = new ChatQuoteHolder(itemView.getContext(), itemView, item.channelStore);
            ChatViewHolder2.hide(quoteHolder.closeButton);

            LongClickListener longClick = new LongClickListener(this, (byte) 2);
            quoteHolder.anchorView.setOnLongClickListener(longClick);

            quoteHolder.bind(current.quote);

            ClickDispatcher2 dispatcher = new ClickDispatcher2(this, (byte) 20);
            quoteHolder.anchorView.setOnClickListener(dispatcher);
        }

        bindEnrichPreview();

        AttachmentAdapter2 g = galleryAdapter;
        g.setItems(current.images);

        AttachmentAdapter f = filesAdapter;
        f.setItems(current.files);

        // Each list is shown only when its adapter's items, read after setItems, are non-empty;
        // the cast assumes they are held in an ArrayList.
        galleryRecycler.setVisibility(!((ArrayList) g.items).isEmpty() ? 0 : 8);
        filesRecycler.setVisibility(!((ArrayList) f.items).isEmpty() ? 0 : 8);

        // Long-click handlers are set again on every bind, tagged 0 for the whole row and 1 for
        // the text.
        itemView.setOnLongClickListener(new LongClickListener(this, (byte) 0));
        textView.setOnLongClickListener(new LongClickListener(this, (byte) 1));
    }

    /**
     * In the user branch, a null current message or author leaves iconView unchanged and starts no
     * request.
     */
    public final void loadIcon() {
        ChatMessageAdapter it = item;
        ImageView iv = iconView;

        // Channels show the channel avatar unless the user may moderate them
        if (it.channelDialog == null || !it.channelDialog.isChannel() || it.channelDialog.hasPermissionModerator()) {
            ChatMessage2 msg = current;

            if (msg != null && msg.author != null) {
                ChatUser sender = msg.author;
                ImageRequest ir = ImageRequests.forUser(sender);
                ir.into(iv);
                ir.load();
            }

        } else {
            ImageRequest ir1 = ImageRequests.forDialog(it.channelDialog);
            ir1.into(iv);
            ir1.load();
        }
    }

    /**
     * The preview is shown when the tag has a preview image, or when its title or description is
     * not empty. A null tag hides the stub.
     */
    public final void bindEnrichPreview() {
        EnrichMessageTag enrichment = current.enrich;
        boolean shouldShow = enrichment != null && (enrichment.getPreview() != null || !TextUtils.isEmpty(enrichment.getTitle()) || !TextUtils.isEmpty(enrichment.getDescription()));

        // The stub is made visible before EnrichViewHolder is built over itemView, since a
        // ViewStub only inflates its layout when shown.
        enrichStub.setVisibility(shouldShow ? 0 : 8);
        if (!shouldShow) {
            return;
        }

        View parentView = itemView;
        Context baseCtx = parentView.getContext();
        ChatMessageAdapter adapter = item;

        EnrichViewHolder enrichHolder = new EnrichViewHolder(baseCtx, parentView, adapter.channelStore);
        // Each shown preview gets a new holder; its rich-content callback is tagged 23 on this
        // row, and its content binder comes from the adapter.
        enrichHolder.richLoader = new TaggedCallback(this, (byte) 23);
        enrichHolder.contentBinder = adapter.newerLoader;

        ChatMessage2 msg = current;
        // The message id read here keys the image request below. A bitmap already stored on the
        // message skips that request.
        long msgId = msg.id;
        Bitmap viewedImage = msg.previewBitmap;

        TextViewHelper.setText(enrichHolder.titleView, enrichment.getTitle());

        String desc = enrichment.getDescription();
        TextView descView = enrichHolder.textView;
        TextViewHelper.setText(descView, desc);
        net.syronix.channels.ChatLinks.linkify(descView);

        View contentContainer = enrichHolder.container;
        contentContainer.setVisibility(0);
        contentContainer.setOnClickListener(new PreviewClickListener(enrichHolder, enrichment, (byte) 7));

        LinkPreview preview = enrichment.getPreview();
        ImageView imgView = enrichHolder.imageView;
        // The image view is gone when the tag has no preview, leaving only title and description.
        imgView.setVisibility(preview == null ? 8 : 0);

        if (preview != null) {
            // A bitmap already stored on the message is shown at once and no request is sent.
            if (viewedImage != null) {
                enrichHolder.setImage(viewedImage);
                return;
            }

            // Placeholder of the preview's size, shown until the image is loaded
            Bitmap baseBmp;
            int previewH = preview.height;
            // A placeholder is drawn only when both preview dimensions are positive; otherwise the
            // image is set to null.
            if (previewH > 0 && preview.width > 0) {
                Bitmap crossfaded = Bitmap.createBitmap(preview.width, previewH, Bitmap.Config.ARGB_8888);
                baseBmp = null;
                if (crossfaded.getWidth() > 0 && crossfaded.getHeight() > 0) {
                    Resources sys = Resources.getSystem();
                    DisplayMetrics dm = sys.getDisplayMetrics();
                    int screenW = (int) dm.widthPixels;
                    // A non-positive screen width also leaves the placeholder null.
                    if (screenW > 0) {
                        Bitmap working = crossfaded;
                        // A placeholder wider than half the screen is passed to BitmapScaler.scale
                        // with the screen width and its original height. For example, 800 pixels
                        // wide on a 1080 screen gives 1600 > 1080 and is scaled, while 500 wide is
                        // kept.
                        if (crossfaded.getWidth() << 1 > screenW) {
                            working = BitmapScaler.scale(crossfaded, screenW, crossfaded.getHeight());
                        }
                        Canvas canvas = new Canvas(working);
                        int placeholderColor = baseCtx.getColor(R.color.chat_enrich_placeholder_color);
                        // The whole bitmap is filled with chat_enrich_placeholder_color.
                        canvas.drawColor(placeholderColor);

                        baseBmp = working;
                    }
                }
            } else {
                baseBmp = null;
            }

            // The placeholder, or null, is set on the holder before the image request below is
            // sent.
            enrichHolder.setImage(baseBmp);
            byte[] data = preview.data;

            TaggedCallback imgLoader = new TaggedCallback(enrichHolder, (byte) 8);
            ChatManager cm = enrichHolder.chatSource;
            // getClass() makes a null chat manager fail here, before any request object is built.
            cm.getClass();

            // The preview data and message id go into both the callback wrapper and the request.
            // The result reaches the callback tagged 8 on the preview holder.
            CallbackWrapper2 wrap = new CallbackWrapper2(cm, data, msgId, imgLoader);
            RequestJob cmd = new RequestJob(new PreviewRequest(cm, msgId, data, wrap, (byte) 2));
            cm.sendCommand(new TaskWrapper(cmd));
        }
    }

    /**
     * Title, time and icon are shown or hidden together. Hiding also needs the top spacer not
     * visible and the previous message not a divider. For example, from one author, messages
     * 120000 ms apart merge, while 200000 ms apart keep the header.
     */
    public final void updateHeader() {
        ChatMessage2 previous = this.previous;

        boolean hasPrev = previous != null;
        boolean prevIsDivider = previous != null && previous.divider;
        boolean withinWindow = hasPrev && (current.time - previous.time) <= 180000L;
        boolean senderChanged = hasPrev && previous.authorId != current.authorId;

        // The header is dropped for a message that continues the same author's run within three minutes
        boolean combine = topSpacer.getVisibility() != 0 && !prevIsDivider && hasPrev && !senderChanged && withinWindow;

        int vis = combine ? 8 : 0;

        titleView.setVisibility(vis);
        timeView.setVisibility(vis);
        iconView.setVisibility(vis);

        if (vis == 0) {
            titleView.setText(current.authorName);
            // Only the first of the author's colors is used for the title.
            titleView.setTextColor(current.authorColors[0]);

            loadIcon();
        }
    }

    /**
     * Repeats the send-status part of onBindItem for a given message, without touching the other
     * views of the row.
     */
    public final void bindSendStatus(ChatMessage2 msg) {
        int vis = msg.sendIcon != null ? 0 : 8;
        sendStatusView.setVisibility(vis);
        if (msg.sendIcon != null) {
            sendStatusView.setImageResource(msg.sendIcon);
        }
        sendStatusView.setColorFilter(itemView.getContext().getColor(msg.sendColor));
    }
}
