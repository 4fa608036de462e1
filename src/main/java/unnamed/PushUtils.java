/*
 * Static lookups of three fixed string resources, one per media kind. Each is resolved against the
 * given Resources, so its current configuration applies. The class is never instantiated.
 */
package unnamed;

import android.content.res.Resources;

import net.syronix.metatrader5.R;

/**
 * The text a chat push shows in place of its message when it carries a media file (file types 1
 * photo, 2 audio, 3 video).
 */
public final class PushUtils {
    private PushUtils() {
    }

    public static String photoText(Resources resources) {
        return resources.getString(R.string.push_chat_photo);
    }

    public static String audioText(Resources resources) {
        return resources.getString(R.string.push_chat_audio);
    }

    public static String videoText(Resources resources) {
        return resources.getString(R.string.push_chat_video);
    }
}
