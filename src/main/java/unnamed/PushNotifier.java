/*
 * Turns a PushMessage into a system notification. showNotification first applies the static mode
 * filter, then reads the sound, vibration and message-count preferences from
 * net.syronix.tools.Settings and builds an Intent back to MainActivity. It makes up to two
 * attempts to build and post a notification with custom collapsed and expanded layouts; on API 26
 * and later each attempt also creates a channel keyed by category group and sound. If posting
 * throws a RuntimeException, the stored sound preference is cleared and the second attempt uses
 * the default sound instead. A successful post increments the stored message count.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import java.util.Random;

import net.syronix.channels.PushMessage;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.MainActivity;

public final class PushNotifier {
    public final net.syronix.channels.ChatManager chatSource;
    /**
     * These statics are shared by all instances. Any mode other than 0, 2 or 3, including the
     * initial 1, lets every notification through. lastChatId and lastCategory are read by the mode
     * filter in showNotification.
     */
    public static byte mode = 1;
    public static long lastChatId;
    public static String lastCategory;

    /**
     * chatSource supplies dialog avatars for chat notifications that arrive without a bitmap.
     */
    public PushNotifier(final net.syronix.channels.ChatManager chatSource, final AppHelper2 appHelper, final AccountProvider accountProvider, final AnalyticsHelper analyticsHelper) {
        this.chatSource = chatSource;
    }
    
    /**
     * Maps a category to the notification tag used for non-chat messages. The checks run in order
     * and the first match wins. Broker, Hosting Server and MQL5 Storage are compared ignoring
     * case, and anything unmatched gets internal:Other.
     */
    public static String categoryTag(final String category) {
        if ("Broker".equalsIgnoreCase(category)) {
            return "internal:Broker";
        } else if ("Hosting Server".equalsIgnoreCase(category)) {
            return "internal:Hosting";
        } else if (StringMatchers.isMql5Category(category)) {
            return "internal:Mql5";
        } else if (StringMatchers.isTerminalCategory(category)) {
            return "internal:Terminal";
        } else if ("MQL5 Storage".equalsIgnoreCase(category)) {
            return "internal:Storage";
        } else {
            return "internal:Other";
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size, with the source painted inside the largest
     * centred circle and the rest transparent. For 120 by 80 pixels the circle is centred at (60,
     * 40) with radius 40, so 20-pixel strips at the left and right stay empty. The source bitmap
     * is not drawn on.
     */
    public static Bitmap circleCrop(Bitmap bitmap) {
        final Bitmap clone = Bitmap.createBitmap(
                bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final int radius = clone.getWidth() / 2;
        final int half = clone.getHeight() / 2;

        final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        final Canvas canvas = new Canvas(clone);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setShader(shader);
        canvas.drawCircle(radius, half, Math.min(radius, half), paint);
        return clone;
    }

    public final void showNotification(final Context context, final long chatId, final PushMessage pushMessage, final Bitmap bitmap) {
        if (context == null) {
            return;
        }

        // Used only to decide whether the dialog avatar may serve as the large icon.
        final boolean chatCategory = "Chat".equalsIgnoreCase(pushMessage.getCategory());
        // 0 shows nothing; 3 skips the last chat, 2 skips the last category
        switch (mode) {
            case 0:
                return;
            case 3:
                // The second condition means a chat id of 0 is never suppressed.
                if (lastChatId == chatId && lastChatId != 0) {
                    return;
                }
                break;
            case 2:
                // Objects.equals treats two nulls as equal, so when no last category is set, a
                // message without a category is skipped as well.
                if (java.util.Objects.equals(lastCategory, pushMessage.getCategory())) {
                    return;
                }
                break;
            default:
                break;
        }

        // Text
        final String title = pushMessage.getAuthor();
        String text = pushMessage.getPayload();
        String ticker;
        // A payload of exactly 110 characters is kept whole. One of 111 or more becomes its first
        // 110 characters plus an ellipsis. A null payload stays null.
        if (text == null || text.length() <= 110) {
            ticker = text;
        } else {
            ticker = text.substring(0, 110) + "…";
        }

        // Bring activity to focus action
        final Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("PUSH_CATEGORY", pushMessage.getCategory());
        // the group the message is stored under in the notifications base (added under its category)
        intent.putExtra("PUSH_GROUP", pushMessage.getCategory());
        // The same extra key holds a long chat id for chat pushes and the category string
        // otherwise, so the value's type differs between the two cases.
        if (chatId != 0) {
            intent.putExtra("MainActivityPushBy", chatId);
        } else {
            intent.putExtra("MainActivityPushBy", pushMessage.getCategory());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);

        // System notification manager
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        
        // Sound
        Uri sound = Settings.System.DEFAULT_NOTIFICATION_URI;
        // The preference defaults to the system default notification sound; a stored empty string
        // means no sound.
        final String soundUri = net.syronix.tools.Settings.getString(
                "GCM.Sound", sound.toString());
        if (soundUri == null || soundUri.isEmpty()) {
            sound = null;
        } else {
            sound = Uri.parse(soundUri);
        }

        // Messages count
        int count = net.syronix.tools.Settings.getInt("GCM.Messages", 0);

        // Audio
        final AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // The preference defaults to 2, which always vibrates; any value other than 1 or 2 never
        // vibrates. Lights are requested in every case.
        int vibrate = net.syronix.tools.Settings.getInt("GCM.Vibration", 2);
        boolean vibrateNotify = false;
        switch (vibrate) {
            case 1:
                // Only while the ringer is in vibrate mode
                vibrateNotify = audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE;
                break;
            case 2:
                vibrateNotify = true;
                break;
        }
        int defaults = Notification.DEFAULT_LIGHTS | (vibrateNotify ? Notification.DEFAULT_VIBRATE : 0);
        // Below Android O the system default sound is requested through DEFAULT_SOUND, not as an
        // explicit URI.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                && sound != null && sound.equals(Settings.System.DEFAULT_NOTIFICATION_URI)) {
            sound = null;
            defaults |= Notification.DEFAULT_SOUND;
        }

        // Second attempt runs without the custom sound
        for (int i = 0; i < 2; i++) {
            String channel = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final String soundKey = sound == null ? "silent" : sound.toString();
                String group;
                // Matched case-sensitively, unlike the Chat checks elsewhere, so "chat" lands in
                // Other. On API 26 and later a null category throws NullPointerException at this
                // switch.
                switch (pushMessage.getCategory()) {
                    case "MQL5.com":
                        group = "MQL5.com";
                        break;
                    case "Chat":
                        group = "Chat";
                        break;
                    case "MetaTrader 5 Terminal":
                    case "MetaTrader 4 Terminal":
                        group = "MetaTrader Terminal";
                        break;
                    case "Broker":
                        group = "Broker";
                        break;
                    default:
                        group = "Other";
                        break;
                }
                // One channel per category and sound
                channel = group + ":" + Integer.toHexString(soundKey.hashCode());
            }

            /* Create notification */
            final int total = count + 1;
            int notificationId;
            if ("Chat".equalsIgnoreCase(pushMessage.getCategory())) {
                // The remainder modulo 0x7fffffff always fits an int, so the cast cannot overflow.
                notificationId = (int) (pushMessage.getId() % 0x7fffffff);
            } else {
                // Request code derived from the category characters
                final String category = pushMessage.getCategory();
                int sum;
                if (category == null) {
                    sum = (int) System.currentTimeMillis() / 1000000;
                } else {
                    sum = 0;
                    for (int k = 0; k < category.length(); k++) {
                        sum = category.charAt(k) + sum;
                    }
                }
                // For "Broker" the characters sum to 613, giving -613. This value is used only as
                // the PendingIntent request code, so pushes of one category reuse it and
                // FLAG_UPDATE_CURRENT replaces the earlier intent's extras; the posted
                // notification id is chosen at random below.
                notificationId = sum * -1;
            }
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // Icon
            Bitmap largeIcon = bitmap;
            // The large icon falls back in order: the bitmap argument, then for chat the dialog
            // avatar cropped to a circle, then the category icon resource cropped to a circle.
            if (largeIcon == null && chatCategory) {
                Bitmap icon = chatSource.loadDialogAvatar(chatSource.engine.dialogById(chatId), false);
                if (icon != null) {
                    largeIcon = circleCrop(icon);
                }
            }
            if (largeIcon == null) {
                int resourceId = CategoryIconMapper.getCategoryIcon(pushMessage.getCategory());
                largeIcon = BitmapFactory.decodeResource(context.getResources(), resourceId);
                largeIcon = circleCrop(largeIcon);
            }

            final Notification.Builder builder = new Notification.Builder(context);
            builder
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(ticker)
                .setSmallIcon(R.drawable.ic_status_notify)
                .setAutoCancel(true)
                .setDefaults(defaults)
                .setContentIntent(pendingIntent);

            builder.setStyle(new Notification.DecoratedCustomViewStyle());

            // Set views
            RemoteViews collapsed = new RemoteViews(context.getPackageName(), R.layout.view_collapsed_notification);
            collapsed.setImageViewBitmap(R.id.image, largeIcon);
            collapsed.setTextViewText(R.id.content_title, title);
            collapsed.setTextViewText(R.id.content_text, text);
            builder.setCustomContentView(collapsed);

            RemoteViews expanded = new RemoteViews(context.getPackageName(), R.layout.view_expanded_notification);
            // Only a bitmap passed in by the caller appears in the expanded view; an avatar or
            // category icon chosen above appears only in the collapsed one.
            if (bitmap != null) {
                expanded.setImageViewBitmap(R.id.image, bitmap);
            }
            expanded.setTextViewText(R.id.content_title, title);
            expanded.setTextViewText(R.id.content_text, text);
            builder.setCustomBigContentView(expanded);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(channel);
            }
            builder.setPriority(Notification.PRIORITY_HIGH);
            if (sound != null) {
                builder.setSound(sound);
            }
            // From API 26 the count is not shown as sub text. Below that level it appears once at
            // least one earlier message has been counted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && total > 1) {
                builder.setSubText(String.valueOf(total));
            }
            
            /* Show notification */
            Notification notification = builder.build();
            if (notification == null) {
                return;
            }
            
            String tag;
            // Chat notifications are tagged by chat id, so separate chats keep separate entries;
            // other pushes share one tag per category from categoryTag.
            if ("Chat".equalsIgnoreCase(pushMessage.getCategory())) {
                tag = String.valueOf(chatId);
            } else {
                tag = categoryTag(pushMessage.getCategory());
            }
            
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    final String category = pushMessage.getCategory();
                    java.util.Objects.requireNonNull(category);
                    String channelName;
                    switch (category) {
                        case "MetaTrader 5 Terminal":
                        case "MetaTrader 4 Terminal":
                            channelName = "MetaTrader Terminal";
                            break;

                        case "Broker":
                            channelName = "Broker";
                            break;

                        case "Chat":
                            channelName = "Chat";
                            break;

                        case "MQL5.com":
                            channelName = "MQL5.com";
                            break;

                        default:
                            channelName = "Other";
                    }

                    // channel is non-null here because it was built under the same API level check
                    // as this branch.
                    NotificationChannel notificationChannel = new NotificationChannel(channel, channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableLights(true);
                    notificationChannel.enableVibration(true);
                    // A null sound gives the channel no sound.
                    notificationChannel.setSound(sound, new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build());
                    notificationManager.createNotificationChannel(notificationChannel);
                    // The id is random in 0 to 99, so under the same tag a new post replaces an
                    // earlier one only when the ids happen to match.
                    notificationManager.notify(tag, new Random().nextInt(100), notification);
                } else {
                    notificationManager.notify(tag, new Random().nextInt(100), notification);
                }
                // Count shown messages
                net.syronix.tools.Settings.setInt("GCM.Messages", net.syronix.tools.Settings.getInt("GCM.Messages", 0) + 1);
                return;
            } catch (RuntimeException e) {
                e.printStackTrace();
                // Reset sound settings
                net.syronix.tools.Settings.setString("GCM.Sound", null);
                sound = null;
                defaults |= Notification.DEFAULT_SOUND;
            }
        }
    }

}
