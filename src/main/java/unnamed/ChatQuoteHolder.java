/*
 * Shows a quoted chat message as a small header with a title, a text line, an optional image and a
 * close button. bind looks up the message's dialog through the chat manager's repository, and it
 * leaves the quote hidden when the message, the manager or the dialog is missing. It clears the
 * image, lets showAttachmentPreview set a miniature or a file icon, falls back to the message
 * thumbnail, and hides the image view if nothing was set.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.MessageAttachment;
import net.syronix.metatrader5.R;

public final class ChatQuoteHolder extends ChatViewHolder2 {
   public ChangeListener listener;
   public final ChatManager chatController;
   public final TextView titleView;
   public final TextView textView;
   public final ImageView imageView;
   public final ImageView closeButton;

   public ChatQuoteHolder(Context context, View view, ChatManager chatManager) {
      super(context, view);
      this.chatController = chatManager;
      this.titleView = (TextView) this.anchorView.findViewById(R.id.quote_title);
      this.textView = (TextView) this.anchorView.findViewById(R.id.quote_text);
      this.imageView = (ImageView) this.anchorView.findViewById(R.id.quote_image);
      ImageView closeButton = (ImageView) this.anchorView.findViewById(R.id.quote_close);
      this.closeButton = closeButton;
      // Close clicks go to a shared dispatcher that holds this holder and the code 6.
      closeButton.setOnClickListener(new ClickDispatcher2(this, (byte) 6));
   }

   @Override
   public int getViewId() {
      return R.id.record_chat_quote;
   }

   /**
    * Only sets the image and never clears it, so bind clears it first. Images win over files: the
    * first image's loaded miniature is shown, and if no miniature is loaded the view is left
    * unchanged. With no images but at least one file, a generic file icon is used.
    */
   public final void showAttachmentPreview(ChatMessage2 message) {
      boolean noImages = message.images.isEmpty();
      ImageView imageView = this.imageView;
      Bitmap preview;
      if (!noImages) {
         MessageAttachment attachment = (MessageAttachment) message.images.get(0);
         Bitmap miniature = this.chatController.loadMiniature(attachment).bitmap;
         preview = miniature;
         if (miniature == null) {
            preview = null;
         }

         if (preview != null) {
            imageView.setImageBitmap(preview);
         }
      } else if (!message.files.isEmpty()) {
         imageView.setImageResource(R.drawable.ic_attachment_file);
      }

   }

   public final void bind(ChatMessage2 message) {
      // Hidden first, so every early exit leaves the quote hidden; VISIBLE below shows it.
      this.anchorView.setVisibility(View.GONE);
      if (message != null) {
         ChatManager chatManager = this.chatController;
         if (chatManager != null) {
            ChatRepository repository = chatManager.engine;
            ChatDialog dialog = repository.dialogById(message.dialogId);
            if (dialog != null) {
               this.anchorView.setVisibility(View.VISIBLE);
               boolean channel = dialog.isChannel();
               String title;
               // Own messages are titled with the localized "you" string, channel posts with the
               // dialog name, and other messages with the author's name looked up by id.
               if (message.outgoing) {
                  title = this.getString2(R.string.chat_you);
               } else if (channel) {
                  title = dialog.name;
               } else {
                  title = repository.userName(message.authorId);
               }

               String text = message.text;
               ImageView imageView = this.imageView;
               imageView.setImageDrawable(null);
               // An empty text becomes a label for the attachment kind, with images checked before
               // files. For example, a message with no text and one file reads as the file label
               // and shows the file icon.
               if (!message.images.isEmpty()) {
                  if (TextUtils.isEmpty(text)) {
                     text = this.getString2(R.string.chat_image);
                  }

                  this.showAttachmentPreview(message);
               } else if (!message.files.isEmpty()) {
                  if (TextUtils.isEmpty(text)) {
                     text = this.getString2(R.string.chat_file);
                  }

                  this.showAttachmentPreview(message);
               }

               boolean hasImage;
               // The image counts as set only if showAttachmentPreview put something in it,
               // because it was cleared above.
               if (imageView.getDrawable() != null) {
                  hasImage = true;
               } else {
                  hasImage = false;
               }

               // Falls back to the message's own thumbnail when no attachment preview was set.
               if (!hasImage) {
                  Bitmap thumbnail = message.thumbnail;
                  if (thumbnail != null) {
                     imageView.setImageBitmap(thumbnail);
                     hasImage = true;
                  }
               }

               setVisible(imageView, hasImage);
               TextViewHelper.setText(this.titleView, title);
               TextViewHelper.setText(this.textView, text);
            }
         }
      }

   }
}
