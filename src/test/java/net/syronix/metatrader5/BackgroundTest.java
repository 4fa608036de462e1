/*
 * Robolectric tests of the work the app does beside its screens, run against a stub web server
 * that records what it receives. The start test seeds a crash dump, an online network and the real
 * wall clock before building the main activity. It then polls with waitFor until the server holds
 * the zipped dump and the stores hold the white labels, the DNS records and the campaign state.
 * The other tests check one pixel of a broker's logo, a time-zone broadcast and the analytics log
 * lines of a drawer choice.
 */
package net.syronix.metatrader5;

import android.content.Intent;
import android.net.NetworkCapabilities;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.zip.ZipInputStream;

import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.tools.Settings;

import stubs.web.WebServer;
import unnamed.StorageDirs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Background work: at the start a crash dump of an earlier run is zipped and reaches the crash-log
 * service, the white labels are loaded into the servers and the API points' records into the DNS
 * preferences; the broker search shows the brokers' logos; the open-account dialog has the
 * install's campaign checked by a worker; a time-zone change reaches the app; a screen chosen in the
 * drawer reaches the analytics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the brokers' logos are drawn from their SVGs
@LooperMode(LooperMode.Mode.PAUSED)
public class BackgroundTest {

    @Test
    public void theStartSendsCrashDumpsAndLoadsWhiteLabelsAndDnsRecordsAndTheAccountDialogChecksTheCampaign() throws Exception {
        // The stub server is started before the activity, so the requests made at the start reach
        // it.
        WebServer web = WebServer.start();
        // the device's clock shows the time of day (the API points' records are refreshed once a day)
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        // the device is online (WorkManager's network constraint wants it validated)
        Network.online(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // the core's dump of a crash: platform and build in its name, the version in its text
        File dump = new File(StorageDirs.getCrashPath(), "android.4410");
        Files.write(dump.toPath(), "Crash report\nVersion 5.0 (12 Dec 2026) arm64\nSIGSEGV\n".getBytes(StandardCharsets.UTF_8));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server keys uploads by file name: the dump's name plus .zip, holding one entry under
        // the dump's own name.
        waitFor(() -> web.crashDumps.containsKey("android.4410.zip"));
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(web.crashDumps.get("android.4410.zip")));
        assertEquals("android.4410", zip.getNextEntry().getName());
        assertTrue(new String(zip.readAllBytes(), StandardCharsets.UTF_8).contains("SIGSEGV"));
        // After the upload, both the dump and its zip are gone from the device.
        assertTrue(!dump.exists() && !new File(dump.getPath() + ".zip").exists());

        // a server known only from the white labels
        waitFor(() -> ServersBase.getInstance().getServerHash("Bayside-Demo") != null);
        assertNotNull(ServersBase.getInstance().getServerHash("Bayside-Live"));
        // the API points' records, kept in the DNS preferences
        waitFor(() -> activity.getSharedPreferences("dns", 0).getString("DNS.Records", null) != null);

        // the open-account dialog has the install's campaign looked up (no store on this device)
        ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content))
                .getNavController().navigate(R.id.nav_open_account_dialog);
        // The worker's result is awaited as a stored object before its state is read.
        waitFor(() -> Settings.getObject("Referral") instanceof ReferralDetails);
        assertEquals(ReferralDetails.FEATURE_NOT_SUPPORTED, ((ReferralDetails) Settings.getObject("Referral")).state);
    }

    @Test
    public void theBrokerSearchShowsTheBrokersLogos() throws Exception {
        // The stub server must be running before the broker search asks for brokers.
        WebServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.steps(activity, "wait:500;tap:id/actionbar_back;wait:500;tap:text/Login;wait:1000;tap:id/menu_selected_add;wait:2000");
        // the logo of a broker known from the white labels, in its colour
        View row = (View) Launcher.find(activity, "text/Bayside Capital Ltd").getParent().getParent();
        Drawable logo = ((ImageView) row.findViewById(R.id.logo)).getDrawable();
        // The native graphics mode draws the logo into a real bitmap, so the pixel at (20, 20)
        // must have the colour exactly.
        assertEquals(0xff00838f, ((BitmapDrawable) logo).getBitmap().getPixel(20, 20));
    }

    @Test
    public void aTimeZoneChangeIsTakenUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        // the device moves to another zone and tells the apps
        System.setProperty("user.timezone", "Asia/Tokyo");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        // Idling the main looper delivers the broadcast before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());
    }

    @Test
    public void aScreenChosenInTheDrawerIsTrackedForTheAppAndTheBroker() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.steps(activity, "wait:500;tap:id/actionbar_back;wait:800;tap:text/Menu journal;wait:500");
        // The analytics calls are checked through their log lines under one tag: one line for the
        // app and one for the broker.
        List<String> sent = ShadowLog.getLogsForTag("Finteza").stream().map(log -> log.msg).collect(Collectors.toList());
        assertTrue(sent.contains("event Window Journal") && sent.contains("broker event Window Journal"));
    }

    /**
     * Polls up to 150 rounds. Each round moves the paused main looper on by 200 ms and sleeps 100
     * ms of real time for background threads, about 15 s in all. The condition is then asserted
     * once more.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
