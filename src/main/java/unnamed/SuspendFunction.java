package unnamed;

public interface SuspendFunction {
    Object invoke(final ActionKey key, final Continuation continuation);
}
