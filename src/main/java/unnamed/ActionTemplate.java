/*
 * Subclasses supply execute; onBefore is an optional hook that does nothing by default.
 */
package unnamed;

public abstract class ActionTemplate {
    public void onBefore() {
    }

    public abstract void execute();
}
