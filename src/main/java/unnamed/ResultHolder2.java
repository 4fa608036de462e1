package unnamed;

/**
 * Wraps any value, null included, and prints it as "[Result: <Value: x>]". For example, 5 gives
 * "[Result: <Value: 5>]".
 */
public final class ResultHolder2 {
    public final Object value;

    public ResultHolder2(Object value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Value: ");
        sb.append(this.value);
        return "[Result: <" + sb + ">]";
    }
}
