/*
 * Wraps an sr2 and keeps the builder's AlertDialogParams as params. Every setter returns this for
 * chaining. The Res forms only forward to the overloads of the same name, so both spellings behave
 * alike. The CharSequence title and message, the neutral button and the single-choice items are
 * written straight into params fields, while the other setters call the sr2 builder.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Alert dialog builder. Callers fill the dialog's parameters through the setters or directly in
 * {@link #params}; create builds the dialog and show builds and shows it (see {@link sr2}).
 */
public final class DialogBuilder {
    public final sr2 builder;
    public final AlertDialogParams params;

    public DialogBuilder(Context context) {
        this.builder = new sr2(context);
        this.params = this.builder.b;
    }

    public final DialogBuilder setTitle(int titleRes) {
        builder.w(titleRes);
        return this;
    }

    public final DialogBuilder setTitle(CharSequence title) {
        // The text is stored as given. A later call, or a direct write to params.title, replaces
        // it.
        params.title = title;
        return this;
    }

    public final DialogBuilder setTitleRes(int titleRes) {
        return setTitle(titleRes);
    }

    public final DialogBuilder setMessage(int messageRes) {
        // getText keeps any styling of the string resource, matching what the CharSequence
        // overload stores as given. An unknown id throws Resources.NotFoundException.
        params.message = params.context.getText(messageRes);
        return this;
    }

    public final DialogBuilder setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    public final DialogBuilder setMessageRes(int messageRes) {
        return setMessage(messageRes);
    }

    public final DialogBuilder setCustomView(View view) {
        builder.x(view);
        return this;
    }

    public final DialogBuilder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
        builder.t(textRes, listener);
        return this;
    }

    public final DialogBuilder setPositiveButtonRes(int textRes, DialogInterface.OnClickListener listener) {
        return setPositiveButton(textRes, listener);
    }

    public final DialogBuilder setPositiveButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.s(text, listener);
        return this;
    }

    public final DialogBuilder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
        builder.q(textRes, listener);
        return this;
    }

    public final DialogBuilder setNegativeButtonRes(int textRes, DialogInterface.OnClickListener listener) {
        return setNegativeButton(textRes, listener);
    }

    public final DialogBuilder setNegativeButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.p(text, listener);
        return this;
    }

    public final DialogBuilder setNeutralButton(int textRes, DialogInterface.OnClickListener listener) {
        // The resource is turned into text at once through the params context. Both neutral forms
        // therefore end with the same two params fields set.
        return setNeutralButtonText(params.context.getText(textRes), listener);
    }

    public final DialogBuilder setNeutralButtonRes(int textRes, DialogInterface.OnClickListener listener) {
        return setNeutralButton(textRes, listener);
    }

    public final DialogBuilder setNeutralButtonText(CharSequence text, DialogInterface.OnClickListener listener) {
        params.neutralButtonText = text;
        // Text and listener are always written together, so a second call replaces both.
        params.neutralButtonListener = listener;
        return this;
    }

    /**
     * Radio items from a string array resource, with checkedItem marked (-1 for none).
     */
    public final DialogBuilder setSingleChoiceItemsRes(int itemsRes, int checkedItem, DialogInterface.OnClickListener listener) {
        // The array is resolved at once, and its items replace any set before. An unknown id
        // throws Resources.NotFoundException.
        params.items = params.context.getResources().getTextArray(itemsRes);
        params.itemClickListener = listener;
        params.checkedItem = checkedItem;
        return this;
    }

    public final AlertDialog create() {
        return builder.b();
    }

    public final AlertDialog show() {
        return builder.l();
    }
}
