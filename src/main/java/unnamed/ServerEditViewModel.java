/*
 * Holds the editable fields of a server record as VersionState values created by StateFlowFactory,
 * each paired with a FlowAdapter2 built from it. A rendezvous channel, scope, carries items to
 * collectors through stateScope, which wraps the channel's receive flow. serverRecord and
 * labelGroup are plain fields that the constructor leaves null.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.FlowKt;

import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;

public final class ServerEditViewModel extends CloseableStore {
    /**
     * Each VersionState pairs with the FlowAdapter2 below it; the constructor creates the state
     * first because the adapter is built from it.
     */
    public final VersionState nameValue;
    public final FlowAdapter2 nameFlow;
    public final VersionState descriptionValue;
    public final FlowAdapter2 descriptionFlow;
    public final VersionState countValue;
    public final FlowAdapter2 countFlow;
    public final VersionState stateValue;
    public final FlowAdapter2 stateFlow;
    public final VersionState priorityValue;
    public final FlowAdapter2 priorityFlow;
    public final VersionState portValue;
    public final FlowAdapter2 portFlow;
    public final VersionState hostValue;
    public final FlowAdapter2 hostFlow;
    public final VersionState timeoutValue;
    public final FlowAdapter2 timeoutFlow;
    public final VersionState tokenValue;
    public final FlowAdapter2 tokenFlow;
    public final VersionState sizeValue;
    public final FlowAdapter2 sizeFlow;
    public final VersionState userValue;
    public final FlowAdapter2 userFlow;
    public final VersionState balanceValue;
    public final FlowAdapter2 balanceFlow;
    public final VersionState limitValue;
    public final FlowAdapter2 limitFlow;
    public final VersionState offsetValue;
    public final FlowAdapter2 offsetFlow;
    public final VersionState extraValue;
    public final FlowAdapter2 extraFlow;
    /**
     * Wraps the receive side of scope; with receiveAsFlow each element goes to a single collector
     * and is not replayed to later ones.
     */
    public final FlowDelegate stateScope;
    /**
     * Rendezvous channel with SUSPEND overflow: a send waits until a collector takes the item.
     */
    public final Channel scope;
    /**
     * Not set by the constructor, so it starts null.
     */
    public ServerRecord serverRecord;
    public ServerLabelInfo.Group labelGroup;

    public ServerEditViewModel() {
        // Initial values set each field's type: "" for name and description, Int 0 for count,
        // priority, port and timeout, Long 0L for size, balance and offset, and null for state,
        // host, token, user, limit and extra.
        this.nameValue = StateFlowFactory.create("");
        this.nameFlow = new FlowAdapter2(this.nameValue);
        this.descriptionValue = StateFlowFactory.create("");
        this.descriptionFlow = new FlowAdapter2(this.descriptionValue);
        this.countValue = StateFlowFactory.create(0);
        this.countFlow = new FlowAdapter2(this.countValue);
        this.stateValue = StateFlowFactory.create(null);
        this.stateFlow = new FlowAdapter2(this.stateValue);
        this.priorityValue = StateFlowFactory.create(0);
        this.priorityFlow = new FlowAdapter2(this.priorityValue);
        this.portValue = StateFlowFactory.create(0);
        this.portFlow = new FlowAdapter2(this.portValue);
        this.hostValue = StateFlowFactory.create(null);
        this.hostFlow = new FlowAdapter2(this.hostValue);
        this.timeoutValue = StateFlowFactory.create(0);
        this.timeoutFlow = new FlowAdapter2(this.timeoutValue);
        this.tokenValue = StateFlowFactory.create(null);
        this.tokenFlow = new FlowAdapter2(this.tokenValue);
        this.sizeValue = StateFlowFactory.create(0L);
        this.sizeFlow = new FlowAdapter2(this.sizeValue);
        this.userValue = StateFlowFactory.create(null);
        this.userFlow = new FlowAdapter2(this.userValue);
        this.balanceValue = StateFlowFactory.create(0L);
        this.balanceFlow = new FlowAdapter2(this.balanceValue);
        this.limitValue = StateFlowFactory.create(null);
        this.limitFlow = new FlowAdapter2(this.limitValue);
        this.offsetValue = StateFlowFactory.create(0L);
        this.offsetFlow = new FlowAdapter2(this.offsetValue);
        this.extraValue = StateFlowFactory.create(null);
        this.extraFlow = new FlowAdapter2(this.extraValue);
        // scope is built before stateScope, which is derived from it. Swapping these two lines
        // would pass null to receiveAsFlow.
        this.scope = ChannelKt.Channel(Channel.RENDEZVOUS, BufferOverflow.SUSPEND, null);
        this.stateScope = new FlowDelegate(FlowKt.receiveAsFlow(this.scope), null);
    }
}
