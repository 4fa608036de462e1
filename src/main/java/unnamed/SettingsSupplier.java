/*
 * Lambda that returns the host activity's view model store, creation extras or factory, chosen by
 * the function code, and returns the fragment itself for any other code.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import net.syronix.metatrader5.ui.settings.SettingsFragment;

/**
 * The producers of an activity-scoped view model of SettingsFragment: the activity's store
 * (0, 3), its creation extras (1, 4) and its factory (2, 5).
 */
public final class SettingsSupplier extends Lambda implements Function0 {
    public final byte function;
    public final SettingsFragment fragment;

    public SettingsSupplier(SettingsFragment fragment, byte function) {
        super(0);
        this.function = function;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Codes 3 to 5 repeat 0 to 2 exactly, and requireActivity throws IllegalStateException
        // when the fragment is not attached.
        switch(function) {
            case 0:
                return fragment.requireActivity().getViewModelStore();
            case 1:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 2:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            case 3:
                return fragment.requireActivity().getViewModelStore();
            case 4:
                return fragment.requireActivity().getDefaultViewModelCreationExtras();
            case 5:
                return fragment.requireActivity().getDefaultViewModelProviderFactory();
            default:
                return fragment;
        }
    }
}
