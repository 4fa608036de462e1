package net.syronix.metatrader5;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.accounts.CertificateImportActivity;
import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment;
import net.syronix.metatrader5.ui.accounts.fragments.CertificatesFragment;
import net.syronix.metatrader5.ui.passkey.PasskeysFragment;
import net.syronix.metatrader5.ui.qr.QRScannerFragment;

import stubs.camera.Camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account details on a phone: the drawer's login opens the accounts, a tap logs in to an account of
 * the data file, a tap on the account logged in shows its details (name, login, server, balance,
 * e-mail), and its menu opens the broker's info and the certificates, where a certificate file
 * picked by the user is imported and listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountDetailsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theAccountLoggedInShowsItsDetailsAndItsMenuOpensBrokerInfoAndCertificates() throws Exception {
        MainActivity activity = loggedIn();

        Launcher.steps(activity, "tap:text/Dana Tester;wait:1500");
        assertTrue(screen(activity) instanceof AccountDetailsFragment);
        View details = screen(activity).requireView();
        assertEquals("Dana Tester", text(details, R.id.account_name));
        assertEquals("5012346", text(details, R.id.account_login));
        assertEquals("Harbor-Demo", text(details, R.id.account_server));
        assertEquals("dana.tester@example.com", text(details, R.id.account_email));
        assertTrue(text(details, R.id.header_balance), text(details, R.id.header_balance).matches("5\\D?000\\.00 USD"));

        Launcher.steps(activity, "tap:text/Broker info;wait:3000");
        assertTrue(Launcher.shows(activity, "text/Harbor Markets Ltd"));
        // its title, set as its view is made, stays in the toolbar once it starts
        assertTrue(Launcher.shows(activity, "text/Broker info"));
        Launcher.steps(activity, "back;wait:1000;tap:text/Certificates;wait:1500");
        assertTrue(screen(activity) instanceof CertificatesFragment);
    }

    /**
     * The certificates' import asks the system for a document; the file the user picks there (a
     * key pair of the run's own, made by the JDK's keytool) opens the import screen, which asks for
     * its password and offers it; once imported, it is listed.
     */
    @Test
    public void aCertificateFilePickedIsImportedAndListed() throws Exception {
        File p12 = new File(folder.getRoot(), "dana.p12");
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "5012346", "-dname", "CN=5012346, O=Harbor Markets Ltd", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "30", "-storetype", "PKCS12", "-keystore", p12.getPath(),
                "-storepass", "Cert-Pass9", "-keypass", "Cert-Pass9").redirectErrorStream(true).start();
        assertEquals(0, keytool.waitFor());
        MainActivity activity = loggedIn();
        Launcher.steps(activity, "tap:text/Dana Tester;wait:1500;tap:text/Certificates;wait:1500;tap:id/menu_certificates_import;wait:500");

        // the system's picker: the user picks the file
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(p12)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CertificateImportActivity.class.getName(), started.getComponent().getClassName());
        Activity importing = Robolectric.buildActivity(CertificateImportActivity.class, started).setup().get();
        Launcher.steps(importing, "wait:500;type:id/password=Cert-Pass9;tap:text/Ok;wait:1500;tap:text/Do import;wait:1500;tap:text/Ok;wait:500");
        assertTrue(importing.isFinishing());

        Launcher.steps(activity, "wait:500");
        assertTrue(Launcher.shows(activity, "text/5012346"));
        assertEquals(1, Terminal.getInstance().certificatesGet().size());
    }

    /**
     * Sign in with a QR code: on a device with a camera the broker search offers it; once the camera
     * is allowed, the scanner reads the code held in front of it (a terminal link of the run's own with a login,
     * server and password), and the terminal logs in to that account and opens the quotes.
     */
    @Test
    public void aQrCodeScannedLogsInToItsAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        MainActivity activity = loggedIn();
        Launcher.steps(activity, "tap:id/menu_selected_add;wait:1000;tap:id/menu_sign_in_with_qr_code;wait:1000");
        assertTrue(screen(activity) instanceof QRScannerFragment);
        // the system asks for the camera, and the user allows it
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // the user holds the code in front of the camera
        Camera.show("metatrader5://quotes?server=Harbor-Demo&login=5012345&password=Sample-Pass1");
        try {
            for (int i = 0; i < 50 && Terminal.getInstance().network.networkAccountCurrentLogin() != 5012345; i++)
                Launcher.steps(activity, "wait:100");
            Launcher.steps(activity, "wait:1000");
        } finally {
            Camera.show(null);
        }
        assertEquals(5012345, Terminal.getInstance().network.networkAccountCurrentLogin());
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals(R.id.nav_quotes, host.getNavController().getCurrentDestination().getId());
    }

    /**
     * Passkeys as the program offers them: the account details list them when the device has a
     * passkey provider (an AppGallery install: Huawei's FIDO2); the passkeys screen shows none yet,
     * and its add, confirmed, asks the server for a creation request, the screen waiting for it.
     */
    @Test
    public void passkeysOfferedByAnAppGalleryInstallAskTheServerForOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.huawei.appmarket");
        MainActivity activity = loggedIn();
        Launcher.steps(activity, "tap:text/Dana Tester;wait:1500");
        // the user scrolls the details' menu down to its passkeys
        ((RecyclerView) Launcher.find(activity, "id/rv_menu")).scrollToPosition(5);
        Launcher.steps(activity, "wait:500;tap:text/Passkeys title;wait:1500");
        assertTrue(screen(activity) instanceof PasskeysFragment);
        assertTrue(Launcher.shows(activity, "text/Passkeys empty"));
        Launcher.steps(activity, "tap:id/passkey_add;wait:500;tap:text/Menu add;wait:1000");
        assertFalse(Launcher.find(activity, "id/passkey_add").isEnabled());
    }

    /** the main screen, logged in to the data file's listed account from the drawer's login */
    private static MainActivity loggedIn() throws InterruptedException {
        Network.online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the trade server of the other case's run may still hold its connection
        Terminal.getInstance().network.networkDisconnect();
        Launcher.steps(activity, "wait:1000;tap:id/actionbar_back;wait:500");
        // the drawer's header offers the login once the disconnect has reached it
        for (int i = 0; i < 30 && !Launcher.shows(activity, "text/Login"); i++)
            Launcher.steps(activity, "wait:100");
        Launcher.steps(activity, "tap:text/Login;wait:1000;tap:text/Dana Tester");
        for (int i = 0; i < 50 && Terminal.getInstance().network.networkAccountCurrentLogin() != 5012346; i++)
            Launcher.steps(activity, "wait:100");
        Launcher.steps(activity, "wait:1000");
        return activity;
    }

    private static Fragment screen(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
