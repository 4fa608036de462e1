/*
 * Three constants with no fields, which code tells apart by identity.
 */
package unnamed;

/**
 * How a CSS selector part relates to the one before it: any ancestor, the parent, or the
 * preceding sibling.
 */
public enum Combinator {
    DESCENDANT,
    CHILD,
    FOLLOWS;
}
