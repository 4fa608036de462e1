package unnamed;

/**
 * What OverlayView2.onConfigure hands to a subclass; the base class reads none of it.
 */
public interface ConfigParams {
}
