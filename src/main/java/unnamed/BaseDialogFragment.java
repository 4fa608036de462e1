package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments that are shown through a FragmentManager: the AndroidX
 * DialogFragment, which subclasses build on.
 */
public class BaseDialogFragment extends DialogFragment {
}
