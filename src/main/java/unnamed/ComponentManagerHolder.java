/*
 * Bridges ComponentOwner to Hilt's component manager: component() just returns
 * generatedComponent(), so implementers supply only that one method.
 */
package unnamed;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * An application, activity or fragment that holds its injection component.
 */
public interface ComponentManagerHolder extends GeneratedComponentManager<Object>, ComponentOwner {
    @Override
    default Object component() {
        return generatedComponent();
    }
}
