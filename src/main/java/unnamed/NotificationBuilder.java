package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;

import net.syronix.metatrader5.R;

/** Collects notification properties and builds a platform {@link Notification} from them. */
public final class NotificationBuilder {

    /** Maximum length of CharSequences accepted by the builder. */
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public CharSequence contentTitle;
    public CharSequence contentText;
    public PendingIntent contentIntent;
    public IconCompat largeIcon;
    public int number;
    /** Style object which may add styled information to the notification. Set this with the {@link #setStyle(NavArgs)} method. */
    public NavArgs style;
    public Bundle extras;

    public final ArrayList actions = new ArrayList();
    public final ArrayList wearActions = new ArrayList();

    public final ArrayList people = new ArrayList();

    public boolean showWhen = true;
    public boolean localOnly = false;
    public int color = 0;
    public int visibility = 0;
    public final Notification notification = new Notification();
    public final Context context;

    public String channelId;
    public int priority;
    public final ArrayList pendingLinks;
    public final boolean showBadge;

    /**
     * Constructor.
     *
     * <p>Automatically sets the when field to {@link System#currentTimeMillis() current time}.
     *
     * @param context A {@link Context} used by the builder.
     * @param channelId The channel id of the notification.
     */
    public NotificationBuilder(final Context context, final String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The timestamp is taken at construction, not when build runs.
        this.notification.when = System.currentTimeMillis();
        this.notification.audioStreamType = -1;
        this.priority = 0;
        this.pendingLinks = new ArrayList();
        this.showBadge = true;
    }

    /** Truncates the text to at most {@link #MAX_CHARSEQUENCE_LENGTH} characters; null stays null. */
    public static CharSequence limitCharSequenceLength(String s) {
        CharSequence sequence = s;
        if (s == null) {
            return s;
        }
        return s.length() > MAX_CHARSEQUENCE_LENGTH ? s.subSequence(0, MAX_CHARSEQUENCE_LENGTH) : sequence;
    }

    /**
     * Builds the notification and returns it.
     *
     * @return A {@link Notification Notification} object ready to be posted.
     */
    public final Notification build() {
        final Builder builder = new Builder(this);
        final NotificationBuilder notification = (NotificationBuilder) builder.notificationBuilder;
        final NavArgs style = notification.style;
        if (style != null) {
            // The style must act on the builder before the platform build, so its content is part
            // of the result.
            style.apply(builder);
        }
        Notification notification1;
        if (Build.VERSION.SDK_INT >= 26) {
            notification1 = ((Notification.Builder) builder.platformBuilder).build();
        } else {
            notification1 = ((Notification.Builder) builder.platformBuilder).build();
        }
        // After the build, the style's template name is stored in the extras under the compat key.
        // This is skipped when the built extras are null.
        if (style != null) {
            notification.style.getClass();
            final BaseBundle extras = notification1.extras;
            if (extras != null) {
                extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", style.getTemplateName());
            }
        }
        return notification1;
    }

    /**
     * A null bitmap clears the large icon.
     */
    public final void setLargeIcon(Bitmap b) {
        IconCompat largeIcon = null;
        if (b == null) {
            largeIcon = null;
        } else {
            // Below API 27, an oversized bitmap is scaled down to the max dimensions with its
            // aspect ratio kept. Math.max(1, …) guards against a zero width or height. For
            // example, with 256×256 limits, 512×384 scales by min(0.5, 0.667) = 0.5 to 256×192.
            if (Build.VERSION.SDK_INT < 27) {
                final Resources resources = this.context.getResources();
                final int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
                final int dimensionPixelSize2 = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
                if (b.getWidth() > dimensionPixelSize || b.getHeight() > dimensionPixelSize2) {
                    final double min = Math.min(dimensionPixelSize / (double) Math.max(1, b.getWidth()), dimensionPixelSize2 / (double) Math.max(1, b.getHeight()));
                    b = Bitmap.createScaledBitmap(b, (int) Math.ceil(b.getWidth() * min), (int) Math.ceil(min * b.getHeight()), true);
                }
            }
            final PorterDuff.Mode k = IconCompat.DEFAULT_TINT_MODE;
            b.getClass();
            largeIcon = new IconCompat(1);
            largeIcon.mObj1 = b;
        }
        this.largeIcon = largeIcon;
    }

    /**
     * Sets the style of the notification and links the style back to this builder.
     */
    public final void setStyle(final NavArgs style) {
        // The recursive call below returns here at once, because the style is already set. That
        // stops the recursion.
        if (this.style != style) {
            this.style = style;
            // A null style throws NullPointerException here unless the current style is also null.
            if ((NotificationBuilder) style.builder != this) {
                style.builder = this;
                setStyle(style);
            }
        }
    }

}
