/*
 * Holds the state of one chat's message screen: a per-chat draft (input text, attachments,
 * selected file) mirrored into LiveData, a paged and decorated message list, and a controlEvents
 * stream that turns published events into MessageEvents. setChatId must run first, because it
 * loads the draft and builds the refresher and paged data that getPagedMessages and
 * invalidateMessages use. Draft edits go through getOrCreateDraft, change the stored Draft first
 * and then post the new value. Handlers are subscribed in onStart and unsubscribed in onStop, and
 * bursts of message events are collapsed into one refresh 2000 ms after the last.
 */
package net.syronix.channels;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppSettings;
import unnamed.AsyncScope;
import unnamed.AttachmentRules;
import unnamed.Attachment;
import unnamed.ChatMenu;
import unnamed.ChatRepository;
import unnamed.Converters;
import unnamed.DataProvider;
import unnamed.Draft;
import unnamed.DialogNames;
import unnamed.EventHandler;
import unnamed.EventLiveData;
import unnamed.FileInfo;
import unnamed.LifecycleHelper;
import androidx.lifecycle.LifecycleOwner;
import unnamed.LiveDataMapper;
import unnamed.MainHandler;
import unnamed.MenuFactory;
import unnamed.MessageDecorator;
import unnamed.MessageDrafts;
import unnamed.MessagePage;
import unnamed.MessagePageSource;
import unnamed.MessagePager;
import unnamed.MessageSource;
import unnamed.NetworkInfo;
import unnamed.PageConfig;
import unnamed.PageSource;
import unnamed.Paging;
import unnamed.PickedFile;
import unnamed.Refresher;
import unnamed.ScreenLifecycleObserver;
import unnamed.StringIds;

public class ChatMessagesViewModel extends ViewModel implements ScreenLifecycleObserver {
    /**
     * controlEvents carries MessageEvents, while the other three mirror the current draft's
     * attachments, text and selected file.
     */
    private final EventLiveData controlEvents = new EventLiveData();
    private final EventLiveData attachments = new EventLiveData();
    private final EventLiveData inputText = new EventLiveData();
    private final EventLiveData selectedFile = new EventLiveData();
    private final ChatRepository repository;
    private final MessageSource messageSource;
    private final MessageDrafts drafts;
    private final DataProvider dataProvider;
    private final NetworkInfo networkInfo;

    private LiveData pagedMessages;
    private Refresher refresher;
    /**
     * Set only by setChatId; every repository lookup and the page source read it.
     */
    private long chatId;

    public ChatMessagesViewModel(
        ChatRepository repository,
        MessageSource messageSource,
        MessageDrafts drafts,
        DataProvider dataProvider,
        NetworkInfo networkInfo) {
        this.repository = repository;
        this.messageSource = messageSource;
        this.drafts = drafts;
        this.dataProvider = dataProvider;
        this.networkInfo = networkInfo;
    }

    /**
     * The delayed tasks are kept as fields so removeCallbacks and postDelayed always act on the
     * same Runnable instances.
     */
    private final Runnable refreshTask = this::refreshAll;

    private final Runnable syncTask = this::refreshOnSubscribe;

    private final EventHandler onDialogListener = this::onEvent;

    private final EventHandler onUserListener = this::onUserEvent;

    private final EventHandler onMessageListener = this::scheduleRefresh;

    /**
     * When no draft is stored, one is seeded from the values the LiveData currently hold, stored,
     * and then read back, so callers get the instance kept in drafts.
     */
    private Draft getOrCreateDraft() {
        if (drafts.get(chatId) == null) {
            Draft draft = new Draft(
                chatId,
                (String) inputText.getValue(),
                (List) attachments.getValue());

            drafts.put(draft);
        }
        return drafts.get(chatId);
    }

