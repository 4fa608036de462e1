/*
 * Turns search box text changes into chat friend commands. Three or more trimmed characters start
 * a search, empty text reloads the friend list, and one or two characters clear the results.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.SearchView;

import net.syronix.channels.ChatManager;
import net.syronix.metatrader5.R;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final net.syronix.channels.SearchView searchView;

    public SearchQueryListener (net.syronix.channels.SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onQueryTextSubmit (String query) {
        // Returning false leaves submit to the SearchView's default handling.
        return false;
    }

    @Override
    public final boolean onQueryTextChange (String newText) {
        SearchCallback callback = searchView.callback;
        boolean result;
        if (callback != null) {
            // Any callback other than ChatUsersSearchPopup would fail this cast with
            // ClassCastException.
            ChatUsersSearchPopup impl = (ChatUsersSearchPopup) callback;
            ChatManager chatManager = impl.chatManager;
            String submittedText = newText;
            if (submittedText != null) {
                String trim = newText.trim();
                submittedText = trim;
            }
            // Example: "  ab " trims to "ab" with length 2, so neither command is sent and the
            // results are cleared with null.
            if (submittedText != null && submittedText.length() >= 3) {
                SearchFriendsCommand messagefactory = new SearchFriendsCommand(submittedText, impl.queryWatcher);
                chatManager.sendCommand(messagefactory);
            } else if (TextUtils.isEmpty(submittedText)) {
                GetFriendsCommand command = new GetFriendsCommand(R.id.content_list);
                chatManager.sendCommand(command);
            } else {
                impl.updateResults(null);
            }
            result = true;
        } else {
            result = false;
        }
        return result;
    }
}
