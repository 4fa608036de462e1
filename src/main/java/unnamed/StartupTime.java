/*
 * Immutable triple of clock readings with value equality, a matching hash and a readable toString.
 */
package unnamed;

public final class StartupTime {
    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;

    public StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == (StartupTime)this) {
            return true;
        } else {
            if (o instanceof StartupTime) {
                StartupTime other = (StartupTime)o;
                // Equal only when all three readings match exactly.
                if (this.epochMillis == other.epochMillis && this.elapsedRealtime == other.elapsedRealtime && this.uptimeMillis == other.uptimeMillis) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        long epochMillis = this.epochMillis;
        long elapsedRealtime = this.elapsedRealtime;
        long uptimeMillis = this.uptimeMillis;
        // Each long is folded to an int by XORing its high and low halves; for example,
        // 0x1_00000002 gives 1 ^ 2 = 3. The parts are then mixed with repeated XOR and
        // multiplication by 1000003, so equal objects hash equally.
        return (((int) (epochMillis >>> 32 ^ epochMillis) ^ 1000003) * 1000003 ^ (int) (elapsedRealtime >>> 32 ^ elapsedRealtime)) * 1000003 ^ (int) (uptimeMillis >>> 32 ^ uptimeMillis);
    }

    @Override
    public final String toString() {
        return "StartupTime{epochMillis=" + this.epochMillis + ", elapsedRealtime=" + this.elapsedRealtime + ", uptimeMillis=" + this.uptimeMillis + "}";
    }
}
