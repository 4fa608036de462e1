package unnamed;

/**
 * The component of a fragment as seen by the add-users sheet, which injects its members from it.
 */
public interface ChatAddUsersInjector {
}
