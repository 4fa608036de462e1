package unnamed;

/**
 * Declares no members and cannot be instantiated directly.
 */
public abstract class EnumSwitchMap {
}
