/*
 * Click handler for the startup error screen whose kind byte picks the action: kind 0 flushes the
 * journal, finishes the activity and exits the process; any other kind builds a plain-text report
 * of the error details and device build properties and hands it to an email app through a SEND
 * intent, showing a toast when no app can take it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import net.syronix.metatrader5.ui.StartupErrorActivity;
import net.syronix.tools.ExceptionHandler;
import net.syronix.tools.Journal;

public final class StartupErrorClickListener implements View.OnClickListener {
    public final byte kind;
    public final StartupErrorActivity activity;

    public StartupErrorClickListener(StartupErrorActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        StartupErrorActivity startupErrorActivity = this.activity;
        switch (kind) {
            case 0:
                int i2 = StartupErrorActivity.flags;
                Journal.flush();
                startupErrorActivity.finish();
                // System.exit does not return normally; the throw keeps control from falling
                // through into the report branch if it ever did.
                System.exit(-1);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            default:
                int i3 = StartupErrorActivity.flags;
                Probe probe = (Probe) startupErrorActivity.probe.getValue();
                String details = StartupErrorDetails.getText();
                StringBuilder builder = new StringBuilder();
                // Details come first, followed by a blank line, only when there are any.
                if (!TextUtils.isEmpty(details)) {
                    builder.append(details);
                    builder.append("\n\n");
                }
                // The app version code and each Build property follow, one per line, labelled with
                // the matching system property names.
                builder.append("MetaTrader 5 Android build " + ExceptionHandler.getVersionCode() + "\n\n");
                builder.append("ro.product.manufacturer: " + Build.MANUFACTURER + "\n");
                builder.append("ro.product.brand: " + Build.BRAND + "\n");
                builder.append("ro.product.model: " + Build.MODEL + "\n");
                builder.append("ro.product.name: " + Build.PRODUCT + "\n");
                builder.append("ro.product.device: " + Build.DEVICE + "\n");
                builder.append("ro.product.board: " + Build.BOARD + "\n");
                builder.append("ro.build.display.id: " + Build.DISPLAY + "\n");
                builder.append("ro.build.version.release: " + Build.VERSION.RELEASE + "\n");
                builder.append("ro.build.version.codename: " + Build.VERSION.CODENAME + "\n");
                int sdkInt = Build.VERSION.SDK_INT;
                builder.append("ro.build.version.sdk: " + sdkInt + "\n");
                builder.append("ro.hardware: " + Build.HARDWARE + "\n");
                builder.append("ro.bootloader: " + Build.BOOTLOADER + "\n");
                builder.append("ro.build.user: " + Build.USER + "\n");
                // The SOC fields exist only from API 31, so they are read only there.
                if (sdkInt >= 31) {
                    builder.append("SOC_MANUFACTURER: " + Build.SOC_MANUFACTURER + "\n");
                    builder.append("SOC_MODEL: " + Build.SOC_MODEL + "\n");
                }
                String[] abis32 = Build.SUPPORTED_32_BIT_ABIS;
                builder.append("ro.product.cpu.abilist32: " + TextUtils.join(", ", abis32) + "\n");
                String[] abis64 = Build.SUPPORTED_64_BIT_ABIS;
                builder.append("ro.product.cpu.abilist64: " + TextUtils.join(", ", abis64) + "\n");
                builder.append("UID: " + android.os.Process.myUid() + "\n");
                // Storage state is optional: any failure drops that line and the report is still
                // sent.
                try {
                    builder.append("ExternalStorageState: " + Environment.getExternalStorageState() + "\n");
                } catch (Throwable e) {
                }
                String report = builder.toString();
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setData(Uri.parse("mailto:"));
                intent.setType("text/html");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@vendor.example"});
                intent.putExtra("android.intent.extra.SUBJECT", "MT5 Android: Error on startup.");
                intent.putExtra("android.intent.extra.TEXT", report);
                // resolveActivity checks that some app handles the intent, since startActivity
                // would otherwise throw ActivityNotFoundException; without one the user gets a
                // toast instead.
                if (intent.resolveActivity(startupErrorActivity.getPackageManager()) != null) {
                    startupErrorActivity.startActivity(intent);
                    return;
                } else {
                    Toast.makeText(startupErrorActivity, "No email client installed", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
