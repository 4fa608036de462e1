/*
 * Inflates the attachment row layout into itself and wires its three touch targets once, in the
 * constructor. Each target passes the shown attachment to the callback from setOnSaveCallback, and
 * does nothing until both an attachment and a callback are set. setMode only switches which of the
 * save and remove buttons is visible, starting in view mode. setAttachment fills in the name, size
 * and icon.
 */
package net.syronix.metatrader5.ui.mail;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.MailAttachment;

import unnamed.MailAttachmentListener;

/**
 * One attachment of a mail: its icon (the picture itself for images), name and size. In mode 0
 * (a received message) a tap opens it and the save button saves it out; in mode 1 (a message
 * being written) the remove button drops it from the message.
 */
public class AttachView extends FrameLayout {
    public static final int MODE_VIEW = 0;
    public static final int MODE_SEND = 1;

    /**
     * Looked up once; the main, save and remove ids must exist in the layout, or the constructor
     * fails on a null view.
     */
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView sizeView;
    private final View saveButton;
    private final View removeButton;
    private MailAttachment attachment;
    private MailAttachmentListener callback;

    public AttachView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_mail_attachment, this);
        iconView = findViewById(R.id.attachment_icon);
        nameView = findViewById(R.id.attachment_name);
        sizeView = findViewById(R.id.attachment_size);
        saveButton = findViewById(R.id.attachment_save);
        removeButton = findViewById(R.id.attachment_remove);

        findViewById(R.id.main).setOnClickListener(v -> {
            if (callback != null && attachment != null) {
                callback.attachAttachment(attachment);
            }
        });
        saveButton.setOnClickListener(v -> {
            if (callback != null && attachment != null) {
                callback.detachAttachment(attachment);
            }
        });
        removeButton.setOnClickListener(v -> {
            if (callback != null && attachment != null) {
                callback.clearAttachment(attachment);
            }
        });
        // Starts in view mode: save shown, remove hidden.
        setMode(MODE_VIEW);
    }

    /**
     * Shows the attachment; one without a name is not shown and gives false.
     */
    public final boolean setAttachment(MailAttachment attachment) {
        if (attachment == null) {
            return false;
        }
        String name = attachment.getShortName();
        // A rejected attachment leaves the previous one, if any, on screen and still the one the
        // buttons report.
        if (name == null || name.isEmpty()) {
            return false;
        }
        this.attachment = attachment;
        nameView.setText(name);
        // Formatted in short units for the device locale, e.g. 1536 bytes shows as about 1.5 kB.
        sizeView.setText(Formatter.formatShortFileSize(getContext(), attachment.getSize()));
        Bitmap bitmap = attachment.getBitmap();
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        } else {
            // Attachments without a bitmap get the generic file icon.
            iconView.setImageResource(R.drawable.ic_attachment_file);
        }
        return true;
    }

    public final void setMode(int mode) {
        // Any mode other than 0 or 1 hides both buttons.
        saveButton.setVisibility(mode == MODE_VIEW ? VISIBLE : GONE);
        removeButton.setVisibility(mode == MODE_SEND ? VISIBLE : GONE);
    }

    /**
     * One callback serves all three targets; a later call replaces it.
     */
    public final void setOnSaveCallback(MailAttachmentListener callback) {
        this.callback = callback;
    }
}
