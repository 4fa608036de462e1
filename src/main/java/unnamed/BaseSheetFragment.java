/*
 * Sets a fixed order for chat bottom sheets. onCreateView inflates getLayoutId into rootView
 * without attaching it to the container. When the framework then calls onViewCreated, super runs
 * first and the no-argument hook follows, so subclasses find their views through rootView. The
 * remaining methods are helpers for hiding views, formatting strings, closing the sheet and
 * showing toasts.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet of the chat screens: inflates its layout into rootView and then lets the
 * subclass look up and bind its views; shown under its sheet tag.
 */
public abstract class BaseSheetFragment extends BottomSheetDialogFragment {
    public View rootView;

    public abstract int getLayoutId();

    /** The tag the sheet is shown under. */
    public abstract String getSheetTag();

    /** Called once rootView holds the inflated layout. */
    public abstract void onViewCreated();

    public final void hideView(View view) {
        setVisible(view, false);
    }

    /** Shows or removes the view (GONE); a null view is ignored. */
    public final void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The string resource formatted with the arguments. */
    public final String getFormattedString(Object[] args, int resId) {
        // getString needs the fragment to be attached; called before attach or after detach it
        // throws IllegalStateException.
        return getString(resId, args);
    }

    /** Closes the sheet; safe after the state was saved. */
    public final void dismissDialog() {
        // A dismissal made after the state was saved can be lost when the activity is restored.
        dismissAllowingStateLoss();
    }

    /** Shows the string as a short toast; nothing when the sheet has no host any more. */
    public final void showMessage(int resId) {
        Context context = getContext();
        if (context != null) {
            // The application context keeps the toast from holding on to the sheet's activity.
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(getLayoutId(), container, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated();
    }
}
