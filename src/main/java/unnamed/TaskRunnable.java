/*
 * Packs a receiver, an argument and a kind byte so that unrelated callbacks can be posted as one
 * Runnable. run casts both objects to the types that the kind implies and performs the matching
 * action, such as delivering a response or IOException, refreshing chat views, showing a chart
 * toast, cancelling work by UUID or draining a serial executor. Any other kind, such as 1 or 5
 * through 11, does nothing. Callers must pair each kind with objects of the matching types, or the
 * casts throw ClassCastException.
 */
package unnamed;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatDialogsFragmentMt5;
import net.syronix.channels.ChatFragmentOld;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatMessagesFragment;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.charts.ChartsFragment;
import net.syronix.tools.Journal;

/**
 * Runs one of several deferred actions, selected by {@code kind}, on a receiver and an argument.
 */
public final class TaskRunnable implements Runnable
{
    public final byte kind;
    public final Object receiver;
    public final Object argument;
    
    public TaskRunnable(final Object receiver, final Object argument, final byte kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            case 26: {
                ((TaggedCallback)this.receiver).dispatchResult((ArrayList)this.argument);
                break;
            }
            case 25: {
                // The roles are reversed here: the receiver supplies the items and the argument is
                // the callback.
                final ResultCallback6 source = (ResultCallback6)this.receiver;
                ((TaggedCallback)this.argument).dispatchResult(source.getItems());
                break;
            }
            // Kinds 24 and 23 are the failure and success paths of the same callback; 19 and 18 do
            // the same for ChatLoginCommand.
            case 24: {
                ((DispatchAdapter2)this.receiver).callback.onFailure((IOException)this.argument);
                break;
            }
            case 23: {
                ((DispatchAdapter2)this.receiver).callback.onSuccess((Response)this.argument);
                break;
            }
            case 22: {
                ((TimedSession)this.receiver).handler.onSuccess((ChatDialog)this.argument);
                break;
            }
            case 21: {
                final ChatMessageDialog b = (ChatMessageDialog)this.receiver;
                // Refreshes with the fragment's messages while keeping the dialog's current
                // selection.
                b.update(((ChatMessagesFragment)this.argument).getMessages(), b.selection);
                break;
            }
            case 20: {
                final TypedDelegate relay = (TypedDelegate)this.receiver;
                final Bitmap bitmap = (Bitmap)this.argument;
                ((ChatMessageViewHolder2)relay.target).setPreviewImage(bitmap);
                break;
            }
            case 19: {
                final ChatLoginCommand chatLoginCommand = (ChatLoginCommand)this.receiver;
                chatLoginCommand.callback.onFailure((IOException)this.argument);
                break;
            }
            case 18: {
                final ChatLoginCommand chatLoginCommand2 = (ChatLoginCommand)this.receiver;
                chatLoginCommand2.callback.onSuccess((Response)this.argument);
                break;
            }
            case 17: {
                final ChatFileAction action = (ChatFileAction)this.receiver;
                final ChatFragmentOld fragment = action.fragment;
                // Any Throwable from showing the file is caught and only written to the Journal
                // under "Chat", so the run does not fail.
                try {
                    fragment.fileViewer.show((File)this.argument);
                }
                catch (Throwable t) {
                    fragment.journal.getClass();
                    Journal.add("Chat", "unable to show file content");
                }
                break;
            }
            case 16: {
                final ChatDialogsFragmentMt5 dialogsFragment = (ChatDialogsFragmentMt5)this.receiver;
                ((View)this.argument).addOnLayoutChangeListener(dialogsFragment.layoutChangeListener);
                break;
            }
            case 15: {
                final MultiTypeHolder multiTypeHolder = (MultiTypeHolder)this.receiver;
                final Matchable matchable = (Matchable)this.argument;
                final Publisher2 publisher = ((ChatDialogsBaseFragment)multiTypeHolder.value).viewModel;
                // Mute is toggled only for a ChatMessageItem, by passing the negation of the
                // dialog's current state; for any other item the publisher is only dereferenced.
                if (matchable instanceof ChatMessageItem) {
                    final ChatMessageItem chatMessageItem = (ChatMessageItem)matchable;
                    final ChatManager chatManager = publisher.chatManager;
                    final ChatDialog dialog = chatMessageItem.dialog;
                    chatManager.setMuted(dialog, !dialog.isMuted(), publisher.resultCallback);
                    break;
                }
                publisher.getClass();
                break;
            }
            case 14: {
                final FragmentActivity fragmentActivity = (FragmentActivity)this.receiver;
                final ToolbarFragment fragment = (ChartsFragment)this.argument;
                try {
                    final String string = fragmentActivity.getString(R.string.object_add_limit);
                    // The format string receives the int 512. A formatting error or null is
                    // swallowed, so no toast appears in that case.
                    fragment.showToast(String.format(string, 512));
                }
                catch (IllegalFormatException | NullPointerException ex) {}
                break;
            }
            case 13: {
                final ChartEventHandler chartEventHandler = (ChartEventHandler)this.receiver;
                // The label's bottom is read on the running thread before the coroutine is
                // launched on the main dispatcher in the view model's scope.
                final int bottom = ((TextView)this.argument).getBottom();
                final ChartsFragment fragment2 = chartEventHandler.fragment;
                final int chartId = chartEventHandler.chartId;
                BuildersKt.launch(ViewModelScopes.getViewModelScope(fragment2.getViewModel()), Dispatchers2.main, CoroutineStart.DEFAULT, new TopLabelLayoutAction(chartId, bottom, null));
                break;
            }
            case 12: {
                WorkCanceller.cancelWork((androidx.work.impl.WorkManagerImpl)this.receiver, ((UUID)this.argument).toString());
                break;
            }
            case 4: {
                final OneClickResultNotice oneClickResultNotice = (OneClickResultNotice)this.receiver;
                final OneClickResult oneClickResult = (OneClickResult)this.argument;
                final ArrayList list2 = oneClickResultNotice.items;
                // ArrayList.remove(Object) drops only the first equal element, and the same list
                // is then handed to the adapter.
                list2.remove(oneClickResult);
                oneClickResultNotice.adapter.setItems(list2);
                break;
            }
            case 3: {
                ((EnrichViewHolder)this.receiver).setImage((Bitmap)this.argument);
                break;
            }
            case 2: {
                final SerialExecutor serialExecutor = (SerialExecutor)this.receiver;
                final Runnable runnable = (Runnable)this.argument;
                try {
                    runnable.run();
                }
                finally {
                    // The finally block makes sure scheduleNext runs even if the task throws, so
                    // the queue keeps draining; the exception still propagates afterward.
                    serialExecutor.scheduleNext();
                }
                break;
            }
            case 0: {
                final EditText editText = (EditText)this.receiver;
                final String s = (String)this.argument;
                // Acts only when the cursor lies before the end of s. The new position is capped
                // at the text length: for s "abc", a cursor at 1 and a text length of 2, it
                // becomes 2; null text caps it at 0.
                if (editText.getSelectionStart() >= s.length()) {
                    break;
                }
                final int length = s.length();
                final CharSequence text = editText.getText();
                editText.setSelection(Math.min(length, text != null ? text.length() : 0));
                break;
            }
        }
    }
}
