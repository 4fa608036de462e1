package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Reads a package's signing signatures through the PackageManager with the GET_SIGNATURES flag. It
 * throws NameNotFoundException when the package is not installed.
 */
public final class PackageSignatureProvider extends AnalyticsHelper {
    @Override
    public final Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        // noinspection deprecation
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    public PackageSignatureProvider(byte kind) {
        // The kind byte is handed to the base class unchanged.
        super(kind);
    }
}
