/*
 * Acts as a suspend block: invoke starts collecting the presenter's state flow with the
 * continuation it is given, and returns whatever collect returns. The constructor's continuation
 * is not kept.
 */
package unnamed;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Keeps the trade dialog's confirmation text up to date while it shows: every dialog state is
 * turned into the message by format. It runs in the header's scope, and the dialog's dismissal
 * cancels it. kind is the tag its caller gives it.
 */
public final class HeaderCoroutineBlock implements Function2<Object, Object, Object> {
    public final TradeDialogHeaderView header;
    public final TextView messageView;
    public final Function1 format;
    public final byte kind;

    public HeaderCoroutineBlock(TradeDialogHeaderView header, TextView messageView, Function1 format, Continuation continuation, byte kind) {
        this.header = header;
        this.messageView = messageView;
        this.format = format;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // The collector lambda does no suspending work, so it returns Unit straight away.
        return header.presenter.state.collect((value, c) -> {
            // format must return a CharSequence or null; each emitted state replaces the whole
            // text.
            messageView.setText((CharSequence) format.invoke(value));
            return Unit.INSTANCE;
        }, (Continuation) continuation);
    }
}
