/*
 * Flow collector for the mail screen that applies each emitted value according to its variant.
 * Variant 0 replaces the adapter's records with an emitted list. Variant 1 gives a server record
 * to the adapter. Variant 2 handles navigation actions, and any other variant refreshes the
 * fragment's list. Adapter updates are skipped while the fragment has no adapter yet. Every branch
 * returns Unit.INSTANCE except an unrecognised navigation action.
 */
package unnamed;

import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.mail.MailFragment;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;

public final class MailUpdateHandler implements FlowCollector {
    public final byte variant;
    public final MailFragment fragment;

    public MailUpdateHandler(MailFragment mailFragment, byte variant) {
        this.variant = variant;
        this.fragment = mailFragment;
    }

    @Override // unnamed.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                List list = (List) obj;
                MailRecordAdapter mailRecordAdapter = this.fragment.adapter;
                if (mailRecordAdapter != null) {
                    // A null list throws NullPointerException here, before the adapter's items are
                    // cleared, so the old records stay intact.
                    list.getClass();
                    // Clearing and refilling changes the adapter's list in place. The item count
                    // is then taken from the new size, so for example 12 records give 12.
                    mailRecordAdapter.getItems().clear();
                    mailRecordAdapter.getItems().addAll(list);
                    mailRecordAdapter.setItemCount(mailRecordAdapter.getItems().size());
                    // A full data-set change is signalled, since items may have been added,
                    // removed or replaced in one step.
                    mailRecordAdapter.notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            case 1:
                ServerRecord serverRecord = (ServerRecord) obj;
                MailRecordAdapter mailRecordAdapter2 = this.fragment.adapter;
                if (mailRecordAdapter2 != null) {
                    // Only the server record changes, but every row is redrawn.
                    mailRecordAdapter2.setServerRecord(serverRecord);
                    mailRecordAdapter2.notifyDataSetChanged();
                }
                return Unit.INSTANCE;
            case 2:
                NavigationAction action = (NavigationAction) obj;
                // A DefaultInstance action asks the router to go back, and the router's answer is
                // ignored.
                if (action instanceof DefaultInstance) {
                    ((FragmentRouter) this.fragment.router).canNavigateBack();
                    return Unit.INSTANCE;
                }
                if (action instanceof NavigateToChartAction) {
                    ((FragmentRouter) this.fragment.router).navigate(R.id.content_right, R.id.nav_chart, null, null);
                    return Unit.INSTANCE;
                }
                // Any other action is reported as unhandled and returns null instead of
                // Unit.INSTANCE.
                Logger3.log();
                return null;
            default:
                // Variants 3 and above all take this branch.
                this.fragment.refreshList();
                return Unit.INSTANCE;
        }
    }
}
