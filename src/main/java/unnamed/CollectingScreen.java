/*
 * Lets one generic task collect a screen's flows by index: flow(i) supplies the stream and
 * render(i, value) takes each value under the same index.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;

/**
 * A screen whose view-model flows are collected while it is started (SymbolAction kind 25 launches
 * one CollectingScreenTask per flow): flow(i) is the i-th flow and render(i, value) shows each value
 * it emits.
 */
public interface CollectingScreen {
    Flow<?> flow(int index);

    void render(int index, Object value);
}
