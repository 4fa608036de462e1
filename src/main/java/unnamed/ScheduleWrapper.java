/*
 * Adapts a StateSource to SampleSource: it forwards the spec and timestamp, fixes the index at 0
 * and remaps the count code.
 */
package unnamed;

public final class ScheduleWrapper implements SampleSource {
    public final StateSource source;

    @Override
    public final int getIndex() {
        return 0;
    }

    @Override
    public final LayoutSpec getSpec() {
        return this.source.getState();
    }

    @Override
    public final int getCount() {
        int kind = this.source.getCount();
        byte none = 0;
        // The result of ArrayUtils.indexOf is remapped 1→2, 2→3, 3→1, and any other value to 0.
        kind = ArrayUtils.indexOf(kind);
        if (kind != 1) {
            if (kind != 2) {
                if (kind != 3) {
                    return none;
                } else {
                    return 1;
                }
            } else {
                return 3;
            }
        } else {
            return 2;
        }
    }

    @Override
    public final long getTimestamp() {
        return this.source.getTimestamp();
    }

    public ScheduleWrapper(StateSource source) {
        this.source = source;
    }
}
