/*
 * Wraps a long profile value as a value object whose equality, hash and text all derive from that
 * value.
 */
package unnamed;

public final class DynamicRangeValue {

    public final long value;

    public DynamicRangeValue(long value) {
		this.value = value;
	}

	/**
	 * Static so the text can be built from a raw long without a wrapper, e.g. 5 gives
	 * DynamicRangeProfile(value=5).
	 */
	public static String toString(long value) {
		return "DynamicRangeProfile(value=" + value + ")";
	}

	@Override
	public String toString() {
		return toString(this.value);
	}

	@Override
    public boolean equals(Object object) {
		if (object instanceof DynamicRangeValue) {
			if (this.value == ((DynamicRangeValue) object).value) {
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
    public int hashCode() {
		int hashCode = Long.hashCode(this.value);
		return hashCode;
	}

}
