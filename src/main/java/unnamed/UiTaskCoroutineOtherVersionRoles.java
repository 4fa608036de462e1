package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import net.syronix.channels.ChatMessagesFragment;
import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment;
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;
import net.syronix.metatrader5.ui.accounts.fragments.CertificatesFragment;
import net.syronix.metatrader5.ui.charts.ChartsFragment;
import net.syronix.metatrader5.ui.mail.MailFragment;

// Roles of UiTaskCoroutine from another version of the program (decision 22), moved out of it
// verbatim, in order: kind 14 launches ChartsLoadCoroutine (built on ChartsFragment flows
// selectedChart/chartList/chartEvents and objects/trade/toolbar view models that the present
// ChartsFragment does not have, and a ChartsFragmentCollector that exists nowhere) and kind 15
// launches ChatMessagesContinuation (built on a messages view model with events/messages/chatInfo/
// inputText/selection/loading/commands sources and a MessagesCollector, which ChatMessageSender
// does not have). Nothing in the project constructs kinds 14 or 15. Kept out of the build. Each method
// stands once with its header and switch as in UiTaskCoroutine, the cases of kinds 14 and 15 first,
// then those of the kinds below, with the fields, locals and imports they read declared as there.
final class UiTaskCoroutineOtherVersionRoles {
   byte $$id;
   Object L$0;
   Object captured;


// Kinds 0, 1, 12 and 25 launch the collectors AccountDetailsCoroutine, AccountsCoroutine,
// CertificatesCoroutine and MailCoroutine, which exist nowhere and which no caller explains: the
// present AccountDetailsFragment, AccountsFragment, CertificatesFragment and MailFragment take their
// data through Publisher listeners and their view models, and none of them launches these kinds.
// Kind 16 compares an OrderedValue with a ResultWrapper subclass of it, which contradicts the
// present ResultWrapper; kinds 19 and 20 hand an ItemEvent or CallbackData to a ResultListener, none
// of which exists. Nothing in the project constructs kinds 0, 1, 12, 16, 19, 20 or 25. Moved
// verbatim, in order (decision 22); in each method below their cases follow those of kinds 14, 15.

// from invoke
   public final Object invoke(Object scope, Object completion) {
      byte id = this.$$id;
      Unit unit = Unit.INSTANCE;
      switch (id) {
      case 14: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 15: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
// from invoke (kinds 0, 1, 12, 16, 19, 20, 25)
      case 0: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 1: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 12: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 16: {
         // Body 16 takes an OrderedValue where the others take a scope.
         OrderedValue value = (OrderedValue) scope;
         return ((UiTaskCoroutine) create((Continuation) completion, value)).invokeSuspend(unit);
      }
      case 19: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 20: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      case 25: {
         CoroutineScope coroutineScope = (CoroutineScope) scope;
         ((UiTaskCoroutine) create((Continuation) completion, coroutineScope)).invokeSuspend(unit);
         return unit;
      }
      }
   }

// from create
   public final Continuation create(Continuation completion, Object value) {
      byte id = this.$$id;
      Object captured = this.captured;
      switch (id) {
      case 14: {
         UiTaskCoroutine task = new UiTaskCoroutine((ChartsFragment) captured, completion, (byte) 14);
         task.L$0 = (CoroutineScope) value;
         return task;
      }
      case 15: {
         UiTaskCoroutine task = new UiTaskCoroutine((ChatMessagesFragment) captured, completion, (byte) 15);
         task.L$0 = (CoroutineScope) value;
         return task;
      }
// from create (kinds 0, 1, 12, 16, 19, 20, 25)
      case 0: {
         UiTaskCoroutine task = new UiTaskCoroutine((AccountDetailsFragment) captured, completion, (byte) 0);
         task.L$0 = (CoroutineScope) value;
         return task;
      }
      case 1: {
         UiTaskCoroutine task = new UiTaskCoroutine((AccountsFragment) captured, completion, (byte) 1);
         task.L$0 = (CoroutineScope) value;
         return task;
      }
      case 12: {
         UiTaskCoroutine task = new UiTaskCoroutine((CertificatesFragment) captured, completion, (byte) 12);
         task.L$0 = (CoroutineScope) value;
         return task;
      }
      case 16: {
         UiTaskCoroutine task = new UiTaskCoroutine((OrderedValue) captured, completion, (byte) 16);
         task.L$0 = value;
         return task;
      }
      case 19:
         return new UiTaskCoroutine((ResultListener) this.L$0, (ItemEvent) captured, completion, (byte) 19);
      case 20:
         return new UiTaskCoroutine((ResultListener) this.L$0, (CallbackData) captured, completion, (byte) 20);
      case 25: {
         UiTaskCoroutine task = new UiTaskCoroutine((MailFragment) captured, completion, (byte) 25);
         task.L$0 = (CoroutineScope) value;
         return task;
      }
      }
   }

// from invokeSuspend
   public final Object invokeSuspend(Object result) {
      byte id = this.$$id;
      Unit unit = Unit.INSTANCE;
      Object captured = this.captured;
      switch (id) {
      case 14: {
         CoroutineScope scope = (CoroutineScope) this.L$0;
         ResultKt.throwOnFailure(result);
         ChartsFragment fragment = (ChartsFragment) captured;
         CoroutineBuilders.launch(scope, null, null, new ChartsLoadCoroutine(fragment, null, (byte) 0), 3);
         CoroutineBuilders.launch(scope, null, null, new ChartsLoadCoroutine(fragment, null, (byte) 1), 3);
         CoroutineBuilders.launch(scope, null, null, new ChartsLoadCoroutine(fragment, null, (byte) 2), 3);
         CoroutineBuilders.launch(scope, null, null, new ChartsLoadCoroutine(fragment, null, (byte) 3), 3);
         CoroutineBuilders.launch(scope, null, null, new ChartsLoadCoroutine(fragment, null, (byte) 4), 3);
         CoroutineBuilders.launch(scope, null, null, new ChartsLoadCoroutine(fragment, null, (byte) 5), 3);
         CoroutineBuilders.launch(scope, null, null, new ChartsLoadCoroutine(fragment, null, (byte) 6), 3);
         CoroutineBuilders.launch(scope, null, null, new ChartsLoadCoroutine(fragment, null, (byte) 7), 3);
         return unit;
      }
      case 15: {
         CoroutineScope scope = (CoroutineScope) this.L$0;
         ResultKt.throwOnFailure(result);
         ChatMessagesFragment fragment = (ChatMessagesFragment) captured;
         CoroutineBuilders.launch(scope, null, null, new ChatMessagesContinuation(fragment, null, (byte) 0), 3);
         CoroutineBuilders.launch(scope, null, null, new ChatMessagesContinuation(fragment, null, (byte) 1), 3);
         CoroutineBuilders.launch(scope, null, null, new ChatMessagesContinuation(fragment, null, (byte) 2), 3);
         CoroutineBuilders.launch(scope, null, null, new ChatMessagesContinuation(fragment, null, (byte) 3), 3);
         CoroutineBuilders.launch(scope, null, null, new ChatMessagesContinuation(fragment, null, (byte) 4), 3);
         CoroutineBuilders.launch(scope, null, null, new ChatMessagesContinuation(fragment, null, (byte) 5), 3);
         CoroutineBuilders.launch(scope, null, null, new ChatMessagesContinuation(fragment, null, (byte) 6), 3);
         return unit;
      }
// from invokeSuspend (kinds 0, 1, 12, 16, 19, 20, 25)
      case 0: {
         CoroutineScope scope = (CoroutineScope) this.L$0;
         ResultKt.throwOnFailure(result);
         AccountDetailsFragment fragment = (AccountDetailsFragment) captured;
         // Children are launched into the scope held in L$0, in the order written, one per body id
         // of the child class.
         CoroutineBuilders.launch(scope, null, null, new AccountDetailsCoroutine(fragment, null, (byte) 0), 3);
         CoroutineBuilders.launch(scope, null, null, new AccountDetailsCoroutine(fragment, null, (byte) 1), 3);
         CoroutineBuilders.launch(scope, null, null, new AccountDetailsCoroutine(fragment, null, (byte) 2), 3);
         return unit;
      }
      case 1: {
         CoroutineScope scope = (CoroutineScope) this.L$0;
         ResultKt.throwOnFailure(result);
         AccountsFragment fragment = (AccountsFragment) captured;
         CoroutineBuilders.launch(scope, null, null, new AccountsCoroutine(fragment, null, (byte) 4), 3);
         return unit;
      }
      case 12: {
         CoroutineScope scope = (CoroutineScope) this.L$0;
         ResultKt.throwOnFailure(result);
         CertificatesFragment fragment = (CertificatesFragment) captured;
         CoroutineBuilders.launch(scope, null, null, new CertificatesCoroutine(fragment, null, (byte) 0), 3);
         CoroutineBuilders.launch(scope, null, null, new CertificatesCoroutine(fragment, null, (byte) 1), 3);
         CoroutineBuilders.launch(scope, null, null, new CertificatesCoroutine(fragment, null, (byte) 2), 3);
         return unit;
      }
      case 16: {
         ResultKt.throwOnFailure(result);
         OrderedValue current = (OrderedValue) this.L$0;
         // True only when the current value is a ResultWrapper and its value does not exceed the
         // captured one. Equal values count as true.
         return current instanceof ResultWrapper && current.value <= ((OrderedValue) captured).value;
      }
      case 19:
         ResultKt.throwOnFailure(result);
         ((ResultListener) this.L$0).onItem((ItemEvent) captured);
         return unit;
      case 20:
         ResultKt.throwOnFailure(result);
         ((ResultListener) this.L$0).onCallback((CallbackData) captured);
         return unit;
      case 25: {
         CoroutineScope scope = (CoroutineScope) this.L$0;
         ResultKt.throwOnFailure(result);
         MailFragment fragment = (MailFragment) captured;
         CoroutineBuilders.launch(scope, null, null, new MailCoroutine(fragment, null, (byte) 0), 3);
         CoroutineBuilders.launch(scope, null, null, new MailCoroutine(fragment, null, (byte) 1), 3);
         CoroutineBuilders.launch(scope, null, null, new MailCoroutine(fragment, null, (byte) 2), 3);
         CoroutineBuilders.launch(scope, null, null, new MailCoroutine(fragment, null, (byte) 3), 3);
         return unit;
      }
      }
   }
}
