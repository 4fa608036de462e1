package unnamed;

/**
 * An update of the trade list that the trade screen applies in place: UpdateDelay redraws one row,
 * SortOrder re-sorts the lists.
 */
public interface SortKey {
}
