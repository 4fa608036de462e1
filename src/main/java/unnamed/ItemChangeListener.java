/*
 * Callbacks notified when a TabItem is added, updated or removed.
 */
package unnamed;

public interface ItemChangeListener
{
    void onAdded(final TabItem p0);
    
    void onUpdated(final TabItem p0);
    
    void onRemoved(final TabItem p0);
}
