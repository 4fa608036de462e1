package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A function of one argument, handed to code that takes a Kotlin (T) -> R.
 */
public interface UnaryFunction extends Function1<Object, Object> {
}
