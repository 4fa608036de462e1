/*
 * Pastes received clip data into an AppCompatEditText. Content whose source is 2 is returned
 * unchanged. For any other source, each clip item is coerced to text and inserted, and null is
 * returned.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

public final class ReceiveContentHelper {
   public static ReceivedContent handleReceiveContent(AppCompatEditText editText, ReceivedContent content) {
      if (Log.isLoggable("ReceiveContent", 3)) {
         Log.d("ReceiveContent", "onReceive: " + content);
      }

      ReceivedContentData data = content.data;
      if (data.getSource() == 2) {
         return content;
      } else {
         ClipData clip = data.getClip();
         int flags = data.getFlags();
         Editable editable = (Editable)editText.getText();
         Context context = editText.getContext();
         boolean inserted = false;

         for(int i = 0; i < clip.getItemCount(); ++i) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence text;
            // Flag bit 1 requests plain text, so Spanned results are flattened to String and lose
            // their styling. Without that bit, styled text is kept.
            if ((flags & 1) != 0) {
               CharSequence plain = item.coerceToText(context);
               text = plain;
               if (plain instanceof Spanned) {
                  text = plain.toString();
               }
            } else {
               text = item.coerceToStyledText(context);
            }

            // Items that coerce to null are skipped and do not count as the first insertion.
            if (text != null) {
               // The first inserted item replaces the current selection. Each later item is
               // inserted at the selection end, preceded by a newline.
               if (inserted) {
                  editable.insert(Selection.getSelectionEnd(editable), "\n");
                  editable.insert(Selection.getSelectionEnd(editable), text);
               } else {
                  int selectionStart = Selection.getSelectionStart(editable);
                  int selectionEnd = Selection.getSelectionEnd(editable);
                  // Orders and clamps the selection; start 5 and end 2 give 2 to 5, and -1 and -1
                  // give 0 to 0.
                  int start = Math.max(0, Math.min(selectionStart, selectionEnd));
                  int end = Math.max(0, Math.max(selectionStart, selectionEnd));
                  Selection.setSelection(editable, end);
                  editable.replace(start, end, text);
                  inserted = true;
               }
            }
         }

         return null;
      }
   }
}
