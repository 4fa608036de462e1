package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * View model of the startup error screen. It holds no state: the screen only has it made, through
 * the injected view-model factory, before it sends its report.
 */
public final class Probe extends ViewModel {
}
