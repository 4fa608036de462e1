/*
 * Each call makes a new ClassReference, so two calls for one class give distinct objects.
 */
package unnamed;

/**
 * Makes the class references that the view-model producers are given.
 */
public final class ClassReferences {
    private ClassReferences() {
    }

    public static ClassReference get(Class cls) {
        return new ClassReference(cls);
    }
}
