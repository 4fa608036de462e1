/*
 * Wraps a Flow, and its flow field points back at the wrapper itself. collect forwards the
 * collector and the continuation, cast to Continuation, to the wrapped flow. It returns that
 * flow's result, which may be the suspended marker.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A flow of the report screen as its hand-written collectors read it (ReportsFragmentTask): they
 * name it through flow and pass their own continuation to collect.
 */
public final class ContinuationFlow {
    /** This same flow, under the name the collectors read. */
    public final ContinuationFlow flow = this;
    public final Flow source;

    public ContinuationFlow(Flow source) {
        this.source = source;
    }

    /**
     * The continuation is taken as an Object, so that Kotlin callers see a plain call rather than
     * a suspend function.
     */
    public final Object collect(FlowCollector collector, Object continuation) {
        // A continuation argument that is not a Continuation fails here with ClassCastException.
        return source.collect(collector, (Continuation) continuation);
    }
}
