/*
 * Wraps a non-null IndicatorInfo as a LevelsSpec, with equality, hash code and text all delegated
 * to that info.
 */
package unnamed;

import net.syronix.metatrader5.types.IndicatorInfo;
import kotlin.jvm.internal.Intrinsics;

public final class ShowLevels implements LevelsSpec {
    public final IndicatorInfo info;

    public ShowLevels(IndicatorInfo info) {
        if (info != null) {
            this.info = info;
            return;
        }
        throw new NullPointerException("info");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ShowLevels)) {
            return false;
        } else {
            ShowLevels showLevels = (ShowLevels)other;
            // Two instances are equal exactly when their infos are equal by equals.
            if (!Intrinsics.areEqual(this.info, showLevels.info)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        // No null check is needed, because the constructor rejects a null info.
        return this.info.hashCode();
    }

    public String toString() {
        return "ShowLevels(info=" + this.info + ")";
    }
}
