/*
 * Builds a platform Notification.BigPictureStyle from the stored fields and attaches it to the
 * wrapped Notification.Builder when apply runs. On API 31 and above bigPicture is passed as an
 * Icon through the API 31 helper. Below that, only an IconCompat whose getType() is 1 is used,
 * with its Bitmap read from the icon's raw fields. The large icon is changed only when
 * showLargeIcon is true, and on API 31 and above the style is also set not to show when collapsed
 * and to have no description.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

public final class BigPictureNotificationStyle extends NotificationStyle {

    public IconCompat bigPicture;
    public IconCompat bigLargeIcon;
    public boolean showLargeIcon;

    public BigPictureNotificationStyle() {
        super(0);
    }

    @Override
    public final void apply(Builder notificationBuilder) {
        // Building the style with the builder binds it to that builder, and
        // setBigContentTitle(null) leaves the expanded title unset.
        Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle((Notification.Builder) notificationBuilder.builder).setBigContentTitle(null);
        IconCompat iconCompat = this.bigPicture;
        Context context = (Context) notificationBuilder.context;
        if (iconCompat != null) {
            if (Build.VERSION.SDK_INT >= 31) {
                BigPictureStyleApi31.setBigPicture(bigPictureStyle, IconConverter.toIcon(iconCompat, context));
            } else if (iconCompat.getType() == 1) {
                // Below API 31 any other icon type leaves the style without a picture.
                IconCompat picture = this.bigPicture;
                int type = picture.mType;
                Bitmap bitmap;
                // Type -1 accepts whatever mObj1 holds, so a non-Bitmap gives a null picture. Type
                // 5 is converted by createLegacyIconFromAdaptiveIcon. Any other type reports an
                // illegal state and returns before the large icon and API 31 settings are applied.
                if (type == -1) {
                    Object content = picture.mObj1;
                    bitmap = content instanceof Bitmap ? (Bitmap) content : null;
                } else if (type == 1) {
                    bitmap = (Bitmap) picture.mObj1;
                } else {
                    if (type != 5) {
                        Failures.illegalState(picture, "called getBitmap() on ");
                        return;
                    }
                    bitmap = IconCompat.createLegacyIconFromAdaptiveIcon((Bitmap) picture.mObj1, true);
                }
                bigPictureStyle = bigPictureStyle.bigPicture(bitmap);
            }
        }
        if (this.showLargeIcon) {
            IconCompat iconCompat2 = this.bigLargeIcon;
            if (iconCompat2 == null) {
                // With showLargeIcon set but no bigLargeIcon, a null Bitmap clears the large icon
                // in the expanded view.
                bigPictureStyle.bigLargeIcon((Bitmap) null);
            } else {
                bigPictureStyle.bigLargeIcon(IconConverter.toIcon(iconCompat2, context));
            }
        }
        if (Build.VERSION.SDK_INT >= 31) {
            BigPictureStyleApi31.setShowWhenCollapsed(bigPictureStyle, false);
            BigPictureStyleApi31.setDescription(bigPictureStyle, null);
        }
    }
}
