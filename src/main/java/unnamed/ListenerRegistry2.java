/*
 * Lets a Subscriber register with the Executor it runs on, and unregister.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ListenerRegistry2
{
    void addListener(final Executor p0, final Subscriber p1);

    void removeListener(final Subscriber p0);
}
