/*
 * Three ways to join stroke segments at corners, with ordinals 0 to 2 in declaration order.
 */
package unnamed;

public enum StrokeJoin {
    Miter,
    Round,
    Bevel
}
