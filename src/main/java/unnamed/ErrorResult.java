/*
 * Result carrying a failure cause, built by passing Integer.MAX_VALUE to the base.
 */
package unnamed;

public final class ErrorResult extends BaseResult {
    public final Throwable cause;

    public ErrorResult(Throwable cause) {
        super(Integer.MAX_VALUE);
        this.cause = cause;
    }
}
