// Stand-in for Huawei Mobile Services' push token client (the HMS instance-id client), which no
// registry serves: the called members only. With no HMS Core to reach, deleting the token fails as
// the SDK reports an unreachable service.
package unnamed;

import android.content.Context;

import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.client.Status;

public final class HmsTokenClient {
    /** HMS's status code for "HMS Core is not installed or cannot be reached". */
    public static final int SERVICE_MISSING = 907135000;

    public final Context context;

    public HmsTokenClient(Context context) {
        this.context = context;
    }

    /**
     * Deletes this app's push token at HMS Core, so no more pushes are delivered with it.
     */
    public void deleteToken() throws ApiException {
        throw new ApiException(new Status(SERVICE_MISSING, "HMS Core is not available"));
    }
}
