/*
 * Builds a flow whose producer runs the given two-argument suspend function, buffered with the
 * capacity value -2.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class FlowExtensions {
    public static final int STABILITY = 0;

    public static final FlowSource bufferedFlow(Function2 suspendFunction2) {
        return FlowBuffers.buffer(new FlowOperator(new ProfileStateWorker(suspendFunction2, null, (byte) 2), (byte) 6), -2);
    }
}
