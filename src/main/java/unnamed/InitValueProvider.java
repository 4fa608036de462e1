package unnamed;

/**
 * The screen that gives an empty price spinner its starting value. PriceSpinner holds it weakly
 * and, on the first press over an empty field, seeds the field with the bid of the screen's
 * selected record.
 */
public interface InitValueProvider {
}
