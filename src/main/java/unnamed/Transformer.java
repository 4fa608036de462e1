/*
 * Single-method contract that maps one BoundsMeasurer to the one transform returns.
 */
package unnamed;

public interface Transformer {
    BoundsMeasurer transform(BoundsMeasurer bounds);
}
