/*
 * Builds the scoped providers for one component. Each field is a SwitchingProvider keyed by an
 * index from 0 to 17, built from the same CameraComponents and this object, and passed through
 * DoubleCheckProvider.wrapIfNeeded. Indices 3, 7 and 8 start as empty
 * HiltServiceComponentFactoryProvider placeholders whose delegates are filled in later in the
 * constructor. Every SwitchingProvider receives this before construction ends, so fields assigned
 * later are still null while an earlier provider is built.
 */
package unnamed;

public final class ViewModelProviders
{
    public final ApplicationComponentManagerProvider componentManager;
    public final Provider provider2;
    public final Provider provider1;
    public final Provider provider4;
    public final HiltServiceComponentFactoryProvider provider3;
    public final HiltServiceComponentFactoryProvider provider7;
    public final HiltServiceComponentFactoryProvider provider8;
    public final Provider provider9;
    public final Provider provider10;
    public final Provider provider11;
    public final Provider provider6;
    public final Provider provider5;
    public final Provider provider13;
    public final Provider provider14;
    public final Provider provider12;
    public final Provider provider15;
    public final Provider provider17;
    public final Provider provider16;
    public final Provider provider0;

    /**
     * Each SwitchingProvider gets its own index and kind 3; the index is what tells them apart, so
     * each index must stay with its matching field.
     */
    public ViewModelProviders(final CameraComponents components, final ApplicationComponentManagerProvider componentManager) {
        // componentManager is stored before any provider is built, so it is already set on the
        // this they receive.
        this.componentManager = componentManager;
        this.provider2 = DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 2, (byte)3));
        this.provider1 = DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 1, (byte)3));
        this.provider4 = DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 4, (byte)3));
        // The three placeholders exist before index 9 and every later provider is built, so
        // provider3, provider7 and provider8 are non-null for those.
        this.provider3 = new HiltServiceComponentFactoryProvider();
        this.provider7 = new HiltServiceComponentFactoryProvider();
        this.provider8 = new HiltServiceComponentFactoryProvider();
        this.provider9 = DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 9, (byte)3));
        // Delegates are set late because their providers depend on each other.
        HiltServiceComponentFactoryProvider.setDelegate(this.provider8, DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 8, (byte)3)));
        // Provider 7's delegate is set right after provider 8's, and both are set before index 10
        // is built.
        HiltServiceComponentFactoryProvider.setDelegate(this.provider7, DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 7, (byte)3)));
        this.provider10 = DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 10, (byte)3));
        this.provider11 = DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 11, (byte)3));
        this.provider6 = DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 6, (byte)3));
        this.provider5 = DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 5, (byte)3));
        // Placeholder 3 gets its delegate only after indices 6 and 5 are built, so at their
        // construction provider3 still has none.
        HiltServiceComponentFactoryProvider.setDelegate(this.provider3, DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 3, (byte)3)));
        this.provider13 = DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 13, (byte)3));
        this.provider14 = DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 14, (byte)3));
        this.provider12 = DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 12, (byte)3));
        this.provider15 = DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 15, (byte)3));
        this.provider17 = DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 17, (byte)3));
        this.provider16 = DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 16, (byte)3));
        // Index 0 is built last, after every other field and delegate is set.
        this.provider0 = DoubleCheckProvider.wrapIfNeeded(new SwitchingProvider(components, this, 0, (byte)3));
    }
}
