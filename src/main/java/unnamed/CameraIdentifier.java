/*
 * Value object that names one or more cameras by id strings, plus an optional compat Identifier.
 * The constructor rejects an empty id list, and getInternalId2 works only when exactly one id is
 * held. equals, hashCode and toString all read both fields. Two instances match when their id
 * lists are equal in order and their compat ids compare equal through Preconditions4.equal.
 */
package unnamed;

import android.text.TextUtils;

import androidx.core.util.Preconditions;

import java.util.ArrayList;

public final class CameraIdentifier {
    public final ArrayList cameraIds;
    public final Identifier compatId;

    public CameraIdentifier(ArrayList cameraIds, Identifier compatId) {
        this.cameraIds = cameraIds;
        this.compatId = compatId;
        // The fields are assigned before this check. A null list throws from isEmpty before the
        // message check is reached.
        CoroutineBuilders.requireMessage("Camera ID set cannot be empty.", !cameraIds.isEmpty());
    }

    public final String getInternalId2() {
        int size;
        size = this.cameraIds.size();
        // Identifiers with several cameras throw here, so callers must know the list holds exactly
        // one id.
        Preconditions.checkState(size == 1, "getInternalId() is only available for single-camera identifiers.");
        return (String) this.cameraIds.get(0);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CameraIdentifier)) {
            return false;
        }
        CameraIdentifier other = (CameraIdentifier) object;
        if (this.cameraIds.equals(other.cameraIds) && Preconditions4.equal(this.compatId, other.compatId)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null compatId adds 0. For example, ids hashing to h give h*31.
        int hashCode = this.cameraIds.hashCode() * 31;
        Identifier compatId = this.compatId;
        return hashCode + (compatId != null ? compatId.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CameraIdentifier{cameraIds=");
        builder.append(TextUtils.join(",", this.cameraIds));
        Identifier compatId = this.compatId;
        // The compatId part is left out entirely when it is null, giving for example
        // CameraIdentifier{cameraIds=a,b}.
        builder.append(compatId != null ? ", compatId=" + compatId : "");
        builder.append('}');
        return builder.toString();
    }
}
