/*
 * A banned-users screen that exposes its search field and shows errors as a long toast.
 */
package net.syronix.channels;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * The users banned from a chat, with a search field over them; a banned user can be unblocked.
 */
public class ChatBannedUsersFragment extends Fragment {
    /** The search field; null while the screen has no view. */
    public EditText searchInput;

    /** Shows the error message while the screen is attached. */
    public void showError(int messageRes) {
        // getContext is null once the fragment is detached, so an error that arrives then is
        // dropped instead of crashing.
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, messageRes, Toast.LENGTH_LONG).show();
        }
    }
}
