/*
 * Value wrapper around one long, where equality, hashing and text all come from `useCase`, so two
 * instances holding the same number are equal.
 */
package unnamed;

public final class StreamUseCase {
    public final long useCase;

    public StreamUseCase(long useCase2) {
        this.useCase = useCase2;
    }

    /**
     * Compares the raw longs without creating wrapper objects.
     */
    public static final boolean valuesEqual(long l, long l1) {
        return l == l1;
    }

    @Override
    public String toString() {
        // For example 5 gives "StreamUseCase(value=5)".
        return "StreamUseCase(value=" + this.useCase + ')';
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.useCase);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StreamUseCase)) {
            return false;
        }
        return this.useCase == ((StreamUseCase) obj).useCase;
    }

}
