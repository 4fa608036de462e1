/*
 * A single-method contract for an untyped function of one argument.
 */
package unnamed;

/**
 * A function of one argument: f maps the argument to its result.
 */
public interface kw1 {
    Object f(Object o);
}
