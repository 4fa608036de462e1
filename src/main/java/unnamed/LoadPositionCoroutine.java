/*
 * A suspend lambda of two arguments. invoke makes a fresh instance for the given completion and
 * runs its body at once. The body stores the LogFile at position as the fragment's selected log,
 * then calls refreshJournal. It never suspends, so the first run returns Unit.
 */
package unnamed;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import net.syronix.metatrader5.ui.journal.JournalFragment;

/**
 * Shows the log file picked at a position of the journal's day list: it becomes the selected log
 * and its entries are read again. Runs in the journal's view-model scope (the main thread).
 */
public final class LoadPositionCoroutine extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final JournalFragment fragment;
    public final List entries;
    public final int position;

    public LoadPositionCoroutine(JournalFragment fragment, List entries, int position, Continuation completion) {
        // The arity is 2, for the scope and the continuation.
        super(2, completion);
        this.fragment = fragment;
        this.entries = entries;
        this.position = position;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The scope argument p1 goes to create but is not kept. The new copy holds the captured
        // fragment, list and position.
        return ((LoadPositionCoroutine) this.create((Continuation) p2, p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new LoadPositionCoroutine(this.fragment, this.entries, this.position, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        fragment.selectedLog = (LogFile) entries.get(position);
        fragment.refreshJournal();
        return Unit.INSTANCE;
    }
}
