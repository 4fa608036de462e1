/*
 * Builds the navigation graph for one container of a screen by inflating the graph resource
 * graphId and then choosing its start destination from the id of the container asking, so one
 * factory object serves every pane.
 */
package unnamed;

import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;

import net.syronix.metatrader5.R;

/**
 * Navigation graph factory of a two-pane tablet screen: the pane in R.id.content starts at the
 * list destination, every other pane at the details destination.
 */
public final class ModuleResult implements RequestFactory {
    public final int graphId;
    public final int startDestination;
    public final byte kind;
    public final int detailsDestination;

    public ModuleResult(int graphId, int startDestination, byte kind, int detailsDestination) {
        this.graphId = graphId;
        this.startDestination = startDestination;
        this.kind = kind;
        this.detailsDestination = detailsDestination;
    }

    @Override
    public final NavGraph create(NavInflater inflater, int containerId) {
        NavGraph graph = inflater.inflate(this.graphId);
        // Only the container R.id.content starts at startDestination. Any other container id
        // starts at detailsDestination, so inflating for two panes gives the same graph with two
        // different starts.
        graph.setStartDestination(containerId == R.id.content ? this.startDestination : this.detailsDestination);
        return graph;
    }
}
