/*
 * Callback that receives a single Serializable value.
 */
package unnamed;

import java.io.Serializable;

public interface SerializableCallback {
    void invoke(Serializable value);
}
