/*
 * Immutable navigation event holding a container id, a destination id and the argument Bundle,
 * which the charts screen reads to carry out the navigation.
 */
package unnamed;

import android.os.Bundle;

/**
 * Asks the charts screen to open destinationId in the container graphId (R.id.content or
 * R.id.content_dialog), with args as the destination's arguments.
 */
public final class NavigateToChart implements NavigationEvent {
    public final int graphId;
    public final int destinationId;
    public final Bundle args;

    public NavigateToChart(int graphId, int destinationId, Bundle args) {
        this.graphId = graphId;
        this.destinationId = destinationId;
        this.args = args;
    }
}
