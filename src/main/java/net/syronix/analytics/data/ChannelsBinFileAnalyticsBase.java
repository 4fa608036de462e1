/*
 * Binds to a native store of channel key and send-time records: initialize it from a base path,
 * then count, add, update or fetch by key.
 */
package net.syronix.analytics.data;

import net.syronix.analytics.ChannelsAnalyticsTrackInfo;

public class ChannelsBinFileAnalyticsBase {

    public native boolean baseInitialize(String basePath);
    public native int total();
    public native boolean addTrackInfo(String key, long sendTimeMs);
    public native boolean updateTrackInfo(String key, long sendTimeMs);
    public final native ChannelsAnalyticsTrackInfo getInfoByKey(String key);

}
