package unnamed;

/**
 * Abstract holder for a single log tag constant; it is not meant to be instantiated.
 */
public abstract class ConstraintTrackerTags {

    /**
     * Log tag of the broadcast receiver constraint tracker.
     */
    public static final String TAG = WorkLogger.createTag("BrdcstRcvrCnstrntTrckr");
}
