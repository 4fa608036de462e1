/*
 * Scope type that only hands its parent to ScopeBase.
 */
package unnamed;

public final class TradeSessionScope extends ScopeBase {

    public TradeSessionScope(ScopeParent parent) {
        super(parent);
    }
}
