/*
 * The single method that the refusal path calls; it takes no arguments.
 */
package unnamed;

/**
 * Told when a registration is refused for its email (DialogCallbackAdapter's login-dialog role):
 * the dialog resets its fields' errors to the reason.
 */
public interface RegistrationCallback {
    void onReset();
}
