/*
 * Exposes the platform API level as a nullable Integer fixed once when the class loads, so callers
 * can branch on it without linking Android classes.
 */
package unnamed;

public abstract class AndroidSdk {
    public static final Integer sdkInt;

    static {
        // reads Build.VERSION.SDK_INT reflectively; stays null outside Android
        Integer version;
        try {
            Object object = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            version = object instanceof Integer ? (Integer)object : null;
        }
        catch (Throwable throwable) {
            version = null;
        }
        // A zero or negative reading counts as unknown.
        if (version == null || version <= 0) {
            version = null;
        }
        sdkInt = version;
    }
}
