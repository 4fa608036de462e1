/*
 * Collects alert dialog settings into one parameters object and turns them into a Material dialog.
 * Each setter writes fields of that object and returns the builder, so calls chain. The build step
 * reads every field once and picks one of several alternatives, such as a custom title or a plain
 * title, an inline view or a layout resource. Building leaves the parameters untouched, so the
 * same builder can build again with the same settings.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Material alert dialog builder. Callers fill the dialog's parameters through the setters or
 * directly in {@link #b}; {@link #b()} builds the dialog and {@link #l()} builds and shows it.
 */
public final class sr2 {
    /**
     * The dialog's parameters; params is the same object.
     */
    public final AlertDialogParams b;
    public final AlertDialogParams params;

    public sr2(Context context) {
        // The context is wrapped with its own theme, so resource lookups and the dialog follow the
        // caller's theme.
        this.b = new AlertDialogParams(new ContextThemeWrapper(context, context.getTheme()));
        this.params = this.b;
    }

    /**
     * Title from a string resource.
     */
    public final sr2 w(int titleRes) {
        // getText keeps any styling of the string resource.
        b.title = b.context.getText(titleRes);
        return this;
    }

    /**
     * Custom content view.
     */
    public final sr2 x(View view) {
        // A view replaces any layout resource set earlier: the resource id is cleared so that the
        // build uses this view.
        b.view = view;
        b.viewLayoutResId = 0;
        b.viewSpacingSpecified = false;
        return this;
    }

    /**
     * Positive button from a string resource.
     */
    public final sr2 t(int textRes, DialogInterface.OnClickListener listener) {
        return s(b.context.getText(textRes), listener);
    }

    /**
     * Positive button.
     */
    public final sr2 s(CharSequence text, DialogInterface.OnClickListener listener) {
        b.positiveButtonText = text;
        b.positiveButtonListener = listener;
        return this;
    }

    /**
     * Negative button from a string resource.
     */
    public final sr2 q(int textRes, DialogInterface.OnClickListener listener) {
        return p(b.context.getText(textRes), listener);
    }

    /**
     * Negative button.
     */
    public final sr2 p(CharSequence text, DialogInterface.OnClickListener listener) {
        b.negativeButtonText = text;
        b.negativeButtonListener = listener;
        return this;
    }

    /**
     * A list of items; a tap on one passes its index to listener and dismisses the dialog.
     */
    public final sr2 n(CharSequence[] items, DialogInterface.OnClickListener listener) {
        b.items = items;
        b.itemClickListener = listener;
        return this;
    }

    /**
     * Builds the dialog from the parameters.
     */
    public final AlertDialog b() {
        AlertDialogParams p = this.b;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(p.context);
        // A custom title view wins over the plain title, and the plain title is passed even when
        // it is null.
        if (p.customTitleView != null) {
            builder.setCustomTitle(p.customTitleView);
        } else {
            builder.setTitle(p.title);
        }
        // A drawable icon wins over a resource id; an id of 0 means no icon.
        if (p.icon != null) {
            builder.setIcon(p.icon);
        } else if (p.iconId != 0) {
            builder.setIcon(p.iconId);
        }
        builder.setMessage(p.message);
        // A button is added only when its text is set, so a listener without text is ignored.
        if (p.positiveButtonText != null) {
            builder.setPositiveButton(p.positiveButtonText, p.positiveButtonListener);
        }
        if (p.negativeButtonText != null) {
            builder.setNegativeButton(p.negativeButtonText, p.negativeButtonListener);
        }
        if (p.neutralButtonText != null) {
            builder.setNeutralButton(p.neutralButtonText, p.neutralButtonListener);
        }
        // Items win over an adapter. A checked index of 0 or more makes single-choice rows with
        // that row checked; a negative index gives plain tappable rows.
        if (p.items != null) {
            if (p.checkedItem >= 0) {
                builder.setSingleChoiceItems(p.items, p.checkedItem, p.itemClickListener);
            } else {
                builder.setItems(p.items, p.itemClickListener);
            }
        } else if (p.adapter != null) {
            builder.setAdapter(p.adapter, p.itemClickListener);
        }
        // An inline view wins over a layout resource id; an id of 0 means no view.
        if (p.view != null) {
            builder.setView(p.view);
        } else if (p.viewLayoutResId != 0) {
            builder.setView(p.viewLayoutResId);
        }
        // Cancelable is always passed on, so the value held in the parameters decides whether the
        // dialog can be cancelled.
        builder.setCancelable(p.cancelable);
        if (p.onDismissListener != null) {
            builder.setOnDismissListener(p.onDismissListener);
        }
        if (p.keyHandler != null) {
            builder.setOnKeyListener(p.keyHandler);
        }
        // create builds the dialog without showing it, so a caller of b() can still adjust it
        // before showing.
        return builder.create();
    }

    /**
     * Builds the dialog and shows it.
     */
    public final AlertDialog l() {
        AlertDialog dialog = b();
        dialog.show();
        return dialog;
    }
}
