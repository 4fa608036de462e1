package unnamed;

/**
 * The context a biometric controller's result callback is made in (TaggedCallback's biometric
 * constructor takes it and keeps only the controller).
 */
public interface CallbackContext {
}
