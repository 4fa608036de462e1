/*
 * Drives the dialogs list screen. refresh submits a ChatListLoader to the repository's dispatcher,
 * and the loader's result comes back through resultCallback into onResult, which maps raw items to
 * rows and posts them with the status. Only postValue is used, so results may arrive from the
 * dispatcher's thread. The four event listeners each trigger a quiet reload.
 */
package unnamed;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.PushDialogItem;
import net.syronix.channels.PushMessage;

/**
 * The view model of the chat dialogs lists. It loads the dialogs of one type (-1 for all) from
 * the dialogs repository on the repository's dispatcher: while a load runs loadingLiveData is
 * true, and the rows (ChatMessageItem for each dialog, PushDialog for each notification group,
 * SectionHeader for the section titles) are
 * then posted to dialogsLiveData. Chat events 1020, 1008, 1030 and 1028 load the list again while
 * the screen listens to them.
 */
public final class Publisher2 extends ViewModel {
    public final ChatManager chatManager;
    public final ErrorReporter repository;
    public final DependencyBundle services;
    public final TerminalHelper analytics;
    public final TerminalHelper tracker;
    public final ChannelUserHelper userHelper;
    public final Context context;

    /** The dialog type shown, -1 for all; set by the screen before refresh. */
    public int type = -1;
    /** The dialog the user opened from the list; null for push dialogs and before any. */
    public ChatDialog selectedDialog;
    /**
     * Holds no value until the first successful load has posted rows.
     */
    public final MutableLiveData<List> dialogsLiveData = new MutableLiveData<>();
    /**
     * Starts at false, so observers see no loader before the first refresh.
     */
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>(false);
    /** The state of the last load (StatusMessage: 1 loading, 2 loaded, 3 failed or nothing found). */
    public final MutableLiveData<StatusMessage> state = new MutableLiveData<>();

    /** Takes each loaded list; after an action on a dialog (mute and the like) the list is read again. */
    public final Callback3 resultCallback = this::onResult;

    /**
     * Each event reloads with showLoading false, so the list updates without the loader flashing.
     */
    public final IndexedCallback listener1020 = (item, first, second) -> refresh(false);
    public final IndexedCallback listener1008 = (item, first, second) -> refresh(false);
    public final IndexedCallback listener1030 = (item, first, second) -> refresh(false);
    public final IndexedCallback listener1028 = (item, first, second) -> refresh(false);

    public Publisher2(ChatManager chatManager, ErrorReporter repository, DependencyBundle services, TerminalHelper analytics,
                      TerminalHelper tracker, ChannelUserHelper userHelper, Context context) {
        this.chatManager = chatManager;
        this.repository = repository;
        this.services = services;
        this.analytics = analytics;
        this.tracker = tracker;
        this.userHelper = userHelper;
        this.context = context;
    }

    /**
     * Loads the list of the current type again. With showLoading the loader is shown while the
     * list is read; the popular channels of the locale are added to the channels' list.
     */
    public final void refresh(boolean showLoading) {
        // Without showLoading, the previous state and loader stay as they are until the result
        // arrives.
        if (showLoading) {
            loadingLiveData.postValue(true);
            state.postValue(StatusMessage.loading());
        }
        // The current type is read when the task is built, so a change of type after this call
        // only affects the next refresh.
        repository.dispatcher.execute(new ChatListLoader(repository, type, false, resultCallback, type == 3));
    }

    /**
     * The row of a notification group: named by its newest message's author where the message's
     * category is split per author (PushMessage.getGroup), else by the category.
     */
    private static PushDialog pushDialog(PushDialogItem item) {
        PushMessage last = item.getLastMessage();
        // A group without a last message gets an empty category and title, and null is passed on
        // as its message.
        String category = last == null ? "" : last.getCategory();
        // Example: a message with category "News" and group "News" gives the title "News"; the
        // same message with group "g1" is titled by its author.
        String title = last == null || last.getGroup().equals(category) ? category : last.getAuthor();
        return new PushDialog(title, item.getGroup(), category, last);
    }

    /**
     * A loaded list (status 2) becomes the rows; any result ends the loading.
     */
    public final void onResult(StatusMessage message) {
        // Only a status-2 result that carries a List changes the rows; a status-2 result with
        // other data leaves the previous rows on screen.
        if (message.status == 2 && message.data instanceof List) {
            List loaded = (List) message.data;
            ArrayList rows = new ArrayList(loaded.size());
            for (Object item : loaded) {
                // Items that are neither a chat dialog nor a push group go into the rows
                // unchanged.
                rows.add(item instanceof ChatDialog ? new ChatMessageItem((ChatDialog) item)
                        : item instanceof PushDialogItem ? pushDialog((PushDialogItem) item) : item);
            }
            dialogsLiveData.postValue(rows);
        }
        // Status 1 keeps the loader showing, so a loading message from the task does not end it;
        // statuses 2 and 3 both hide it.
        if (message.status != 1) {
            loadingLiveData.postValue(false);
        }
        // The state is posted last for every status, after the rows and the loader flag.
        state.postValue(message);
    }
}
