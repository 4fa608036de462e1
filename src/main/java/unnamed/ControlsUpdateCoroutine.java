/*
 * Runs as a coroutine body that fans out four child coroutines to keep a dialog's title, subtitle
 * and two buttons in step with a DialogViewModel. invoke makes a fresh copy through create,
 * binding the given scope, then runs invokeSuspend on it. invokeSuspend launches every child in
 * that one scope and returns without waiting for them.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;
import android.widget.Button;
import android.widget.TextView;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

public final class ControlsUpdateCoroutine extends TypedRecordBase implements Function2 {
    public final DialogViewModel repository;
    public final TextView titleView;
    public final TextView subtitleView;
    public final Button primaryButton;
    public final Button secondaryButton;
    /**
     * Set only by create; an instance built straight from the constructor has a null scope until
     * then.
     */
    public CoroutineScope scope;

    public ControlsUpdateCoroutine(DialogViewModel repository, TextView titleView, TextView subtitleView, Button primaryButton, Button secondaryButton, Continuation completion) {
        // Arity 2 matches the Function2 contract of scope plus completion.
        super(2, completion);
        this.repository = repository;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    /**
     * invokeSuspend runs synchronously with Unit as its input, and Unit is returned whatever the
     * launched children later do.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ControlsUpdateCoroutine coroutine = (ControlsUpdateCoroutine) create((Continuation) completion, coroutineScope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    /**
     * Each call copies the repository and views into a new instance, so concurrent invocations
     * never share a scope field.
     */
    @Override
    public final Continuation create(Continuation completion, Object scope) {
        Button primaryButton = this.primaryButton;
        Button secondaryButton = this.secondaryButton;
        ControlsUpdateCoroutine coroutine = new ControlsUpdateCoroutine(repository, this.titleView, this.subtitleView,
                primaryButton, secondaryButton, completion);
        coroutine.scope = (CoroutineScope) scope;
        return coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineScope scope = this.scope;
        // Rethrows if the incoming result is a failure; invoke always passes Unit, so that path
        // never throws.
        ResultKt.throwOnFailure(result);
        TextView titleView = this.titleView;
        DialogViewModel repository = this.repository;
        // Every task goes to BuildersKt.launch with the same scope, the empty context and the DEFAULT start. The trailing byte differs per
        // task: 0 for the title view and 1 for the subtitle view.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TextUpdateTask(repository, titleView, null, (byte) 0));
        TextView subtitle = this.subtitleView;
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TextUpdateTask(repository, subtitle, null, (byte) 1));
        // The kind 11 task is given only the repository, with no view.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineTask(repository, null, (byte) 11));
        Button secondaryButton = this.secondaryButton;
        Button primaryButton = this.primaryButton;
        // Both buttons go to one block, which reaches the repository through a lambda cast to
        // ButtonsFragment.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineBlock((ButtonsFragment) () -> repository, primaryButton, secondaryButton, null, (byte) 12));
        // The children stay tied to the scope, so cancelling that scope also cancels them.
        return Unit.INSTANCE;
    }
}
