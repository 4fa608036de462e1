/*
 * Runnable posted by the add-users sheet. Kind 1 only scrolls; any other kind reads the search
 * field and, from its trimmed length, chooses a search, a reload or nothing.
 */
package unnamed;

/**
 * The add-users sheet's delayed steps. Kind 0 searches the typed text: three or more characters
 * ask the server for matching users (the results replace the list), an empty field shows the
 * chat's members again, one or two characters wait for more. Kind 1 scrolls the list to its top.
 */
public final class SearchTextTask implements Runnable {
    public final ChatAddUsersFragment fragment;
    public final byte kind;

    public SearchTextTask(ChatAddUsersFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ChatAddUsersFragment fragment = this.fragment;
        if (kind == 1) {
            fragment.recyclerView.scrollToPosition(0);
            return;
        }
        // Spaces do not count after trim: "  ab " has length 2 and does nothing, while " abc"
        // searches for abc.
        String query = fragment.searchEdit.getText().toString().trim();
        if (query.length() >= 3) {
            // The loader is turned on before the request is made.
            fragment.setVisible(fragment.searchLoader, true);
            fragment.viewModel.search(query);
        } else if (query.isEmpty()) {
            fragment.viewModel.load();
        }
    }
}
