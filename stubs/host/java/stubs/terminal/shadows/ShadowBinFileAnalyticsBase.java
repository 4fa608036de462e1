/*
 * Stand-in for the native methods of net.syronix.analytics.data.BinFileAnalyticsBase (the base of
 * analytics events sent: key and time sent), for the Robolectric host: a track base of
 * stubs.terminal.Records, kept in a file under the path the app gives.
 */
package stubs.terminal.shadows;

import net.syronix.analytics.data.BinFileAnalyticsBase;
import net.syronix.analytics.AnalyticsTrackInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.terminal.Records;

@Implements(BinFileAnalyticsBase.class)
public class ShadowBinFileAnalyticsBase {
    private static final String KIND = "analytics";

    private static Records.TrackBase base() {
        return Core.server().records.trackBase(KIND, null);
    }

    @Implementation
    protected static boolean baseInitialize(String basePath) {
        if (basePath == null)
            return false;
        Core.server().records.trackBase(KIND, basePath);
        return true;
    }

    @Implementation
    protected static int total() {
        return base().total();
    }

    /** false when the key is already tracked */
    @Implementation
    protected static boolean addTrackInfo(String key, long sendTimeMs) {
        return base().add(key, sendTimeMs);
    }

    /** false when the key is not tracked yet */
    @Implementation
    protected static boolean updateTrackInfo(String key, long sendTimeMs) {
        return base().update(key, sendTimeMs);
    }

    @Implementation
    protected static AnalyticsTrackInfo getInfoByKey(String key) {
        Long time = key == null ? null : base().get(key);
        return time == null ? null : new AnalyticsTrackInfo(key, time);
    }
}
