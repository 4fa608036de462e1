/*
 * A callback that receives a NodeValue and an integer index for each event.
 */
package unnamed;

public interface SessionEventListener
{
    void onEvent(final NodeValue reader, final int idx);
}
