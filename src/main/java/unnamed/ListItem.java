package unnamed;

/**
 * An entry of the accounts list: a header, a section header or an account; each kind has its own
 * view holder.
 */
public interface ListItem {
}
