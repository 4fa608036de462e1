/*
 * Hands push data to FCMService and HMService as the platform would, then runs by hand the
 * PushJobService job their receiver scheduled, and checks the stored message in NotificationsBase,
 * the notifications posted through Robolectric's NotificationManager shadow, and the screens. The
 * main looper is paused, so idle() moves it forward in 2 s steps and runJob() drives the job to
 * its end. Each case builds MainActivity before any message arrives. push() builds the data map
 * that every case sends, and posted() finds a notification by its text.
 */
package net.syronix.metatrader5;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import net.syronix.channels.NotificationsBase;
import net.syronix.channels.PushJobService;
import net.syronix.channels.PushMessage;
import net.syronix.channels.PushMessagesFragment;
import net.syronix.metatrader5.notification.FCMService;
import net.syronix.metatrader5.notification.HMService;
import net.syronix.metatrader5.ui.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push notifications: a message the platform delivers to the Firebase service is stored, shown as a
 * notification, listed as its group's row in the Chat tab and on its group's push messages screen; on a device served by Huawei's push
 * service, Huawei's messages are taken and Firebase's are left; a message's link preview (enrichment) has
 * its image fetched, stored and shown in the notification.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs the paused main looper's tasks that fall within the next two seconds, delayed ones
     * included.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** the push job the receiver scheduled runs as the system runs it */
    private void runJob() throws Exception {
        // The receiver's work posted to the main looper must run first, or no job is pending yet.
        idle();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        // With nothing pending it returns at once, so a message that scheduled nothing passes
        // without an error.
        if (scheduler.getAllPendingJobs().isEmpty())
            return;
        PushJobService service = Robolectric.buildService(PushJobService.class).create().get();
        // The job's parameters are built directly with the pending job's extras and job id 1,
        // since the test stands in for the system's scheduler.
        service.onStartJob(new JobParameters(null, null, 1, scheduler.getAllPendingJobs().get(0).getExtras(),
                null, null, 0, false, false, false, null, null, null));
        // Cancelling every job keeps the next runJob from running this one again, because it
        // always takes the first pending job.
        scheduler.cancelAll();
        // Up to 50 rounds of a 100 ms sleep and a two-second idle, so work finishing off the main
        // thread can post its result back before the job is seen as finished.
        for (int i = 0; i < 50 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(100);
            idle();
        }
    }

    /**
     * The sender field joins a group and a name with a colon; the name becomes the notification's
     * title and the group is what unread counts are kept by. Map.of gives a map that cannot be
     * changed, so the enrichment case copies it before adding a key.
     */
    private static Map<String, String> push(String id, String by, String text) {
        return Map.of("id", id, "date", "1765770000", "by", by, "payload", text);
    }

    /**
     * Returns the first notification whose content text matches, or null; a notification without
     * content text makes the toString call throw.
     */
    private Notification posted(String text) {
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications())
            if (text.equals(shadowOf(n).getContentText().toString()))
                return n;
        return null;
    }

    @Test
    public void aFirebaseMessageIsStoredNotifiedListedAsItsGroupsRowInTheChatTabAndOpenedByItsNotification() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        FCMService fcm = Robolectric.buildService(FCMService.class).create().get();
        fcm.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .setData(push("4101", "Broker:Bayside Markets", "Swaps change on Friday")).build());
        runJob();

        assertEquals("Swaps change on Friday", NotificationsBase.getInstance().getById(4101).getPayload());
        assertEquals("Bayside Markets", shadowOf(posted("Swaps change on Friday")).getContentTitle());
        // The content intent is kept for the notification tap below.
        Intent tap = shadowOf(posted("Swaps change on Friday").contentIntent).getSavedIntent();

        // the Chat tab lists the message's group as a row of its own, which opens its messages
        main.findViewById(R.id.bottom_bar_chat).performClick();
        idle();
        NavHostFragment content = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
        // The dialogs list is the Chat tab's RecyclerView inside the inner host's primary
        // fragment.
        RecyclerView dialogs = content.getChildFragmentManager().getPrimaryNavigationFragment().getView().findViewById(R.id.recycler);
        View row = null;
        // The last row whose name matches wins; with no match, row stays null and the next line
        // throws.
        for (int i = 0; i < dialogs.getChildCount(); i++)
            if ("Bayside Markets".contentEquals(((TextView) dialogs.getChildAt(i).findViewById(R.id.name)).getText()))
                row = dialogs.getChildAt(i);
        // The group's row shows the latest payload in its login field.
        assertEquals("Swaps change on Friday", ((TextView) row.findViewById(R.id.login)).getText().toString());
        row.performClick();
        idle();
        assertTrue(content.getChildFragmentManager().getPrimaryNavigationFragment() instanceof PushMessagesFragment);

        // the tap on the notification starts the activity with the notification's intent, as the system does
        MainActivity tapped = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        idle();
        NavHostFragment host = (NavHostFragment) tapped.getSupportFragmentManager().findFragmentById(R.id.content);
        PushMessagesFragment screen = (PushMessagesFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(4101, ((PushMessage) screen.messagesAdapter.getItem(0)).getId());
        assertEquals(1, screen.messagesList.getChildCount());
        // the group is read once shown
        assertEquals(0, NotificationsBase.getInstance().getUnreadCount("Broker"));
    }

    @Test
    public void aMessageNotifiedWithTheDefaultSoundSettingPlaysTheSystemsNotificationSound() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Robolectric.buildService(FCMService.class).create().get().onMessageReceived(new RemoteMessage.Builder("s@fcm")
                .setData(push("4105", "Hosting Server:VPS 1", "Your server was updated")).build());
        runJob();

        // The sound is read from the channel, not the notification, since the channel decides it.
        String channel = posted("Your server was updated").getChannelId();
        assertEquals(android.provider.Settings.System.DEFAULT_NOTIFICATION_URI,
                app.getSystemService(NotificationManager.class).getNotificationChannel(channel).getSound());
    }

    @Test
    public void onAHuaweiDeviceHuaweisMessagesAreTakenAndFirebasesLeft() throws Exception {
        // The installer is set to Huawei's app market before the activity is built, so the app
        // starts with Huawei's push service.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.huawei.appmarket");
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Robolectric.buildService(FCMService.class).create().get().onMessageReceived(new RemoteMessage.Builder("s@fcm")
                .setData(push("4102", "Broker:Bayside Markets", "Not through Firebase")).build());
        runJob();
        Robolectric.buildService(HMService.class).create().get().onMessageReceived(new com.huawei.hms.push.RemoteMessage("s@hms",
                push("4103", "Hosting Server:VPS 1", "Your server restarted")));
        runJob();

        // The Firebase message was never stored, so its id finds nothing.
        assertEquals(null, NotificationsBase.getInstance().getById(4102));
        assertEquals("Your server restarted", NotificationsBase.getInstance().getById(4103).getPayload());
        assertTrue(posted("Your server restarted") != null && posted("Not through Firebase") == null);
    }

    @Test
    public void aMessagesLinkImageIsFetchedStoredAndShownInTheNotification() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // A 40 by 20 PNG in a temporary file serves as the image; its file URI goes into the
        // enrichment.
        File image = File.createTempFile("preview", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, String> data = new HashMap<>(push("4104", "Signals:Bayside Markets", "New spreads"));
        // The enrichment is JSON whose width and height match the bitmap written above.
        data.put("enrich", "{\"Title\":\"Spreads\",\"ImageUrl\":\"" + image.toURI() + "\",\"ImageWidth\":40,\"ImageHeight\":20}");
        Robolectric.buildService(FCMService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("s@fcm").setData(data).build());
        runJob();

        // the image is shown only once the message, its miniature and its enrichment are stored
        ImageView shown = posted("New spreads").bigContentView.apply(app, null).findViewById(R.id.image);
        assertTrue(shown.getDrawable() != null);
    }
}
