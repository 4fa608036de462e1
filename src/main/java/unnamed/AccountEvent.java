package unnamed;

/**
 * An event that an accounts screen's view model sends to its fragment once (show a dialog, open a
 * link, go to a payment or another screen); each screen handles the kinds it knows.
 */
public interface AccountEvent {
}
