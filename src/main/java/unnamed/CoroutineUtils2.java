package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public abstract class CoroutineUtils2 {

    /**
     * Returns a callback flow around block with an empty context, the default buffer and
     * BufferOverflow.SUSPEND; the caller supplies no context or buffer settings.
     */
    public static final Flow createCoroutine(Function2 block) {
        return FlowKt.callbackFlow(block);
    }

    /**
     * Writes each entry as "key : value", with ",\n  " only between entries and none after the
     * last. An empty iterator appends nothing.
     */
    public static final void appendEntries(StringBuilder builder, Iterator iterator, Object formatter) throws IOException {
        if (iterator.hasNext()) {
            Map.Entry entry = (java.util.Map.Entry) iterator.next();
            builder.append(toText(entry.getKey()));
            builder.append(" : ");
            builder.append(toText(entry.getValue()));
            while (iterator.hasNext()) {
                builder.append(",\n  ");
                Map.Entry nextEntry = (Map.Entry) iterator.next();
                builder.append(toText(nextEntry.getKey()));
                builder.append(" : ");
                builder.append(toText(nextEntry.getValue()));
            }
        }
    }

    /**
     * A part's text: a CharSequence as it is, anything else through toString. Null parts throw.
     */
    public static CharSequence toText(Object part) {
        Objects.requireNonNull(part);
        return part instanceof CharSequence ? (CharSequence) part : part.toString();
    }
}
