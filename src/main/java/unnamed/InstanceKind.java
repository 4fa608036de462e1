package unnamed;

/**
 * The kind of the single back action, DefaultInstance: one of the NavigationActions.
 */
public interface InstanceKind extends NavigationAction {
}
