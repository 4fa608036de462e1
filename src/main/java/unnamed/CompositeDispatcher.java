/*
 * Fans each event out to every dispatcher in its list, in insertion order; the constructor seeds
 * the list with one context-based dispatcher built from the given logging options.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeDispatcher implements EventDispatcher {
    public final ArrayList delegates = new ArrayList();

    public CompositeDispatcher(Context context, LoggingOptions loggingOptions) {
        this.delegates.add(new ContextDispatcher(context, loggingOptions));
    }

    @Override
    public final void dispatch(Event event) {
        Iterator it = this.delegates.iterator();
        while (it.hasNext()) {
            ((EventDispatcher) it.next()).dispatch(event);
        }
    }
}
