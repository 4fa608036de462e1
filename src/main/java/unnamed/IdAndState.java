/*
 * Mutable pair of an id string and an ItemState. equals compares id through Preconditions4.equal
 * and compares state by reference.
 */
package unnamed;

public final class IdAndState {
    public String id;
    public ItemState state;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdAndState)) {
            return false;
        }
        IdAndState idAndState = (IdAndState) obj;
        if (!Preconditions4.equal(this.id, idAndState.id) || this.state != idAndState.state) {
            return false;
        }
        return true;
    }

    /**
     * Calls hashCode on both fields, so id and state must be set before an instance is hashed.
     */
    public final int hashCode() {
        return this.state.hashCode() + (this.id.hashCode() * 31);
    }

    public final String toString() {
        String str = this.id;
        ItemState state = this.state;
        StringBuilder item = new StringBuilder("IdAndState(id=");
        item.append(str);
        item.append(", state=");
        item.append(state);
        item.append(")");
        return item.toString();
    }
}
