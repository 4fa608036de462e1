/*
 * Turns a lazily obtained ViewModelStoreOwner into either its ViewModelStore or its default
 * creation extras, choosing by the kind byte on each invoke call. Nothing is cached here, so
 * whether repeated calls see the same owner is up to the Lazy2. The kind never changes after
 * construction. Cases 0 to 28 are written out one by one and the rest fall to default, so adding a
 * new kind means deciding which of the two behaviours it copies.
 */
package unnamed;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Supplies a value derived from a lazily obtained ViewModelStoreOwner. The kind chosen at construction
 * selects which of two lookups invoke performs.
 */
public final class LazyValueSupplier extends FunctionBase implements Action {
    /**
     * Fixed at construction. For example, kind 4 always yields the store, kind 7 always yields
     * extras, and kind 40 or -1 takes the default extras path.
     */
    public final byte kind;
    public final Lazy2 lazy;

    public LazyValueSupplier(Lazy2 lazy2, byte kind) {
        // FunctionBase gets 0 for every kind, so the kind affects only invoke, not the base class.
        super(0);
        this.kind = kind;
        this.lazy = lazy2;
    }

    /**
     * Reads lazy2.getValue() on every call. If that value is not a ViewModelStoreOwner, the cast throws
     * ClassCastException.
     */
    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Lazy2 lazy2 = this.lazy;
        switch (kind) {
            // Every even kind from 0 to 28 returns the owner's view model store, so these branches
            // behave the same.
            case 0:
                // A null store from the owner is returned as it is; unlike the extras branches,
                // this branch has no fallback.
                return ((ViewModelStoreOwner) lazy2.getValue()).getViewModelStore();
            // Every odd kind, and any kind reaching default, uses the HasDefaultViewModelProviderFactory lookup shown
            // here.
            case 1:
                // The cast to ViewModelStoreOwner runs before the instanceof check, so an object
                // that implements only HasDefaultViewModelProviderFactory throws
                // ClassCastException instead of yielding extras.
                ViewModelStoreOwner screenProvider = (ViewModelStoreOwner) lazy2.getValue();
                // A provider that is not a HasDefaultViewModelProviderFactory is treated as having no owner, not as an
                // error.
                HasDefaultViewModelProviderFactory defaultsOwner2 = screenProvider instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) screenProvider : null;
                // The result is never null from this branch unless the owner returns null extras,
                // because DefaultInstance2.INSTANCE is the fallback.
                return defaultsOwner2 != null ? defaultsOwner2.getDefaultViewModelCreationExtras() : DefaultInstance2.INSTANCE;
            // Kinds 2 through 28 repeat the two branches above with fresh local names. A change to
            // either behaviour must be made in every matching case to keep kinds of the same
            // parity alike.
            case 2:
                return ((ViewModelStoreOwner) lazy2.getValue()).getViewModelStore();
            case 3:
                ViewModelStoreOwner screenProvider2 = (ViewModelStoreOwner) lazy2.getValue();
                // Example for kind 3: an owner that implements both interfaces, such as an
                // androidx ComponentActivity, returns its own extras, while a bare
                // ViewModelStoreOwner yields DefaultInstance2.INSTANCE.
                HasDefaultViewModelProviderFactory defaultsOwner3 = screenProvider2 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) screenProvider2 : null;
                return defaultsOwner3 != null ? defaultsOwner3.getDefaultViewModelCreationExtras() : DefaultInstance2.INSTANCE;
            case 4:
                // If getValue returns null, the cast still succeeds, and the failure comes only
                // when getViewModelStore is called, as a NullPointerException.
                return ((ViewModelStoreOwner) lazy2.getValue()).getViewModelStore();
            case 5:
                ViewModelStoreOwner screenProvider3 = (ViewModelStoreOwner) lazy2.getValue();
                // A null provider fails the instanceof test, so unlike the store branches this
                // returns DefaultInstance2.INSTANCE rather than throwing.
                HasDefaultViewModelProviderFactory defaultsOwner4 = screenProvider3 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) screenProvider3 : null;
                return defaultsOwner4 != null ? defaultsOwner4.getDefaultViewModelCreationExtras() : DefaultInstance2.INSTANCE;
            case 6:
                return ((ViewModelStoreOwner) lazy2.getValue()).getViewModelStore();
            case 7:
                ViewModelStoreOwner screenProvider4 = (ViewModelStoreOwner) lazy2.getValue();
                HasDefaultViewModelProviderFactory defaultsOwner5 = screenProvider4 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) screenProvider4 : null;
                return defaultsOwner5 != null ? defaultsOwner5.getDefaultViewModelCreationExtras() : DefaultInstance2.INSTANCE;
            case 8:
                return ((ViewModelStoreOwner) lazy2.getValue()).getViewModelStore();
            case 9:
                ViewModelStoreOwner screenProvider5 = (ViewModelStoreOwner) lazy2.getValue();
                HasDefaultViewModelProviderFactory defaultsOwner6 = screenProvider5 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) screenProvider5 : null;
                return defaultsOwner6 != null ? defaultsOwner6.getDefaultViewModelCreationExtras() : DefaultInstance2.INSTANCE;
            case 10:
                return ((ViewModelStoreOwner) lazy2.getValue()).getViewModelStore();
            case 11:
                ViewModelStoreOwner screenProvider6 = (ViewModelStoreOwner) lazy2.getValue();
                HasDefaultViewModelProviderFactory defaultsOwner7 = screenProvider6 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) screenProvider6 : null;
                return defaultsOwner7 != null ? defaultsOwner7.getDefaultViewModelCreationExtras() : DefaultInstance2.INSTANCE;
            case 12:
                return ((ViewModelStoreOwner) lazy2.getValue()).getViewModelStore();
            case 13:
                ViewModelStoreOwner screenProvider7 = (ViewModelStoreOwner) lazy2.getValue();
                HasDefaultViewModelProviderFactory defaultsOwner8 = screenProvider7 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) screenProvider7 : null;
                return defaultsOwner8 != null ? defaultsOwner8.getDefaultViewModelCreationExtras() : DefaultInstance2.INSTANCE;
            case 14:
                return ((ViewModelStoreOwner) lazy2.getValue()).getViewModelStore();
            case 15:
                ViewModelStoreOwner screenProvider8 = (ViewModelStoreOwner) lazy2.getValue();
                HasDefaultViewModelProviderFactory defaultsOwner9 = screenProvider8 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) screenProvider8 : null;
                return defaultsOwner9 != null ? defaultsOwner9.getDefaultViewModelCreationExtras() : DefaultInstance2.INSTANCE;
            case 16:
                return ((ViewModelStoreOwner) lazy2.getValue()).getViewModelStore();
            case 17:
                ViewModelStoreOwner screenProvider9 = (ViewModelStoreOwner) lazy2.getValue();
                HasDefaultViewModelProviderFactory defaultsOwner10 = screenProvider9 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) screenProvider9 : null;
                return defaultsOwner10 != null ? defaultsOwner10.getDefaultViewModelCreationExtras() : DefaultInstance2.INSTANCE;
            case 18:
                return ((ViewModelStoreOwner) lazy2.getValue()).getViewModelStore();
            case 19:
                ViewModelStoreOwner screenProvider10 = (ViewModelStoreOwner) lazy2.getValue();
                HasDefaultViewModelProviderFactory defaultsOwner11 = screenProvider10 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) screenProvider10 : null;
                return defaultsOwner11 != null ? defaultsOwner11.getDefaultViewModelCreationExtras() : DefaultInstance2.INSTANCE;
            case 20:
                return ((ViewModelStoreOwner) lazy2.getValue()).getViewModelStore();
            case 21:
                ViewModelStoreOwner screenProvider11 = (ViewModelStoreOwner) lazy2.getValue();
                HasDefaultViewModelProviderFactory defaultsOwner12 = screenProvider11 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) screenProvider11 : null;
                return defaultsOwner12 != null ? defaultsOwner12.getDefaultViewModelCreationExtras() : DefaultInstance2.INSTANCE;
            case 22:
                return ((ViewModelStoreOwner) lazy2.getValue()).getViewModelStore();
            case 23:
                ViewModelStoreOwner screenProvider12 = (ViewModelStoreOwner) lazy2.getValue();
                HasDefaultViewModelProviderFactory defaultsOwner13 = screenProvider12 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) screenProvider12 : null;
                return defaultsOwner13 != null ? defaultsOwner13.getDefaultViewModelCreationExtras() : DefaultInstance2.INSTANCE;
            case 24:
                return ((ViewModelStoreOwner) lazy2.getValue()).getViewModelStore();
            case 25:
                ViewModelStoreOwner screenProvider13 = (ViewModelStoreOwner) lazy2.getValue();
                HasDefaultViewModelProviderFactory defaultsOwner14 = screenProvider13 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) screenProvider13 : null;
                return defaultsOwner14 != null ? defaultsOwner14.getDefaultViewModelCreationExtras() : DefaultInstance2.INSTANCE;
            case 26:
                return ((ViewModelStoreOwner) lazy2.getValue()).getViewModelStore();
            case 27:
                ViewModelStoreOwner screenProvider14 = (ViewModelStoreOwner) lazy2.getValue();
                HasDefaultViewModelProviderFactory defaultsOwner15 = screenProvider14 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) screenProvider14 : null;
                return defaultsOwner15 != null ? defaultsOwner15.getDefaultViewModelCreationExtras() : DefaultInstance2.INSTANCE;
            case 28:
                return ((ViewModelStoreOwner) lazy2.getValue()).getViewModelStore();
            // Reached by kind 29, by any larger value up to 127, and by negative values, since
            // kind is a signed byte.
            default:
                ViewModelStoreOwner screenProvider15 = (ViewModelStoreOwner) lazy2.getValue();
                HasDefaultViewModelProviderFactory defaultsOwner16 = screenProvider15 instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) screenProvider15 : null;
                return defaultsOwner16 != null ? defaultsOwner16.getDefaultViewModelCreationExtras() : DefaultInstance2.INSTANCE;
        }
    }
}
