package unnamed;

/**
 * An entry of a chat dialog list, compared with another entry when the list is updated.
 */
public interface Matchable {
    /**
     * Whether the other entry stands for the same item, so it takes this one's place.
     */
    boolean isSameAs(Matchable other);

    /**
     * Whether the other entry also shows the same content, so the row need not be drawn again.
     */
    boolean isCompatibleWith(Matchable other);
}
