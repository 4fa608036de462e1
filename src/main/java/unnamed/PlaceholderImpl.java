/*
 * Empty implementation of Placeholder that adds no members of its own.
 */
package unnamed;

public final class PlaceholderImpl implements Placeholder {}
