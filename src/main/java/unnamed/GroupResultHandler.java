/*
 * One-method callback taking a list of any element type.
 */
package unnamed;

import java.util.List;

/**
 * Receives a loaded list of chat groups on the main thread.
 */
public interface GroupResultHandler {
    void onGroupsLoaded(List<?> groups);
}
