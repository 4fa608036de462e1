/*
 * One method that takes and returns Object, so callers cast the result themselves.
 */
package unnamed;

/**
 * A function applied to one value, whose result the caller hands on.
 */
public interface Consumer22 {
    Object applyValue(Object value);
}
