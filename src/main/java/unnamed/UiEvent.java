package unnamed;

/**
 * An event that a screen's view model sends once to its fragment (for the reports screen: export
 * the report as a PDF).
 */
public interface UiEvent {
}
