/*
 * Holds a safe-browsing response in two slots: the platform SafeBrowsingResponse and the
 * support-library boundary interface.
 */
package unnamed;

import android.webkit.SafeBrowsingResponse;

import org.chromium.support_lib_boundary.SafeBrowsingResponseBoundaryInterface;

public final class SafeBrowsingResponseHolder {

    public SafeBrowsingResponse platformResponse;
    public SafeBrowsingResponseBoundaryInterface boundaryResponse;

}
