/*
 * Keeps up to three objects by position; the two-argument constructor leaves the third null. open
 * uses only the third, reading it as a FragmentRouter to find the activity the login dialog opens
 * in.
 */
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
     * Opens the chat's login form (ChatLoginDialog) in the navigator's activity, or its
     * registration when register is set; the chat screens pass no server.
     */
    public final void open(net.syronix.metatrader5.types.ServerRecord server, boolean register) {
        // The third object must be the router, so open needs the three-object form.
        net.syronix.metatrader5.ui.chat.ChatLoginDialog.show(((FragmentRouter) third).activityRef.get(), register);
    }
}
