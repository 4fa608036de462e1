/*
 * Wraps a text view's input connection so that deleting surrounding text first goes through
 * ChannelHolder2.deleteSurrounding. The wrapped connection handles the delete only when that call
 * returns false. During construction, if the emoji holder exists and reports load state 1, the
 * constructor writes the metadata version and a replace-all flag of false into the editor info
 * extras for the input method to read.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.TextView;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {

    public final TextView editText;
    public final AppHelper deleteHelper;

    public EmojiInputConnection(EditorInfo outAttrs, InputConnection target, TextView textView) {
        // false makes the wrapper immutable, so the target connection can't be swapped later.
        super(target, false);
        this.deleteHelper = new AppHelper((byte) 20);
        this.editText = textView;
        // When the holder singleton is absent or its load state is not 1, the editor extras are
        // left untouched.
        if (EmojiCompatHolder.instance != null) {
            final EmojiCompatHolder emojiCompat = EmojiCompatHolder.getInstance();

            if (emojiCompat.getLoadState() == 1) {
                // The fields above are already set, so a null EditorInfo skips only the extras.
                if (outAttrs == null) {
                    return;
                }

                // Creates the bundle so the puts below have somewhere to write.
                if (outAttrs.extras == null) {
                    outAttrs.extras = new Bundle();
                }

                final ChannelHolder channelHolder = emojiCompat.channelHolder;
                channelHolder.getClass();
                final BaseBundle extras = outAttrs.extras;

                // The metadata version is stored at field offset 4 of the metadata table
                final FlatTable metadataList = (EmojiMetadataTable) channelHolder.metadataRepo.metadataList;
                // An offset of 0 means the field is absent; version 0 is then written instead of
                // reading the buffer.
                final int versionOffset = metadataList.fieldOffset(4);

                // The version is read at the table's position plus the field offset, as an
                // absolute read that does not move the buffer.
                extras.putInt(
                        "android.support.text.emoji.emojiCompat_metadataVersion",
                        versionOffset != 0
                                ? ((ByteBuffer) metadataList.buffer).getInt(versionOffset + metadataList.position)
                                : 0
                );

                outAttrs.extras.putBoolean(
                        "android.support.text.emoji.emojiCompat_replaceAll",
                        false
                );
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(int len, int backspaceEvent) {
        Editable content = editText.getEditableText();

        // false makes the helper count in UTF-16 code units; the code-point variant below passes
        // true.
        return ChannelHolder2.deleteSurrounding(
                this,
                content,
                len,
                backspaceEvent,
                false
        ) || super.deleteSurroundingText(len, backspaceEvent);
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int len, int backspaceEvent) {
        Editable content = editText.getEditableText();

        return ChannelHolder2.deleteSurrounding(
                this,
                content,
                len,
                backspaceEvent,
                true
        ) || super.deleteSurroundingTextInCodePoints(len, backspaceEvent);
    }
}
