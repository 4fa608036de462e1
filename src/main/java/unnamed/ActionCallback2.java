/*
 * Single-method callback that receives a WorkItem together with a ConstraintState.
 */
package unnamed;

public interface ActionCallback2 {
    void onAction(WorkItem card, ConstraintState swipe);
}
