package unnamed;

/**
 * The web client handed to an API hub of kind 12, which keeps it beside the network status and the
 * chat manager. Nothing in the project calls a member of it.
 */
public interface WebClient {
}
