/*
 * Supplies a fragment, an activity or a ViewModelStoreOwner on demand, with kind deciding how the
 * stored target is read. Some kinds return the target itself cast to a fragment type. Others call
 * a nested SourceProvider, SettingsSupplier or FragmentProvider and cast what it returns, so
 * providers chain until one returns its target directly. Kind 10 reads a ChartHolder's owner and
 * returns that fragment's activity.
 */
package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;
import net.syronix.metatrader5.ui.accounts.fragments.RealExperienceFragment;
import net.syronix.metatrader5.ui.charts.TabletChartsFragment;
import net.syronix.metatrader5.ui.history.reports.ReportsFragment;
import net.syronix.metatrader5.ui.selected.SelectedFragment;
import net.syronix.metatrader5.ui.selected.edit.SelectedEditFragment;
import net.syronix.metatrader5.ui.symbols.folders.SymbolsFoldersFragment;

public final class FragmentProvider extends LambdaBase implements Action {
    public final byte kind;
    public final Object target;

    public FragmentProvider(Object obj, byte kind) {
        super(0);
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // invoke and get return the same object, so the provider serves both as an Action and
        // through a direct get call.
        return get();
    }

    public final Object get() {
        byte b = this.kind;
        Object obj = this.target;
        // kind fixes how target is read. Some kinds return it cast to a fragment type, while
        // others call its supplier and cast the result to ViewModelStoreOwner. A mismatched target
        // throws ClassCastException.
        switch (b) {
            case 0:
                // Kind 0 is the only kind that reads a SourceProvider, and kind 7 the only one
                // that reads a SettingsSupplier.
                return (ViewModelStoreOwner) ((SourceProvider) obj).get();
            case 1:
                return (RealExperienceFragment) obj;
            case 2:
                return (ViewModelStoreOwner) ((FragmentProvider) obj).get();
            case 3:
                return (ReportsFragment) obj;
            case 4:
                return (ViewModelStoreOwner) ((FragmentProvider) obj).get();
            case 5:
                return (SelectedFragment) obj;
            case 6:
                return (ViewModelStoreOwner) ((FragmentProvider) obj).get();
            case 7:
                return (ViewModelStoreOwner) ((SettingsSupplier) obj).invoke();
            case 8:
                return (SymbolsFoldersFragment) obj;
            case 9:
                return (ViewModelStoreOwner) ((FragmentProvider) obj).get();
            case 10:
                // Reads the owner of a ChartHolder as a TabletChartsFragment and returns its
                // activity.
                return ((TabletChartsFragment) ((ChartHolder) obj).owner).requireActivity();
            case 11:
                return (ThemeDialogFragment) obj;
            case 12:
                return (ViewModelStoreOwner) ((FragmentProvider) obj).get();
            case 13:
                return (ViewModelStoreOwner) ((FragmentProvider) obj).get();
            case 14:
                return (ViewModelStoreOwner) ((FragmentProvider) obj).get();
            case 15:
                return (SelectedEditFragment) obj;
            // Any kind not listed, including a negative byte, reads the target as another
            // FragmentProvider.
            default:
                return (ViewModelStoreOwner) ((FragmentProvider) obj).get();
        }
    }
}
