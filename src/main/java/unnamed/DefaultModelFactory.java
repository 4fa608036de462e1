/*
 * Factory that ignores its spec and extras and returns a new DefaultModel on each call.
 */
package unnamed;

public final class DefaultModelFactory implements ViewModelFactory {
    @Override
    public final CloseableStore create(ModelSpec model, ModelExtras extras) {
        return new DefaultModel();
    }
}
