/*
 * One method, so a lambda fits; it receives the menu index picked.
 */
package unnamed;

/**
 * Receives the index of the action picked in a menu; returns whether the index was handled.
 */
public interface ActionIndexListener {
    boolean onActionSelected(int index);
}
