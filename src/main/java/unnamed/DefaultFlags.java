/*
 * Shared CameraSupportHelper constants covering false and true, one pair built with no clock and
 * one pair with Clock.DEFAULT.
 */
package unnamed;

public abstract class DefaultFlags {
    public static final CameraSupportHelper NOT_SET = new CameraSupportHelper(null, false);
    public static final CameraSupportHelper SET = new CameraSupportHelper(null, true);
    public static final CameraSupportHelper FALSE_WITH_FALLBACK;
    public static final CameraSupportHelper TRUE_WITH_FALLBACK;

    static {
        // The clock-backed pair is created in the static block, after the two clockless constants.
        Clock clock = Clock.DEFAULT;
        FALSE_WITH_FALLBACK = new CameraSupportHelper(clock, false);
        TRUE_WITH_FALLBACK = new CameraSupportHelper(clock, true);
    }
}
