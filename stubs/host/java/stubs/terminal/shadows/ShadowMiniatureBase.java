/*
 * Stand-in for the native method of net.syronix.channels.MiniatureBase (image miniatures of push
 * notifications, by digest), for the Robolectric host: kept in stubs.terminal.Records.
 */
package stubs.terminal.shadows;

import net.syronix.channels.MiniatureBase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MiniatureBase.class)
public class ShadowMiniatureBase {
    @Implementation
    protected static boolean add(int typeCode, byte[] data, byte[] md5Signature, int width, int height) {
        return Core.server().records.addMiniature(typeCode, data, md5Signature, width, height);
    }
}
