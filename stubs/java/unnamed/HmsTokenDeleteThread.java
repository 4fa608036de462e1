// Part of the stand-in for Huawei Mobile Services' push token client (see HmsTokenClient): the
// thread that deletes the HMS push token off the caller's thread, journaling a failure.
package unnamed;

import com.huawei.hms.common.ApiException;

import net.syronix.tools.Journal;

public final class HmsTokenDeleteThread extends Thread {
    public final HmsTokenClient client;
    public final byte kind;

    public HmsTokenDeleteThread(HmsTokenClient client, byte kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            client.deleteToken();
        } catch (ApiException e) {
            Journal.add("Notifications", "HMS token not deleted: " + e.getMessage());
        }
    }
}
