/*
 * Gives a CallbackHolder to a DeferrableSurface as its termination completer when kind is 0, and
 * as its close completer for any other kind. The assignment is made under the surface's lock, and
 * the method returns a label naming the completer type and the surface.
 */
package unnamed;

public final class DeferrableSurfaceCallback implements CompleterResolver {
    public final byte kind;
    public final DeferrableSurface surface;

    public DeferrableSurfaceCallback(DeferrableSurface deferrableSurface, byte b) {
        kind = b;
        surface = deferrableSurface;
    }

    @Override
    public final Object attachCompleter(CallbackHolder callbackHolder) {
        byte b = kind;
        DeferrableSurface owner = surface;
        switch (b) {
            case 0:
                // The lock makes the assignment visible to other code on the surface that holds
                // the same lock.
                synchronized (owner.lock) {
                    owner.terminationCompleter = callbackHolder;
                }
                return "DeferrableSurface-termination(" + owner + ")";
            default:
                synchronized (owner.lock) {
                    owner.closeCompleter = callbackHolder;
                }
                return "DeferrableSurface-close(" + owner + ")";
        }
    }
}
