package unnamed;

/**
 * Supplies a value derived from a lazily obtained ScreenProvider. The kind chosen at construction
 * selects which of two lookups compute performs.
 */
public final class LazyValueSupplier extends FunctionBase implements Action {
    public final byte kind;
    public final Lazy2 lazy;

    /**
     * Kind is kept as given. Negative values and values above 28 fall to the default branch.
     */
    public LazyValueSupplier(Lazy2 lazy2, byte kind) {
        super(0);
        this.kind = kind;
        this.lazy = lazy2;
    }

    /**
     * Reads lazy2.getValue() on every call. If that value is not a ScreenProvider, the cast throws
     * ClassCastException.
     */
    @Override
    public final Object compute() {
        byte kind = this.kind;
        Lazy2 lazy2 = this.lazy;
        switch (kind) {
            // Every even kind from 0 to 28 returns the provider's j() result, so these branches
            // behave the same.
            case 0:
                return ((ScreenProvider) lazy2.getValue()).j();
            // Every odd kind, and any kind reaching default, uses the DefaultsOwner lookup shown
            // here.
            case 1:
                ScreenProvider screenProvider = (ScreenProvider) lazy2.getValue();
                // A provider that is not a DefaultsOwner is treated as having no owner, not as an
                // error.
                DefaultsOwner defaultsOwner2 = screenProvider instanceof DefaultsOwner ? (DefaultsOwner) screenProvider : null;
                // The result is never null from this branch unless i() itself returns null,
                // because DefaultInstance2.INSTANCE is the fallback.
                return defaultsOwner2 != null ? defaultsOwner2.i() : DefaultInstance2.INSTANCE;
            case 2:
                return ((ScreenProvider) lazy2.getValue()).j();
            case 3:
                ScreenProvider screenProvider2 = (ScreenProvider) lazy2.getValue();
                DefaultsOwner defaultsOwner3 = screenProvider2 instanceof DefaultsOwner ? (DefaultsOwner) screenProvider2 : null;
                return defaultsOwner3 != null ? defaultsOwner3.i() : DefaultInstance2.INSTANCE;
            case 4:
                return ((ScreenProvider) lazy2.getValue()).j();
            case 5:
                ScreenProvider screenProvider3 = (ScreenProvider) lazy2.getValue();
                DefaultsOwner defaultsOwner4 = screenProvider3 instanceof DefaultsOwner ? (DefaultsOwner) screenProvider3 : null;
                return defaultsOwner4 != null ? defaultsOwner4.i() : DefaultInstance2.INSTANCE;
            case 6:
                return ((ScreenProvider) lazy2.getValue()).j();
            case 7:
                ScreenProvider screenProvider4 = (ScreenProvider) lazy2.getValue();
                DefaultsOwner defaultsOwner5 = screenProvider4 instanceof DefaultsOwner ? (DefaultsOwner) screenProvider4 : null;
                return defaultsOwner5 != null ? defaultsOwner5.i() : DefaultInstance2.INSTANCE;
            case 8:
                return ((ScreenProvider) lazy2.getValue()).j();
            case 9:
                ScreenProvider screenProvider5 = (ScreenProvider) lazy2.getValue();
                DefaultsOwner defaultsOwner6 = screenProvider5 instanceof DefaultsOwner ? (DefaultsOwner) screenProvider5 : null;
                return defaultsOwner6 != null ? defaultsOwner6.i() : DefaultInstance2.INSTANCE;
            case 10:
                return ((ScreenProvider) lazy2.getValue()).j();
            case 11:
                ScreenProvider screenProvider6 = (ScreenProvider) lazy2.getValue();
                DefaultsOwner defaultsOwner7 = screenProvider6 instanceof DefaultsOwner ? (DefaultsOwner) screenProvider6 : null;
                return defaultsOwner7 != null ? defaultsOwner7.i() : DefaultInstance2.INSTANCE;
            case 12:
                return ((ScreenProvider) lazy2.getValue()).j();
            case 13:
                ScreenProvider screenProvider7 = (ScreenProvider) lazy2.getValue();
                DefaultsOwner defaultsOwner8 = screenProvider7 instanceof DefaultsOwner ? (DefaultsOwner) screenProvider7 : null;
                return defaultsOwner8 != null ? defaultsOwner8.i() : DefaultInstance2.INSTANCE;
            case 14:
                return ((ScreenProvider) lazy2.getValue()).j();
            case 15:
                ScreenProvider screenProvider8 = (ScreenProvider) lazy2.getValue();
                DefaultsOwner defaultsOwner9 = screenProvider8 instanceof DefaultsOwner ? (DefaultsOwner) screenProvider8 : null;
                return defaultsOwner9 != null ? defaultsOwner9.i() : DefaultInstance2.INSTANCE;
            case 16:
                return ((ScreenProvider) lazy2.getValue()).j();
            case 17:
                ScreenProvider screenProvider9 = (ScreenProvider) lazy2.getValue();
                DefaultsOwner defaultsOwner10 = screenProvider9 instanceof DefaultsOwner ? (DefaultsOwner) screenProvider9 : null;
                return defaultsOwner10 != null ? defaultsOwner10.i() : DefaultInstance2.INSTANCE;
            case 18:
                return ((ScreenProvider) lazy2.getValue()).j();
            case 19:
                ScreenProvider screenProvider10 = (ScreenProvider) lazy2.getValue();
                DefaultsOwner defaultsOwner11 = screenProvider10 instanceof DefaultsOwner ? (DefaultsOwner) screenProvider10 : null;
                return defaultsOwner11 != null ? defaultsOwner11.i() : DefaultInstance2.INSTANCE;
            case 20:
                return ((ScreenProvider) lazy2.getValue()).j();
            case 21:
                ScreenProvider screenProvider11 = (ScreenProvider) lazy2.getValue();
                DefaultsOwner defaultsOwner12 = screenProvider11 instanceof DefaultsOwner ? (DefaultsOwner) screenProvider11 : null;
                return defaultsOwner12 != null ? defaultsOwner12.i() : DefaultInstance2.INSTANCE;
            case 22:
                return ((ScreenProvider) lazy2.getValue()).j();
            case 23:
                ScreenProvider screenProvider12 = (ScreenProvider) lazy2.getValue();
                DefaultsOwner defaultsOwner13 = screenProvider12 instanceof DefaultsOwner ? (DefaultsOwner) screenProvider12 : null;
                return defaultsOwner13 != null ? defaultsOwner13.i() : DefaultInstance2.INSTANCE;
            case 24:
                return ((ScreenProvider) lazy2.getValue()).j();
            case 25:
                ScreenProvider screenProvider13 = (ScreenProvider) lazy2.getValue();
                DefaultsOwner defaultsOwner14 = screenProvider13 instanceof DefaultsOwner ? (DefaultsOwner) screenProvider13 : null;
                return defaultsOwner14 != null ? defaultsOwner14.i() : DefaultInstance2.INSTANCE;
            case 26:
                return ((ScreenProvider) lazy2.getValue()).j();
            case 27:
                ScreenProvider screenProvider14 = (ScreenProvider) lazy2.getValue();
                DefaultsOwner defaultsOwner15 = screenProvider14 instanceof DefaultsOwner ? (DefaultsOwner) screenProvider14 : null;
                return defaultsOwner15 != null ? defaultsOwner15.i() : DefaultInstance2.INSTANCE;
            case 28:
                return ((ScreenProvider) lazy2.getValue()).j();
            // Covers 29 and above as well as negative kinds, all of which behave like the odd
            // kinds.
            default:
                ScreenProvider screenProvider15 = (ScreenProvider) lazy2.getValue();
                DefaultsOwner defaultsOwner16 = screenProvider15 instanceof DefaultsOwner ? (DefaultsOwner) screenProvider15 : null;
                return defaultsOwner16 != null ? defaultsOwner16.i() : DefaultInstance2.INSTANCE;
        }
    }
}
