/*
 * Adapts AndroidX's ViewModelLazy to Lazy2: getValue and isInitialized pass straight through, and
 * the Kotlin class of the view model comes from the given class reference.
 */
package unnamed;

import androidx.lifecycle.ViewModelLazy;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

/**
 * A fragment's view model, made on first use by AndroidX's ViewModelLazy from the store, factory
 * and extras that the three producers give.
 */
public final class LazyViewModel implements Lazy2 {
    public final ViewModelLazy delegate;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public LazyViewModel(ClassReference viewModelClass, Function0 storeProducer, Function0 factoryProducer, Function0 extrasProducer) {
        // Nothing is made here; the producers are called on the first getValue, when the store is
        // asked for the model.
        this.delegate = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(viewModelClass.jClass), storeProducer, factoryProducer, extrasProducer);
    }

    @Override
    public final Object getValue() {
        return delegate.getValue();
    }

    @Override
    public final boolean isInitialized() {
        return delegate.isInitialized();
    }
}
