/*
 * Runs the download action as a state-machine coroutine, where invoke builds a fresh instance via
 * create and calls invokeSuspend. In state 0 it reads the current report, builds the download
 * parameters and emits them on the view model's event channel. If emit suspends, this object is
 * resumed later in state 1, which only rethrows a failure carried by the resume result.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import net.syronix.metatrader5.types.TradeReport;

/**
 * The reports menu's download: when a report is loaded, asks the screen through the view model's
 * event channel to pick where the report file goes. With no report loaded it does nothing.
 * invoke creates a new instance, so every run starts at state 0.
 */
public final class ReportDownloader extends TypedRecordBase implements Function2<Object, Object, Object> {
    public int state;
    public final ReportViewModel viewModel;

    public ReportDownloader(ReportViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ReportDownloader) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new ReportDownloader(this.viewModel, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.state) {
            case 0:
                // A failure passed in at the start is rethrown before any work is done.
                ResultKt.throwOnFailure(result);
                TradeReport report = this.viewModel.reportMutable.getValue();
                if (report == null) {
                    return Unit.INSTANCE;
                }
                // The file is named after the account the report belongs to.
                DownloadReportParams params = new DownloadReportParams(Errors.concat("Report-", report.account.login));
                // The state advances before emit, so a resume after suspension lands in case 1
                // instead of emitting a second time.
                this.state = 1;
                // A COROUTINE_SUSPENDED return tells the caller to wait for the resume; any other
                // return means emit finished at once and the run ends here.
                if (this.viewModel.eventChannel.emit(params, this) == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
