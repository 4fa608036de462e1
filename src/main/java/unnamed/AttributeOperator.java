/*
 * Reordering the constants changes their ordinals, and so changes what gets printed.
 */
package unnamed;

/**
 * The test of a CSS attribute selector: [name], [name=value], [name~=value] or [name|=value].
 * Selector.toString picks the printed operator by ordinal.
 */
public enum AttributeOperator {
    EXISTS,
    EQUALS,
    INCLUDES,
    DASHMATCH;
}
