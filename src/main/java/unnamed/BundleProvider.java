/*
 * Declares one method for an object to hand out its extras Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface BundleProvider {
    Bundle getExtras();
}
