/*
 * Holds the address step's form as paired fields. Each VersionState is the writable value, and the
 * FlowAdapter2 beside it is the read side the screen collects, so writers go through the state and
 * readers through the adapter. Text values start empty, errors start null and the document flags
 * start false. Taken photos are kept in documents, and one-shot results go out through the events
 * channel.
 */
package unnamed;

import java.util.HashMap;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.FlowKt;

import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;

/**
 * The view model of a preliminary real account's address step, kept by PreliminaryDataFragment
 * across configuration changes. Each field is a state holder with its read-only flow, which
 * PreliminaryFieldCollector of the same index shows: 0-9 the country, region, city, postal code
 * and street address, each followed by its error; 10-12 whether the identity document's front and
 * back and the address document are held; 13 whether the group asks for documents; 15 the
 * documents' error. fieldEvents (index 14) tells the screen the address was taken; formState
 * holds whether it is being sent.
 */
public final class AddressViewModel extends CloseableStore {
    public final VersionState countryValue = StateFlowFactory.create("");
    public final FlowAdapter2 fieldState0 = new FlowAdapter2(countryValue);
    public final VersionState countryError = StateFlowFactory.create(null);
    public final FlowAdapter2 fieldState1 = new FlowAdapter2(countryError);
    public final VersionState regionValue = StateFlowFactory.create("");
    public final FlowAdapter2 fieldState2 = new FlowAdapter2(regionValue);
    public final VersionState regionError = StateFlowFactory.create(null);
    public final FlowAdapter2 fieldState3 = new FlowAdapter2(regionError);
    public final VersionState cityValue = StateFlowFactory.create("");
    public final FlowAdapter2 fieldState4 = new FlowAdapter2(cityValue);
    public final VersionState cityError = StateFlowFactory.create(null);
    public final FlowAdapter2 fieldState5 = new FlowAdapter2(cityError);
    public final VersionState zipValue = StateFlowFactory.create("");
    public final FlowAdapter2 fieldState6 = new FlowAdapter2(zipValue);
    public final VersionState zipError = StateFlowFactory.create(null);
    public final FlowAdapter2 fieldState7 = new FlowAdapter2(zipError);
    public final VersionState addressValue = StateFlowFactory.create("");
    public final FlowAdapter2 fieldState8 = new FlowAdapter2(addressValue);
    public final VersionState addressError = StateFlowFactory.create(null);
    public final FlowAdapter2 fieldState9 = new FlowAdapter2(addressError);
    public final VersionState identityFrontHeld = StateFlowFactory.create(false);
    public final FlowAdapter2 fieldState10 = new FlowAdapter2(identityFrontHeld);
    public final VersionState identityBackHeld = StateFlowFactory.create(false);
    public final FlowAdapter2 fieldState11 = new FlowAdapter2(identityBackHeld);
    public final VersionState addressDocumentHeld = StateFlowFactory.create(false);
    public final FlowAdapter2 fieldState12 = new FlowAdapter2(addressDocumentHeld);
    /**
     * Starts false: no documents are asked for until something sets it.
     */
    public final VersionState documentsNeeded = StateFlowFactory.create(false);
    public final FlowAdapter2 fieldState13 = new FlowAdapter2(documentsNeeded);
    public final VersionState documentsError = StateFlowFactory.create(null);
    public final FlowAdapter2 fieldState15 = new FlowAdapter2(documentsError);
    public final VersionState sending = StateFlowFactory.create(false);
    public final FlowAdapter2 formState = new FlowAdapter2(sending);
    /**
     * A rendezvous channel with SUSPEND has no buffer, so a send waits until the screen takes the
     * event instead of dropping it while nothing collects.
     */
    public final Channel events = ChannelKt.Channel(Channel.RENDEZVOUS, BufferOverflow.SUSPEND, null);
    /**
     * receiveAsFlow hands each event to a single collector, once, so a screen that collects again
     * does not see an event a second time.
     */
    public final FlowDelegate fieldEvents = new FlowDelegate(FlowKt.receiveAsFlow(events), null);
    // the photos taken, by the id of the document view they were taken for
    public final HashMap<Integer, byte[]> documents = new HashMap<>();
    /**
     * serverRecord and labelGroup are plain fields, not states, so changing them does not notify
     * the screen.
     */
    public ServerRecord serverRecord;
    public ServerLabelInfo.Group labelGroup;
}
