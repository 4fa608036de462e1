/*
 * Implemented by the activity that hosts GraphParamsFragment, which casts to it and calls
 * onColorChanged after each colour pick.
 */
package net.syronix.metatrader5.ui.indicators;

import unnamed.LineStyleListener;

/**
 * Told the width (as a line style listener) and the colour the user sets for an indicator's graph.
 */
public interface GraphParamsListener extends LineStyleListener {
    void onColorChanged(int color);
}
