package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The view model of a preliminary real account's address step, kept by PreliminaryDataFragment
 * across configuration changes.
 */
public final class AddressViewModel extends ViewModel {
}
