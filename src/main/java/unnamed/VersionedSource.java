/*
 * Contract for objects that hand out an androidx Lifecycle through getVersionInfo.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public interface VersionedSource {
   Lifecycle getVersionInfo();
}
