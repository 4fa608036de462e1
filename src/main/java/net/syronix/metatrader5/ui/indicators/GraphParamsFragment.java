/*
 * Builds a line style view with its style tabs hidden, fills it from the arguments and sends its
 * edits to the hosting activity. Width changes go straight from the view to the activity, which
 * acts as its line style listener. A tap on the colour opens a picker seeded with the current
 * colour. A pick updates the field, the view and the activity in that order, then closes the
 * dialog. The activity must implement GraphParamsListener, or the cast in onViewCreated fails.
 */
package net.syronix.metatrader5.ui.indicators;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.syronix.metatrader5.ui.widgets.ColorPickerDialog;

/**
 * Edits the width and colour of an indicator's graph (arguments "color" and "width") on a line
 * style view without the style tabs; each change goes to the activity, a GraphParamsListener.
 * The colour is picked in a colour picker dialog, which closes on the pick.
 */
public class GraphParamsFragment extends Fragment {
    /**
     * The colour last shown and the seed of every picker opened; white unless the arguments or a
     * pick replace it.
     */
    private int color = Color.WHITE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new LineStyleView(inflater.getContext(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LineStyleView lineStyleView = (LineStyleView) view;
        // Read once here; both the width listener and the colour callback below use this same
        // reference.
        final GraphParamsListener listener = (GraphParamsListener) getActivity();
        Bundle args = getArguments();
        if (args != null) {
            color = args.getInt("color", color);
            // Width defaults to 1 when the arguments lack "width"; with no arguments at all the
            // view keeps its own width.
            lineStyleView.setLineWidth(args.getInt("width", 1));
        }
        lineStyleView.setLineColor(color);
        lineStyleView.setLineStyleVisibility(View.GONE);
        lineStyleView.setOnLineWidthChangeListener(listener);
        lineStyleView.setOnColorClickListener(v -> {
            final ColorPickerDialog picker = new ColorPickerDialog();
            picker.setColor(color);
            picker.setOnColorSelectedListener(picked -> {
                color = picked;
                lineStyleView.setLineColor(picked);
                listener.onColorChanged(picked);
                picker.dismiss();
            });
            picker.show(getFragmentManager(), null);
        });
    }
}
