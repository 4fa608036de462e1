package unnamed;

/**
 * Gives access to a SessionProvider through getScope().
 */
public interface ScopeProvider {
    SessionProvider getScope();
}
