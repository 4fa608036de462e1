/*
 * Gathers what an action needs: a title passed through NotificationBuilder.limitLength, the
 * PendingIntent to fire, a new empty extras Bundle, and an icon from the common_full_open_on_phone
 * drawable. iconResId is filled from the icon only when its d() returns 2; otherwise it stays 0.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import net.syronix.metatrader5.R;

public final class NotificationAction {
    public boolean allowGeneratedReplies;

    public final PendingIntent actionIntent;
    public final Bundle extras;
    public IconCompat icon;
    public int iconResId;

    public final CharSequence title;

    public NotificationAction(String title, PendingIntent actionIntent) {
        IconCompat iconCompat = IconCompat.b(R.drawable.common_full_open_on_phone);
        Bundle bundle = new Bundle();
        this.allowGeneratedReplies = true;
        this.icon = iconCompat;
        if (iconCompat.d() == 2) {
            this.iconResId = iconCompat.c();
        }
        this.title = NotificationBuilder.limitLength(title);
        this.actionIntent = actionIntent;
        this.extras = bundle;
        this.allowGeneratedReplies = true;
    }
}
