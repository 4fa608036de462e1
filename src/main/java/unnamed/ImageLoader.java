/*
 * Only a mutable delegate field; clickDelegate starts null, and setting it replaces any earlier
 * listener.
 */
package unnamed;

/**
 * The adapter of the accounts list's client groups, whose rows load the servers' icons
 * (AccountViewHolder2). A tap on a group's menu button goes to the accounts screen through
 * clickDelegate, whose target is that screen; null while no screen listens.
 */
public class ImageLoader {
    public TypedDelegate clickDelegate;
}
