/*
 * Gives both l65 callbacks, a and b, empty bodies for subclasses to override.
 */
package unnamed;

public abstract class NoOpListener implements l65 {
    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
