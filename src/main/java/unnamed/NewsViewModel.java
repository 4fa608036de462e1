/*
 * Holds state flows and an event channel for a view model and starts coroutine tasks in its view
 * model scope. The account type flag is read once, from the account_type setting, at construction.
 * launchTask and startLoading each launch a task that receives this model.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.Channel;

import net.syronix.tools.Settings;

public final class NewsViewModel extends CloseableStore {

    public NewsViewModel(TabletNavMapper host) {
        this.host = host;
        this.accountTypeState = StateFlowFactory.create(null);
        this.accountTypeFlow = new VersionFlow(this.accountTypeState);
        // The flag is true unless the stored setting equals 2; a missing setting defaults to 1,
        // which also gives true.
        this.accountTypeRaw = StateFlowFactory.create(Settings.getInt("account_type", 1) != 2);
        this.accountTypeRawFlow = new VersionFlow(this.accountTypeRaw);
        this.eventChannel = ChannelFactory.create(7);
        // The channel is exposed only as a flow through events.
        this.events = FlowUtilsKt.toFlow(this.eventChannel);
    }

    public Job launchTask() {
        return CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(this), null, null, new CoroutineTask(this, null, (byte) 25), 3);

    }

    /**
     * No broker came with the campaign: the dialog is told so (it hands over to the broker
     * search).
     */
    public final void startLoading() {
        CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(this), null, null, new ServerCompanyTask(this, null, null, (byte) 0), 3);
    }

    /**
     * The constructor does not set owner, so it stays null until assigned.
     */
    public EventListener owner;

    public final TabletNavMapper host;
    public final VersionState accountTypeState;
    public final VersionFlow accountTypeFlow;

    public final VersionState accountTypeRaw;
    public final VersionFlow accountTypeRawFlow;
    public final Channel eventChannel;
    public final FlowDelegate events;
}
