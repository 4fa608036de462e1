/*
 * The three ways a line may end: Butt, Round and Square.
 */
package unnamed;

public enum LineCap {
    Butt,
    Round,
    Square;

    LineCap() {}
}
