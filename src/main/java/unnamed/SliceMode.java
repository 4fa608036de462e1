/*
 * Two constants, meet and slice, with no other members.
 */
package unnamed;

public enum SliceMode {
    meet,
    slice,
}
