/*
 * Binds one chat bubble in a list, either a chat message or a push notification, into child views
 * looked up once in the constructor. onMessageChanged and onPushUpdated store the item and its
 * predecessor, clear the other kind, then render text with links, time, read mark, bubble colors,
 * avatar, title, attachments split into an image gallery and a file list, and a link-preview card.
 * bindEnrichTag fills that card and starts loading its preview image, and setTextWithLinks serves
 * both the message text and the card. Grouping with the previous item, decided by isSameGroup or a
 * day check, changes the avatar and the bubble arrow flag.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.text.util.LinkifyCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatMessage;
import net.syronix.channels.ChatServiceMessage;
import net.syronix.channels.ChatUser;
import net.syronix.channels.DownloadDispatcher;
import net.syronix.channels.EnrichMessageTag;
import net.syronix.channels.MessageAttachment;
import net.syronix.channels.MessageTag;
import net.syronix.channels.PushMessage;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.chat.ChatDialogsAdapter;

public final class ChatMessageViewHolder2 extends ChatViewHolder {

    public final View containerView;
    public final TextView titleView;
    public final TextView textView;
    public final TextView timeView;
    public final ImageView seenStatusView;
    public final LinearLayout timeSeenContainer;
    public final ImageView userIconView;
    public final CheckBox deleteCheckBox;
    public final LinearLayout enrichContainer;
    public final TextView enrichTitleView;
    public final TextView enrichTextView;
    public final ImageView enrichImageView;
    public final View tryAgainPanel;
    public final Button tryAgainButton;

    public final RecyclerView galleryView;
    public final AttachmentAdapter2 galleryAdapter;
    public final RecyclerView attachmentView;
    public final AttachmentAdapter3 attachmentAdapter;

    public final FilterAdapterBase adapter;
    public final ChatManager session;
    /**
     * Only one of currentMessage and currentPush is set at a time; each bind method nulls the
     * other pair so click handlers see a single item kind.
     */
    public ChatMessage currentMessage;
    public PushMessage currentPush;
    public ChatMessage previousMessage;
    public PushMessage previousPush;
    public ChatDialog dialog;

    /**
     * Matches the scheme prefix followed by any run of characters from the class (letters, digits,
     * slashes and a wide Unicode range), with an optional trailing slash.
     */
    public final Pattern linkPattern4 = Pattern.compile("((metatrader4):\\/\\/)" + "([\\a-zA-Z0-9\u00A0-\uD7FF\uF900-\uFDCF\uFDF0-\uFFEF\\/]*)*\\/?");
    public final Pattern linkPattern5 = Pattern.compile("((metatrader5):\\/\\/)" + "([\\a-zA-Z0-9\u00A0-\uD7FF\uF900-\uFDCF\uFDF0-\uFFEF\\/]*)*\\/?");
    // Standard web-url match filter: a match right after '@' is part of an e-mail address.
    public final Linkify.MatchFilter linkListener = Linkify.sUrlMatchFilter;
    // No transform: a matched link opens as written.
    public final Linkify.TransformFilter linkFormatter = null;

    public final TypedDelegate linkOpener;
    public final ChatEventListener loader;
    public TaskHandler callback;

    /**
     * Wires every listener and adapter once per holder; later binds only change contents and
     * visibility, so a recycled holder keeps these objects.
     */
    public ChatMessageViewHolder2(FilterAdapterBase adapter, View view, AttachmentOwner attachmentOwner, ChatEventListener eventListener,
                                  Builder dialogBuilder, ChatManager chatSession, ClickHandler2 termSelectionAgent, AttachmentImageLoader imageLoader,
                                  DownloadDispatcher dispatcher, TypedDelegate tracker)
    {
        super(view);
        this.adapter = adapter;
        this.loader = eventListener;
        this.linkOpener = tracker;
        this.titleView = view.findViewById(R.id.title_name);
        this.textView = view.findViewById(R.id.text_message);
        this.timeView = view.findViewById(R.id.time);
        this.seenStatusView = view.findViewById(R.id.seen_status);
        this.timeSeenContainer = view.findViewById(R.id.time_seen_container);
        this.containerView = view.findViewById(R.id.container);
        this.userIconView = view.findViewById(R.id.user_icon);
        this.deleteCheckBox = view.findViewById(R.id.delete_checkbox);
        this.enrichContainer = view.findViewById(R.id.enrich_container);
        this.enrichTitleView = view.findViewById(R.id.enrich_title);
        this.enrichTextView = view.findViewById(R.id.enrich_text);
        this.enrichImageView = view.findViewById(R.id.enrich_image);

        // The quote holder is kept only long enough to hide its close button and to register its
        // anchor view for long-clicks below.
        ChatQuoteHolder quoteHolder = new ChatQuoteHolder(view.getContext(), view, chatSession);
        ChatViewHolder2.hide(quoteHolder.closeButton);
        this.tryAgainPanel = view.findViewById(R.id.panel_try_again);
        this.tryAgainButton = view.findViewById(R.id.btn_try_again);
        this.session = chatSession;

        // The delete checkbox is optional in the layout, so its listener is attached only when the
        // view exists.
        if (deleteCheckBox != null)
        {
            deleteCheckBox.setOnClickListener(new ClickDispatcher2(this, (byte) 19));
        }

        // Two handlers differ only by their byte tag: tag 0 serves the image gallery and tag 1 the
        // file attachment list.
        AttachmentHandler photoCallback = new AttachmentHandler(this, dialogBuilder, view, (byte) 0);
        AttachmentHandler attachmentCallback = new AttachmentHandler(this, dialogBuilder, view, (byte) 1);

        galleryAdapter = new AttachmentAdapter2(photoCallback, imageLoader, chatSession);
        galleryView = view.findViewById(R.id.gallery);
        galleryView.setAdapter(galleryAdapter);

        attachmentAdapter = new AttachmentAdapter3(attachmentOwner, termSelectionAgent, attachmentCallback, chatSession, dispatcher);
        attachmentView = view.findViewById(R.id.attachment_list);
        attachmentView.setAdapter(attachmentAdapter);

        View[] longClickViews = new View[] {
                containerView, textView, enrichContainer, enrichTitleView, enrichTextView, quoteHolder.anchorView
        };
        // Null entries are skipped because some layouts omit the enrich or quote views; each
        // present view gets its own long-click listener instance.
        for (View v : longClickViews)
        {
            if (v != null)
            {
                v.setOnLongClickListener(new ViewLongClickListener(this, (byte) 0));
            }
        }
    }

    /**
     * Sets the text first and then adds spans, so a view always shows the text even when link
     * detection fails.
     */
    public final void setTextWithLinks(TextView view, String text)
    {
        Linkify.TransformFilter formatter = linkFormatter;
        Linkify.MatchFilter listener = linkListener;

        if (view == null)
            return;

        view.setText(text);
        // Web URLs must be linked first: Linkify's mask-based addLinks clears existing URL spans,
        // which would wipe the scheme links if it ran after the pattern calls. A RuntimeException
        // from any call is swallowed, leaving the text with whatever links were added before it.
        try
        {
            LinkifyCompat.addLinks(view, Linkify.WEB_URLS);
            LinkifyCompat.addLinks(view, linkPattern4, "metatrader4://", listener, formatter);
            LinkifyCompat.addLinks(view, linkPattern5, "metatrader5://", listener, formatter);
        }
        catch (RuntimeException pe)
        {
        }
    }

    /**
     * Requires currentMessage to be non-null: its author, payload and time are read before any
     * null check. The current user id is fetched once and reused for the title, read mark and
     * colors.
     */
    public final void bindCurrentMessage()
    {
        ChatMessage message = currentMessage;
        ChatDialog chat = dialog;

        boolean fromMe = false;
        Resources resources;

        long currentUserId = session.engine.currentUserId();
        if (message.author == currentUserId)
        {
            fromMe = true;
        }
        boolean sameUser = isSameGroup(chat, message, previousMessage);

        setAvatar(userIconView.getContext(), userIconView, message, chat, sameUser);

        ChatUser user = session.engine.userById(message.author);
        String authorMessage = user == null ? null : user.displayText();

        // Title source depends on the dialog type: type 3 without moderator permission shows the
        // formatted dialog title, any other type except 1 shows the author name, and type 1 or a
        // missing dialog hides it. Own messages always hide the title, and its color is the first
        // value of the avatar color pair for the shown text.
        if (titleView != null)
        {
            if (chat != null && chat.type == 3 && !chat.hasPermissionModerator())
            {
                String title = ChatTitleFormatter.format(dialog);
                int[] clr = ChatUser.generateAvatar(title);
                titleView.setVisibility(fromMe ? View.GONE : View.VISIBLE);
                titleView.setText(title);
                titleView.setTextColor(clr[0]);
            }
            else if (chat != null && chat.type != 1)
            {
                int[] clr = ChatUser.generateAvatar(authorMessage);
                titleView.setVisibility(fromMe ? View.GONE : View.VISIBLE);
                titleView.setText(authorMessage);
                titleView.setTextColor(clr[0]);
            }
            else
                titleView.setVisibility(View.GONE);
        }

        setTextWithLinks(textView, message.payload);

        String date = DateTimeUtils.formatTime(itemView.getContext(), message.time);
        timeView.setText(date);

        // A read mark appears only for own messages with a non-negative id in dialogs of more than
        // one user. Example: with lastSeen 42, id 40 gets the read icon and id 43 the sent icon.
        Integer imageResourceId = null;
        if (message != null && chat != null && message.id >= 0 &&
                chat.totalUsers > 1 && message.author == currentUserId)
        {
            imageResourceId = message.id <= chat.lastSeen ? R.drawable.ic_chat_readed : R.drawable.ic_chat_sended;
        }

        if (imageResourceId != null)
        {
            seenStatusView.setVisibility(View.VISIBLE);
            seenStatusView.setImageDrawable(seenStatusView.getResources().getDrawable(imageResourceId));
        }
        else
        {
            seenStatusView.setVisibility(View.GONE);
        }

        resources = itemView.getResources();
        if (containerView != null && resources != null && message != null)
        {
            // The arrow flag is true only for the first bubble of a group, that is when this
            // message does not group with the previous one.
            boolean tooltip = !sameUser;

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) containerView.getLayoutParams();

            // Error takes priority over pending, and pending over own: a failed own message gets
            // the failed colors. Own, error and pending bubbles pass the arrow flag as the fourth
            // argument, friend bubbles as the third, and gravity puts own bubbles on the right.
            if (message.isError())
            {
                int bkColor = resources.getColor(R.color.chat_failed_message);
                int brColor = resources.getColor(R.color.chat_failed_border);
                setBubbleColors(bkColor, brColor, false, tooltip);
            }
            else if (message.isPending())
            {
                int bkColor = resources.getColor(R.color.chat_pending_message);
                int brColor = resources.getColor(R.color.chat_pending_border);
                setBubbleColors(bkColor, brColor, false, tooltip);
            }
            else if (fromMe)
            {
                int bkColor = resources.getColor(R.color.chat_my_message);
                int brColor = resources.getColor(R.color.chat_my_border);
                setBubbleColors(bkColor, brColor, false, tooltip);
            }
            else
            {
                int bkColor = resources.getColor(R.color.chat_friend_message);
                int brColor = resources.getColor(R.color.chat_friend_border);
                setBubbleColors(bkColor, brColor, tooltip, false);
            }

            lp.gravity = fromMe ? Gravity.RIGHT : Gravity.LEFT;
            containerView.setLayoutParams(lp);
        }

        // loading attachments
        List<MessageAttachment> images = new ArrayList<>();
        List<MessageAttachment> links = new ArrayList<>();
        // Splits attachments by isImage into the gallery and the file list; an empty list is still
        // pushed to each adapter so a recycled holder drops the previous message's items.
        for (MessageAttachment a : message.getAttachments())
        {
            if (a.isImage())
            {
                images.add(a);
            }
            else
            {
                links.add(a);
            }
        }
        if (images.size() > 0)
        {
            galleryAdapter.setItems(images);
            galleryView.setVisibility(View.VISIBLE);
        }
        else
        {
            galleryAdapter.setItems(new ArrayList());
            galleryView.setVisibility(View.GONE);
        }
        if (links.size() > 0)
        {
            attachmentAdapter.setItems(links);
            attachmentView.setVisibility(View.VISIBLE);
        }
        else
        {
            attachmentAdapter.setItems(new ArrayList());
            attachmentView.setVisibility(View.GONE);
        }

        // load link description
        EnrichMessageTag tag = null;
        // Only the first EnrichMessageTag is used; later ones are ignored, and no such tag hides
        // the preview card.
        List<MessageTag> tags = message.getTags();
        if (tags != null)
        {
            for (MessageTag t : tags)
            {
                if (t instanceof EnrichMessageTag)
                {
                    tag = (EnrichMessageTag) t;
                    break;
                }
            }
        }

        bindEnrichTag(tag, false);
        message.getTags();
    }

    /**
     * With a null tag the card is hidden and the time row is aligned to the bottom of the message
     * text. Otherwise the card is filled and shown, the preview is requested, and the time row is
     * aligned to the card. forcePull false reads currentMessage.id, so that path needs a message
     * bound, while the push path passes true.
     */
    public final void bindEnrichTag(EnrichMessageTag tag, boolean forcePull)
    {
        if (tag == null)
        {
            enrichContainer.setVisibility(View.GONE);
            RelativeLayout.LayoutParams textLp = (RelativeLayout.LayoutParams) timeSeenContainer.getLayoutParams();
            textLp.addRule(RelativeLayout.ALIGN_BOTTOM, textView.getId());
            timeSeenContainer.setLayoutParams(textLp);
            return;
        }

        tryAgainButton.setOnClickListener(new TagClickListener(this, tag, (byte) 0));
        // setTextOrHide settles visibility for empty title or description, then setTextWithLinks
        // sets the same text again with link spans.
        TextViewHelper.setTextOrHide(enrichTitleView, tag.getTitle());
        TextViewHelper.setTextOrHide(enrichTextView, tag.getDescription());
        setTextWithLinks(enrichTitleView, tag.getTitle());
        setTextWithLinks(enrichTextView, tag.getDescription());

        enrichTitleView.setOnClickListener(new TagClickListener(this, tag, (byte) 2));
        enrichTextView.setOnClickListener(new TagClickListener(this, tag, (byte) 3));

        enrichContainer.setVisibility(View.VISIBLE);
        enrichContainer.setOnClickListener(new TagClickListener(this, tag, (byte) 1));

        LinkPreview preview = tag.getPreview();
        enrichImageView.setVisibility(preview != null ? View.VISIBLE : View.GONE);
        byte[] origin = null;
        if (preview != null)
        {
            origin = preview.data;
            Bitmap bitmap = null;
            // Builds a blank placeholder bitmap of the preview's declared size; non-positive width
            // or height leaves it null, which shows the stub image and the try-again panel.
            if (preview.height > 0 && preview.width > 0)
            {
                bitmap = Bitmap.createBitmap(preview.width, preview.height, Bitmap.Config.ARGB_8888);
                int spec = View.MeasureSpec.makeMeasureSpec(Resources.getSystem().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
                // The item is measured at full screen width with an unspecified height so the
                // image view has a measured width to compare against.
                itemView.measure(spec, 0);
                int max = enrichImageView.getMeasuredWidth();
                // If twice the bitmap width exceeds the available width, it is rescaled with max
                // as target width and its own height. Example: width 400 and max 600 gives 800 >
                // 600, so it is scaled to 600.
                if (bitmap.getWidth() * 2 > max)
                {
                    bitmap = BitmapScaler.scale(bitmap, max, bitmap.getHeight());
                }
            }
            setPreviewImage(bitmap);
            TypedDelegate callback = new TypedDelegate(this, (byte)15);
            // Forced loads run DispatchTask on a new thread right away; otherwise a request keyed
            // by the current message id is posted to the session, and both report back through the
            // same callback.
            if (forcePull)
            {
                new Thread(new DispatchTask(session, origin, callback, (byte) 18)).start();
            }
            else
            {
                long messageId = currentMessage.id;
                PreviewLoadedCallback loaded = new PreviewLoadedCallback(session, origin, messageId, callback);
                PreviewRequest request = new PreviewRequest(session, messageId, origin, loaded, (byte) 2);
                session.post(new RequestJob(request));
            }
        }

        // The container was made visible above whenever a tag exists, so here the time row is
        // anchored to the card.
        int parentId = (enrichContainer.getVisibility() == View.VISIBLE)
                ? enrichContainer.getId() : textView.getId();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) timeSeenContainer.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_BOTTOM, parentId);
        timeSeenContainer.setLayoutParams(lp);
    }

    @Override
    public final void onMessageChanged(ChatDialog c, ChatMessage message, ChatMessage previous)
    {
        currentPush = null;
        previousPush = null;
        currentMessage = message;
        previousMessage = previous;
        dialog = c;
        bindCurrentMessage();
    }

    @Override
    public final void onPushUpdated(PushMessage message, PushMessage previous, ChatDialog c)
    {
        currentMessage = null;
        previousMessage = null;
        currentPush = message;
        previousPush = previous;
        dialog = c;
        if (message != null)
        {
            Resources resources = itemView.getResources();

            PushMessage push = message;
            PushMessage prevPush = previousPush;
            int bkColor, brColor;
            boolean tooltip, sameUser;

            // Groups by calendar day only, not author: the time in milliseconds divided by
            // 86,400,000 gives a UTC day number. Example: 86,399,999 gives day 0 and 86,400,000
            // gives day 1, so pushes one millisecond apart across UTC midnight are split.
            sameUser = prevPush != null && (push.getTime() / (24 * 60 * 60 * 1000) == prevPush.getTime() / (24 * 60 * 60 * 1000));
            tooltip = !sameUser;

            setTextWithLinks(textView, message.getPayload());
            String date = DateTimeUtils.formatTime(itemView.getContext(), message.getTime());
            timeView.setText(date);

            // Pushes always use the friend colors, and the arrow flag goes in the fourth slot
            // here, unlike friend messages in bindCurrentMessage.
            if (containerView != null && resources != null)
            {
                bkColor = resources.getColor(R.color.chat_friend_message);
                brColor = resources.getColor(R.color.chat_friend_border);
                containerView.setBackground(new TooltipArrowDrawable(bkColor, brColor, false, tooltip));
            }

            // Push bubbles never have avatars or attachments, so all of them are hidden and the
            // adapters emptied.
            userIconView.setVisibility(View.GONE);
            galleryAdapter.setItems(new ArrayList());
            galleryView.setVisibility(View.GONE);
            attachmentAdapter.setItems(new ArrayList());
            attachmentView.setVisibility(View.GONE);
            if (titleView != null)
            {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(push.getAuthor());
            }

            EnrichMessageTag tag = null;
            List<MessageTag> tags = message.getTags();
            if (tags != null)
            {
                for (MessageTag t : tags)
                {
                    if (t instanceof EnrichMessageTag)
                    {
                        tag = (EnrichMessageTag) t;
                        break;
                    }
                }
            }

            // forcePull is true because no currentMessage id exists for a push; the preview is
            // fetched directly on a new thread.
            bindEnrichTag(tag, true);
        }
    }

    /**
     * Empty or null URLs are ignored; others are opened through the delegate with the item's
     * context.
     */
    public final void openLink(String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            Context context = itemView.getContext();
            linkOpener.openWebsite(context, url, false);
        }
    }

    /**
     * Both branches require a previous item that exists, is not a service message and falls on the
     * same UTC day. In type 3 dialogs only "both mine" or "both not mine" must match, so two
     * different other authors still group; elsewhere the author ids must be equal.
     */
    public final boolean isSameGroup(ChatDialog dialog, ChatMessage message, ChatMessage previous)
    {
        boolean sameUser;
        if (dialog != null && dialog.type == 3)
        {
            long currentUserId = session.engine.currentUserId();
            boolean fromMe = message.author == currentUserId;
            boolean prevFromMe = previous != null && previous.author == currentUserId;

            sameUser = (previous != null && !(previous instanceof ChatServiceMessage)
                    && prevFromMe == fromMe &&
                    message.time / (24 * 60 * 60 * 1000) == previous.time / (24 * 60 * 60 * 1000));
        }
        else
        {
            sameUser = (previous != null && !(previous instanceof ChatServiceMessage)
                    && previous.author == message.author &&
                    message.time / (24 * 60 * 60 * 1000) == previous.time / (24 * 60 * 60 * 1000));
        }
        return sameUser;
    }

    /**
     * Reuses the existing arrow drawable when present to avoid a new allocation on each rebind.
     * The enrich image gets the bubble fill color so its background blends with the bubble.
     */
    public final void setBubbleColors(int bkColor, int brColor, boolean beforeArrow, boolean afterArrow)
    {
        Drawable background = containerView.getBackground();
        TooltipArrowDrawable drawable;
        if (background instanceof TooltipArrowDrawable)
        {
            drawable = (TooltipArrowDrawable) background;
            drawable.setup(bkColor, brColor, beforeArrow, afterArrow);
        }
        else
        {
            drawable = new TooltipArrowDrawable(bkColor, brColor, beforeArrow, afterArrow);
        }

        containerView.setBackground(drawable);
        enrichImageView.setBackgroundColor(bkColor);
    }

    /**
     * A null bitmap means no preview yet: the try-again panel and the stub image are shown.
     * Bitmaps under 150 px on both sides stay at natural size anchored to the start; larger ones
     * stretch to the view with bounds adjusted. Example: 100x120 uses FIT_START, 100x200 uses
     * FIT_XY.
     */
    public final void setPreviewImage(Bitmap bitmap)
    {
        tryAgainPanel.setVisibility(bitmap == null ? View.VISIBLE : View.GONE);
        if (bitmap == null)
        {
            enrichImageView.setImageResource(R.drawable.chat_image_stub);
        }
        else
        {
            boolean shrink = bitmap.getWidth() < 150 && bitmap.getHeight() < 150;
            enrichImageView.setAdjustViewBounds(!shrink);
            enrichImageView.setScaleType(shrink ? ImageView.ScaleType.FIT_START : ImageView.ScaleType.FIT_XY);
            enrichImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * The last parameter receives the grouping result from bindCurrentMessage. Own messages become
     * INVISIBLE to keep their space; no dialog, type 1, or type 3 with zero permissions become
     * GONE; grouped messages and unknown authors become INVISIBLE.
     */
    public final void setAvatar(Context context, ImageView view, ChatMessage message, ChatDialog dialog, boolean deleteCb)
    {
        long currentUserId = session.engine.currentUserId();
        boolean isCurrentUser = message.author == currentUserId;

        if (isCurrentUser || dialog == null || (dialog.type
                == 1) || (dialog.type == 3 && dialog.permissions == 0))
        {
            view.setVisibility(isCurrentUser ? View.INVISIBLE : View.GONE);
        }
        else if (deleteCb)
        {
            view.setVisibility(View.INVISIBLE);
        }
        else
        {
            long messageAuthor = message.author;
            ChatUser messageAuthorUser = session.engine.userById(messageAuthor);
            if (messageAuthorUser != null)
            {
                Drawable drawable;
                // Type 3 dialogs without moderator permission show the dialog's avatar instead of
                // the author's.
                if (dialog.type == 3 && !dialog.hasPermissionModerator())
                {
                    drawable = ChatDialogsAdapter.getDialogAvatar(context, dialog);
                }
                else
                {
                    drawable = ChatDialogsAdapter.getUserAvatar(context, messageAuthorUser);
                }
                view.setImageDrawable(drawable);
                view.setVisibility(View.VISIBLE);
            }
            else
            {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }
}
