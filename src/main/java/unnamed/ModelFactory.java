/*
 * Every creation path ends in ViewModelCreator.create with a model class. Extras are ignored, and
 * a spec is reduced to its modelClass.
 */
package unnamed;

public class ModelFactory implements ViewModelFactory {

    public static ModelFactory instance;

    @Override
    public CloseableStore createInstance(Class modelClass) {
        return ViewModelCreator.create(modelClass);
    }

    @Override
    public CloseableStore createInstanceWithExtras(Class modelClass, CreationExtras extras) {
        return createInstance(modelClass);
    }

    @Override
    public final CloseableStore createInstanceFromSpec(ModelSpec modelSpec, CreationExtras extras) {
        return createInstanceWithExtras(modelSpec.modelClass, extras);
    }
}
