/*
 * Immutable float wrapper whose equality and hash follow Float.compare and Float.hashCode, so NaN
 * equals NaN while 0.0f and -0.0f are unequal.
 */
package unnamed;

public final class FloatValue implements ValueType {
    public final float value;

    public FloatValue(float value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof FloatValue)) {
            return false;
        } else {
            FloatValue value = (FloatValue)obj;
            return Float.compare(this.value, value.value) == 0;
        }
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // A value of 1.5 prints as Value(value=1.5).
        return "Value(value=" + this.value + ")";
    }
}
