package unnamed;

import net.syronix.metatrader5.ui.charts.ChartsFragment;

/**
 * All three ids run the same code: the lazy provider's default factory is preferred, and the
 * fragment's default factory is used when the provider is not a FactoryProvider or returns null.
 */
public final class ChartTemplateProvider extends FunctionBase implements Action {
    public final byte id;
    public final ChartsFragment fragment;
    public final Lazy2 settingsLazy;

    public ChartTemplateProvider(ChartsFragment chartsFragment, Lazy2 lazy2, byte b) {
        super(0);
        this.id = b;
        this.fragment = chartsFragment;
        this.settingsLazy = lazy2;
    }

    @Override
    public final Object computeValue() {
        FactoryProvider factoryProvider = null;
        switch (this.id) {
            case 0: {
                ScreenProvider value = (ScreenProvider) this.settingsLazy.getValue();
                // A provider of any other type is treated as having no factory.
                if (value instanceof FactoryProvider) {
                    factoryProvider = (FactoryProvider) value;
                }
                ViewModelFactory vmFactory;
                if (factoryProvider != null) {
                    vmFactory = factoryProvider.getDefaultFactory();
                    if (vmFactory != null) {
                        return vmFactory;
                    }
                }
                // The fallback, also used when the provider's factory is null.
                vmFactory = this.fragment.getDefaultFactory();
                return vmFactory;
            }
            case 1: {
                ScreenProvider value = (ScreenProvider) this.settingsLazy.getValue();
                if (value instanceof FactoryProvider) {
                    factoryProvider = (FactoryProvider) value;
                }
                ViewModelFactory vmFactory;
                if (factoryProvider != null) {
                    vmFactory = factoryProvider.getDefaultFactory();
                    if (vmFactory != null) {
                        return vmFactory;
                    }
                }
                vmFactory = this.fragment.getDefaultFactory();
                return vmFactory;
            }
            default: {
                ScreenProvider value = (ScreenProvider) this.settingsLazy.getValue();
                if (value instanceof FactoryProvider) {
                    factoryProvider = (FactoryProvider) value;
                }
                ViewModelFactory vmFactory;
                if (factoryProvider != null) {
                    vmFactory = factoryProvider.getDefaultFactory();
                    if (vmFactory != null) {
                        return vmFactory;
                    }
                }
                vmFactory = this.fragment.getDefaultFactory();
                return vmFactory;
            }
        }
    }
}
