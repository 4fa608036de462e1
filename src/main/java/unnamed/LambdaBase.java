/*
 * Lets subclasses pass their arity to Kotlin's Lambda, which reports it through getArity.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the lambda objects that take their arity at construction: Kotlin's Lambda.
 */
public abstract class LambdaBase extends Lambda<Object> {
    protected LambdaBase(int arity) {
        super(arity);
    }
}
