/*
 * Callable with two shared instances that the kind byte tells apart. NULL_TYPE only triggers
 * loading of another class and returns null. PLATFORM_INFO builds a fresh am6 named
 * "internal.platform" on each call.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class PlatformInfoCallable implements Callable {
    public static final PlatformInfoCallable NULL_TYPE;
    public static final PlatformInfoCallable PLATFORM_INFO;
    public final byte kind;

    static {
        NULL_TYPE = new PlatformInfoCallable((byte) 0);
        PLATFORM_INFO = new PlatformInfoCallable((byte) 1);
    }

    public PlatformInfoCallable(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // reading the static field initializes its class
                v01 instance = pw2.e;
                return null;
            }
            default: {
                // Any kind other than 0 lands here. The object gets a "getVersion" entry in its b
                // map before it is returned.
                zi5 platform = new am6("internal.platform", (byte) 4);
                am6 getVersion = new am6("getVersion", (byte) 3);
                platform.b.put("getVersion", getVersion);
                return platform;
            }
        }
    }
}
