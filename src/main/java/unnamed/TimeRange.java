/*
 * Copies six Long values from a TimeRangeBuilder; each cast keeps null as null and throws
 * ClassCastException for a value that is not a Long.
 */
package unnamed;

public final class TimeRange {
    public final Long fromValue;
    public final Long toValue;
    public final Long stepValue;
    public final Long countValue;
    public final Long limitValue;
    public final Long offsetValue;

    public TimeRange(TimeRangeBuilder camera) {
        this.fromValue = (Long) camera.fromValue;
        this.toValue = (Long) camera.toValue;
        this.stepValue = (Long) camera.stepValue;
        this.countValue = (Long) camera.countValue;
        this.limitValue = (Long) camera.limitValue;
        this.offsetValue = (Long) camera.offsetValue;
    }
}
