/*
 * A resolvable node whose kind is 2 for a HorizontalLayoutRun and 3 for any other run. Resolving
 * it fixes its value once and notifies every dependent.
 */
package unnamed;

import java.util.ArrayList;

public class CompletionTracker extends ResolvableNode {
    public int pendingCount;

    public CompletionTracker(LayoutRun run) {
        super(run);
        if (run instanceof HorizontalLayoutRun) {
            this.kind = 2;
        } else {
            this.kind = 3;
        }
    }

    @Override
    public final void resolve(int i) {
        // Later resolve calls are ignored, so the first value wins and each dependent is updated
        // once.
        if (!this.resolved) {
            this.resolved = true;
            this.value = i;
            ArrayList dependents = this.dependents;
            int size = dependents.size();
            int index = 0;
            // Each dependent is passed itself as the argument to update.
            while (index < size) {
                Object o = dependents.get(index);
                index++;
                Dependent dependent = (Dependent) o;
                dependent.update(dependent);
            }
        }
    }
}
