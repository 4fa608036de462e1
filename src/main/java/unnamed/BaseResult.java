/*
 * Subclasses pass their kind to the constructor, and code never changes after that.
 */
package unnamed;

/**
 * Base of the results a loading source is left in; code tells the kind of result (an ErrorResult
 * has Integer.MAX_VALUE).
 */
public abstract class BaseResult {
    public final int code;

    protected BaseResult(int code) {
        this.code = code;
    }
}
