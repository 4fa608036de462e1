/*
 * Two layouts; append any new constant after SPREAD so that stored ordinals keep their meaning.
 */
package unnamed;

/**
 * How the depth of market screen lays out its rows. The ordinal is stored under "BOOK_MODE", so
 * SIMPLE stays 0 and SPREAD 1.
 */
public enum BookMode {
    SIMPLE,
    SPREAD
}
