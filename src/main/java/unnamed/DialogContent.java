/*
 * Holds the text and buttons a message dialog displays: a plain title and message, and a state
 * flow that carries the button list.
 */
package unnamed;

import java.util.Collections;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * What a MessageDialog shows: title, message and the list of DialogButton values.
 */
public final class DialogContent {
    public String title;
    public String message;
    /**
     * The flow starts as an empty list, so collectors see no buttons until a list is set; the
     * title and message start as null.
     */
    public final MutableStateFlow buttons = StateFlowKt.MutableStateFlow(Collections.emptyList());

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
