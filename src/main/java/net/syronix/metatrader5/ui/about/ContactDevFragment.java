/*
 * Runs the developers' contact form. Text edits reach updateState through watcher, which writes a
 * new FeedbackState into the view model's stateHolder only when something changed, and then
 * recomputes whether the form is complete. The coroutine started in onViewCreated binds the views
 * to that state while the view lives. send builds a ContactDevRequest from the current state,
 * turns sending off, and reports the outcome as an event on the view model's events channel.
 */
package net.syronix.metatrader5.ui.about;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.common.RobotoButton;

import unnamed.CallbackWrapper;
import unnamed.ConnectionViewModel;
import unnamed.ContactCategory;
import unnamed.ContactDevRequest;
import unnamed.ContactDevUseCase;
import unnamed.FeedbackState;
import unnamed.FragmentSetupCoroutine;
import unnamed.SendCallback;
import unnamed.SpinnerSelectionListener;
import unnamed.ToolbarFragment;
import unnamed.VersionState;

/**
 * The contact form for the developers: category, name, email, title, message and the agreement;
 * every edit goes into the feedback state of the view model, and the send button is enabled while
 * that state says the form is complete.
 */
public class ContactDevFragment extends ToolbarFragment
{
  // the categories in the order the category listener maps them: select, bug, suggestion,
  // trading account, other
  public static final String[] CATEGORIES = {"Select category", "Bug", "Suggestion", "Trading account", "Other"};

  public ConnectionViewModel viewModel;
  public Spinner spinner;
  public RobotoButton sendButton;

  public ContactDevFragment()
  {
    super(0);
  }

  @Override
  public String getScreenTag()
  {
    return "ContactDev";
  }

  public ConnectionViewModel getViewModel()
  {
    // Fetched once and cached, so later calls return the same model without going through the
    // provider.
    if (viewModel == null)
      viewModel = new ViewModelProvider(this).get(ConnectionViewModel.class);
    return viewModel;
  }

  /**
   * Stores one edited field (mask: the FeedbackState.copy bits of the fields kept) and whether the
   * form can be sent now.
   */
  public final void updateState(String name, String email, String title, String description, int mask)
  {
    VersionState state = getViewModel().stateHolder;
    FeedbackState value = (FeedbackState) state.getValue();
    // Fields whose bit is set in mask keep their current value, and the others take the arguments;
    // the category argument is 0, but its bit is always in the mask that watcher builds.
    FeedbackState updated = FeedbackState.copy(value, name, email, 0, title, description, false, false, mask);
    // An edit that changes nothing, such as the same text reported again, writes nothing.
    // Otherwise, mask 63 keeps the first six fields and writes only isComplete of the updated
    // state, so the send button follows the new fields.
    if (!value.equals(updated))
      state.setValue(FeedbackState.copy(updated, null, null, 0, null, null, false, ConnectionViewModel.isComplete(updated), 63));
  }

  public final TextWatcher watcher(int field)
  {
    return new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) { }

      @Override
      public void afterTextChanged(Editable s)
      {
        // All four text arguments get the same text, and the mask picks the one that is used. For
        // field 4 the mask is 127 & ~4 = 123, so only bit 4's field takes the text and every other
        // bit keeps its value.
        String text = s.toString();
        // every bit but the edited field's keeps the old value
        updateState(text, text, text, text, 127 & ~field);
      }
    };
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_contact_dev, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    spinner = view.findViewById(R.id.category);
    sendButton = view.findViewById(R.id.send);
    TextInput nameInput = view.findViewById(R.id.name);
    TextInput emailInput = view.findViewById(R.id.email);
    TextInput titleInput = view.findViewById(R.id.title);
    EditText descriptionEdit = view.findViewById(R.id.description);
    CheckBox agreement = view.findViewById(R.id.agreement);

    ArrayAdapter<String> categories = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_spinner_item, CATEGORIES);
    categories.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(categories);
    spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 1));
    // the form's fields and send button, and the outcome of a send (back with a message, or the
    // error's dialog), while the view lives
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        new FragmentSetupCoroutine(this, nameInput, emailInput, titleInput, descriptionEdit, agreement, sendButton, null, (byte) 0));
  }

  /**
   * Sends the form to the developers' support desk; the button stays off while it goes, and the
   * outcome comes back as an event of the view model.
   */
  public final void send()
  {
    ConnectionViewModel model = getViewModel();
    FeedbackState state = (FeedbackState) model.stateHolder.getValue();
    // Clearing the completeness flag, with mask 63 keeping the rest, turns the send button off
    // while the request runs.
    model.stateHolder.setValue(FeedbackState.copy(state, null, null, 0, null, null, false, false, 63));
    ContactDevRequest request = new ContactDevRequest();
    request.name = state.name;
    request.email = state.email;
    // Spinner index 0 is the placeholder, so the chosen index minus one is the ContactCategory
    // ordinal; for example, Suggestion at 2 gives values()[1]. This line relies on a category of 1
    // or above.
    request.category = ContactCategory.values()[state.category - 1].code();
    request.title = state.title;
    request.description = state.description;
    new ContactDevUseCase(model.repository).sendMessage(new CallbackWrapper(new SendCallback<Void>() {
      @Override
      public void onSuccess(Void result)
      {
        report(ContactDevViewModel.SendResult.SentSuccess.INSTANCE);
      }

      @Override
      public void onFailure(Exception ex)
      {
        // Restores the fields as they were when send began and recomputes completeness from them,
        // which turns the button back on for a retry.
        model.stateHolder.setValue(FeedbackState.copy(state, null, null, 0, null, null, false, ConnectionViewModel.isComplete(state), 63));
        report(new ContactDevViewModel.SendResult.Error(ex));
      }

      private void report(ContactDevViewModel.SendResult result)
      {
        // Runs in the view model's scope, so the event is still delivered if the fragment's view
        // goes away while the request is running; events.send is a suspending call, so it needs a
        // coroutine.
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, continuation) -> model.events.send(result, (Continuation) continuation));
      }
    }), request);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // The views are released together with the view, so the fragment, which outlives it, keeps no
    // destroyed widgets.
    spinner = null;
    sendButton = null;
  }
}
