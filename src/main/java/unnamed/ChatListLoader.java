/*
 * Builds the chat dialog list for one dialog type, caches it on the reporter, reports it through
 * the callback and can then start a locale-based lookup of recommended channels. Dialogs come from
 * the native engine. Type -1 keeps every dialog, while any other type keeps only matching
 * ChatDialog entries. Both lists are sorted, and only a filtered list gets a section header. The
 * reporter's localeData and localeDataRequested fields are shared between runs: cached locale data
 * goes straight to the adapter, and the request is sent only by a run that finds neither.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.metatrader5.R;

public final class ChatListLoader implements Runnable {
    public final ErrorReporter reporter;
    /**
     * Dialog type to load; -1 selects every type.
     */
    public final int type;
    /**
     * When set, an empty result is not reported to the callback.
     */
    public final boolean skipEmpty;
    public final Callback3 callback;
    /**
     * When set, locale data for recommended channels is handled after the list is reported.
     */
    public final boolean loadLocaleData;

    public ChatListLoader(ErrorReporter reporter, int type, boolean skipEmpty, Callback3 callback, boolean loadLocaleData) {
        this.reporter = reporter;
        this.type = type;
        this.skipEmpty = skipEmpty;
        this.callback = callback;
        this.loadLocaleData = loadLocaleData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        List dialogs;
        ErrorReporter owner = this.reporter;
        ChatManager chatManager = owner.chatManager;
        int type = this.type;
        boolean allTypes = type == -1;
        dialogs = chatManager.engine.nativeGetDialogs(allTypes);
        // A null from the engine is replaced by an empty list, so the cache and the callback never
        // get null.
        if (dialogs == null) {
            dialogs = new ArrayList();
        }
        // An empty list skips filtering and sorting, so it is cached and reported without a
        // header.
        if (!dialogs.isEmpty()) {
            ArrayList filtered = new ArrayList();
            boolean showAll = type == -1;
            if (showAll) {
                filtered.addAll(dialogs);
            } else {
                for (Object next : dialogs) {
                    // Entries that are not ChatDialog objects are dropped when filtering.
                    if ((next instanceof ChatDialog) && ((ChatDialog) next).type == type) {
                        filtered.add(next);
                    }
                }
            }
            // Sorting happens before the header is inserted, so the header stays at index 0.
            Collections.sort(filtered, new SortComparator((byte) 2));
            if (!showAll && !filtered.isEmpty()) {
                SectionHeader header = new SectionHeader();
                // For example, type 2 gets chat_groups, and every type other than 2 and 3 gets
                // chat_chats.
                if (type == 3) {
                    header.title = R.string.chat_channels;
                } else if (type == 2) {
                    header.title = R.string.chat_groups;
                } else {
                    header.title = R.string.chat_chats;
                }
                filtered.add(0, header);
            }
            dialogs = filtered;
        }
        // The cache key is the requested type, including -1 for the full list.
        owner.dialogsCache.put(type, dialogs);
        boolean empty = dialogs.isEmpty();
        Callback3 callback = this.callback;
        // For example, with skipEmpty set and no dialogs, the callback is skipped but the empty
        // list is still cached.
        if (!empty || !skipEmpty) {
            callback.onResult(StatusMessage.success(dialogs));
        }
        if (loadLocaleData) {
            DialogCallbackAdapter adapter = new DialogCallbackAdapter(type, owner, callback);
            List localeData = owner.localeData;
            // If locale data was already requested but has not arrived yet, this run does nothing
            // more.
            if (localeData != null) {
                adapter.onResult(localeData);
            } else if (!owner.localeDataRequested) {
                // The flag is set before the request is sent, so later runs do not send a second
                // request.
                owner.localeDataRequested = true;
                Locale locale = Locale.getDefault();
                TaggedTask task = new TaggedTask(owner, dialogs, adapter, (byte) 2);
                // The default locale is converted to a numeric code by LocaleCodes2, and the
                // response reaches the task through a DelegatingCallback on the chat manager.
                int localeCode = LocaleCodes2.toCode(locale);
                DelegatingCallback delegatingCallback = new DelegatingCallback(chatManager, task, (byte) 26);
                chatManager.sendCommand(new RecommendedChannelsRequest(localeCode, delegatingCallback));
            }
        }
    }
}
