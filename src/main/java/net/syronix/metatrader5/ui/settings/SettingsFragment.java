/*
 * Builds the settings screen from fragment_settings. onViewCreated gives each of the seventeen
 * rows a SettingsClickListener with a row id from 0 to 16, then starts two coroutines tied to the
 * view's lifecycle. The first collects the view model's uiState flow and hands each SettingsState
 * to bind, which copies the snapshot into the checkboxes and hints. The second watches the
 * nav_settings back-stack entry's saved state for a Locale. The view model belongs to the activity
 * and outlives the view, while views is cleared in onDestroyView, and bind skips any snapshot that
 * arrives while views is null.
 */
package net.syronix.metatrader5.ui.settings;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowCollector;

import net.syronix.channels.LanguageListFragment;
import net.syronix.metatrader5.R;

import net.syronix.metatrader5.terminal.Terminal;

import unnamed.ActivityComponent;
import unnamed.AttachmentOwner;
import unnamed.ContinuationLambda;
import unnamed.FragmentRouter;
import unnamed.LocaleInfo;
import unnamed.NewOrderUseCase;
import unnamed.ResultHandler;
import unnamed.ResultHolder;
import unnamed.SettingsClickListener;
import unnamed.SettingsState;
import unnamed.SettingsViewHolder;
import unnamed.SettingsViewModel;
import unnamed.ThemeHelper;
import unnamed.ToolbarFragment;

/**
 * The settings screen: each row of the layout runs its SettingsClickListener action (toggles go
 * through the settings view model, the other rows open their dialog or screen); the ringtone
 * picker's result goes back to the view model.
 */
public class SettingsFragment extends ToolbarFragment
{
  /**
   * Created lazily by getViewModel and scoped to the activity, so every holder in the same
   * activity gets this one instance.
   */
  public SettingsViewModel viewModel;
  /**
   * Non-null only between onViewCreated and onDestroyView, which is what bind checks before it
   * touches any row.
   */
  public SettingsViewHolder views;
  /**
   * Registered in onCreate, before the fragment starts, as registerForActivityResult requires; its
   * result goes to a ResultHandler with id 8.
   */
  public ActivityResultLauncher<Intent> ringtoneLauncher;
  public ActivityResultLauncher<String> notificationPermissionLauncher;
  /**
   * The MQID row's dialog and the check whether notifications may be posted
   * (SettingsClickListener action 4); set when the fragment is injected.
   */
  public NewOrderUseCase showMqIdUseCase;
  /**
   * Taken from the activity component's environment together with showMqIdUseCase, and only on the
   * first injection.
   */
  public AttachmentOwner permissionManager;

  public SettingsFragment()
  {
    super(0);
  }

  @Override
  public void injectDependencies()
  {
    super.injectDependencies();
    // Both fields are assigned together under this one check, so a repeated injection keeps the
    // first instances and permissionManager is never left unset once showMqIdUseCase exists.
    if (showMqIdUseCase == null)
    {
      // Passing the method reference Terminal::getInstance means the terminal is looked up when
      // the use case calls it, not fixed at injection time.
      showMqIdUseCase = new NewOrderUseCase((FragmentRouter) viewModelFactory, Terminal::getInstance);
      permissionManager = (AttachmentOwner) ((ActivityComponent) generatedComponent()).environment.attachmentOwnerProvider.get();
    }
  }

  @Override
  public String getScreenTag()
  {
    return "Settings";
  }

  public SettingsViewModel getViewModel()
  {
    // ViewModelProvider keyed on the activity returns the SettingsViewModel it already holds, if
    // one exists, instead of making a second one.
    if (viewModel == null)
      viewModel = new ViewModelProvider(requireActivity()).get(SettingsViewModel.class);
    return viewModel;
  }

  public final FragmentManager fragmentManager()
  {
    // The child fragment manager ties whatever is shown through it to this fragment's lifecycle,
    // not the activity's.
    return getChildFragmentManager();
  }

  public final void showMessage(String message)
  {
    showToast(message);
  }

