package unnamed;

import kotlinx.coroutines.channels.Channel;

import net.syronix.payments.PaymentBase;

public final class ChartDataViewModel extends CloseableStore {

    public final PaymentBase payment;
    public final MutableFlowState cancelState;
    public final FlowAdapter2 cancelled;
    public final MutableFlowState errorState;
    public final FlowAdapter2 error;
    public Long lastPaidAt;
    public final MutableFlowState loadingState;
    public final FlowAdapter2 loading;
    public final FlowDelegate events;
    public final Channel eventChannel;
    public final MutableFlowState resultState;
    public final FlowAdapter2 result;
    public final MutableFlowState successState;
    public final FlowAdapter2 success;

    public ChartDataViewModel() {
        this.payment = new PaymentBase();
        // The loading, error, success and cancel flags all start false. The result starts null.
        Boolean valueOf = Boolean.FALSE;
        this.loadingState = StateFlowFactory.create(valueOf);
        this.loading = new FlowAdapter2(this.loadingState);
        this.errorState = StateFlowFactory.create(valueOf);
        this.error = new FlowAdapter2(this.errorState);
        this.successState = StateFlowFactory.create(valueOf);
        this.success = new FlowAdapter2(this.successState);
        this.cancelState = StateFlowFactory.create(valueOf);
        this.cancelled = new FlowAdapter2(this.cancelState);
        this.eventChannel = ChannelFactory.create(7);
        this.events = FlowUtilsKt.toFlow(eventChannel);
        this.resultState = StateFlowFactory.create(null);
        this.result = new FlowAdapter2(this.resultState);
    }

    public static String formatTimeOrDash(long j) {
        // Takes seconds, so 60 is formatted as 60000 ms. A value of 0 shows "-" instead of a time.
        return j == 0 ? "-" : FormatUtils.formatMinute(j * 1000);
    }

    public static String formatValue(String str, double value, int precision) {
        // The formatted number comes first, then a single space, then str.
        return StringFormatter.concat(FormatUtils.formatFixedTrimmed(value, precision, 0), " ", str);
    }
}
