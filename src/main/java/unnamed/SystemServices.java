/*
 * Context-backed helpers that copy text to the clipboard, load tinted drawables, check the active
 * network, and open a local file in another app through FileProvider. Each method reads its system
 * service or resource from the stored context on every call. A missing network gives false, and a
 * failed file open is logged to Journal instead of being thrown.
 */
package unnamed;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.List;

import net.syronix.tools.Journal;

public final class SystemServices implements SystemServicesApi {
    public final Context context;

    /**
     * Keeps the application context rather than the service itself, and checks it for null.
     */
    public SystemServices(Service service) {
        Context context = service.getApplicationContext();
        Checks.checkNotNull(context);
        this.context = context;
    }

    public SystemServices(Context context) {
        this.context = context;
    }


    public final void copyToClipboard(String text) {
        // TextUtils.isEmpty treats null as empty, so null or empty text copies nothing.
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager mClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", text);
        if (clip == null || mClipboard == null)
            return;
        try {
            mClipboard.setPrimaryClip(clip);
        } catch (NullPointerException e) {
            return;
        }
        }
    }

    public final Drawable getTintedDrawable(int resId, int cId) {
        Context context = this.context;
        int colorFilter = context.getColor(cId);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP);
        Drawable icon = context.getDrawable(resId);
        if(icon != null) {
            // mutate gives this drawable its own state, so the color filter does not tint other
            // drawables loaded from the same resource.
            icon.mutate();
            icon.setColorFilter(filter);
        }
        return icon;
    }

    /**
     * Returns true at the first address on the active network that is IPv6 and neither loopback
     * nor link-local, so private unique-local addresses also pass. IPv4 addresses, a missing
     * network or missing link properties give false.
     */
    public final boolean hasGlobalIpv6Address() {
        Object connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager cm = (ConnectivityManager)connectivityManager;
        Network network = cm.getActiveNetwork();
        if (network != null) {
            LinkProperties lp = cm.getLinkProperties(network);
            if (lp != null) {
                List<LinkAddress> links = lp.getLinkAddresses();
                for (LinkAddress address : links) {
                    InetAddress addr = address.getAddress();
                    if (addr instanceof Inet6Address) {
                        Inet6Address v6 = (Inet6Address)addr;
                        if (!v6.isLoopbackAddress() && !v6.isLinkLocalAddress()) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * True only when the active network has cellular transport; no active network or no
     * capabilities gives false.
     */
    public final boolean isOnCellular() {
        Object connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager cm = (ConnectivityManager)connectivityManager;
        Network network = cm.getActiveNetwork();
        if (network != null) {
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities != null) {
                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            }
        }
        return false;
    }

    public final void openAttachment(File file) {

        if (file == null) {
            Journal.add("Terminal", "unable to open file");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the stored context may be an application context, which can start an
        // activity only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        String filename = file.getName();
        try {
            final String extension = MimeTypeResolver.resolve(file);
            // The package name serves as the FileProvider authority, so a provider must be
            // declared under that name.
            final String authority = context.getPackageName();

            Uri uri;
            try {
                uri = FileProvider.getUriForFile(context, authority, file);
            } catch (IllegalArgumentException e) {
                uri = null;
            }

            if (uri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType(extension);
                intent.setDataAndType(uri, extension);
                // Grants the viewing app read access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            } else {
                Journal.add("Terminal", "unable to download attachment[" + filename + "]");
            }
        } catch (ActivityNotFoundException e) {
            Journal.add("Terminal", "no application to view attachment[" + filename + "]");
        }
    }
}
