package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * An injected view model of the activity's factory (ModuleProvider builds it with no
 * dependencies); no screen reads a member of it, so it holds none.
 */
public final class ScanController extends ViewModel {
}
