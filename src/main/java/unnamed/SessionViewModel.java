/*
 * View-model state holder. It keeps a state flow seeded with a UiState holding an empty list, an
 * adapter over that flow, two buffered channels each exposed as a flow, a current query string and
 * a callback dispatcher. parseLongValue is a standalone helper that trims a string and parses a
 * positive long, optionally after skipping a two-character prefix.
 */
package unnamed;

import android.content.Context;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class SessionViewModel extends CloseableStore {

    public final TabletNavMapper host;
    public final Context context;
    public final VersionState state;
    public final FlowAdapter2 stateCollector;
    public final Channel requests;
    public final Flow requestsFlow;
    public final Channel events;
    public final Flow eventsFlow;
    public final CallbackDispatcher listener;
    public String query;

    public SessionViewModel(final TabletNavMapper host, final Context context) {
        super();
        this.host = host;
        this.context = context;
        this.state = StateFlowFactory.create(new UiState(CollectionsKt.emptyList(), false, false, true, null, null));
        this.stateCollector = new FlowAdapter2(this.state);
        // BUFFERED capacity with SUSPEND overflow means send suspends once the buffer is full
        // instead of dropping. receiveAsFlow hands each element to only one collector, even when
        // several collect.
        this.requests = ChannelKt.Channel(Channel.BUFFERED, BufferOverflow.SUSPEND, null);
        this.requestsFlow = FlowKt.receiveAsFlow(this.requests);
        this.events = ChannelKt.Channel(Channel.BUFFERED, BufferOverflow.SUSPEND, null);
        this.eventsFlow = FlowKt.receiveAsFlow(this.events);
        this.query = "";
        this.listener = new CallbackDispatcher(this, (byte)0);
    }

    /**
     * Returns the parsed value only when it is above zero. It returns null for null input, for
     * text that is not a long or overflows one, and for zero or negative values. Example with b
     * false: " 42 " trims to "42" and gives 42, while "-5" gives null.
     */
    public static final Long parseLongValue(final String s, final boolean b) {
        if (s != null) {
            final String trimmed = StringsKt.trim((CharSequence) s).toString();
            if (trimmed != null) {
                if (b) {
                    // With b set, the trimmed text must be longer than two characters and pass the
                    // prefix check. The first two characters are then dropped before parsing, and
                    // a zero or negative remainder still gives null.
                    if (trimmed.length() > 2 && StringUtils.startsWithMaybeIgnoreCase(trimmed, "", true)) {
                        final Long parse = StringsKt.toLongOrNull(trimmed.substring(2));
                        if (parse != null && parse > 0L) {
                            return parse;
                        }
                    }
                }
                else {
                    final Long parse = StringsKt.toLongOrNull(trimmed);
                    if (parse != null && parse > 0L) {
                        return parse;
                    }
                }
            }
        }
        return null;
    }
}
