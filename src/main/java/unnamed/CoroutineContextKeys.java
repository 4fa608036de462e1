/*
 * Base for coroutine context elements, sharing one Key built as a ServiceFactory from byte 0.
 */
package unnamed;

public abstract class CoroutineContextKeys implements kotlin.coroutines.CoroutineContext.Element {
    public static final ServiceFactory Key = new ServiceFactory((byte) 0);
}
