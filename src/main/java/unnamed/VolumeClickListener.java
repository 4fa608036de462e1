/*
 * Dispatches clicks on four controls of the volume panel by kind, reading the panel's state,
 * inputs, controller and root view, so the panel must be bound before a click arrives. The mode
 * switch writes the controller's state flow by compare-and-set. The picker branch builds a popup,
 * stores the picker in panel.callbacks, and ties the wheels and buttons to that picker. It keeps
 * the picker in step with the controller's state source through a coroutine in the picker's scope,
 * and that coroutine ends when the popup is dismissed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

import net.syronix.metatrader5.R;

/**
 * Clicks of the volume part of the trade dialog. Kind 0 is the volume field container: it puts
 * the cursor into the field of the current volume mode and opens the keyboard. Kind 1 is the mode
 * selector: it switches between lots and margin entry. Kind 2 is the picker button: it opens the
 * volume picker. Kind 3 is the margin label: it explains the margin entry.
 */
public final class VolumeClickListener implements View.OnClickListener {
    public final VolumeInputPanel panel;
    /**
     * Chooses the branch of onClick: 0, 1 and 2 have their own cases, and every other value, 3
     * included, shows the margin explanation.
     */
    public final byte kind;

    public VolumeClickListener(VolumeInputPanel panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        VolumeInputPanel panel = this.panel;
        switch (kind) {
            case 0: {
                TradeDialogState state = panel.state;
                // With no state yet, or any mode other than MARGIN, the lots field is used.
                EditText input = state != null && state.volumeMode == VolumeMode.MARGIN ? panel.marginInput : panel.lotsInput;
                input.requestFocus();
                // Puts the cursor after the last character, so typing goes on from the current
                // volume.
                input.setSelection(input.length());
                // The keyboard is asked for only when the field is attached to a window; a
                // detached field gets just the focus request and the cursor move.
                if (!input.isAttachedToWindow()) {
                    return;
                }
                Context context = input.getContext();
                // Unwraps wrappers such as a themed context until an Activity is found or a
                // context that is no wrapper ends the walk; a theme wrapper around an activity
                // yields the activity.
                while ((context instanceof ContextWrapper) && !(context instanceof Activity)) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                // With no Activity found, window stays null and no keyboard is asked for.
                Window window = context instanceof Activity ? ((Activity) context).getWindow() : null;
                if (window != null) {
                    // Opens the keyboard for the field.
                    new WindowInsetsControllerCompat(window, input).show(WindowInsetsCompat.Type.ime());
                }
                return;
            }
            case 1: {
                switchVolumeMode();
                return;
            }
            case 2: {
                showVolumePicker(view);
                return;
            }
            default: {
                // Built on the root view's context, so the dialog takes that context's theme.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(panel.rootView.getContext());
                builder.setMessage(R.string.trade_dialog_volume_margin_info);
                // OK has no listener, so tapping it only closes the dialog.
                builder.setPositiveButton(android.R.string.ok, null);
                // Kept in the panel, so the dialog goes with the panel's view (AttachStateListener).
                panel.dialogHelper = builder.show();
                return;
            }
        }
    }

    /**
     * Takes the volume mode after the current one among the state's available modes. Margin entry
     * is taken only where the state offers it; TradeController falls back to lots the same way.
     */
    public final void switchVolumeMode() {
        // Unlike the other branches, the switch reads the controller's state flow rather than
        // panel.state, and that flow is also the one it writes.
        VersionState stateFlow = panel.controller.state;
        TradeDialogState current = (TradeDialogState) stateFlow.getValue();
        List modes = current.availableVolumeModes;
        // With no list, or with one mode only, there is nothing to switch to, so the click does
        // nothing.
        if (modes == null || modes.size() < 2) {
            return;
        }
        // With modes [LOTS, MARGIN] and current LOTS, (0 + 1) % 2 gives MARGIN; from MARGIN, 2 % 2
        // wraps back to LOTS. A current mode missing from the list gives index -1, so the first
        // mode is taken.
        VolumeMode next = (VolumeMode) modes.get((modes.indexOf(current.volumeMode) + 1) % modes.size());
        // A blocked step to MARGIN leaves the mode as it was; it does not go on to the mode after
        // it.
        if (next == VolumeMode.MARGIN && !current.isMarginModeAvailable()) {
            return;
        }
        // Reading, copying and setting repeat until no other writer changed the value in between;
        // margin availability is checked once, on the value read before the loop.
        while (true) {
            Object value = stateFlow.getValue();
            TradeDialogState updated = TradeDialogState.copy((TradeDialogState) value,
                    0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L, 0L, 0, next, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, -262145, -1, 63);
            // compareAndSet succeeds only while the flow still holds the very value read, so after
            // a concurrent update the loop copies from the newer value.
            if (stateFlow.compareAndSet(value, updated)) {
                return;
            }
        }
    }

