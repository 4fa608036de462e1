package unnamed;

/**
 * Told of changes of the hue slider's hue.
 * The view itself hands each change to the colour picker it belongs to; the listener (the
 * picker's callback) marks who is told.
 */
public interface HueChangeListener {
}
