package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineUtils2 {

    /**
     * Returns a new zz around block with an empty context, capacity -2 and BufferOverflow.SUSPEND;
     * the caller supplies no context or buffer settings.
     */
    public static final zz createCoroutine(Function2 block) {
        BufferOverflow strategy = BufferOverflow.SUSPEND;
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        return new zz(block, context, -2, strategy);
    }

    /**
     * Writes each entry as "key : value", with ",\n  " only between entries and none after the
     * last. An empty iterator appends nothing.
     */
    public static final void appendEntries(StringBuilder builder, Iterator iterator, ValueFormatter formatter) throws IOException {
        if (iterator.hasNext()) {
            Map.Entry entry = (java.util.Map.Entry) iterator.next();
            builder.append(ValueFormatter.format(entry.getKey()));
            builder.append(" : ");
            builder.append(ValueFormatter.format(entry.getValue()));
            while (iterator.hasNext()) {
                builder.append(",\n  ");
                Map.Entry nextEntry = (Map.Entry) iterator.next();
                builder.append(ValueFormatter.format(nextEntry.getKey()));
                builder.append(" : ");
                builder.append(ValueFormatter.format(nextEntry.getValue()));
            }
        }
    }
}
