package unnamed;

/**
 * The activity component as seen by an activity that injects its members from it.
 */
public interface ActivityMembersInjector {
}
