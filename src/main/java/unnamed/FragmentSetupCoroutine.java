/*
 * Suspend lambda that, when run in a coroutine scope, starts the child coroutines for one
 * fragment's views. $kind picks the fragment: 0 a ContactDevFragment, 1 a PaymentDetailsFragment,
 * and any other value a TabletChartsFragment. invoke builds a fresh copy through create, which
 * binds the scope, and then runs invokeSuspend on that copy once with Unit. invokeSuspend launches
 * every child on that scope and returns without suspending. The fragment and six views are
 * captured at construction and are only read afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import net.syronix.metatrader5.ui.common.RobotoButton;
import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.ui.about.ContactDevFragment;
import net.syronix.metatrader5.ui.charts.TabletChartsFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

public final class FragmentSetupCoroutine extends TypedRecordBase implements Function2<Object, Object, Object> {
    /**
     * Only create sets this, so an instance built directly by the constructor has a null scope;
     * invokeSuspend should run on a copy made by create.
     */
    public CoroutineScope scope;
    /**
     * Selects the branch in create, invoke and invokeSuspend. It must agree with the runtime types
     * of the fragment and views, or the casts there throw ClassCastException.
     */
    public final byte $kind;
    public final androidx.fragment.app.Fragment $this_fragmentSetupCoroutine;
    /**
     * The views are held as plain View and cast per $kind. For kind 1 they are Button, Button,
     * Space, Button, TextView, TextView; for kind 2 all six are AppCompatImageButton.
     */
    public final View $view1;
    public final View $view2;
    public final View $view3;
    public final View $view4;
    public final View $view5;
    public final View $view6;

    public FragmentSetupCoroutine(androidx.fragment.app.Fragment bVar, View view, View view2, View view3, View view4, View view5, View view6, Continuation continuation, byte b) {
        super(2, continuation);
        this.$kind = b;
        this.$this_fragmentSetupCoroutine = bVar;
        this.$view1 = view;
        this.$view2 = view2;
        this.$view3 = view3;
        this.$view4 = view4;
        this.$view5 = view5;
        this.$view6 = view6;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Rebuilds the lambda around the new continuation, copying the captured fragment and views
        // with kind-specific casts and storing obj as the scope.
        byte b = this.$kind;
        Object view6 = this.$view6;
        Object view5 = this.$view5;
        Object view4 = this.$view4;
        Object view3 = this.$view3;
        Object view2 = this.$view2;
        Object view1 = this.$view1;
        Object bVar = this.$this_fragmentSetupCoroutine;
        switch (b) {
            case 0:
                // The copy keeps the same $kind, so its own create takes this branch again.
                FragmentSetupCoroutine fragmentSetupCoroutine = new FragmentSetupCoroutine((ContactDevFragment) bVar, (TextInput) view1, (TextInput) view2, (TextInput) view3, (EditText) view4, (CheckBox) view5, (RobotoButton) view6, continuation, (byte)0);
                fragmentSetupCoroutine.scope = (CoroutineScope) obj;
                return fragmentSetupCoroutine;
            case 1:
                FragmentSetupCoroutine fragmentSetupCoroutine2 = new FragmentSetupCoroutine((PaymentDetailsFragment) bVar, (Button) view1, (Button) view2, (Space) view3, (Button) view4, (TextView) view5, (TextView) view6, continuation, (byte)1);
                fragmentSetupCoroutine2.scope = (CoroutineScope) obj;
                return fragmentSetupCoroutine2;
            default:
                FragmentSetupCoroutine fragmentSetupCoroutine3 = new FragmentSetupCoroutine((TabletChartsFragment) bVar, (AppCompatImageButton) view1, (AppCompatImageButton) view2, (AppCompatImageButton) view3, (AppCompatImageButton) view4, (AppCompatImageButton) view5, (AppCompatImageButton) view6, continuation, (byte)2);
                fragmentSetupCoroutine3.scope = (CoroutineScope) obj;
                return fragmentSetupCoroutine3;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.$kind;
        // Unit is the value fed to invokeSuspend and also the value returned; invoke ignores what
        // invokeSuspend gives back.
        Object a = Unit.INSTANCE;
        // Arguments arrive as scope first and continuation second; arguments of the wrong type
        // throw ClassCastException here.
        Continuation continuation = (Continuation) obj2;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        switch (b) {
            case 0:
                ((FragmentSetupCoroutine) create(continuation, coroutineScope)).invokeSuspend(a);
                return a;
            case 1:
                ((FragmentSetupCoroutine) create(continuation, coroutineScope)).invokeSuspend(a);
                return a;
            default:
                ((FragmentSetupCoroutine) create(continuation, coroutineScope)).invokeSuspend(a);
                return a;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = this.$kind;
        Object a = Unit.INSTANCE;
        View view6 = this.$view6;
        View view5 = this.$view5;
        View view4 = this.$view4;
        View view3 = this.$view3;
        View view2 = this.$view2;
        View view = this.$view1;
        androidx.fragment.app.Fragment bVar = this.$this_fragmentSetupCoroutine;
        CoroutineScope coroutineScope = this.scope;
        switch (b) {
            case 0:
                // Rethrows when the coroutine was resumed with a failure result, before any child
                // is created.
                ResultKt.throwOnFailure(obj);
                ContactDevFragment contactDevFragment = (ContactDevFragment) bVar;
                // Each child is built with a null continuation and handed to
                // CoroutineBuilders.createCoroutineDefault with this lambda's scope and the same
                // trailing argument 3 as every other launch in this method.
                CoroutineBuilders.createCoroutineDefault(coroutineScope, null, null, new ContactFormCoroutine(contactDevFragment, (TextInput) view, (TextInput) view2, (TextInput) view3, (EditText) view4, (CheckBox) view5, (RobotoButton) view6, null, (byte)0), 3);
                // The second child, a CoroutineTask of kind 13, takes only the fragment.
                CoroutineBuilders.createCoroutineDefault(coroutineScope, null, null, new CoroutineTask(contactDevFragment, null, (byte)13), 3);
                return a;
            case 1:
                ResultKt.throwOnFailure(obj);
                PaymentDetailsFragment paymentDetailsFragment = (PaymentDetailsFragment) bVar;
                // The two StateCollector children, kinds 0 and 1, take only the fragment.
                CoroutineBuilders.createCoroutineDefault(coroutineScope, null, null, new StateCollector(paymentDetailsFragment, null, (byte)0), 3);
                CoroutineBuilders.createCoroutineDefault(coroutineScope, null, null, new StateCollector(paymentDetailsFragment, null, (byte)1), 3);
                // Views 1 and 4 each get a SuspendButtonAction, with kinds 0 and 1. Views 2 and 3
                // go together into a ViewPairCoroutine of kind 1, and views 5 and 6 into one of
                // kind 2.
                CoroutineBuilders.createCoroutineDefault(coroutineScope, null, null, new SuspendButtonAction(paymentDetailsFragment, (Button) view, null, (byte)0), 3);
                CoroutineBuilders.createCoroutineDefault(coroutineScope, null, null, new ViewPairCoroutine(paymentDetailsFragment, (Button) view2, (Space) view3, null, (byte)1), 3);
                CoroutineBuilders.createCoroutineDefault(coroutineScope, null, null, new SuspendButtonAction(paymentDetailsFragment, (Button) view4, null, (byte)1), 3);
                CoroutineBuilders.createCoroutineDefault(coroutineScope, null, null, new ViewPairCoroutine(paymentDetailsFragment, (TextView) view5, (TextView) view6, null, (byte)2), 3);
                return a;
            default:
                ResultKt.throwOnFailure(obj);
                TabletChartsFragment tabletChartsFragment = (TabletChartsFragment) bVar;
                // One ChartsToolbarCoroutine per button, its kind being the button's position
                // minus one: view1 gets 0 and view6 gets 5.
                CoroutineBuilders.createCoroutineDefault(coroutineScope, null, null, new ChartsToolbarCoroutine(tabletChartsFragment, (AppCompatImageButton) view, null, (byte)0), 3);
                CoroutineBuilders.createCoroutineDefault(coroutineScope, null, null, new ChartsToolbarCoroutine(tabletChartsFragment, (AppCompatImageButton) view2, null, (byte)1), 3);
                CoroutineBuilders.createCoroutineDefault(coroutineScope, null, null, new ChartsToolbarCoroutine(tabletChartsFragment, (AppCompatImageButton) view3, null, (byte)2), 3);
                CoroutineBuilders.createCoroutineDefault(coroutineScope, null, null, new ChartsToolbarCoroutine(tabletChartsFragment, (AppCompatImageButton) view4, null, (byte)3), 3);
                CoroutineBuilders.createCoroutineDefault(coroutineScope, null, null, new ChartsToolbarCoroutine(tabletChartsFragment, (AppCompatImageButton) view5, null, (byte)4), 3);
                CoroutineBuilders.createCoroutineDefault(coroutineScope, null, null, new ChartsToolbarCoroutine(tabletChartsFragment, (AppCompatImageButton) view6, null, (byte)5), 3);
                return a;
        }
    }
}
