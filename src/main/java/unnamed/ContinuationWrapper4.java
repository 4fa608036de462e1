/*
 * Wraps a continuation delegate, handing it unchanged to the base wrapper.
 */
package unnamed;

public final class ContinuationWrapper4 extends ContinuationWrapperBase {

    public ContinuationWrapper4(ContinuationDelegate continuation) {
        super(continuation);
    }
}
