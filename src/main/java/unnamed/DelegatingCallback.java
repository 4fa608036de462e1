/*
 * Routes many unrelated UI and chat callbacks through one small object. The constructor stores a
 * target, a payload and a discriminator byte, and most methods switch on that byte and cast target
 * and payload to the types the branch expects, so a byte that does not match the passed objects
 * fails with ClassCastException on the first callback. Each switch's default branch handles its
 * own fixed pairing, so any unlisted byte falls into it; onItemSelected has no default and ignores
 * other bytes. Chat manager results are not handled here but reposted to the manager's main
 * handler as CallbackRunnable objects.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.EnhancedIntentService;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import net.syronix.channels.ChatDialog;
import net.syronix.metatrader5.ui.chat.ChatLoginDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatMessagesFragment;
import net.syronix.channels.ChatPropertiesFragment;
import net.syronix.finteza.Finteza;
import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.ChartSettings;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.charts.ChartsFragment;
import net.syronix.metatrader5.ui.indicators.IndicatorLevelsFragment;
import net.syronix.metatrader5.ui.objects.ObjectLevelsFragment;
import net.syronix.metatrader5.ui.widgets.ColorPickerDialog;

// Shared callback whose behaviour is selected by the discriminator byte.
public final class DelegatingCallback implements ColorCallback, ChangeListener, Cancelable, ActionCallback3, Callback2, OnAlphaChangedListener, HueChangeListener {
    public final byte discriminator;
    public final Object payload;
    /**
     * Usually the object the callback acts on, such as a fragment, menu or manager; for byte 3 in
     * onItemSelected it is the array of periods instead.
     */
    public final Object target;

    /**
     * Argument order is target, payload, byte, and the byte has to be paired with the object types
     * its branches cast to.
     */
    public DelegatingCallback(Object target, Object payload, byte discriminator) {
        this.discriminator = discriminator;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onResult(Object obj) {
        byte discriminator = this.discriminator;
        Object payload = this.payload;
        Object target = this.target;
        // Byte 5 expects an Aggregator and a TaggedCallback; any other byte expects a
        // ChatMessageSender and a MenuBinder. obj has to be a non-null Boolean, since the if
        // unboxes it.
        switch(discriminator) {
            case 5:
                Aggregator aggregator = (Aggregator) target;
                TaggedCallback callback = (TaggedCallback) payload;
                Boolean bool = (Boolean) obj;
                if (bool) {
                    // On a true result the aggregator's current value is passed back through
                    // update before the callback hears the result.
                    aggregator.update(aggregator.current);
                }
                callback.dispatchResult(bool);
                break;
            default:
                ChatMessageSender chatMessageSender = (ChatMessageSender) target;
                MenuBinder menuBinder = (MenuBinder) payload;
                Boolean bool2 = (Boolean) obj;
                if (bool2) {
                    // A true result starts a ChatSenderTask with mode 4 in the sender's view-model
                    // scope on the default dispatcher; the binder is told the result either way.
                    CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(chatMessageSender), Dispatchers2.defaultDispatcher, null, new ChatSenderTask(chatMessageSender, null, (byte) 4), 2);
                }
                menuBinder.bind(bool2);
                break;
        }
    }

    @Override
    public final void onColorSelected(int color) {
        byte discriminator = this.discriminator;
        Object payload = this.payload;
        Object target = this.target;
        // Both branches dismiss the picker dialog first and apply the colour only if the fragment
        // has its info object; with none, the choice is dropped after the dialog closes.
        switch(discriminator) {
            case 22:
                IndicatorLevelsFragment indicatorFragment = (IndicatorLevelsFragment) target;
                ((ColorPickerDialog) payload).dismiss();
                if (indicatorFragment.indicatorInfo != null) {
                    // The colour is stored as the default, shown on the line-style preview, then
                    // applied through applyDefaultStyle, in that order.
                    indicatorFragment.defaultColor = color;
                    indicatorFragment.lineStyleView.setLineColor(color);
                    indicatorFragment.applyDefaultStyle(indicatorFragment.indicatorInfo);
                }
                break;
            default:
                ObjectLevelsFragment objectFragment = (ObjectLevelsFragment) target;
                ((DialogFragment) payload).dismiss();
                if (objectFragment.objectInfo != null) {
                    objectFragment.levelColor = color;
                    objectFragment.lineStyleView.setLineColor(color);
                    objectFragment.applyLevelDefaults(objectFragment.objectInfo);
                }
                break;
        }
    }

    @Override
    public final void onAction() {
        byte discriminator = this.discriminator;
        int contentId = R.id.content;
        Object payload = this.payload;
        Object target = this.target;
        switch(discriminator) {
            case 0:
                ChatDialogsBaseFragment host = (ChatDialogsBaseFragment) target;
                long chatId = ((ChatDialog) payload).id;
                // The properties screen receives the chat id and the channels navigation graph
                // through this bundle.
                Bundle bundle = new Bundle();
                bundle.putLong("chat_id", chatId);
                bundle.putInt("NAV_GRAPH", R.navigation.channels);
                // When DisplayUtils2.densityChecked is set, properties open in the dialog
                // container; otherwise in R.id.content.
                int containerId = DisplayUtils2.densityChecked ? R.id.content_dialog : contentId;
                host.navigator.navigate(containerId, R.id.chat_properties, bundle, null);
                break;
            case 6:
                ChatDialogMenu menu = (ChatDialogMenu) target;
                ChatDialog menuDialog = (ChatDialog) payload;
                // The popup is closed before the leave request is sent.
                menu.popup.dismiss();
                menu.chatClient.leaveDialog(menuDialog);
                break;
            case 7:
                ChatDialogsBaseFragment groupActions = (ChatDialogsBaseFragment) target;
                String group = (String) payload;
                groupActions.notifications.deleteAllInGroup(group);
                break;
            case 8:
                ChatDialogsBaseFragment leaveActions = (ChatDialogsBaseFragment) target;
                ChatDialog leaveDialog = (ChatDialog) payload;
                // The analytics event is logged only when leaveDialog returns true: type 2 logs a
                // group leave, type 3 a channel leave, and any other type logs an empty event
                // name, always with an empty parameter map.
                if (leaveActions.account.leaveDialog(leaveDialog)) {
                    short type = leaveDialog.type;
                    String event = type != 2 ? type != 3 ? "" : "Chat Channel Leave" : "Chat Group Leave";
                    HashMap params = new HashMap<>();
                    Finteza.logEvent(event, params);
                }
                break;
            case 10:
                ChatMessagesFragment chatMessagesFragment = (ChatMessagesFragment) target;
                EditText editText = (EditText) payload;
                // Restores the message input: the cover becomes clickable, the field is made
                // transparent and faded back to full opacity with duration 100, and the hint is
                // set again.
                View inputCover = chatMessagesFragment.inputCover;
                if (inputCover != null) {
                    inputCover.setClickable(true);
                }
                editText.setAlpha(0.0F);
                editText.setAlpha(0.0F);
                ViewAnimations.fadeTo(editText, 1.0F, 100);
                editText.setHint(R.string.write_message);
                break;
            default:
                ChatPropertiesFragment propertiesFragment = (ChatPropertiesFragment) target;
                ChatDialog propertiesDialog = (ChatDialog) payload;
                // Navigates back to the dialog list first, so the properties screen is left before
                // the leave request is sent.
                propertiesFragment.navigator.navigate(R.id.content, R.id.nav_chat_dialogs_mt5, null, null);
                propertiesFragment.chatClient.leaveDialog(propertiesDialog);
                break;
        }
    }

    /**
     * Reads target and payload without checking the discriminator, so it works only on an instance
     * built with a ChatLoginDialog and a ReloadState.
     */
    public final void onLoginInvalid() {
        ChatLoginDialog chatLoginDialog = (ChatLoginDialog) this.target;
        ReloadState reloadState = (ReloadState) this.payload;
        TerminalHelper.sendFintezaEvent("MQL5 Register Invalid Login");
        chatLoginDialog.showMessage(chatLoginDialog.getString(R.string.login_invalid));
        // A second message asking for a login appears only when ArrayUtils.countOf gives exactly
        // one for reloadState.attempts.
        if (ArrayUtils.countOf(reloadState.attempts) == 1) {
            chatLoginDialog.showMessage(chatLoginDialog.getString(R.string.login_required));
        }
    }

    @Override
    public final void onItemSelected(int position) {
        byte discriminator = this.discriminator;
        Object payload = this.payload;
        Object target = this.target;
        switch(discriminator) {
            case 3:
                Integer[] periods = (Integer[]) target;
                ChartsFragment periodsFragment = (ChartsFragment) payload;
                // Only byte 3 handles selection. The position indexes the period array: with 9
                // periods, positions 0 to 8 apply, while any other position, or a missing Terminal
                // instance, is ignored and the menu stays open.
                if (Terminal.getInstance() != null && position >= 0 && position < periods.length) {
                    // The chosen period goes to the selected chart and is also saved as the
                    // default period, and only then does the menu close.
                    Chart.setPeriod(Chart.getSelectedChart(), periods[position]);
                    ChartSettings.setDefaultPeriod(periods[position]);
                    periodsFragment.closeMenu();
                }
                break;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        byte discriminator = this.discriminator;
        Object payload = this.payload;
        ChatManager chatManager = (ChatManager) this.target;
        // Results are posted to the manager's main handler, so receivers run on that handler's
        // thread. Byte 26 carries a ChatDialog array with CallbackRunnable mode 17; any other byte
        // carries a List with mode 16.
        switch(discriminator) {
            case 26:
                TaggedTask taggedTask = (TaggedTask) payload;
                ChatDialog[] chatDialogArr = (ChatDialog[]) obj;
                chatManager.mainHandler.post(new CallbackRunnable(taggedTask, chatDialogArr, (byte) 17));
                break;
            default:
                SortedResultCallback sortedResultCallback = (SortedResultCallback) payload;
                List list = (List) obj;
                chatManager.mainHandler.post(new CallbackRunnable(sortedResultCallback, list, (byte) 16));
                break;
        }
    }

    /**
     * A failed request is delivered like an empty answer: a null result, which both receivers
     * take as "nothing found" and still finish their work with.
     */
    @Override
    public final void onFailure(Exception e) {
        ChatManager chatManager = (ChatManager) this.target;
        // Uses the same byte-to-mode pairing as onSuccess, so a request's failure reaches the same
        // receiver its success would.
        switch(discriminator) {
            case 26:
                chatManager.mainHandler.post(new CallbackRunnable(payload, null, (byte) 17));
                break;
            default:
                chatManager.mainHandler.post(new CallbackRunnable(payload, null, (byte) 16));
                break;
        }
    }
}
