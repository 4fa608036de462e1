/*
 * Phases of a drag, from not yet defined through setup and moving to finished.
 */
package unnamed;

public enum DragState {
    UNDEFINED,
    SETUP,
    MOVING,
    FINISHED
}