  /**
   * The system's notification sound picker, with the current ringtone checked.
   */
  public final Intent ringtonePickerIntent(String ringtone)
  {
    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
    // Only notification sounds are listed, and the picker also offers its silent and default
    // entries.
    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
    // The current choice is preselected only when the stored string is non-empty; a null or empty
    // ringtone opens the picker with nothing checked, rather than parsing an empty Uri.
    if (!TextUtils.isEmpty(ringtone))
      intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(ringtone));
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // any handler id outside 0..7 delivers the ringtone picker's result to this screen
    ringtoneLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
        new ResultHandler(this, (byte) 8));
    notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
        granted -> { });
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.fragment_settings, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Each row's id (0 to 16) picks its action inside SettingsClickListener, so renumbering a row
    // here changes which action that row runs.
    views = new SettingsViewHolder(view);
    views.showTradeBalanceRow.setOnClickListener(new SettingsClickListener(this, (byte) 0));
    views.advancedModeRow.setOnClickListener(new SettingsClickListener(this, (byte) 1));
    views.symbolLogosRow.setOnClickListener(new SettingsClickListener(this, (byte) 2));
    views.orderSoundRow.setOnClickListener(new SettingsClickListener(this, (byte) 3));
    views.mqIdRow.setOnClickListener(new SettingsClickListener(this, (byte) 4));
    views.vibrationRow.setOnClickListener(new SettingsClickListener(this, (byte) 5));
    views.ringtoneRow.setOnClickListener(new SettingsClickListener(this, (byte) 6));
    views.downloadPolicyRow.setOnClickListener(new SettingsClickListener(this, (byte) 7));
    views.otpRow.setOnClickListener(new SettingsClickListener(this, (byte) 8));
    views.lockScreenRow.setOnClickListener(new SettingsClickListener(this, (byte) 9));
    views.enableNewsRow.setOnClickListener(new SettingsClickListener(this, (byte) 10));
    views.languageRow.setOnClickListener(new SettingsClickListener(this, (byte) 11));
    views.tabletInterfaceRow.setOnClickListener(new SettingsClickListener(this, (byte) 12));
    views.keepScreenOnRow.setOnClickListener(new SettingsClickListener(this, (byte) 13));
    views.chooseThemeRow.setOnClickListener(new SettingsClickListener(this, (byte) 14));
    views.oneClickTradingRow.setOnClickListener(new SettingsClickListener(this, (byte) 15));
    views.tradeConfirmationRow.setOnClickListener(new SettingsClickListener(this, (byte) 16));
    // The rows show the settings snapshot as long as the view lives, and again after each change.
    FlowCollector<Object> collector = (state, continuation) -> {
      bind((SettingsState) state);
      return Unit.INSTANCE;
    };
    // The coroutine is launched in the view lifecycle's scope, so collection is cancelled when the
    // view is destroyed and a fresh collector starts on the next onViewCreated.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.DEFAULT, (scope, continuation) -> getViewModel().uiState.flow.collect(collector, (Continuation) continuation));
    // The language the language list picks comes back in this screen's saved state: its job
    // (ContinuationLambda id 18) is cancelled once it is queued as the language change.
    Job[] languageJob = new Job[1];
    FlowCollector<Object> languageCollector = (language, continuation) -> {
      // The state flow starts with null, so nothing happens until the language list stores a
      // Locale under RESULT_KEY.
      if (language != null)
        new ContinuationLambda(languageJob[0], this, (byte) 18).invoke(new LocaleInfo((Locale) language));
      return Unit.INSTANCE;
    };
    // The job is started LAZY and then started explicitly, so languageJob[0] is already assigned
    // before the collector can run and pass it to ContinuationLambda.
    languageJob[0] = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
        CoroutineStart.LAZY, (scope, continuation) -> NavHostFragment.findNavController(this).getBackStackEntry(R.id.nav_settings)
            .getSavedStateHandle().getStateFlow(LanguageListFragment.RESULT_KEY, null).collect(languageCollector, (Continuation) continuation));
    languageJob[0].start();
  }

  /**
   * Shows the snapshot in the rows: nothing changes until the settings are loaded. Extended
   * market watch rows are view mode 1; the trade confirmation is on unless it is skipped.
   */
  public final void bind(SettingsState state)
  {
    ResultHolder s = state.settings;
    // A late emission after onDestroyView finds views null and is ignored; a state whose settings
    // have not loaded yet leaves the rows untouched.
    if (views == null || s == null)
      return;
    views.showTradeBalanceCheckbox.setChecked(s.showTradeBalance);
    views.advancedModeCheckbox.setChecked(s.viewMode == 1);
    views.symbolLogosCheckbox.setChecked(s.showLogos);
    views.orderSoundCheckbox.setChecked(s.tradeSound);
    views.oneClickTradingCheckbox.setChecked(s.disclaimerAccepted);
    views.tradeConfirmationCheckbox.setChecked(!s.skipConfirm);
    views.mqIdValue.setText(s.gcmUid);
    String[] vibrationModes = getResources().getStringArray(R.array.vibration_modes);
    // vibrationMode indexes the vibration_modes array; an out-of-range value, such as 5 against a
    // 3-entry array, keeps the hint's previous text instead of throwing.
    if (s.vibrationMode >= 0 && s.vibrationMode < vibrationModes.length)
      views.vibrationHint.setText(vibrationModes[s.vibrationMode]);
    views.ringtoneHint.setText(state.ringtoneTitle);
    String[] downloadModes = getResources().getStringArray(R.array.download_modes);
    // downloadPolicy gets the same bounds check against download_modes.
    if (s.downloadPolicy >= 0 && s.downloadPolicy < downloadModes.length)
      views.downloadPolicyHint.setText(downloadModes[s.downloadPolicy]);
    views.lockScreenCheckbox.setChecked(s.lockScreenEnabled);
    views.enableNewsCheckbox.setChecked(s.newsEnabled);
    views.languageHint.setText(s.language);
    views.tabletInterfaceCheckbox.setChecked(s.tabletScreen);
    views.keepScreenOnCheckbox.setChecked(s.keepScreenOn);
    // The theme hint's title is built from both chartStyle and themeMode.
    views.chooseThemeHint.setText(ThemeHelper.getThemeTitle(getResources(), s.chartStyle, s.themeMode));
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // The subtitle is set on every resume, so it is restored whenever this screen returns to the
    // foreground.
    setSubtitleResource(R.string.menu_settings);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Dropping the holder stops bind from writing into a view tree that no longer exists, and
    // releases that tree while the fragment stays on the back stack.
    views = null;
  }
}
