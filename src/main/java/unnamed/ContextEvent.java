/*
 * Extends EventBase with a final context; the name and params go to the superclass constructor
 * first.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * An analytics event sent with the context it happened in.
 */
public class ContextEvent extends EventBase {
    public final Context context;

    public ContextEvent(Context context, String name, Map<String, String> params) {
        super(name, params);
        this.context = context;
    }
}
