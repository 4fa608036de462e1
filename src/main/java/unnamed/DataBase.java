package unnamed;

/**
 * Base of the navigation events that the account type screen's view model sends to its screen
 * (see AccountTypeHandler).
 */
public abstract class DataBase {
}
