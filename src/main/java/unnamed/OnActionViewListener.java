/*
 * Callback pair for an action view that collapses or expands.
 */
package unnamed;

public interface OnActionViewListener {
    void onActionViewCollapsed();
    
    void onActionViewExpanded();
}
