package unnamed;

/**
 * A piece of work handed to a LoaderController: an AbstractLoader cancels the controller's
 * current work, a PairHolder starts a PairCoroutine for its pair.
 */
public interface Loader {
}
