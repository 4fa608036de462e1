/*
 * Walks one observer entry of a lifecycle registry toward the registry's state, one event per
 * pass: mode 0 steps it down and other modes step it up. Before each dispatch the observer must
 * still be in the registry's observer map, and a state is pushed onto parentStates and popped
 * after. A state ordinal with no step fails through BodyReaderHelper.failStateWithObject and
 * returns null.
 */
package unnamed;

import java.util.Map;
import kotlin.Unit;

public final class LifecycleEventStepper implements UnaryFunction {
    public final byte mode;
    public final Lifecycle2 registry;
    public final VersionedSource observer;

    public LifecycleEventStepper(Lifecycle2 lifecycleRegistry, VersionedSource lifecycleOwner, byte mode) {
        this.mode = mode;
        this.registry = lifecycleRegistry;
        this.observer = lifecycleOwner;
    }

    @Override
    public final Object applyTransition(Object obj) {
        Unit unit = Unit.INSTANCE;
        byte b = this.mode;
        VersionedSource versionedSource = this.observer;
        Lifecycle2 lifecycleRegistry = this.registry;
        Map.Entry entry = (Map.Entry) obj;
        switch (b) {
            case 0:
                // These getClass calls only force a NullPointerException when the entry, or later
                // the key, is null.
                entry.getClass();
                ObserverEntry value = (ObserverEntry) entry.getValue();
                StateObserver key = (StateObserver) entry.getKey();
                // Enum states compare by ordinal; newEventOccurred is checked on each pass, so the
                // walk stops once the registry flags another change.
                while (value.state.compareTo(lifecycleRegistry.state) > 0 && !lifecycleRegistry.newEventOccurred) {
                    ChannelHolder2 observers = lifecycleRegistry.observers;
                    key.getClass();
                    // An observer removed during an earlier dispatch gets no more events.
                    if (!((ObserverRegistry) observers.first).contains(key)) {
                        return unit;
                    }
                    LifecycleEventFactory companion = LifecycleEvent.Companion;
                    LifecycleState lifecycleState = value.state;
                    companion.getClass();
                    // event that moves the state one step down
                    int ordinal = lifecycleState.ordinal();
                    LifecycleEvent event;
                    // Ordinal 2 steps down with ON_DESTROY, 3 with ON_STOP and 4 with ON_PAUSE, so
                    // an entry at 4 facing a registry at 2 gets ON_PAUSE first, then ON_STOP on
                    // the next pass if its state then reads 3.
                    if (ordinal == 2) {
                        event = LifecycleEvent.ON_DESTROY;
                    } else if (ordinal == 3) {
                        event = LifecycleEvent.ON_STOP;
                    } else if (ordinal == 4) {
                        event = LifecycleEvent.ON_PAUSE;
                    } else {
                        event = null;
                    }
                    if (event == null) {
                        BodyReaderHelper.failStateWithObject(value.state, "no event down from ");
                        return null;
                    }
                    // Going down, the pushed state is the event's target rather than the entry's
                    // current state.
                    lifecycleRegistry.parentStates.add(event.getTargetState());
                    value.dispatchEvent(versionedSource, event);
                    ListUtils.popLast(lifecycleRegistry.parentStates);
                }
                return unit;
            default:
                entry.getClass();
                ObserverEntry value2 = (ObserverEntry) entry.getValue();
                StateObserver key2 = (StateObserver) entry.getKey();
                while (value2.state.compareTo(lifecycleRegistry.state) < 0 && !lifecycleRegistry.newEventOccurred) {
                    ChannelHolder2 observers2 = lifecycleRegistry.observers;
                    key2.getClass();
                    if (!((ObserverRegistry) observers2.first).contains(key2)) {
                        return unit;
                    }
                    // Going up, the entry's current state is pushed before the event is picked and
                    // popped after the dispatch.
                    lifecycleRegistry.parentStates.add(value2.state);
                    LifecycleEventFactory companion2 = LifecycleEvent.Companion;
                    LifecycleState lifecycleState2 = value2.state;
                    companion2.getClass();
                    // event that moves the state one step up
                    int ordinal2 = lifecycleState2.ordinal();
                    LifecycleEvent event2;
                    // Ordinal 1 steps up with ON_CREATE, 2 with ON_START and 3 with ON_RESUME; any
                    // other ordinal has no upward event.
                    if (ordinal2 == 1) {
                        event2 = LifecycleEvent.ON_CREATE;
                    } else if (ordinal2 == 2) {
                        event2 = LifecycleEvent.ON_START;
                    } else if (ordinal2 == 3) {
                        event2 = LifecycleEvent.ON_RESUME;
                    } else {
                        event2 = null;
                    }
                    if (event2 == null) {
                        BodyReaderHelper.failStateWithObject(value2.state, "no event up from ");
                        return null;
                    }
                    value2.dispatchEvent(versionedSource, event2);
                    ListUtils.popLast(lifecycleRegistry.parentStates);
                }
                return unit;
        }
    }
}
