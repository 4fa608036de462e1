package unnamed;

/**
 * The state object that the no-argument OverlayView2 constructor keeps in its view field.
 */
public final class OverlayState {
}
