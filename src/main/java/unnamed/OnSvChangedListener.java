package unnamed;

/**
 * Told of changes of the saturation and brightness palette.
 * The view itself hands each change to the colour picker it belongs to; the listener (the
 * picker's callback) marks who is told.
 */
public interface OnSvChangedListener {
}
