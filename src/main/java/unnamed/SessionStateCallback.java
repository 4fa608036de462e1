/*
 * One method; the flag carries the new state, not the old one.
 */
package unnamed;

/**
 * Told when a session becomes active (true) or inactive (false).
 */
public interface SessionStateCallback {
    void onSessionChanged(boolean active);
}
