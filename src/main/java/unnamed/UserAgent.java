/*
 * Builds the user agent string from the app's version name and code and from the device's Android
 * release and model. The static value is computed once, when the class is initialized.
 */
package unnamed;

import android.os.Build;

import net.syronix.tools.ExceptionHandler;

/**
 * The user agent of the app's own web requests: the app's version and build, then the Android
 * release and the device. Nothing in the project fixes its format, so it takes this plain form,
 * e.g. "5.0 (4321); Android 14; Pixel 8".
 */
public final class UserAgent {
    public final String version;
    public final int build;
    public final String release;
    public final String device;

    /**
     * The user agent of this installation, read once the version is known.
     */
    public static final String value = format(current());

    public UserAgent(String version, int build, String release, String device) {
        this.version = version;
        this.build = build;
        this.release = release;
        this.device = device;
    }

    /**
     * This app's version as the exception handler read it from the package, and this device.
     */
    public static UserAgent current() {
        return new UserAgent(ExceptionHandler.getVersionName(), ExceptionHandler.getVersionCode(), Build.VERSION.RELEASE, Build.MODEL);
    }

    public static String format(UserAgent agent) {
        // A null version prints as "0", so version null with build 12 begins "0 (12); Android ".
        // The release and model are appended as they are, and a null one prints as "null".
        return (agent.version == null ? "0" : agent.version) + " (" + agent.build + "); Android " + agent.release + "; " + agent.device;
    }
}
