/*
 * Plain mutable fields with no logic of their own. ChatMessageAdapterCompanion compares every one
 * of them to choose between a partial and a full rebind; the quote is compared only by its id.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import net.syronix.channels.ChatUser;
import net.syronix.channels.EnrichMessageTag;

/**
 * A chat message as the messages list shows it: the message's ids, author, text and time, its
 * attachments split into images and files, the quoted message, the link preview, and the
 * delivery icons. A service message (join, leave, rename...) carries only its title.
 */
public class ChatMessage2 {
    /**
     * Identifies the row: the diff treats two entries with the same id as one message.
     */
    public long id;
    public long dialogId;
    public long authorId;
    /** The author's record; null while the user is not known yet. */
    public ChatUser author;
    /**
     * Compared with equals, while author is compared by reference.
     */
    public String authorName;
    /** The author's colours: [0] the name colour. */
    public int[] authorColors;
    public String text;
    /** The title of a service message. */
    public String title;
    public long time;
    public boolean outgoing;
    public boolean isServiceMessage;
    /** Set on the message that starts the unread part of the dialog. */
    public boolean divider;
    /** The "seen" icon resource; null hides the icon. */
    public Integer seenIcon;
    /** The delivery state icon resource (sending, sent, failed); null hides the icon. */
    public Integer sendIcon;
    /** The colour resource the delivery icon is tinted with. */
    public int sendColor;
    /** The quoted message; null when the message quotes nothing. */
    public ChatMessage2 quote;
    /** Every attachment of the message (MessageAttachment), images first. */
    public List attachments = new ArrayList();
    /**
     * images and files are each compared as whole lists, so a reorder counts as a change.
     */
    public List images = new ArrayList();
    public List files = new ArrayList();
    /** The link preview tag; null when the message has no link preview. */
    public EnrichMessageTag enrich;
    /** The link preview's image once loaded. */
    public Bitmap previewBitmap;
    /** The miniature of the first image once loaded. */
    public Bitmap thumbnail;
}
