/*
 * Holds a payment screen's observable state: a PaymentBase plus several VersionState holders that
 * start at Boolean.FALSE (the result one at null), each exposed read-only through a FlowAdapter2.
 * One-off events go into a channel that is also exposed as a flow, so writers send to eventChannel
 * and observers collect events. Two static helpers format a seconds timestamp and a value with its
 * unit for display.
 */
package unnamed;

import kotlinx.coroutines.channels.Channel;

import net.syronix.payments.PaymentBase;

public final class ChartDataViewModel extends CloseableStore {

    public final PaymentBase payment;
    public final VersionState cancelState;
    public final FlowAdapter2 cancelled;
    public final VersionState errorState;
    public final FlowAdapter2 error;
    public Long lastPaidAt;
    public final VersionState loadingState;
    public final FlowAdapter2 loading;
    public final FlowDelegate events;
    public final Channel eventChannel;
    public final VersionState resultState;
    public final FlowAdapter2 result;
    public final VersionState successState;
    public final FlowAdapter2 success;
    /**
     * Whether the payment's action buttons are shown: the primary one (button_complete, which
     * cancels the payment), the secondary one (reject, shown with confirm as the invoice's pair) and
     * the invoice link. All start hidden; the payment load sets them.
     */
    public final VersionState primaryButtonState = StateFlowFactory.create(Boolean.FALSE);
    public final VersionState secondaryButtonState = StateFlowFactory.create(Boolean.FALSE);
    public final VersionState invoiceState = StateFlowFactory.create(Boolean.FALSE);

    public ChartDataViewModel() {
        this.payment = new PaymentBase();
        Boolean valueOf = Boolean.FALSE;
        this.loadingState = StateFlowFactory.create(valueOf);
        this.loading = new FlowAdapter2(this.loadingState);
        this.errorState = StateFlowFactory.create(valueOf);
        this.error = new FlowAdapter2(this.errorState);
        this.successState = StateFlowFactory.create(valueOf);
        this.success = new FlowAdapter2(this.successState);
        this.cancelState = StateFlowFactory.create(valueOf);
        this.cancelled = new FlowAdapter2(this.cancelState);
        // events is built from this same channel just below, so anything sent here reaches whoever
        // collects events.
        this.eventChannel = ChannelFactory.create(7);
        this.events = FlowUtilsKt.toFlow(eventChannel);
        this.resultState = StateFlowFactory.create(null);
        this.result = new FlowAdapter2(this.resultState);
    }

    /**
     * Takes j in seconds and scales it to milliseconds for formatMinute; 0 prints "-" instead, so
     * 0 gives "-" while 60 is formatted as 60000 ms.
     */
    public static String formatTimeOrDash(long j) {
        return j == 0 ? "-" : FormatUtils.formatMinute(j * 1000);
    }

    /**
     * Gives the number formatted to precision digits, then a space, then str as the unit.
     */
    public static String formatValue(String str, double value, int precision) {
        return StringFormatter.concat(FormatUtils.formatFixedTrimmed(value, precision, 0), " ", str);
    }
}
