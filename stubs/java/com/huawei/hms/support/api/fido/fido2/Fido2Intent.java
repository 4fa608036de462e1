// Stand-in for the Huawei FIDO2 SDK (com.huawei.hms.support.api.fido.fido2), which no registry serves:
// the intent handed back for a registration or authentication request.
package com.huawei.hms.support.api.fido.fido2;

import android.app.Activity;

public interface Fido2Intent {
    boolean canLaunch();

    void launchFido2Activity(Activity activity, int requestCode);
}
