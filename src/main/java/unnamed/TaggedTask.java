/*
 * A single callback object serves several UI flows: chat block-state results, chart color picks,
 * period multi-selection, journal position picks, popular-channel loading and delivering success
 * or failure results through run. The interface method that is invoked picks the flow, and kind
 * picks a branch within run, onResult and onItemsSelected. Each method casts first, second and
 * third to the types its flow expects, so a task must be built with the slot order and kind that
 * match the interface it will be called through. Mismatched slots fail with ClassCastException.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;
import android.util.Size;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import com.google.firebase.messaging.FirebaseMessaging;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatPropertiesFragment;
import net.syronix.channels.ChatUser;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ChartColorInfo;
import net.syronix.metatrader5.ui.indicators.IndicatorParamsFragment;
import net.syronix.metatrader5.ui.journal.JournalFragment;
import net.syronix.metatrader5.ui.objects.ObjectInfoFragment;
import net.syronix.metatrader5.ui.settings.ChartColorSettingsFragment;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function2;

public final class TaggedTask implements ActionCallback3, Callback2, ColorCallback, Listener2, Cancelable, Runnable {
    /**
     * Only run, onResult and onItemsSelected read this; the other callbacks ignore it.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    /**
     * Null for two-slot tasks. onResult tolerates null here, while the other callbacks that read
     * it use it or pass it on directly.
     */
    public final Object third;

    /**
     * kind comes last in the argument list even though it is stored first; the slots are kept
     * exactly as given, with no checks.
     */
    public TaggedTask(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /** A two-slot task; third stays null. */
    public TaggedTask(Object first, Object second, byte kind) {
        this(first, second, null, kind);
    }

    /**
     * Posted back to a handler's thread with a background download's outcome: kind 23 hands the
     * downloaded bytes to the callback in first, kind 24 the download's error.
     */
    @Override
    public final void run() {
        // Only kind 24 is tested, so every other kind, not just 23, is delivered as a success.
        if (this.kind == 24) {
            ((FailureListener) this.first).onFailure((Exception) this.second);
        } else {
            ((SuccessListener) this.first).onSuccess(this.second);
        }
    }

    /**
     * Handles a Boolean request result and then re-reads the user's block state from userBlocker.
     * Kind 1 updates a ChatDetailsFragment and any other kind updates a ChatPropertiesFragment;
     * both then run the optional follow-up callback.
     */
    @Override
    public final void onResult(Object result) {
        byte kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 1: {
                ChatDetailsFragment chatDetailsFragment = (ChatDetailsFragment) first;
                ChatUser chatUser = (ChatUser) second;
                DelegatingCallback delegatingCallback = (DelegatingCallback) third;
                // result must be a non-null Boolean; a null would throw when it is unboxed by
                // booleanValue.
                Boolean success = (Boolean) result;
                ViewAnimations.animateLayoutChange(chatDetailsFragment.rootView, 100);
                chatDetailsFragment.loader.setVisibility(android.view.View.GONE);
                // The label and the lock icon come from userBlocker's current contents rather than
                // from success, so after a failed request they still show the unchanged state.
                chatDetailsFragment.blockUserView.setText(chatDetailsFragment.userBlocker.containsUser(chatUser) ? R.string.chat_unblock : R.string.chat_block);
                TextViewHelper.setDrawable(chatDetailsFragment.titleView, chatDetailsFragment.userBlocker.containsUser(chatUser) ? Integer.valueOf(R.drawable.ic_lock_small) : null);
                if (!success.booleanValue()) {
                    chatDetailsFragment.showMessage(R.string.chat_login_unknmown_error);
                }
                // The follow-up runs whether or not the request succeeded.
                if (delegatingCallback != null) {
                    delegatingCallback.onAction();
                    return;
                }
                return;
            }
            default: {
                ChatPropertiesFragment chatPropertiesFragment = (ChatPropertiesFragment) first;
                ChatUser chatUser = (ChatUser) second;
                DelegatingCallback delegatingCallback = (DelegatingCallback) third;
                Boolean success = (Boolean) result;
                Pattern pattern = ChatPropertiesFragment.PATTERN;
                chatPropertiesFragment.setLoading(false);
                ViewHelper.setDrawable(chatPropertiesFragment.lockIconView, chatPropertiesFragment.userBlocker.containsUser(chatUser) ? R.drawable.ic_lock : 0);
                if (!success.booleanValue()) {
                    String string = chatPropertiesFragment.getString(R.string.chat_login_unknmown_error);
                    try {
                        // Duration 1 is Toast.LENGTH_LONG. Exceptions from showing the toast, such
                        // as a null context from getContext, are only printed.
                        Toast.makeText(chatPropertiesFragment.getContext(), string, 1).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (delegatingCallback != null) {
                    delegatingCallback.onAction();
                    return;
                }
                return;
            }
        }
    }

    /**
     * Applies a picked color to the ChartColorInfo field chosen by the item's kind. It then sets
     * type to 3, marks the settings dirty, rebuilds the list rows from the updated info and closes
     * the picker.
     */
    @Override
    public final void onColorSelected(int color) {
        ItemClickHandler itemClickHandler = (ItemClickHandler) this.first;
        ColorItem2 colorItem = (ColorItem2) this.second;
        ColorPickerFragment dialogFragment = (ColorPickerFragment) this.third;
        byte colorKind = colorItem.kind;
        ChartColorSettingsFragment chartColorSettingsFragment = (ChartColorSettingsFragment) itemClickHandler.target;
        ChartColorInfo chartColorInfo = chartColorSettingsFragment.colorInfo;
        // type is set before the switch, so it changes even when colorKind matches no case.
        chartColorInfo.type = 3;
        // Kinds 0 to 21 each map to one field; for example, kind 3 writes chartUp. Any other kind
        // changes no color but still marks the settings dirty and rebuilds the list.
        switch (colorKind) {
            case 0:
                chartColorInfo.background = color;
                break;
            case 1:
                chartColorInfo.foreground = color;
                break;
            case 2:
                chartColorInfo.grid = color;
                break;
            case 3:
                chartColorInfo.chartUp = color;
                break;
            case 4:
                chartColorInfo.chartDown = color;
                break;
            case 5:
                chartColorInfo.bullCandle = color;
                break;
            case 6:
                chartColorInfo.bearCandle = color;
                break;
            case 7:
                chartColorInfo.chartLine = color;
                break;
            case 8:
                chartColorInfo.volume = color;
                break;
            case 9:
                chartColorInfo.bid = color;
                break;
            case 10:
                chartColorInfo.ask = color;
                break;
            case 11:
                chartColorInfo.last = color;
                break;
            case 12:
                chartColorInfo.stopLossLine = color;
                break;
            case 13:
                chartColorInfo.stopLossText = color;
                break;
            case 14:
                chartColorInfo.takeProfitLine = color;
                break;
            case 15:
                chartColorInfo.takeProfitText = color;
                break;
            case 16:
                chartColorInfo.sellLine = color;
                break;
            case 17:
                chartColorInfo.sellText = color;
                break;
            case 18:
                chartColorInfo.buyLine = color;
                break;
            case 19:
                chartColorInfo.buyText = color;
                break;
            case 20:
                chartColorInfo.triggerLine = color;
                break;
            case 21:
                chartColorInfo.triggerText = color;
                break;
        }
        chartColorSettingsFragment.dirty = true;
        chartColorSettingsFragment.colorSpinner.setSelection(ArrayUtils.getPosition(4));
        MenuAdapter menuAdapter = chartColorSettingsFragment.adapter;
        ArrayList builtItems = ChartColorSettingsFragment.buildItems(chartColorSettingsFragment.colorInfo);
        // Rows are replaced inside the adapter's own list rather than by swapping in a new list,
        // so notifyDataSetChanged redraws the new rows. This requires menuAdapter.items to be an
        // ArrayList.
        ArrayList items = (ArrayList) menuAdapter.items;
        items.clear();
        items.addAll(builtItems);
        chartColorSettingsFragment.adapter.notifyDataSetChanged();
        // The dialog is dismissed only after the settings and list are updated.
        dialogFragment.dismiss();
    }

    /**
     * Stores the values whose flags are set in the checked array into a periods VersionState. Kind
     * 6 targets an indicator's view model and any other kind targets an object's editor.
     */
    @Override
    public final void onItemsSelected() {
        byte kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 6: {
                IndicatorParamsFragment indicatorParamsFragment = (IndicatorParamsFragment) first;
                ComponentBridge componentBridge = (ComponentBridge) second;
                boolean[] checked = (boolean[]) third;
                IndicatorSettingsViewModel viewModel = indicatorParamsFragment.getViewModel();
                ArrayList checkedValues = componentBridge.getCheckedValues(checked);
                VersionState periodsState = viewModel.periodsState;
                // getClass() only forces a NullPointerException for a null state before
                // updateState runs.
                periodsState.getClass();
                periodsState.updateState(null, checkedValues);
                break;
            }
            default: {
                ObjectInfoFragment objectInfoFragment = (ObjectInfoFragment) first;
                ComponentBridge componentBridge = (ComponentBridge) second;
                boolean[] checked = (boolean[]) third;
                ObjectSettingsEditor editor = objectInfoFragment.getEditor();
                ArrayList checkedValues = componentBridge.getCheckedValues(checked);
                VersionState periodsState = editor.periodsState;
                // Same null check as in the indicator branch.
                periodsState.getClass();
                periodsState.updateState(null, checkedValues);
                break;
            }
        }
    }

    /**
     * Positions outside 0 to entries.size() minus one are ignored; for example, with 3 entries,
     * both 3 and -1 do nothing.
     */
    @Override
    public final void onItemSelected(int position) {
        List entries = (List) this.first;
        KronFactory kronFactory = (KronFactory) this.second;
        JournalFragment journalFragment = (JournalFragment) this.third;
        if (position >= 0 && position < entries.size()) {
            // The row is marked and redrawn before the coroutine is launched, so the highlight
            // does not wait for loading.
            kronFactory.selectedPosition = position;
            kronFactory.notifyDataSetChanged();
            // The load is launched in the scope obtained from the fragment's scope owner and
            // receives the chosen position.
            CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(journalFragment.getScopeOwner()), null, null, new LoadPositionCoroutine(journalFragment, entries, position, null), 3);
        }
    }

    /**
     * A failed request is reported like an empty answer, as the chat manager's failure path does.
     */
    @Override
    public final void onFailure(Exception e) {
        onSuccess(null);
    }

    /**
     * Merges fetched ChatDialog entries into a popular-channels section. It drops entries already
     * in existing, puts a header first and hands the list to the adapter callback; an empty or
     * null result is passed on as null.
     */
    @Override
    public final void onSuccess(Object result) {
        ErrorReporter errorReporter = (ErrorReporter) this.first;
        List existing = (List) this.second;
        DialogCallbackAdapter dialogCallbackAdapter = (DialogCallbackAdapter) this.third;
        ChatDialog[] dialogs = (ChatDialog[]) result;
        // getClass() makes a null reporter fail here, before any work is done.
        errorReporter.getClass();
        if (dialogs != null && dialogs.length > 0) {
            // The copy is needed because Arrays.asList returns a fixed-size list whose iterator
            // cannot remove elements.
            ArrayList items = new ArrayList(Arrays.asList(dialogs));
            if (!items.isEmpty() && !existing.isEmpty()) {
                // Drop dialogs that are already in the existing list
                ListIterator listIterator = items.listIterator();
                while (listIterator.hasNext()) {
                    Object item = listIterator.next();
                    for (Object other : existing) {
                        // Entries match by id only, and only ChatDialog entries of existing count.
                        // For example, fetched ids 1, 2, 3 with existing holding id 2 leave 1, 3,
                        // and the header then makes the list header, 1, 3.
                        if (other instanceof ChatDialog && item instanceof ChatDialog && ((ChatDialog) item).id == ((ChatDialog) other).id) {
                            listIterator.remove();
                            break;
                        }
                    }
                }
            }
            SectionHeader headerItem = new SectionHeader();
            headerItem.title = R.string.popular_channels;
            // The header is added even if every dialog was dropped, so the callback can receive a
            // list holding only the header.
            items.add(0, headerItem);
            dialogCallbackAdapter.onResult(items);
        } else {
            dialogCallbackAdapter.onResult(null);
        }
        // The flag is cleared on both paths after the callback; an exception thrown from onResult
        // would leave it set.
        errorReporter.localeDataRequested = false;
    }
}
