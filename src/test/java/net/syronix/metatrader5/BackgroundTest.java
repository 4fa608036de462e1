package net.syronix.metatrader5;

import android.content.Intent;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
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
 * service and the white labels are loaded into the servers; the open-account dialog has the
 * install's campaign checked by a worker; a time-zone change reaches the app; a screen chosen in the
 * drawer reaches the analytics.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BackgroundTest {

    @Test
    public void theStartSendsCrashDumpsAndLoadsWhiteLabelsAndTheAccountDialogChecksTheCampaign() throws Exception {
        WebServer web = WebServer.start();
        // the device is online (WorkManager's network constraint wants it validated)
        Network.online(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // the core's dump of a crash: platform and build in its name, the version in its text
        File dump = new File(StorageDirs.getCrashPath(), "android.4410");
        Files.write(dump.toPath(), "Crash report\nVersion 5.0 (12 Dec 2026) arm64\nSIGSEGV\n".getBytes(StandardCharsets.UTF_8));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> web.crashDumps.containsKey("android.4410.zip"));
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(web.crashDumps.get("android.4410.zip")));
        assertEquals("android.4410", zip.getNextEntry().getName());
        assertTrue(new String(zip.readAllBytes(), StandardCharsets.UTF_8).contains("SIGSEGV"));
        assertTrue(!dump.exists() && !new File(dump.getPath() + ".zip").exists());

        // a server known only from the white labels
        waitFor(() -> ServersBase.getInstance().getServerHash("Bayside-Demo") != null);
        assertNotNull(ServersBase.getInstance().getServerHash("Bayside-Live"));

        // the open-account dialog has the install's campaign looked up (no store on this device)
        ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content))
                .getNavController().navigate(R.id.nav_open_account_dialog);
        waitFor(() -> Settings.getObject("Referral") instanceof ReferralDetails);
        assertEquals(ReferralDetails.FEATURE_NOT_SUPPORTED, ((ReferralDetails) Settings.getObject("Referral")).state);
    }

    @Test
    public void aTimeZoneChangeIsTakenUp() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/London"));
        // the device moves to another zone and tells the apps
        System.setProperty("user.timezone", "Asia/Tokyo");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Asia/Tokyo", TimeZone.getDefault().getID());
    }

    @Test
    public void aScreenChosenInTheDrawerIsTrackedForTheAppAndTheBroker() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Launcher.steps(activity, "wait:500;tap:id/actionbar_back;wait:800;tap:text/Menu journal;wait:500");
        List<String> sent = ShadowLog.getLogsForTag("Finteza").stream().map(log -> log.msg).collect(Collectors.toList());
        assertTrue(sent.contains("event Window Journal") && sent.contains("broker event Window Journal"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
