/*
 * Holds one shared log tag, made by WorkLogger.createTag from the name "ConstraintTracker".
 */
package unnamed;

public abstract class ConstraintLog {
    public static final String TAG = WorkLogger.createTag("ConstraintTracker");
}
