/*
 * A single test that checks a FloatParser against GradientAttributes and returns a boolean.
 */
package unnamed;

public interface Matcher2 {
    boolean matches(FloatParser floatParser, GradientAttributes gradientAttributes);
}
