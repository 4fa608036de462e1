package unnamed;

import net.syronix.metatrader5.ui.print.PrintActivity;

public final class PrintContinuation extends bz0 {
    public final PrintActivity activity;
    public int state;
    public Object result;

    public PrintContinuation(PrintActivity printActivity, bz0 completion) {
        super(completion);
        this.activity = printActivity;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // Stores the resumed value and sets the sign bit of state. Then it re-enters printDocument
        // with this object as the continuation.
        this.state |= Integer.MIN_VALUE;
        HtmlDocument htmlDocument = PrintActivity.pendingDocument;
        return this.activity.printDocument(null, null, this);
    }
}
