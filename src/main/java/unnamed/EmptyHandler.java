/*
 * Stateless CertificateEvent implementation shared through one INSTANCE built in the static
 * initializer.
 */
package unnamed;

public final class EmptyHandler implements CertificateEvent {
    public static final EmptyHandler INSTANCE;

    public EmptyHandler() {
    }

    static {
        EmptyHandler emptyHandler = new EmptyHandler();
        INSTANCE = emptyHandler;
    }

}
