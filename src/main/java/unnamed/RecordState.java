package unnamed;

/**
 * The state slot of a PositionRecord; the code that fills the pack supplies the value.
 */
public interface RecordState {
}
