/*
 * Runs a deferred view step chosen by kind: kind 3 puts a value into a TextInput's edit, kind 2
 * applies a three-panel page's bottom split again, and any other kind throws. The static setText
 * compares the texts before it sets anything.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.ui.charts.TabletChartsThreePanelsFragment;

/**
 * Sets a text view's text only when it differs, so an unchanged quote causes no new layout pass.
 * An instance is a deferred step posted to a view's queue; kind picks what owner and value are
 * and what runs.
 */
public final class TextSetter implements Runnable {
    public final Object owner;
    public final Object value;
    public final byte kind;

    public TextSetter(Object owner, Object value, byte kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    /**
     * TextUtils.equals compares characters, so a text with the same content but different spans is
     * not set again; a null view does nothing.
     */
    public static void setText(TextView view, CharSequence text) {
        if (view != null && !TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // A text input's posted value goes into its edit.
                TextInput input = (TextInput) owner;
                // A TextInput that has no edit yet drops the value.
                if (input.valueEdit != null) {
                    input.valueEdit.setText((CharSequence) value);
                }
                return;
            }
            case 2: {
                // Once the three-panel page's root is laid out (after start or a configuration
                // change), its bottom split is applied again, kept within 10% and 90% as on
                // restore, so neither panel is squeezed to nothing at the new size.
                TabletChartsThreePanelsFragment page = (TabletChartsThreePanelsFragment) owner;
                GuidelineDragListener dragger = page.guidelineDragger;
                // Comparing with the posted view makes a step posted for an earlier view of the
                // page do nothing once that view is replaced.
                if (dragger != null && page.getView() == value) {
                    // The bounds are set before the percent is applied again, so that call sees
                    // them.
                    dragger.minPercent = 0.1f;
                    dragger.maxPercent = 0.9f;
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) dragger.guideline.getLayoutParams();
                    dragger.setGuidelinePercent(params.guidePercent);
                }
                return;
            }
            default:
                throw new IllegalStateException("No posted step of kind " + kind);
        }
    }
}
