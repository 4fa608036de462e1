package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * A job with no arguments that gives back a value: Kotlin's Function0 under the name the callers
 * use, so an Action can be handed to Kotlin code and library calls that take a () -> T.
 */
public interface Action extends Function0<Object> {
}
