/*
 * Adds nothing to BaseHolder; all behavior comes from the base.
 */
package unnamed;

public final class PlainHolder extends BaseHolder {
}
