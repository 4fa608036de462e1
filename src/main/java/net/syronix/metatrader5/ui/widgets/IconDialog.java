/*
 * Builds a dialog fragment that shows a message, a description, an icon or a progress indicator,
 * and up to three buttons, all configured through chainable setters that only store fields.
 * updateViews turns the fields into views and runs in onStart, so setters called before the dialog
 * starts take effect when it shows. Changes made later stay hidden until updateViews runs again,
 * which subclasses can trigger because it is protected. reset returns every field to its empty
 * state so the dialog can be reused.
 */
package net.syronix.metatrader5.ui.widgets;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.syronix.metatrader5.R;

import unnamed.IconDrawable;

public class IconDialog extends DialogFragment {
    /**
     * A null or empty text hides the matching view, and a button with null or empty text is
     * hidden.
     */
    protected String              message;
    protected String              description;
    protected int                 iconWidth;
    protected int                 iconHeight;
    protected boolean             inProgress;
    protected View.OnClickListener positiveListener;
    protected String              positiveText;
    protected View.OnClickListener negativeListener;
    protected String              negativeText;
    protected View.OnClickListener alternativeListener;
    protected String              alternativeText;

    public void reset() {
        message             = null;
        description         = null;
        iconWidth           = 0;
        iconHeight          = 0;
        inProgress          = false;
        positiveText        = null;
        positiveListener    = null;
        negativeText        = null;
        negativeListener    = null;
        alternativeText     = null;
        alternativeListener = null;
    }

    public IconDialog setAlternativeButton(String text, View.OnClickListener listener) {
        alternativeText     = text;
        alternativeListener = listener;
        return this;
    }

    public IconDialog setDescription(String text) {
        description = text;
        return this;
    }

    /**
     * A nonzero width makes updateViews draw the icon at this size; setting a size also turns
     * progress off.
     */
    public IconDialog setIconSize(int width, int height) {
        iconWidth  = width;
        iconHeight = height;
        inProgress = false;
        return this;
    }

    public IconDialog setMessage(String text) {
        message = text;
        return this;
    }

    public IconDialog setPositiveButton(String text, View.OnClickListener listener) {
        positiveText     = text;
        positiveListener = listener;
        return this;
    }

    /**
     * With progress on and no icon size set, the icon is hidden and only the progress view shows.
     */
    public IconDialog showProgress() {
        inProgress = true;
        return this;
    }

    protected void updateViews() {
        View root = getView();
        if (root == null) return;

        TextView text         = (TextView)root.findViewById(R.id.message);
        TextView descr        = (TextView)root.findViewById(R.id.description);
        View     progress     = root.findViewById(R.id.progress);
        ImageView ic          = (ImageView)root.findViewById(R.id.result_ic);
        TextView ok           = (TextView)root.findViewById(R.id.button_ok);
        TextView cancel       = (TextView)root.findViewById(R.id.button_cancel);
        TextView alternative  = (TextView)root.findViewById(R.id.button_alternative);

        // A null or empty message hides the text view so it takes no space.
        if (message != null && !message.isEmpty()) {
            if (text != null) {
                text.setText(message);
                text.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (text != null) {
                text.setVisibility(View.GONE);
            }
        }

        if (description != null && !description.isEmpty()) {
            if (descr != null) {
                descr.setText(description);
                descr.setVisibility(View.VISIBLE);
            }
        }
        else {
            if (descr != null) {
                descr.setVisibility(View.GONE);
            }
        }

        if (progress != null) {
            progress.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        }

        if (ic != null) {
            // A width of zero keeps whatever drawable the layout gave the icon; the height is not
            // checked.
            if (iconWidth != 0) {
                ic.setImageDrawable(new IconDrawable(root.getContext()).build(iconWidth, iconHeight));
            }
            // The icon hides only when progress is on and no size was set. For example,
            // showProgress alone shows progress with the icon gone, while setIconSize followed by
            // showProgress shows both.
            ic.setVisibility(!inProgress || iconWidth != 0 ? View.VISIBLE : View.GONE);
        }

        if (ok != null) {
            if (positiveText != null && !positiveText.isEmpty()) {
                ok.setText(positiveText);
                ok.setOnClickListener(positiveListener);
                ok.setVisibility(View.VISIBLE);
            }
            else {
                ok.setVisibility(View.GONE);
            }
        }

        if (cancel != null) {
            if (negativeText != null && !negativeText.isEmpty()) {
                cancel.setText(negativeText);
                cancel.setOnClickListener(negativeListener);
                cancel.setVisibility(View.VISIBLE);
            }
            else {
                cancel.setVisibility(View.GONE);
            }
        }

        if (alternative != null) {
            if (!TextUtils.isEmpty(alternativeText)) {
                alternative.setText(alternativeText);
                alternative.setOnClickListener(alternativeListener);
                alternative.setVisibility(View.VISIBLE);
            }
            else {
                alternative.setVisibility(View.GONE);
            }
        }

        // dividers[i] sits in front of buttons[i]. The first button has no divider, so index 0 is
        // null, and the button order here is ok, alternative, cancel.
        View[] dividers = { null, root.findViewById(R.id.divider0), root.findViewById(R.id.divider1) };
        View[] buttons  = { ok, alternative, cancel };

        // show a divider only in front of visible buttons that follow the first visible one
        int visibleFirst = 0;
        // If no button is visible, visibleFirst stays 0 and the loop below hides both dividers.
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i] != null && buttons[i].getVisibility() == View.VISIBLE) {
                visibleFirst = i;
                break;
            }
        }
        // Dividers at or before the first visible button are left unchanged. Example: with ok gone
        // and alternative and cancel shown, visibleFirst is 1, so only divider1 is set, to
        // visible.
        for (int i = visibleFirst + 1; i < buttons.length; i++) {
            if (dividers[i] != null) {
                if (buttons[i] != null && buttons[i].getVisibility() == View.VISIBLE) {
                    dividers[i].setVisibility(View.VISIBLE);
                }
                else {
                    dividers[i].setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every IconDialog uses this one layout; any id that updateViews looks up and does not
        // find there is skipped.
        return inflater.inflate(R.layout.fragment_otp_process, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The views exist by now, so the stored fields can be applied.
        updateViews();
    }
}
