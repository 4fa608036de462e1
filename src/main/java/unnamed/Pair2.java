package unnamed;

/**
 * Two or three objects held for a screen. The activity's one (ActivityComponent.createPresenter:
 * analytics, terminal helper and the app's navigator) is the chat screens' way into the login:
 * open shows the login screen, or the registration when register is set.
 */
public final class Pair2 {
    public final Object first;
    public final Object second;
    public final Object third;

    public Pair2(Object first, Object second) {
        this(first, second, null);
    }

    public Pair2(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Opens the login screen on the navigator for an account of the given server; a null server
     * leaves the choice of server to the login screen.
     */
    public final void open(net.syronix.metatrader5.types.ServerRecord server, boolean register) {
        LoginNavigation.INSTANCE.open((FragmentHolder) third, 0L, server != null ? server.hash : null, register, false);
    }
}
