/*
 * Marker subtype of TaskListener that adds no members of its own.
 */
package unnamed;

public interface AsyncTaskListener extends TaskListener {
}
