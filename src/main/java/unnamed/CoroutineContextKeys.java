package unnamed;

public abstract class CoroutineContextKeys implements ContextElement {
    public static final ServiceFactory Key = new ServiceFactory((byte) 0);
}
