/*
 * Mutable holder of a pending flag and an attempt counter, without synchronization.
 */
package unnamed;

public final class ReloadState
{
    public boolean pending;
    public int attempts;
}
