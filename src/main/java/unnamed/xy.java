/*
 * Predicate whose kind picks the test, with toString naming it empty, root or target.
 */
package unnamed;

public final class xy implements vy {
    public final byte a;

    public xy(byte kind) {
        this.a = kind;
    }

    @Override
    public final boolean a(a43 context, k14 element) {
        byte kind = this.a;
        boolean result = true;
        // Throws on a null element; context is never read.
        element.getClass();
        switch (kind) {
            case 0:
                // Non-i14 elements always pass; an i14 passes only when a() is empty.
                return element instanceof i14 ? ((i14) element).a().isEmpty() : result;
            case 1:
                // Kind 1 passes only when element.b is null, and kind 2 and above always fail.
                return element.b != null ? false : result;
            default:
                return false;
        }
    }

    @Override
    public final String toString() {
        switch (this.a) {
            case 0:
                return "empty";
            case 1:
                return "root";
            default:
                return "target";
        }
    }
}
