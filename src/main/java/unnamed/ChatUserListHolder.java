/*
 * A view model that keeps one dialog's member list and publishes it through usersState. load first
 * shows what the engine already holds, then asks the manager for the list. When event kind 37
 * arrives for the same chat id, readMembers runs again and replaces allUsers. search hands its
 * result to a TaggedCallback of type 0, and notifyUserChanged swaps one user in place and
 * republishes.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;
import net.syronix.tools.Journal;

/**
 * The users of one chat as the user sheets edit them: the dialog's members (asked from the server
 * by load, read from the engine when event 1020 kind 37 says they arrived), the users picked for a
 * role, and the results of a user search. Each change is published in usersState.
 */
public final class ChatUserListHolder extends ViewModel {
    public final ChatManager manager;
    /** The dialog; -1 for a chat that is not created yet. */
    public long chatId = -1L;
    public ChatRole role = ChatRole.ADMIN;
    /** Index of the first member that is read. */
    public long pageOffset = 0L;
    public ArrayList allUsers = new ArrayList();
    public ArrayList selectedUsers = new ArrayList();
    public ArrayList editedUsers = new ArrayList();
    public ArrayList filteredUsers = new ArrayList();
    public final MutableLiveData usersState = new MutableLiveData();
    public final RoleAssigner roleAssigner = new RoleAssigner();
    /** Subscribed to event 1020 by the sheet while it is shown. */
    public final IndexedCallback updateListener = (item, kind, code) -> onChatEvent(item, kind);

    public ChatUserListHolder(ChatManager manager) {
        this.manager = manager;
    }

    /** Shows the members the engine knows now and asks the server for the current list. */
    public final void load() {
        // A chat that is not created yet has no members to read or request.
        if (chatId == -1L) {
            return;
        }
        readMembers();
        manager.requestUsers(chatId);
    }

    public final void onChatEvent(Object item, int kind) {
        // Other kinds and events for other dialogs are ignored. The id is compared by value after
        // unboxing.
        if (kind == 37 && item instanceof Long && (Long) item == chatId) {
            readMembers();
        }
    }

    public final void readMembers() {
        ArrayList members = new ArrayList();
        // Reads index after index from pageOffset until the engine returns null. With pageOffset 2
        // and an engine holding five members, indices 2, 3 and 4 are read.
        for (int i = (int) pageOffset; ; i++) {
            ChatUser user = manager.engine.dialogUser(chatId, i, new int[1]);
            if (user == null) {
                break;
            }
            members.add(user);
        }
        allUsers = members;
        // setValue must run on the main thread. State code 2 carries the whole list.
        usersState.setValue(UsersState.of(2, allUsers));
    }

    /** Searches the users by name or login; the results come in through TaggedCallback. */
    public final void search(String query) {
        final ChatUserListHolder holder = this;
        manager.sendCommand(new SearchFriendsCommand(query, new Callback2() {
            @Override
            public void onSuccess(Object result) {
                new TaggedCallback(holder, (byte) 0).dispatchResult(result);
            }

            @Override
            public void onFailure(Exception e) {
                Journal.add("Chat", "user search failed: %1$s", e.getMessage());
            }
        }));
    }

    /** Puts the edited user in place of the one with its id in the list, and shows the list again. */
    public final void notifyUserChanged(ChatUser user) {
        List users = allUsers;
        for (int i = 0; i < users.size(); i++) {
            // Only the first user with a matching id is replaced. With no match the list is
            // unchanged but still republished.
            if (((ChatUser) users.get(i)).id == user.id) {
                users.set(i, user);
                break;
            }
        }
        usersState.setValue(UsersState.of(2, users));
    }
}
