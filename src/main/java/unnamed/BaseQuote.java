package unnamed;

/**
 * Where the trade dialog's request stands: idle (ResetSingleton), prices to confirm (Prices) or a
 * requote (Requote). The dialog state keeps one of these.
 */
public abstract class BaseQuote {
}
