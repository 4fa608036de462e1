/*
 * Base class for helpers that find an anchor view inside a root view and can show sheets through
 * an activity. Both constructors look up anchorView through getViewId. That call runs before any
 * subclass fields are assigned, so an override must return a constant id. The static helpers
 * toggle visibility, and attachTo only works when an activity was passed in.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import net.syronix.metatrader5.R;

/**
 * Base class for helpers bound to a root view and, optionally, an activity.
 */
public abstract class ChatViewHolder2 {
    public final Context context;
    public final View rootView;
    /**
     * Holds null when the root view has no view with the id from getViewId.
     */
    public View anchorView;
    public FragmentActivity activity;

    public ChatViewHolder2(FragmentActivity activity, Context context, View rootView) {
        this.activity = activity;
        this.context = context;
        this.rootView = rootView;
        anchorView = rootView.findViewById(getViewId());
    }

    public int getViewId() {
        return R.id.chat_create_channel;
    }

    public final String getString2(int resId) {
        return context.getResources().getString(resId);
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void hideAll(View... views) {
        for (View view : views) {
            hide(view);
        }
    }

    /**
     * A false value hides the view with GONE rather than INVISIBLE, so it also stops taking layout
     * space.
     */
    public static void setVisible(View view, boolean show) {
        if (show) {
            view.setVisibility(View.VISIBLE);
        } else {
            hide(view);
        }
    }

    /**
     * Shows the sheet through the activity, if there is one.
     * @param sheet sheet to show
     */
    public final void attachTo(BaseSheetFragment sheet) {
        if (activity != null) sheet.show(activity.getSupportFragmentManager(), sheet.getSheetTag());
    }

    /**
     * This constructor leaves activity null, so attachTo does nothing for helpers built with it.
     */
    public ChatViewHolder2(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        anchorView = rootView.findViewById(getViewId());
    }
}
