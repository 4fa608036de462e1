/*
 * Wraps a Java class as a class type whose equality and hash code follow the wrapped class, and
 * whose text adds a note that Kotlin reflection is not available.
 */
package unnamed;

public final class ClassReference implements ClassType {
    public final Class jClass;

    public ClassReference(Class cls) {
        this.jClass = cls;
    }

    @Override
    public boolean equals(Object other) {
        // Null or any other type is unequal, and this check also guards the cast below.
        if (!(other instanceof ClassReference)) {
            return false;
        }
        Class cls = this.jClass;
        Class cls2 = ((ClassReference) other).jClass;
        return cls.equals(cls2);
    }

    @Override
    public int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
