/*
 * Immutable value of three numbers, an id, a name code and a type, compared field by field in
 * equals and combined in hashCode and toString.
 */
package unnamed;

public final class MarginType {

	public final int id;
	public final int name;
	public final byte type;

	public MarginType(final int id, final int name, final int type) {
		super();
		this.id = id;
		this.name = name;
		// The narrowing cast keeps only the low eight bits, so a type of 300 is stored as 44.
		this.type = (byte) type;
	}

    @Override
    public final boolean equals(final Object obj) {
        if (this != obj) {
            if (obj instanceof MarginType) {
                final MarginType other = (MarginType)obj;
                if (this.id == other.id && this.name == other.name && this.type == other.type) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.type) + StringFormatter.mixInt(this.name, Integer.hashCode(this.id) * 31, 31);
    }

    @Override
    public final String toString() {
        return "MarginType(id=" + this.id + ", name=" + this.name + ", type=" + this.type + ')';
    }
}
