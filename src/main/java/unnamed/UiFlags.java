/*
 * Two global switches, read by list code, that choose between the standard and the alternative
 * layouts; both start false.
 */
package unnamed;

/**
 * Layout switches of the lists: altItemLayout draws history rows as table cells, hideSubtitle
 * leaves the depth-of-market subtitle out. Both are off, the standard layout.
 */
public abstract class UiFlags {
    public static boolean altItemLayout = false;
    public static boolean hideSubtitle = false;
}
