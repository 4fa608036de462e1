/*
 * A ListItem holding one mutable string resource id; the no-argument constructor leaves title at 0
 * until it is assigned.
 */
package unnamed;

/**
 * A list row that shows only a section title, a string resource id (the accounts list's client and
 * trading sections, the chat lists' channel, group and chat sections).
 */
public final class SectionHeader implements ListItem {
    public int title;

    public SectionHeader() {
    }

    public SectionHeader(int title) {
        this.title = title;
    }
}
