/*
 * Sends each logged event through one of two lazily wrapped transports: the binary one is always
 * built, and the JSON one only when that encoding is supported. config.binaryEncoding is read for
 * every event to pick the transport and the event code, and the event's urgency picks its
 * priority.
 */
package unnamed;

import android.content.Context;

public final class MessageRouter implements ImageListener {

    public final LazyValue binarySender;
    public final LoggingOptions2 config;
    public LazyValue jsonSender;

    public MessageRouter(
            Context context,
            LoggingOptions2 defaultConfig
    ) {
        config = defaultConfig;
        LogDestination encoding = LogDestination.INSTANCE;

        // initialize runs before getInstance, so the runtime has the context before the factory is
        // requested.
        TransportRuntime.initialize(context);
        TransportRuntime transportRuntime = TransportRuntime.getInstance();
        CodecFactory eventReq = transportRuntime.newFactory(encoding);
        // jsonSender stays null when JSON is not in SUPPORTED_ENCODINGS; this membership test
        // depends on how PayloadEncoding defines equality.
        if (LogDestination.SUPPORTED_ENCODINGS.contains(new PayloadEncoding("json"))) {
            this.jsonSender = new LazyValue(new TransportSupplier(eventReq, (byte)2));
        }

        this.binarySender = new LazyValue(new TransportSupplier(eventReq, (byte)3));
    }

    @Override
    public final void onImage(LoggedEvent instant) {
        boolean binary = config.binaryEncoding;
        // Binary events are serialized with code 1 and JSON events with code 0. Urgent events go
        // at DEFAULT priority and all others at VERY_LOW.
        int eventCode = binary ? 1 : 0;
        EventPriority lowPriority = EventPriority.VERY_LOW;
        EventPriority highPriority = EventPriority.DEFAULT;

        if (!binary) {
            // Without a JSON sender the event is dropped.
            if (this.jsonSender != null) {
                EventTransport eventProcessorProxy = (EventTransport) jsonSender.get();
                if (instant.isUrgent) {
                    byte[] logData = instant.toBytes(eventCode);
                    eventProcessorProxy.send(new LogEvent(logData, highPriority, null));
                } else {
                    byte[] logData = instant.toBytes(eventCode);
                    eventProcessorProxy.send(new LogEvent(logData, lowPriority, null));
                }
            }
        } else {
            EventTransport eventProcessorProxy = (EventTransport) binarySender.get();
            if (instant.isUrgent) {
                byte[] logData = instant.toBytes(eventCode);
                eventProcessorProxy.send(new LogEvent(logData, highPriority, null));
            } else {
                byte[] logData = instant.toBytes(eventCode);
                eventProcessorProxy.send(new LogEvent(logData, lowPriority, null));
            }
        }
    }
}
