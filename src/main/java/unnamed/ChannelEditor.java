/*
 * Holds the new-channel form's widgets, context and helpers in public fields, together with the
 * chosen avatar and locale. accept stores a picked bitmap as the avatar and removeAvatar clears
 * it; resolveString and showDialog both go through the context. CHAT_LINK_PATTERN allows 5 to 64
 * characters in all, so ab_12 matches while ab_1 and 9ab_12 do not.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Locale;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import net.syronix.channels.ChatManager;

/**
 * The form of a new channel (ClickHandler, DialogClickHandler2 kind 2): its name, description,
 * links, the chat link and its switch, the language, the avatar and the members to add. A picked
 * avatar comes in through accept (ChatCreateFragmentNew.pickImage).
 */
public class ChannelEditor implements Consumer<Bitmap> {
    /** A chat link: a letter, then 4 to 63 letters, digits or underscores, as an invite link. */
    public static final Pattern CHAT_LINK_PATTERN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]{4,63}$");

    public Context context;
    public EditText nameEdit;
    public EditText descriptionEdit;
    public EditText linksEdit;
    public EditText chatLinkEdit;
    public CompoundButton chatLinkCheck;
    public Bitmap avatar;
    /** The picked language; null until one is picked. */
    public Locale locale;
    public LocaleUtils localeUtils;
    public ListAdapterBase membersAdapter;
    public ChatManager chatManager;
    public ChatPhotoCallback photoCallback;

    /** The avatar; null when none is set. */
    public final Bitmap getAvatar() {
        return avatar;
    }

    @Override
    public final void accept(Bitmap bitmap) {
        // A newer pick replaces the old avatar, and a null bitmap clears it just as removeAvatar
        // does.
        avatar = bitmap;
    }

    public final void removeAvatar() {
        avatar = null;
    }

    public final String resolveString(int resId) {
        return context.getString(resId);
    }

    public final void showDialog(DialogFragment dialog) {
        // context must be a FragmentActivity or the cast throws; the dialog is tagged with its
        // simple class name.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }
}
