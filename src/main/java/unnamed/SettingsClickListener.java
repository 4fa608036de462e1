/*
 * One click handler shared by many settings rows, with the action byte given at construction
 * picking the branch. Most branches either launch a view-model continuation class with a sub-code,
 * or read the current settings snapshot from the UI state flow and open a dialog, picker or
 * navigation destination from it. Branches that read the snapshot do nothing while it is null.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavController;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.settings.SettingsFragment;
import net.syronix.tools.Journal;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Values 0 to 15 have their own branch; any other value runs the default branch.
     */
    public final byte action;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment, byte action) {
        this.action = action;
        this.fragment = fragment;

    }
    public final void onClick(View view) {
        byte action = this.action;
        SettingsFragment fragment = this.fragment;
        // Sub-codes pair with actions as follows: SettingsUpdateContinuation gets 4, 3, 2, 0 and 1
        // for actions 0, 1, 10, 13 and 15, and ConnectionStateContinuation gets 0 and 2 for
        // actions 2 and 3 and 1 for the default.
        switch (action) {
            case 0: {
                SettingsViewModel viewModel = fragment.getViewModel();
                viewModel.launch(new SettingsUpdateContinuation(viewModel, null, (byte) 4));
                return;
            }
            case 1: {
                SettingsViewModel viewModel = fragment.getViewModel();
                viewModel.launch(new SettingsUpdateContinuation(viewModel, null, (byte) 3));
                return;
            }
            case 2: {
                SettingsViewModel viewModel = fragment.getViewModel();
                viewModel.launch(new ConnectionStateContinuation(viewModel, null, (byte) 0));
                return;
            }
            case 3: {
                SettingsViewModel viewModel = fragment.getViewModel();
                viewModel.launch(new ConnectionStateContinuation(viewModel, null, (byte) 2));
                return;
            }
            case 4: {
                NewOrderUseCase newOrderUseCase = fragment.showMqIdUseCase;
                // throwUninitialized reports which injected property is missing; the throw null
                // after it guarantees control never continues with a null reference.
                if (newOrderUseCase == null) {
                    Preconditions4.throwUninitialized("showMqIdUseCase");
                    throw null;
                }
                newOrderUseCase.show(fragment.requireContext());
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices
                // skip the request; showMqIdUseCase runs on every version.
                if (Build.VERSION.SDK_INT >= 33) {
                    AttachmentOwner permissionManager = fragment.permissionManager;
                    if (permissionManager == null) {
                        Preconditions4.throwUninitialized("permissionManager");
                        throw null;
                    }
                    // The cast requires permissionManager to be an AppHelper; the request is
                    // launched only while the permission is not yet held.
                    if (!((AppHelper) permissionManager).hasNotificationPermission()) {
                        fragment.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    }
                }
                return;
            }
            case 5: {
                // The snapshot is whatever the state flow holds at click time; null means settings
                // are not loaded yet, and the click is ignored.
                ResultHolder settings = ((SettingsState) fragment.getViewModel().uiState.flow.getValue()).settings;
                if (settings != null) {
                    DialogBuilder builder = new DialogBuilder(fragment.requireContext());
                    builder.setTitleRes(R.string.vibration);
                    // The current vibrationMode is the checked index into R.array.vibration_modes,
                    // so 2 pre-selects the third entry; the choice goes to SettingsDialogListener
                    // with code 1.
                    builder.setSingleChoiceItemsRes(R.array.vibration_modes, settings.vibrationMode, new SettingsDialogListener(fragment, (byte) 1));
                    builder.setNegativeButtonRes(R.string.cancel, null);
                    builder.create().show();
                }
                return;
            }
            case 6: {
                ResultHolder settings = ((SettingsState) fragment.getViewModel().uiState.flow.getValue()).settings;
                if (settings != null) {
                    try {
                        // ActivityNotFoundException means no app handles the picker intent;
                        // SecurityException means the launch was refused and is also logged to the
                        // journal before the user sees a message.
                        fragment.ringtoneLauncher.launch(fragment.ringtonePickerIntent(settings.ringtone));
                    } catch (ActivityNotFoundException e) {
                        fragment.showMessage("Ringtones not found");
                    } catch (SecurityException e) {
                        Journal.add("Settings", "Can't open ringtone settings: " + e.getMessage());
                        fragment.showMessage("Open ringtone settings is not allowed.");
                    }
                }
                return;
            }
            case 7: {
                ResultHolder settings = ((SettingsState) fragment.getViewModel().uiState.flow.getValue()).settings;
                if (settings != null) {
                    DialogBuilder builder = new DialogBuilder(fragment.requireContext());
                    builder.setTitleRes(R.string.download_policy);
                    // Same dialog pattern as vibration, with downloadPolicy as the checked index
                    // and listener code 2.
                    builder.setSingleChoiceItemsRes(R.array.download_modes, settings.downloadPolicy, new SettingsDialogListener(fragment, (byte) 2));
                    builder.setNegativeButtonRes(R.string.cancel, null);
                    builder.create().show();
                }
                return;
            }
            case 8: {
                ResultHolder settings = ((SettingsState) fragment.getViewModel().uiState.flow.getValue()).settings;
                if (settings != null) {
                    // The argument is the negation of otpEnabled: an enabled OTP passes false and
                    // a disabled one passes true.
                    NavArgs navArgs = new BundleDialogFragment(!settings.otpEnabled);
                    NavControllerLocator.findNavController(fragment).navigate(R.id.nav_otp_password, (Bundle) navArgs.arguments, null);
                }
                return;
            }
            case 9: {
                ResultHolder settings = ((SettingsState) fragment.getViewModel().uiState.flow.getValue()).settings;
                if (settings != null) {
                    // Three outcomes: when auth is required, FragmentContinuation (code 10) starts
                    // in the view lifecycle scope; a disabled lock screen asks for confirmation
                    // first; an enabled one without required auth launches ChartUpdateContinuation
                    // with false.
                    if (settings.lockScreenAuthRequired) {
                        LifecycleOwner viewModelOwner = fragment.getViewLifecycleOwner();
                        // The view lifecycle scope cancels this coroutine if the fragment's view
                        // is destroyed before it finishes.
                        CoroutineBuilders.createCoroutineDefault(LifecycleOwnerKt.getLifecycleScope(viewModelOwner), null, null, new FragmentContinuation(fragment, settings, null, (byte) 10), 3);
                    } else if (!settings.lockScreenEnabled) {
                        DialogBuilder builder = new DialogBuilder(fragment.requireContext());
                        builder.setTitleRes(R.string.lock_screen_dialog_title);
                        builder.setMessageRes(R.string.lock_screen_dialog_message);
                        // Confirming goes to SettingsDialogListener code 0, while cancel uses
                        // SkipClickListener.
                        builder.setPositiveButtonRes(R.string.lock_screen_dialog_confirm_button, new SettingsDialogListener(fragment, (byte) 0));
                        builder.setNegativeButtonRes(R.string.cancel, new SkipClickListener((byte) 0));
                        try {
                            // BadTokenException arises when the window token is no longer valid,
                            // as with a finishing activity; the dialog is then simply not shown.
                            builder.show();
                        } catch (WindowManager.BadTokenException e) {
                        }
                    } else {
                        SettingsViewModel viewModel = fragment.getViewModel();
                        viewModel.launch(new ChartUpdateContinuation(viewModel, false, null));
                    }
                }
                return;
            }
            case 10: {
                SettingsViewModel viewModel = fragment.getViewModel();
                viewModel.launch(new SettingsUpdateContinuation(viewModel, null, (byte) 2));
                return;
            }
            case 11: {
                ResultHolder settings = ((SettingsState) fragment.getViewModel().uiState.flow.getValue()).settings;
                if (settings != null) {
                    NavController navController = NavControllerLocator.findNavController(fragment);
                    try {
                        // getBackStackEntry throws IllegalArgumentException when nav_settings is
                        // not on the back stack, and the click is then dropped.
                        navController.getBackStackEntry(R.id.nav_settings);
                    } catch (IllegalArgumentException e) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("INITIAL_LANGUAGE", settings.language);
                    // The language list receives the current language and the settings destination
                    // id to return to.
                    bundle.putInt("BACK_STACK_ENTRY", R.id.nav_settings);
                    navController.navigate(R.id.nav_language_list, bundle, null);
                }
                return;
            }
            case 12: {
                SettingsViewModel viewModel = fragment.getViewModel();
                SettingsTaskContinuation task = new SettingsTaskContinuation(viewModel, null, (byte) 1);
                // Unlike the other actions, this task is submitted to the view model's task queue
                // rather than launched.
                viewModel.tasks.submit(task);
                return;
            }
            case 13: {
                SettingsViewModel viewModel = fragment.getViewModel();
                viewModel.launch(new SettingsUpdateContinuation(viewModel, null, (byte) 0));
                return;
            }
            case 14:
                new ThemeDialogFragment().show(fragment.fragmentManager(), null);
                return;
            case 15: {
                SettingsViewModel viewModel = fragment.getViewModel();
                viewModel.launch(new SettingsUpdateContinuation(viewModel, null, (byte) 1));
                return;
            }
            default: {
                SettingsViewModel viewModel = fragment.getViewModel();
                viewModel.launch(new ConnectionStateContinuation(viewModel, null, (byte) 1));
                return;
            }
        }
    }
}
