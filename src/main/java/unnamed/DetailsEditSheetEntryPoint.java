package unnamed;

/**
 * The component of a fragment as seen by the chat details edit sheet, which injects its members from it.
 */
public interface DetailsEditSheetEntryPoint {
}
