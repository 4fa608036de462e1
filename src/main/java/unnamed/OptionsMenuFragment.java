package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

/**
 * A fragment that builds and handles its own toolbar menu; FragmentMenuHandler of kind 2 hands
 * the menu callbacks to it.
 */
public abstract class OptionsMenuFragment extends Fragment {
    /** Adds the fragment's items to the menu. */
    public abstract void createMenu(Menu menu, MenuInflater inflater);

    /** Runs the chosen item; true when the fragment consumed it. */
    public abstract boolean handleMenuItem(MenuItem item);
}
