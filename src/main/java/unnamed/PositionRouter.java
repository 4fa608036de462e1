/*
 * Keeps the handler that a tapped position's action is passed on to.
 */
package unnamed;

/**
 * Hands the action of a tapped position to its handler.
 */
public final class PositionRouter {
    public final PositionActionHandler handler;

    public PositionRouter(PositionActionHandler handler) {
        this.handler = handler;
    }
}
