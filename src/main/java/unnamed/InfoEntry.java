package unnamed;

/**
 * An entry of an info screen's list: a line ({@link InfoLine}) or a section of lines
 * ({@link InfoSection}).
 */
public interface InfoEntry {
}
