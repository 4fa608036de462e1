/*
 * Kinds of change between a list item and its placeholder.
 */
package unnamed;

public enum PlaceholderTransitionType {
    ITEM_TO_PLACEHOLDER,
    PLACEHOLDER_TO_ITEM,
    PLACEHOLDER_POSITION_CHANGE;

     PlaceholderTransitionType() {
    }
}
