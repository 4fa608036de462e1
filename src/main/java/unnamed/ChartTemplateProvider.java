/*
 * Supplies a ViewModelProvider.Factory on demand for a charts screen. Each call to invoke reads
 * the owner from settingsLazy and then picks a factory from that owner or from the fragment.
 * Nothing is cached here, so every invoke repeats the lookup from scratch. The fragment is used
 * only as the fallback source.
 */
package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import net.syronix.metatrader5.ui.charts.ChartsFragment;

/**
 * All three ids run the same code: the lazy provider's default factory is preferred, and the
 * fragment's default factory is used when the provider is not a HasDefaultViewModelProviderFactory or returns null.
 */
public final class ChartTemplateProvider extends FunctionBase implements Action {
    public final byte id;
    public final ChartsFragment fragment;
    /**
     * Read on every invoke. Its value must be a ViewModelStoreOwner or null, since anything else
     * fails the cast with a ClassCastException.
     */
    public final Lazy2 settingsLazy;

    public ChartTemplateProvider(ChartsFragment chartsFragment, Lazy2 lazy2, byte b) {
        super(0);
        this.id = b;
        this.fragment = chartsFragment;
        this.settingsLazy = lazy2;
    }

    @Override
    public final Object invoke() {
        HasDefaultViewModelProviderFactory factoryProvider = null;
        switch (this.id) {
            case 0: {
                // A null value passes the cast but fails the instanceof test, so it leads straight
                // to the fragment's factory.
                ViewModelStoreOwner value = (ViewModelStoreOwner) this.settingsLazy.getValue();
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    factoryProvider = (HasDefaultViewModelProviderFactory) value;
                }
                ViewModelProvider.Factory vmFactory;
                if (factoryProvider != null) {
                    vmFactory = factoryProvider.getDefaultViewModelProviderFactory();
                    if (vmFactory != null) {
                        return vmFactory;
                    }
                }
                // Reached when the owner offers no usable factory. The result is whatever the
                // fragment returns, with no further null check.
                vmFactory = this.fragment.getDefaultViewModelProviderFactory();
                return vmFactory;
            }
            case 1: {
                ViewModelStoreOwner value = (ViewModelStoreOwner) this.settingsLazy.getValue();
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    factoryProvider = (HasDefaultViewModelProviderFactory) value;
                }
                ViewModelProvider.Factory vmFactory;
                if (factoryProvider != null) {
                    vmFactory = factoryProvider.getDefaultViewModelProviderFactory();
                    if (vmFactory != null) {
                        return vmFactory;
                    }
                }
                vmFactory = this.fragment.getDefaultViewModelProviderFactory();
                return vmFactory;
            }
            default: {
                ViewModelStoreOwner value = (ViewModelStoreOwner) this.settingsLazy.getValue();
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    factoryProvider = (HasDefaultViewModelProviderFactory) value;
                }
                ViewModelProvider.Factory vmFactory;
                if (factoryProvider != null) {
                    vmFactory = factoryProvider.getDefaultViewModelProviderFactory();
                    if (vmFactory != null) {
                        return vmFactory;
                    }
                }
                vmFactory = this.fragment.getDefaultViewModelProviderFactory();
                return vmFactory;
            }
        }
    }
}
