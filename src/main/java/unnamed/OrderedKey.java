/*
 * Holds two ints and two required strings, ordered by major and then minor; name and value play no
 * part in compareTo.
 */
package unnamed;

public final class OrderedKey implements Comparable {
    public final int major;
    public final int minor;
    public final String name;
    public final String value;

    public OrderedKey(int major, int minor, String name, String value) {
        // getClass acts as a null check: a null name or value throws NullPointerException.
        name.getClass();
        value.getClass();
        this.major = major;
        this.minor = minor;
        this.name = name;
        this.value = value;
    }

    @Override
    public final int compareTo(Object that) {
        OrderedKey thatKey = (OrderedKey) that;
        thatKey.getClass();
        int majorDiff = this.major - thatKey.major;
        if (majorDiff == 0) {
            // Example: keys (2, 5) and (2, 3) have equal majors, so the result is 5 - 3 = 2.
            return this.minor - thatKey.minor;
        }
        return majorDiff;
    }
}
