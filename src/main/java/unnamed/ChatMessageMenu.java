/*
 * Shows the message actions in a popup and groups the collaborators they need into Handlers: Chats
 * for lookups and deletion, CopyHandler for the clipboard, Navigator for the share screen, and
 * ShareHelper for share content. The nested classes only hold references, except
 * Chats.deleteMessage and ShareHelper.collectContent, which carry the work shown here. ShareHelper
 * collects text and device files from messages into the builders it is given.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Set;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatMessage;
import net.syronix.channels.MessageAttachment;
import net.syronix.channels.SocketChatEngine;

/**
 * The popup menu of a chat message (copy, delete, forward, share, resend). The picked item goes to
 * the handlers, which do the work, and the menu is then dismissed.
 */
public final class ChatMessageMenu extends PopupWindow {
    public final Handlers handlers;

    public ChatMessageMenu(View contentView, Handlers handlers) {
        // The popup is sized to its content, and the last argument makes it focusable, so it takes
        // input focus while shown.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.handlers = handlers;
    }

    /** What the menu's items act on. */
    public static final class Handlers {
        public final Chats chats;
        public final CopyHandler copyHandler;
        public final Navigator navigator;
        public final ShareHelper shareHelper;
        /** Told of every picked item; may be null. */
        public ItemListener listener;

        public Handlers(Chats chats, CopyHandler copyHandler, Navigator navigator, ShareHelper shareHelper) {
            this.chats = chats;
            this.copyHandler = copyHandler;
            this.navigator = navigator;
            this.shareHelper = shareHelper;
        }
    }

    /** The chat messages: looked up in the engine, deleted through the manager's command queue. */
    public static final class Chats {
        public final ChatManager manager;
        public final SocketChatEngine messenger;

        public Chats(ChatManager manager) {
            this.manager = manager;
            // The engine is read from the manager once, at construction, and kept for lookups.
            this.messenger = manager.engine;
        }

        public void deleteMessage(ChatDialog dialog, long messageId) {
            // The same command ChatDialogManager.deleteMessage sends.
            manager.setDialogFlag(dialog, messageId);
        }
    }

    /** Copies message text to the clipboard and shows the toast in its context. */
    public static final class CopyHandler {
        public final SystemServices clipboard;
        public final Context context;

        public CopyHandler(SystemServices clipboard, Context context) {
            this.clipboard = clipboard;
            this.context = context;
        }
    }

    /** Opens the share-message screen. */
    public static final class Navigator {
        public final ContentNavigator navigation;

        public Navigator(ContentNavigator navigation) {
            this.navigation = navigation;
        }
    }

    /** Holds the activity that starts the share chooser, weakly. */
    public static final class ActivityHolder {
        /**
         * A Reference, so the holder does not keep the activity alive; get may return null once
         * the reference is cleared.
         */
        public final Reference activityRef;

        public ActivityHolder(Reference activityRef) {
            this.activityRef = activityRef;
        }
    }

    /** Gathers a message's text and downloaded files for a share intent. */
    public static final class ShareHelper {
        public final Context context;
        public final ActivityHolder activityHolder;

        public ShareHelper(Context context, ActivityHolder activityHolder) {
            this.context = context;
            this.activityHolder = activityHolder;
        }

        /**
         * Appends the message text to text and adds each attachment whose file is on the device to
         * files, with a content uri from the app's FileProvider as SystemServices.openAttachment
         * makes it. seen holds the ids of the messages already collected; a message is collected
         * once.
         */
        public void collectContent(ChatMessage message, StringBuilder text, ArrayList<SharedFile> files, Set<Long> seen) {
            // Set.add returns false for an id already present, which ends the call, so a message
            // named twice in one share adds its text and files only once.
            if (!seen.add(message.id)) {
                return;
            }
            // Null or empty text adds nothing. Non-empty text is joined to earlier text with one
            // newline, e.g. "a" then "b" gives "a\nb".
            if (message.payload != null && !message.payload.isEmpty()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(message.payload);
            }
            for (MessageAttachment attachment : message.attachments) {
                File file = attachment.getFile();
                // Attachments not downloaded, or whose file is gone, are left out of the share.
                if (file == null || !file.exists()) {
                    continue;
                }
                Uri uri;
                try {
                    // The authority is the package name; a file outside the provider's configured
                    // paths throws IllegalArgumentException and is skipped.
                    uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
                } catch (IllegalArgumentException e) {
                    continue;
                }
                files.add(new SharedFile(uri, MimeTypeResolver.resolve(file)));
            }
        }
    }
}
