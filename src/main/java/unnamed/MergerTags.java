/*
 * Holds the "InputMerger" log tag, made once by WorkLogger.createTag.
 */
package unnamed;

public abstract class MergerTags {
    public static final String TAG = WorkLogger.createTag("InputMerger");

}
