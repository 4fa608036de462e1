/*
 * Four resize modes; Unknown is declared first and so has ordinal 0.
 */
package unnamed;

public enum ResizeMode {
    Unknown,
    Fixed,
    NotApplicable,
    NotFixed
}
