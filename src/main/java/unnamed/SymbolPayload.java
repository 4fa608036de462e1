/*
 * Passed as a RecyclerView change payload, so a bound row can skip a full rebind.
 */
package unnamed;

/**
 * Partial-change payloads of the symbol folder list: ICON_CHANGED rebinds only a row's icon.
 */
public enum SymbolPayload {
    ICON_CHANGED
}