    /**
     * Matches on getId() rather than on object identity and returns the first matching index; a
     * null list or value, or no match, gives -1.
     */
    private int indexOfAttachment(List<Attachment> attachments, Attachment value) {
        if (attachments == null || value == null) {
            return -1;
        }

        for (int i = 0; i < attachments.size(); i++) {
            Attachment attachment = attachments.get(i);
            if (attachment.getId() == value.getId()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Does nothing when this chat has no draft. Attachments are always posted, while a null text
     * or selected file leaves the current LiveData value untouched.
     */
    private void loadDraft() {
        Draft draft = drafts.get(chatId);
        if (draft == null) return;

        setAttachments(draft.getAttachments());

        String text = draft.getText();
        if (text != null) inputText.post(text);

        PickedFile selectedFile = draft.getSelectedFile();
        if (selectedFile != null) this.selectedFile.post(selectedFile);
    }

    /**
     * Page sizes scale with connectivity and unread count. Connected with 25 unread gives factor
     * 2, size 20, initialSize 35, minimum 35 and maximum 70. Offline with no dialog (unread -1)
     * gives size 10, initialSize 9, minimum 30 and maximum 30.
     */
    private void initPaging() {
        // The refresher calls createPageSource each time, so every refresh gets a new source for
        // the current chatId.
        refresher = new Refresher(this::createPageSource);

        int networkFactor = networkInfo.isConnected() ? 2 : 1;
        int size = 10 * networkFactor;
        int initialSize = 10 + getUnreadCount();
        int minimum = Math.max(30, initialSize);
        int maximum = minimum * networkFactor;
        PageConfig config = new PageConfig(size, size, false, maximum);

        MessagePager pager = new MessagePager(
            config,
            null,
            refresher);

        AsyncScope scope = androidx.lifecycle.u.a(this);
        LiveData pagedData = Paging.liveData(pager);
        Paging.bind(pagedData, scope);

        // Every page is passed through decorate, and this mapped LiveData, not the raw one, is
        // what getPagedMessages returns.
        pagedMessages = LiveDataMapper.map(pagedData, this::decorate);
        Paging.bind(pagedMessages, scope);
    }

    private PageSource createPageSource() {
        return new MessagePageSource(
            messageSource,
            dataProvider,
            chatId);
    }

    /**
     * Settings and the chat filter are read when each page is decorated, so later pages reflect
     * changes made since earlier ones.
     */
    private MessagePage decorate(MessagePage page) {
        return MessageDecorator.decorate(
            page,
            Converters.wrap(AppSettings.get()),
            messageSource.getFilter(chatId));
    }

    /**
     * Run by the debounced refreshTask: it updates the dialog, then asks the screen to reload
     * messages.
     */
    private void refreshAll() {
        updateDialogOnly();
        postUpdateMessages();
    }

    /**
     * Run 2000 ms after a group 23, code 1 event for this chat: it updates the dialog and reports
     * the subscribe as successful.
     */
    private void refreshOnSubscribe() {
        updateDialogOnly();
        postSubscribeState(true);
    }

    /**
     * Groups not listed are ignored, and groups 39 and 34 drop events whose result is not a Long.
     */
    private void onEvent(int group, int code, Object result) {
        if (group == 39) {
            if (result instanceof Long) {
                postEnrichImage((Long) result);
            }
        } else if (group == 1) {
            // Only the toolbar update depends on the chat id matching; the code-30 and code-31
            // branches below run for any chat.
            boolean updatedOurChat = result instanceof Long && (long) result == chatId;
            if (updatedOurChat) postToolbarUpdateSticky();

            if (code == 30) {
                postControlState();
            } else if (code == 31 && result instanceof Long) {
                postChatUser((Long) result);
            }
        } else if (group == 34) {
            if (result instanceof Long) {
                postMessageSeen((Long) result);
            }
        } else if (group == 23) {
            // only events for the current chat
            if (result instanceof Long && (long) result == chatId) {
                if (code == 1) {
                    MainHandler.getInstance().postDelayed(
                        syncTask,
                        2000);
                } else {
                    postSubscribeState(false);
                }
            }
        } else if (group == 24) {
            // Any code other than -9 is reported as a successful delete, while for chat deletes
            // any non-negative code counts as success.
            postMessageDelete(code != -9);
        } else if (group == 14) {
            postChatDelete(code >= 0);
        } else if (group == 17) {
            // A negative code is forwarded as the upload error value; any other code posts the
            // attachment event.
            if (code < 0) {
                postUploadError(code);
            } else {
                postAttachmentEvent();
            }
        }
    }

    private void onUserEvent(int group, int code, Object result) {
        postUpdateMessages();
    }

    /**
     * Debounces: any pending refresh is cancelled before a new one is queued, so a burst of events
     * less than 2000 ms apart ends in one refreshAll, 2000 ms after the last event.
     */
    private void scheduleRefresh(int group, int code, Object result) {
        MainHandler.getInstance().removeCallbacks(refreshTask);
        MainHandler.getInstance().postDelayed(
            refreshTask,
            2000);
    }

    private void setAttachments(List<Attachment> attachments) {
        this.attachments.post(attachments);
    }

    private void postChatDelete(boolean success) {
        controlEvents.post(
            MessageEvents.of(MessageEvents.Kind.CHAT_DELETE, success));
    }

    private void postAttachmentEvent() {
        controlEvents.post(
            MessageEvents.of(MessageEvents.Kind.ATTACHMENT));
    }

    private void postMessageDelete(boolean success) {
        controlEvents.post(
            MessageEvents.of(MessageEvents.Kind.MESSAGE_DELETE, success));
    }

    /**
     * Every subscribe-state change is followed by a control-state update.
     */
    private void postSubscribeState(boolean success) {
        controlEvents.post(
            MessageEvents.of(MessageEvents.Kind.UPDATE_SUBSCRIBE_STATE, success));
        postControlState();
    }

    /**
     * Adds to the draft's own list in place, then reposts that same list object.
     */
    private void addAttachment(Attachment attachment) {
        Draft draft = getOrCreateDraft();
        if (draft != null) {
            draft.getAttachments().add(attachment);
            setAttachments(draft.getAttachments());
        }
    }

    private void postUploadError(int resultCode) {
        controlEvents.post(
            MessageEvents.of(MessageEvents.Kind.FILE_UPLOAD_ERROR, resultCode));
    }

    /**
     * Dialog types 2 and 3 show the member count through the chat_users_count string, and every
     * other type uses the repository's direct title. An unknown chat gives an empty string.
     */
    public String getDialogSubtitle(Context context) {
        ChatDialog dialog = repository.findDialog(chatId);
        if (dialog == null) return "";

        switch (dialog.type) {
            case 3:
            case 2:
                String usersCount = String.valueOf(dialog.totalUsers);
                return context.getString(StringIds.chat_users_count, usersCount);
        }

        return repository.getDirectTitle(dialog.id);
    }

    public String getDialogName() {
        ChatDialog dialog = repository.findDialog(chatId);
        return DialogNames.nameOf(dialog);
    }

    /**
     * Returns -1 for no dialog or a dialog in pre-subscribe state. getUnreadCount follows the same
     * rule, and initPaging adds its result to 10.
     */
    public long getLastMessageTime() {
        ChatDialog dialog = repository.findDialog(chatId);
        if (dialog == null || dialog.isPreSubscribe()) return -1L;

        return repository.getLastMessageTime(chatId);
    }

    public int getUnreadCount() {
        ChatDialog dialog = repository.findDialog(chatId);
        if (dialog == null || dialog.isPreSubscribe()) return -1;

        return repository.getUnreadCount(chatId);
    }

    public LiveData getInputText() {
        return inputText;
    }

    public LiveData getPagedMessages() {
        return pagedMessages;
    }

    public LiveData getSelectedFile() {
        return selectedFile;
    }

    /**
     * A null context returns null without a lookup; otherwise the menu is already shown when it is
     * returned.
     */
    public ChatMenu createAttachmentMenu(Context context) {
        if (context == null) return null;
        ChatDialog dialog = repository.findDialog(chatId);
        ChatMenu menu = MenuFactory.createAttachment(context, repository, dialog);
        menu.show();
        return menu;
    }

    public LiveData getControlEvents() {
        return controlEvents;
    }

    public void invalidateMessages() {
        refresher.invalidate();
    }

    public boolean isPreSubscribe() {
        ChatDialog dialog = repository.findDialog(chatId);
        return dialog != null && dialog.isPreSubscribe();
    }

    /**
     * Needs both a stored draft and a dialog. Attachment URLs are parsed to Uris and the text is
     * trimmed, so with no attachments a text of "   " trims to empty and nothing is sent.
     */
    public void sendMessage() {
        Draft draft = drafts.get(chatId);
        if (draft == null) return;

        ChatDialog dialog = repository.findDialog(chatId);
        if (dialog == null) return;

        List<Uri> files = new ArrayList<>();
        for (Attachment attachment : draft.getAttachments()) {
            files.add(Uri.parse(attachment.getUrl()));
        }

        String text = draft.getText() != null ? draft.getText().trim() : "";
        if (files.isEmpty() && TextUtils.isEmpty(text)) return;

        // Only the picked file's id is sent, or null when no file is selected.
        Long selectedFile = null;
        if (draft.getSelectedFile() != null) {
            selectedFile = draft.getSelectedFile().getId();
        }

        repository.sendMessage(dialog, text, files, selectedFile);

        // The draft is removed first, and clearSelectedFile then goes through getOrCreateDraft,
        // which stores a new draft for this chat.
        drafts.remove(chatId);
        setAttachments(new ArrayList<>());
        clearSelectedFile();
        inputText.post("");
    }

    /**
     * Unlike sendMessage, sendFile and sendText bypass the draft and leave its LiveData unchanged;
     * a missing dialog, a null uri or empty text ends the call.
     */
    public void sendFile(Uri uri) {
        ChatDialog dialog = repository.findDialog(chatId);
        if (dialog == null || uri == null) return;
        repository.sendFile(dialog, uri);
    }

    public void sendText(String text) {
        ChatDialog dialog = repository.findDialog(chatId);
        if (dialog == null || TextUtils.isEmpty(text)) return;
        repository.sendMessage(dialog, text, null, null);
    }

    /**
     * chatId is assigned before loadDraft and initPaging because both read it, initPaging through
     * getUnreadCount and createPageSource. Calling this again builds a new refresher and replaces
     * pagedMessages.
     */
    public ChatMessagesViewModel setChatId(long chatId) {
        this.chatId = chatId;

        loadDraft();
        initPaging();
        return this;
    }

    public void updateDialogOnly() {
        ChatDialog dialog = repository.findDialog(chatId);
        repository.updateDialog(dialog);
    }

    /**
     * Each draft setter writes the stored draft first and then posts, so loadDraft and sendMessage
     * read the same values the screen was shown.
     */
    public void setInputText(String text) {
        Draft draft = getOrCreateDraft();
        if (draft != null) {
            draft.setText(text);
            inputText.post(text);
        }
    }

    public void setSelectedFile(PickedFile value) {
        Draft draft = getOrCreateDraft();
        if (draft != null) {
            draft.setSelectedFile(value);
            selectedFile.post(value);
        }
    }

    public void markAsRead() {
        ChatDialog dialog = repository.findDialog(chatId);
        repository.markAsRead(dialog);
    }

    public void postControlState() {
        controlEvents.post(MessageEvents.of(MessageEvents.Kind.UPDATE_CONTROL_STATE));
    }

    public void postEnrichImage(Long attachmentId) {
        controlEvents.post(
            MessageEvents.of(MessageEvents.Kind.ENRICH_IMAGE, attachmentId));
    }

    public void postMessageSeen(Long messageId) {
        controlEvents.post(
            MessageEvents.of(MessageEvents.Kind.MESSAGE_SEEN, messageId));
    }

    public void postUpdateMessages() {
        controlEvents.post(
            MessageEvents.of(MessageEvents.Kind.UPDATE_MESSAGES));
    }

    /**
     * Uses setValue rather than post, so observers receive the event at once; LiveData allows
     * setValue only on the main thread, which is where onStart calls it.
     */
    public void postToolbarUpdateSticky() {
        controlEvents.setValue(
            MessageEvents.of(MessageEvents.Kind.UPDATE_TOOLBAR));
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        LifecycleHelper.onDestroy(this, owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        LifecycleHelper.onPause(this, owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        LifecycleHelper.onResume(this, owner);
    }

    /**
     * Subscribes after the lifecycle helper runs, then pushes a toolbar update straight away so
     * the screen draws it on start.
     */
    @Override
    public void onStart(LifecycleOwner owner) {
        LifecycleHelper.onStart(this, owner);

        Publisher.subscribe(1020, onDialogListener);
        Publisher.subscribe(1008, onUserListener);
        Publisher.subscribe(1040, onMessageListener);

        postToolbarUpdateSticky();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        LifecycleHelper.onStop(this, owner);

        Publisher.unsubscribe(1020, onDialogListener);
        Publisher.unsubscribe(1008, onUserListener);
        Publisher.unsubscribe(1040, onMessageListener);
    }

    public void postChatUser(Long userId) {
        controlEvents.post(
            MessageEvents.of(MessageEvents.Kind.CHAT_USER, userId));
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        LifecycleHelper.onCreate(this, owner);
    }

    /**
     * The second Attachment argument gets the file name only for non-image files. For example,
     * "image/png" gives null, while "application/pdf" named "a.pdf" gives "a.pdf". A null MIME
     * type counts as non-image, and a null fileInfo gives null.
     */
    public void addImageAttachment(Uri uri, FileInfo fileInfo) {
        String extension = null;
        if (fileInfo != null) {
            String mimeType = fileInfo.getMimeType();
            boolean isImage = mimeType != null && mimeType.contains("image");
            extension = !isImage ? fileInfo.getName() : null;
        }

        Attachment attachment = new Attachment(
            uri.toString(),
            extension);

        addAttachment(attachment);
    }

    public void addFileAttachment(Uri uri) {
        Attachment attachment = new Attachment(
            uri.toString(),
            null);

        addAttachment(attachment);
    }

    public boolean isAttachAllowed() {
        ChatDialog dialog = repository.findDialog(chatId);
        return AttachmentRules.isAllowed(dialog);
    }

    public void clearSelectedFile() {
        Draft draft = getOrCreateDraft();
        if (draft != null) {
            draft.setSelectedFile(null);
            selectedFile.post(null);
        }
    }

    /**
     * An attachment not in the draft is ignored; a match by id removes only the first such entry.
     */
    public void removeAttachment(Attachment attachment) {
        Draft draft = getOrCreateDraft();
        if (draft != null) {
            int index = indexOfAttachment(draft.getAttachments(), attachment);
            if (index >= 0) {
                draft.getAttachments().remove(index);
                setAttachments(draft.getAttachments());
            }
        }
    }

    /**
     * Deletes only when both the dialog and the message are found.
     */
    public void deleteMessage(long messageId) {
        ChatDialog dialog = repository.findDialog(chatId);
        ChatMessage message = repository.getMessage(messageId);
        if (dialog != null && message != null) {
            repository.deleteMessage(dialog, message);
        }
    }

    public LiveData getAttachments() {
        return attachments;
    }

    /**
     * Looked up on each call, so it is null while the chat is unknown to the repository.
     */
    public ChatDialog getDialog() {
        return repository.findDialog(chatId);
    }
}
