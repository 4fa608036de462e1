/*
 * Shows one position of a list or pager when told which one.
 */
package unnamed;

/**
 * Something that shows one position of a list or pager; a DeferredTask of kind 5 moves it back to
 * the first (0).
 */
public interface PositionController {
    void setPosition(int position);
}
