package unnamed;

import javax.inject.Provider;

/**
 * Hands out a new InstallerRequest for each store link the main screen opens.
 */
public interface InstallerProvider extends Provider {
}
