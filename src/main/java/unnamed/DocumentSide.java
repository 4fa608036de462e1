/*
 * A plain two-value enum whose ordinal order is FRONT, then BACK.
 */
package unnamed;

/**
 * Which side of an identity document an image shows.
 */
public enum DocumentSide {
    FRONT,
    BACK
}
