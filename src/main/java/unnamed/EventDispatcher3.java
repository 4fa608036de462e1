/*
 * Dispatches each event by mapping its int type through EventTypes.of and posting only the event's
 * payload to the inherited event bus.
 */
package unnamed;

public class EventDispatcher3 extends BaseDispatcher {
    @Override
    public void dispatchEvent(int type, Event msg) {
        EventPoster.post(eventBus, EventTypes.of(type), msg.getPayload());
    }

    public EventDispatcher3(DataSourceHolder eventBus) {
        super(eventBus);
    }

    public EventDispatcher3() {
        super();
    }
}
