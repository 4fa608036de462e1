package unnamed;

import android.content.Context;

public final class SessionViewModel extends CloseableStore {

    public final SignupActivity host;
    public final Context context;
    public final StateFlow state;
    public final FlowAdapter2 stateCollector;
    public final Channel requests;
    public final ChannelConsumerFlow requestsFlow;
    public final Channel events;
    public final ChannelConsumerFlow eventsFlow;
    public final CallbackDispatcher listener;
    public String query;

    public SessionViewModel(final SignupActivity host, final Context context) {
        super();
        this.host = host;
        this.context = context;
        this.state = StateFlowFactory.create(new UiState(EmptyList.INSTANCE, false, false, true, null, null));
        this.stateCollector = new FlowAdapter2(this.state);
        this.requests = ChannelFactory.create$default(-2, null, null, 6);
        this.requestsFlow = FlowBuilders.fromChannel(this.requests);
        this.events = ChannelFactory.create$default(-2, null, null, 6);
        this.eventsFlow = FlowBuilders.fromChannel(this.events);
        this.query = "";
        this.listener = new CallbackDispatcher(this, (byte)0);
    }

    public static final Long parseLongValue(final String s, final boolean b) {
        if (s != null) {
            final String trimmed = StringUtils3.trim(s).toString();
            if (trimmed != null) {
                if (b) {
                    if (trimmed.length() > 2 && StringUtils.startsWithMaybeIgnoreCase(trimmed, "", true)) {
                        final Long parse = LongParser.parse(trimmed.substring(2));
                        if (parse != null && parse > 0L) {
                            return parse;
                        }
                    }
                }
                else {
                    final Long parse = LongParser.parse(trimmed);
                    if (parse != null && parse > 0L) {
                        return parse;
                    }
                }
            }
        }
        return null;
    }
}
