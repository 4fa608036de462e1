/*
 * Runs a books fragment's global layout listener, either right away on the current thread or by
 * posting a second instance of itself to the activity's UI thread.
 */
package unnamed;

import android.app.Activity;

import net.syronix.metatrader5.ui.books.BooksFragment;

public final class BooksRunnable implements Runnable {

    /**
     * Chooses the branch in run: 1 posts a copy with action 2 to the UI thread, and any other
     * value calls the layout listener directly.
     */
    public final byte action;
    public final BooksFragment fragment;

    public BooksRunnable(BooksFragment f, byte act) {
        action = act;
        fragment = f;
    }

    @Override
    public final void run() {
        switch (action) {
            case 1:
                // Repeat the layout update on the UI thread
                BooksRunnable nextRunnable = new BooksRunnable(fragment, (byte) 2);
                Activity activity = fragment.getActivity();
                // getActivity returns null when the fragment is not attached, and then nothing is
                // posted and the listener is not called.
                if (activity != null) activity.runOnUiThread(nextRunnable);
                break;
            default:
                fragment.layoutListener.onGlobalLayout();
        }
    }
}
