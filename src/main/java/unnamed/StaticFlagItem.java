/*
 * Constant flag value that is never empty and always valid. self returns the instance itself, and
 * toString uses the superclass's string form.
 */
package unnamed;

public final class StaticFlagItem extends ValueBase implements Flaggable {
    @Override
    public final String toString() {
        return super.toString();
    }

    @Override
    public final StaticFlagItem self() {
        return this;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final boolean isValid() {
        return true;
    }
}
