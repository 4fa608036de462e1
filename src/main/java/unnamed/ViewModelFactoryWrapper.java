/*
 * Routes view model creation. Classes present in classMap go to extrasFactory, which needs
 * creation extras, and all others go to fallbackFactory.
 */
package unnamed;

public final class ViewModelFactoryWrapper implements ViewModelFactory {
    public final ClassKeyMap classMap;
    public final KeyedViewModelFactory extrasFactory;
    public final ViewModelFactory fallbackFactory;
    public static final OutputType DEFAULT_KEY = new OutputType((byte) 21);
    public ViewModelFactoryWrapper(ClassKeyMap classMap, ViewModelFactory fallbackFactory, ChannelHolder2 owner) {
        this.classMap = classMap;
        this.fallbackFactory = fallbackFactory;
        this.extrasFactory = new KeyedViewModelFactory(owner, (byte) 1);
    }

    @Override
    public final CloseableStore create(Class modelClass) {
        if (!this.classMap.containsKey(modelClass)) {
            return this.fallbackFactory.create(modelClass);
        }
        // A mapped class cannot be built without extras, so this logs an error and returns null.
        Logger4.error("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
        return null;
    }

    @Override
    public final CloseableStore create(Class modelClass, ModelExtras creationExtras) {
        // With extras, mapped classes go to the keyed factory built from the owner at construction
        // time.
        if (this.classMap.containsKey(modelClass)) {
            return this.extrasFactory.create(modelClass, creationExtras);
        }
        return this.fallbackFactory.create(modelClass, creationExtras);
    }
}
