package unnamed;

/**
 * Marks the owner of a chat search field: the field's query listener runs the owner's user
 * search as the query changes.
 */
public interface SearchCallback {
}
