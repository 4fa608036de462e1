/*
 * Adds to Disposable2 a value peek, a suspending transform and flow creation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ResultSource extends Disposable2 {
    Object peekValue();

    Object transform(final Continuation p0);

    Builder createFlow();
}
