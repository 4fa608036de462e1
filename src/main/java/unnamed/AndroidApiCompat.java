/*
 * Static helpers that forward to Android framework calls on menu items, views, text views,
 * notification builders, windows and contexts, so callers reach these calls through one class.
 * Most methods pass their arguments straight through. A few fix a constant instead, such as a
 * badge type, a group alert mode or a null settings text. moveFile turns an IO failure into a
 * boolean result. registerReceiverWithPermission reads bits of its last argument to choose between
 * a permission-guarded registration and a flags-based one.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import com.google.android.gms.common.api.internal.zabs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import androidx.core.content.ContextCompat;

public abstract class AndroidApiCompat {
    public static Notification.Builder createNotificationBuilder(Context context, String id) {
        return new Notification.Builder(context, id);
    }

    public static float getHorizontalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHorizontalScrollFactor();
    }

    public static float getVerticalScrollFactor(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledVerticalScrollFactor();
    }

    public static CharSequence getMenuItemContentDescription(MenuItem menuItem) {
        return menuItem.getContentDescription();
    }

    /**
     * When getSystemService yields no TextClassificationManager, TextClassifier.NO_OP is returned,
     * so a missing service does not surface as null here.
     */
    public static TextClassifier getTextClassifier(TextView textView) {
        TextClassificationManager textClassificationManager =
                (TextClassificationManager) textView.getContext().getSystemService(TextClassificationManager.class);
        return textClassificationManager != null ? textClassificationManager.getTextClassifier() : TextClassifier.NO_OP;
    }

    /**
     * REPLACE_EXISTING lets the move overwrite an existing target. Any IOException is caught and
     * reported as false, so the caller learns that the move failed but not why.
     */
    public static boolean moveFile(File source, File target) {
        try {
            Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException ioException) {
            return false;
        }
    }

    public static void dispatchPointerCaptureChanged(Window.Callback callback, boolean z) {
        callback.onPointerCaptureChanged(z);
    }

    /**
     * The 4 bit of i selects a registration guarded by the app's own
     * DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, whose name is built from the package name. Without
     * that bit, no permission is used and only the 1 bit of i is passed on as flags. For example,
     * i = 5 takes the permission path, while i = 3 registers with flags 1.
     */
    public static Intent registerReceiverWithPermission(Context context, zabs listener, IntentFilter intentFilter, int i) {

        if ((i & 4) != 0) {
            String str = context.getApplicationContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            // checkSelfPermission returns 0 (PERMISSION_GRANTED) when the permission is held, so
            // any other value means it is missing.
            if (ContextCompat.checkSelfPermission(context, str) != 0) {
                // Below SDK 29 only the application package form is tried. A permission not granted
                // throws RuntimeException and nothing is registered.
                if (Build.VERSION.SDK_INT < 29) {
                    throw new RuntimeException("Permission " + str
                            + " is required by your application to receive broadcasts, please add it to your manifest");
                }

                // From SDK 29 on, a second name built from getOpPackageName is tried before
                // failing. If it is granted, this second name is the one that guards the receiver.
                str = context.getOpPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
                if (ContextCompat.checkSelfPermission(context, str) != 0) {
                    throw new RuntimeException("Permission " + str
                            + " is required by your application to receive broadcasts, please add it to your manifest");
                }
            }
            // A null scheduler makes broadcasts arrive on the main thread.
            return context.registerReceiver(listener, intentFilter, str, null);
        } else {
            String str2 = null;
            // This overload takes flags as its last argument. Every bit of i except the lowest is
            // dropped here.
            return context.registerReceiver(listener, intentFilter, str2, null, i & 1);
        }
    }

    /**
     * Unlike registerReceiverWithPermission, this passes i through whole as flags and performs no
     * permission check.
     */
    public static Intent registerReceiverUnchecked(Context context, zabs listener, IntentFilter intentFilter, int i) {
        return context.registerReceiver(listener, intentFilter, null, null, i);
    }

    public static void setAlphabeticShortcut(MenuItem menuItem, char c, int i) {
        menuItem.setAlphabeticShortcut(c, i);
    }

    /**
     * The sizes are in scaled pixels, so the auto-size range follows the user's font scale.
     */
    public static void setAutoSizeUniform(TextView textView) {
        // Sizes run from 12 to 18 in steps of 1.
        textView.setAutoSizeTextTypeUniformWithConfiguration(12, 18, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    public static void setAutoSizeWithDefaults(TextView textView) {
        textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    /**
     * BADGE_ICON_NONE asks launchers to show no badge icon for this notification.
     */
    public static void clearBadgeIconType(Notification.Builder builder) {
        builder.setBadgeIconType(Notification.BADGE_ICON_NONE);
    }

    public static void setMenuContentDescription(MenuItem menuItem, CharSequence charSequence) {
        menuItem.setContentDescription(charSequence);
    }

    /**
     * GROUP_ALERT_ALL lets both the group summary and its children alert.
     */
    public static void setGroupAlertBehavior(Notification.Builder builder) {
        builder.setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
    }

    public static void setIconTintList(MenuItem menuItem, ColorStateList colorStateList) {
        menuItem.setIconTintList(colorStateList);
    }

    public static void setIconTintMode(MenuItem menuItem, PorterDuff.Mode mode) {
        menuItem.setIconTintMode(mode);
    }

    public static void setNumericShortcut(MenuItem menuItem, char c, int i) {
        menuItem.setNumericShortcut(c, i);
    }

    /**
     * Null removes any settings link text set earlier on this builder.
     */
    public static void clearSettingsText(Notification.Builder builder) {
        builder.setSettingsText(null);
    }

    public static void clearShortcutId(Notification.Builder builder) {
        builder.setShortcutId(null);
    }

    /**
     * Sets the automatic-cancel duration to 0 milliseconds, replacing any duration set earlier on
     * this builder.
     */
    public static void clearTimeoutAfter(Notification.Builder builder) {
        builder.setTimeoutAfter(0L);
    }

    public static void setMenuTooltipText(MenuItem menuItem, CharSequence charSequence) {
        menuItem.setTooltipText(charSequence);
    }

    public static void setViewTooltipText(View view, CharSequence charSequence) {
        view.setTooltipText(charSequence);
    }

    public static void startForegroundServiceCompat(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }
}
