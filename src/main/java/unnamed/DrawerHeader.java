/*
 * Holds the header's nine values as final fields and turns them into the DemoRequest that the
 * header row binds. toRequest copies the fields across and wraps the logo read in a Callable, so
 * the file is opened only when that job is called. equals and hashCode cover all nine fields, so a
 * change in any state, text or icon makes a different header.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * The account header of the navigation drawer: the current account and its server, whether the
 * terminal is connecting, whether a deposit can be made, and the account's type and read-only
 * marks (drawable ids, null for none). serverIcon names the server's logo file.
 */
public final class DrawerHeader {
    public final boolean connecting;
    public final boolean hasAccount;
    public final boolean canDeposit;
    public final long login;
    public final String name;
    public final String serverName;
    public final String serverIcon;
    public final Integer accountTypeIcon;
    public final Integer readOnlyIcon;

    public DrawerHeader(boolean connecting, boolean hasAccount, boolean canDeposit, long login, String name,
                        String serverName, String serverIcon, Integer accountTypeIcon, Integer readOnlyIcon) {
        this.connecting = connecting;
        this.hasAccount = hasAccount;
        this.canDeposit = canDeposit;
        this.login = login;
        this.name = name;
        this.serverName = serverName;
        this.serverIcon = serverIcon;
        this.accountTypeIcon = accountTypeIcon;
        this.readOnlyIcon = readOnlyIcon;
    }

    /**
     * What the header row (AccountViewHolder) shows; the icon job reads the server's logo from the
     * terminal's logo folder, as DataCacheLoader does, and is null when the server has no icon.
     */
    public final DemoRequest toRequest() {
        // The lambda captures this local rather than the header itself.
        String icon = serverIcon;
        Callable<Bitmap> job = null;
        if (icon != null) {
            job = () -> {
                // The path is built when the job runs, not when toRequest runs. A null logo folder
                // gives a null bitmap without any file read.
                StringBuilder path = StorageDirs.getLogoPath();
                // decodeFile also returns null when the file is missing or cannot be decoded, so
                // the job may give null even when an icon name is set.
                return path == null ? null : BitmapFactory.decodeFile(path.append(icon).toString());
            };
        }
        // The arguments follow DemoRequest's order, which differs from this class's field order:
        // hasAccount comes after serverName here.
        return new DemoRequest(login, name, serverName, hasAccount, connecting, canDeposit, accountTypeIcon,
                readOnlyIcon, job);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DrawerHeader)) {
            return false;
        }
        DrawerHeader h = (DrawerHeader) other;
        return connecting == h.connecting && hasAccount == h.hasAccount && canDeposit == h.canDeposit
                && login == h.login && Objects.equals(name, h.name) && Objects.equals(serverName, h.serverName)
                && Objects.equals(serverIcon, h.serverIcon) && Objects.equals(accountTypeIcon, h.accountTypeIcon)
                && Objects.equals(readOnlyIcon, h.readOnlyIcon);
    }

    @Override
    public final int hashCode() {
        // Objects.hash boxes the primitives and hashes the same nine fields that equals compares.
        return Objects.hash(connecting, hasAccount, canDeposit, login, name, serverName, serverIcon,
                accountTypeIcon, readOnlyIcon);
    }
}