    /**
     * Opens the volume picker over the anchor, built like the stops picker of TradeStopsEditor:
     * the two wheels hold the integer and fractional lots, the step buttons step the volume
     * (PopupClickListener kinds 0 to 3), OK keeps the picked volume (kind 4) and cancel closes.
     * The picker follows the dialog state while it is shown.
     */
    public final void showVolumePicker(View anchor) {
        // Without the panel's state no picker is built, and the click does nothing.
        TradeDialogState state = panel.state;
        if (state == null) {
            return;
        }
        // panel.callbacks holds the picker opened last.
        VolumePickerDialog previous = panel.callbacks;
        // At most one volume picker is shown at a time.
        if (previous != null && previous.popup != null && previous.popup.isShowing()) {
            previous.popup.dismiss();
        }
        View rootView = panel.rootView;
        Context context = rootView.getContext();
        // The picker answers through its own buttons, so it is given no result callback.
        VolumePickerDialog picker = new VolumePickerDialog(state, context, panel.controller, null);
        // Replaced on each opening; the dismiss listener below leaves it in place.
        panel.callbacks = picker;
        // Inflated without a parent, so the layout's own root params do not apply and the popup
        // takes its size from measuring.
        View content = LayoutInflater.from(context).inflate(R.layout.layout_trade_dialog_stops_picker, null);
        picker.contentView = content;
        // -2 is WRAP_CONTENT for width and height; the last argument makes the popup focusable.
        PopupWindow popup = new PopupWindow(content, -2, -2, true);
        // A touch outside dismisses the popup, which runs the dismiss listener and with it the
        // volume restore.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(context.getDrawable(R.drawable.drawable_volume_picker_bg));
        popup.setElevation(context.getResources().getDimensionPixelSize(R.dimen.popup_menu_elevation));
        popup.setAnimationStyle(R.style.Animations_PopDownMenu_Fade);
        picker.popup = popup;
        // The ids must exist in the inflated layout, or the lookups give null and the first use
        // below throws.
        picker.pickerInteger = (NumberPicker) content.findViewById(R.id.picker_integer);
        picker.pickerFractional = (NumberPicker) content.findViewById(R.id.picker_fractional);
        picker.btnDecNormal = (TextView) content.findViewById(R.id.btn_dec_normal);
        picker.btnDecSmall = (TextView) content.findViewById(R.id.btn_dec_small);
        picker.btnIncSmall = (TextView) content.findViewById(R.id.btn_inc_small);
        picker.btnIncNormal = (TextView) content.findViewById(R.id.btn_inc_normal);
        picker.infoLabel = (TextView) content.findViewById(R.id.picker_info_price_label);
        picker.infoValue = (TextView) content.findViewById(R.id.picker_info_price);
        // The stops picker's profit row has no counterpart here.
        content.findViewById(R.id.picker_info_profit_container).setVisibility(View.GONE);

        NumberPicker integerPicker = picker.pickerInteger;
        integerPicker.setMinValue(picker.minInteger);
        // Max is held at no less than min, so a picker with min 2 and max 0 gets the range 2 to 2.
        integerPicker.setMaxValue(Math.max(picker.minInteger, picker.maxInteger));
        // Scrolling stops at either end instead of jumping from max to min.
        integerPicker.setWrapSelectorWheel(false);
        // FOCUS_BLOCK_DESCENDANTS
        integerPicker.setDescendantFocusability(393216);
        // Blocking focus keeps the wheels' inner text fields from taking focus, so values change
        // only by scrolling or by the step buttons.
        picker.pickerFractional.setDescendantFocusability(393216);
        // Values set by the picker itself (syncPickers) are not taken as the user's choice.
        integerPicker.setOnValueChangedListener((wheel, oldValue, newValue) -> {
            if (!picker.updatingPickers) {
                // An integer change first refits the fractional wheel to the new integer, so
                // applyPickerValue reads both wheels after that refit.
                picker.updateFractionPicker(newValue);
                picker.applyPickerValue();
            }
        });
        picker.pickerFractional.setOnValueChangedListener((wheel, oldValue, newValue) -> {
            if (!picker.updatingPickers) {
                // A fractional change applies the combined value at once.
                picker.applyPickerValue();
            }
        });
        // updateButtons labels btnDecNormal and btnIncNormal with the minor step and the small
        // buttons with the step, so each button steps by what it shows.
        picker.btnDecNormal.setOnClickListener(new PopupClickListener(picker, (byte) 1));
        picker.btnDecSmall.setOnClickListener(new PopupClickListener(picker, (byte) 0));
        picker.btnIncSmall.setOnClickListener(new PopupClickListener(picker, (byte) 2));
        picker.btnIncNormal.setOnClickListener(new PopupClickListener(picker, (byte) 3));
        content.findViewById(R.id.picker_btn_ok).setOnClickListener(new PopupClickListener(picker, (byte) 4));
        content.findViewById(R.id.picker_btn_cancel).setOnClickListener(new PopupClickListener(picker, (byte) 5));
        // Fills the wheels from the picker's volume before the state collection starts and before
        // the popup is shown.
        picker.syncPickers();

        // Runs in the picker's own scope, so it lasts only as long as the popup: the dismiss
        // listener cancels that scope.
        CoroutineBuilders.launch(picker.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> panel.controller.stateSource.collect(new TradeDialogBinder(picker, (byte) 9), (kotlin.coroutines.Continuation) continuation));
        // A picker closed without OK gives the volume it was opened with back to the order.
        popup.setOnDismissListener(() -> {
            // Stopping the collection first keeps a late state update from reaching the dismissed
            // picker.
            CoroutineScopeKt.cancel(picker.scope, null);
            // pendingUpdate set means the picked volume is kept, so nothing is undone. Otherwise a
            // volume opened at 10 and changed to 30 sends 10 back, and an unchanged volume makes
            // no call.
            if (!picker.pendingUpdate && picker.volume != picker.initialVolume) {
                panel.controller.startHistoryLoad(picker.initialVolume, false);
            }
        });

        // Centred on the anchor on tablets, on the whole dialog otherwise, and vertically on the
        // anchor, as the stops picker is.
        content.measure(0, 0);
        int[] rootLocation = new int[2];
        rootView.getLocationOnScreen(rootLocation);
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        // On a phone, a root at x 0 with width 1080 gives a centre of 540; on a tablet, an anchor
        // at x 600 with width 200 gives 700.
        int centerX = DeviceUtils.isTablet() ? anchor.getWidth() / 2 + anchorLocation[0] : rootView.getWidth() / 2 + rootLocation[0];
        // Content was measured with unspecified specs above, so this is its wrap size; with centre
        // 540 and width 400, x is 340.
        int x = centerX - content.getMeasuredWidth() / 2;
        // An anchor at y 1200 with height 100 and a popup 300 high gives y 1100.
        int y = anchor.getHeight() / 2 + anchorLocation[1] - content.getMeasuredHeight() / 2;
        // Gravity 0 is no gravity, so x and y are taken from the top left of the screen.
        popup.showAtLocation(anchor, 0, x, y);
    }
}
