/*
 * Holds the settings for one alert dialog: icon, title or custom title view, message, three
 * optional labelled buttons with click listeners, dismiss and key listeners, list items or an
 * adapter with an item listener, a custom view and the checked item. Callers fill the public
 * fields directly; only the themed context and its inflater are fixed when the object is built.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public final class AlertDialogParams
{
    public Drawable icon;
    public CharSequence title;
    public View customTitleView;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    public DialogInterface.OnDismissListener onDismissListener;
    public DialogInterface.OnKeyListener keyHandler;
    public CharSequence[] items;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener itemClickListener;
    public int viewLayoutResId;
    public View view;
    public boolean viewSpacingSpecified;
    public int iconId = 0;
    /**
     * Starts at -1, below any valid list index.
     */
    public int checkedItem = -1;
    public final ContextThemeWrapper context;
    public boolean cancelable;
    public final LayoutInflater inflater;
    
    public AlertDialogParams(final ContextThemeWrapper contextThemeWrapper) {
        this.context = contextThemeWrapper;
        // Dialogs built from these settings stay cancelable unless a caller clears this flag.
        this.cancelable = true;
        // The inflater is taken from the same themed context, so views it inflates use that theme.
        this.inflater = (LayoutInflater)contextThemeWrapper.getSystemService("layout_inflater");
    }
}
