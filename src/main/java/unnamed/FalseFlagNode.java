/*
 * A DeferredNodeBase built with 0 over the given AppComponents, whose isDeferred always reports
 * false.
 */
package unnamed;

public final class FalseFlagNode extends DeferredNodeBase {
    @Override
    public final boolean isDeferred() {
        return false;
    }

    public FalseFlagNode(AppComponents appComponents) {
        super(appComponents, 0);
    }
}
