package unnamed;

/**
 * The type slot of a PositionRecord; the code that fills the pack supplies the value.
 */
public interface RecordType {
}
