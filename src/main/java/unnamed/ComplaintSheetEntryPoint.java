package unnamed;

/**
 * The component of a fragment as seen by the chat complaint sheet, which injects its members from it.
 */
public interface ComplaintSheetEntryPoint {
}
