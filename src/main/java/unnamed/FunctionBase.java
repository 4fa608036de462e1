/*
 * Subclasses pass their arity straight up to Kotlin's Lambda, which reports it through getArity.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the function objects that take their arity at construction: Kotlin's Lambda.
 */
public abstract class FunctionBase extends Lambda<Object> {
    protected FunctionBase(int arity) {
        super(arity);
    }
}
