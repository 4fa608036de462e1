/*
 * Backs a screen that lists and edits the members of one chat dialog. Callers configure it through
 * withDialogId, withUserType and withUsers, then use addUser and removeUser to edit a working copy
 * of the list. syncUsersDiff and getMergedUsers compare that copy with the loaded original. Every
 * state change is posted as a UsersEvent on one EventLiveData, and publisher events received
 * between onStart and onStop trigger reloads or error events. The dialog itself is always looked
 * up again through ChatManager by dialogId, never cached.
 */
package net.syronix.channels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import unnamed.ChatManager;
import unnamed.ChatMember;
import unnamed.ChatUsersRepository;
import unnamed.EventLiveData;
import unnamed.EventReceiver;
import unnamed.LifecycleCallbacks;
import unnamed.LifecycleCallbacksDefaults;
import unnamed.LifecycleHolder;
import unnamed.UserAccess;

public class ChatUsersViewModel extends ViewModel implements LifecycleCallbacks {

    /**
     * Single output channel for the view: loading, loaded, changed, count and error events are all
     * posted here in the order they happen.
     */
    private final EventLiveData usersState;
    /**
     * Kept as one instance so that onStart and onStop subscribe and unsubscribe the same receiver
     * object.
     */
    private final EventReceiver publisherListener = (int eventId, int code, Object data) -> ChatUsersViewModel.this.onChatEvent(eventId, code, data);

    private ChatManager chatManager;
    private ChatUsersRepository userRepository;

    private long dialogId;
    private ChatMember.Type userType;
    /**
     * Snapshot used as the baseline when diffing and merging; it is replaced by withUsers and
     * setUsers, but addUser and removeUser never touch it.
     */
    private List<ChatMember> originalUsers = new ArrayList<>();
    private List<ChatMember> users = new ArrayList<>();
    /**
     * Starts as a full copy of the list given to withUsers; setUsers does not reset it, so a
     * reload keeps the previous selection.
     */
    private List<ChatMember> selectedUsers = new ArrayList<>();

    public ChatUsersViewModel(ChatManager chatManager, ChatUsersRepository userRepository) {
        usersState = new EventLiveData();

        this.chatManager = chatManager;
        this.userRepository = userRepository;
    }

    @Override
    public void onCreate(LifecycleHolder owner) {
        LifecycleCallbacksDefaults.onCreate(this, owner);
    }

    @Override
    public void onStart(LifecycleHolder owner) {
        LifecycleCallbacksDefaults.onStart(this, owner);
        Publisher.subscribe(1020, publisherListener);
    }

    @Override
    public void onStop(LifecycleHolder owner) {
        LifecycleCallbacksDefaults.onStop(this, owner);
        Publisher.unsubscribe(1020, publisherListener);
    }

    @Override
    public void onResume(LifecycleHolder owner) {
        LifecycleCallbacksDefaults.onResume(this, owner);
    }

    @Override
    public void onPause(LifecycleHolder owner) {
        LifecycleCallbacksDefaults.onPause(this, owner);
    }

    @Override
    public void onDestroy(LifecycleHolder owner) {
        LifecycleCallbacksDefaults.onDestroy(this, owner);
    }

    public LiveData getUsersState() {
        return usersState;
    }

    /**
     * Posts LOADING and asks for members only for a dialog that is not pre-subscribe, not private,
     * not closed and where the current user has admin permission; otherwise nothing is posted.
     */
    public void requestDialogUsers() {
        ChatDialog dialog = chatManager.getDialog(dialogId);
        if (dialog == null) return;
        if (!dialog.isPreSubscribe() && !dialog.isPrivate() &&
                dialog.hasPermissionAdmin() && !dialog.isClosed()) {
            usersState.post(UsersEvent.of(UsersEvent.Type.LOADING));
            chatManager.requestUsers(dialogId);
        }
    }

    /**
     * Handles publisher events
     */
    private void onChatEvent(final int eventId, final int code, final Object data) {
        // Event 38 with a negative code is reported as a ban; with any other code, the member list
        // is requested again.
        if (eventId == 38) {
            if (code < 0) {
                usersState.post(UsersEvent.of(UsersEvent.Type.ACCESS_SET_BANNED));
            } else {
                requestDialogUsers();
            }
        } else if (eventId == 13) {
            // Only codes -14 and -9 produce an event here; other codes for event 13 are ignored.
            if (code == -14 || code == -9) {
                usersState.post(UsersEvent.of(UsersEvent.Type.CREATE_CHAT_BANNED));
            }
        } else if (eventId == 7) {
            // The payload is cast to a member list without a check.
            onSearchUsersLoaded((List<ChatMember>)data);
        } else if (eventId == 16) {
            if (code < 0) {
                // Code -9 with a ChatUser payload reports the failed user's name, with the event
                // type picked by whether the dialog is a group. Any other negative code is
                // reported as a ban.
                if ((code == -9) && data instanceof ChatUser) {
                    ChatUser user = (ChatUser)data;
                    ChatDialog dialog = chatManager.getDialog(dialogId);
                    if (dialog == null) return;
                    if (dialog.isGroup()) {
                        usersState.post(UsersEvent.withData(UsersEvent.Type.INVITE_TO_GROUP_FAIL, user.name));
                    } else {
                        usersState.post(UsersEvent.withData(UsersEvent.Type.INVITE_TO_CHANNEL_FAIL, user.name));
                    }
                } else {
                    usersState.post(UsersEvent.of(UsersEvent.Type.INVITE_FAIL_BANNED));
                }
            }
        } else if (eventId == 14) {
            requestDialogUsers();
        } else if ((data instanceof Long) && ((Long) data).longValue() == dialogId) {
            switch (eventId) {
                case 37:
                    loadUsers();
                    break;
            }
        }
    }

    private void onSearchUsersLoaded(List<ChatMember> list) {
        // Search results are narrowed to the configured userType before they are posted.
        List<ChatMember> chatUsers = userRepository.filterUsers(list, userType);
        usersState.post(UsersEvent.withData(UsersEvent.Type.SEARCH_USERS_LOADED, chatUsers));
    }

    public void search(String query) {
        userRepository.search(query);
    }

    public ChatUsersViewModel withDialogId(long id) {
        dialogId = id;
        return this;
    }

    public ChatUsersViewModel withUserType(ChatMember.Type type) {
        userType = type;
        return this;
    }

    public ChatUsersViewModel withUsers(List<ChatMember> usersList) {
        // Each list gets its own copy, so later edits to users do not change originalUsers or the
        // caller's list.
        originalUsers = new ArrayList<>(usersList);
        users = new ArrayList<>(usersList);
        selectedUsers = new ArrayList<>(usersList);
        usersState.post(UsersEvent.withData(UsersEvent.Type.USERS_LOADED, users));
        return this;
    }


    /**
     * Used as the callback of loadUsers; it replaces both the working list and the baseline.
     */
    private void setUsers(List<ChatMember> newUsersList) {
        users = new ArrayList<>(newUsersList);
        originalUsers = new ArrayList<>(newUsersList);
        usersState.post(UsersEvent.withData(UsersEvent.Type.USERS_LOADED, users));
    }


    /**
     * Appends without checking for an existing id, so the same member can be added twice.
     */
    public void addUser(ChatMember user) {
        users.add(user);
        usersState.post(UsersEvent.withData(UsersEvent.Type.USERS_CHANGED, users));
        toggleSelectedUser(user);
    }

    public void removeUser(ChatMember user) {
        // Removes only the first entry whose id matches. The iterator's remove avoids a concurrent
        // modification error while looping.
        ListIterator<ChatMember> iterator = users.listIterator();
        while (iterator.hasNext()) {
            ChatMember item = iterator.next();
            if (item.id == user.id) {
                iterator.remove();
                break;
            }
        }
        usersState.post(UsersEvent.withData(UsersEvent.Type.USERS_CHANGED, users));
        // The selection is toggled even when no matching id was found in users.
        toggleSelectedUser(user);
    }

    public List<ChatMember> getUsers() {
        return users;
    }

    private void loadUsers() {
        userRepository.loadDialogUsers(dialogId, result -> ChatUsersViewModel.this.setUsers((List<ChatMember>) result));
    }

    private void toggleSelectedUser(ChatMember user) {
        // Membership here uses List.contains, that is equals, while removeUser matches by id.
        if (selectedUsers.contains(user)) selectedUsers.remove(user);
        else selectedUsers.add(user);
        // The flag is true once the selection holds more than five entries beyond the number of
        // member types. For example, with 3 types and 9 selected, 9 - 3 = 6 > 5 gives true; with 8
        // selected, 5 > 5 gives false.
        int typesCount = ChatMember.Type.values().length;
        int usersCount = selectedUsers.size() - typesCount;
        usersState.post(UsersEvent.withData(UsersEvent.Type.USERS_TO_ADD_COUNT_CHANGED, usersCount > 5));
    }

    public boolean isUserInChat(ChatMember user) {
        for (ChatMember cUser : users) {
            if (user.id == cUser.id) return true;
        }
        return false;
    }


    private void inviteUsers(List<ChatMember> usersToInvite) {
        // Each member is invited separately; nothing is sent if the dialog is unknown.
        ChatDialog dialog = chatManager.getDialog(dialogId);
        if (dialog == null) {
            return;
        }
        for (ChatMember user : usersToInvite) {
            chatManager.inviteUser(dialog, user);
        }
    }

    private void addUsersToDialog(List<ChatMember> usersToGrant) {
        if (chatManager.getDialog(dialogId) == null) return;
        for (ChatMember member : usersToGrant) {
            int flags;
            // Access flags come from the member itself through UserAccess.flagsOf and are applied
            // one member at a time.
            flags = UserAccess.flagsOf(member);
            chatManager.setUserAccess(dialogId, member, flags);
        }
    }

    /**
     Compares the current users list with the original one (members with status 2 only):
     members present only in the current list are passed to inviteUsers
     and then to addUsersToDialog
     */
    public void syncUsersDiff() {
        List<ChatMember> ent;
        // members present only in the current list
        List<ChatMember> cnt = new ArrayList<>();
        // Only members with status 2 are compared. A member counts as new when no baseline entry
        // has the same id.
        for (ChatMember member : users) {
            boolean found = false;
            if (member.getStatus() == 2) {
                for (ChatMember itChats : originalUsers) {
                    if (member.id == itChats.id) found = true;
                }
                if (!found) cnt.add(member);
            }
        }
        // members present only in the original list
        ent = new ArrayList<ChatMember>();
        for (ChatMember member : originalUsers) {
            boolean found = false;
            if (member.getStatus() == 2) {
                for (ChatMember itChats : users) {
                    if (member.id == itChats.id) {
                        found = true;
                    }
                }
                if (!found) ent.add(member);
            }
        }

        // Invites go out before access is set, and both use the same list of newly added members.
        inviteUsers(cnt);

        addUsersToDialog(cnt);
    }


    /**
     * Merges the original users list with the current one: original members with status 2
     * that are missing from the current list are left out, current members are appended
     * @return merged users list
     */
    public List<ChatMember> getMergedUsers() {
        List<ChatMember> ent;
        // members present only in the current list
        List<ChatMember> cnt = new ArrayList<>();
        // Same id-based diff as syncUsersDiff.
        for (ChatMember member : users) {
            boolean found = false;
            if (member.getStatus() == 2) {
                for (ChatMember itChats : originalUsers) {
                    if (member.id == itChats.id) found = true;
                }
                if (!found) cnt.add(member);
            }
        }
        // members present only in the original list
        ent = new ArrayList<ChatMember>();
        for (ChatMember member : originalUsers) {
            boolean found = false;
            if (member.getStatus() == 2) {
                for (ChatMember itChats : users) {
                    if (member.id == itChats.id) {
                        found = true;
                    }
                }
                if (!found) ent.add(member);
            }
        }

        List<ChatMember> merged = new ArrayList<>();

        /*
        Add original users that were not removed
         */
        for (ChatMember user : originalUsers) {
            if (!ent.contains(user)) {
                merged.add(user);
            }
        }

        /*
        Add current users not yet in the merged list
         */
        for (ChatMember user : users) {
            // Duplicates are checked with equals here, not by id.
            if (!merged.contains(user)) {
                merged.add(user);
            }
        }

        return merged;
    }

    public String joinUserNames(List<ChatMember> users) {
        StringBuilder builder = new StringBuilder();
        // Separates names with a comma and a space. For example, names a and b give "a, b", and an
        // empty list gives an empty string.
        for (int i = 0; i < users.size(); i++) {
            ChatMember user = users.get(i);
            if (i == 0) builder.append(user.name);
            else builder.append(", " + user.name);
        }
        return builder.toString();
    }

    public boolean canModerateUser(ChatMember user) {
        ChatDialog dialog = chatManager.getDialog(dialogId);
        // Requires a known, open dialog and moderator permission.
        if (dialog == null || !dialog.hasPermissionModerator() ||
                dialog.isClosed()) return false;
        // Members with bit 4 or bit 2 set in their first flags word can be moderated only with
        // admin permission.
        if ((user.getFlags()[0] & 4) > 0
                && !dialog.hasPermissionAdmin()) return false;
        if ((user.getFlags()[0] & 2) > 0
                && !dialog.hasPermissionAdmin()) return false;
        // The current user can never moderate themselves.
        return user.id != chatManager.getCurrentUserId();
    }

    public void setUserFilter(List<ChatMember> contextUsers, ChatMember.Type userType) {
        userRepository.applyFilter(contextUsers, userType);
        // The filter is applied to both the given list and the baseline, so later diffs use the
        // same filter.
        userRepository.applyFilter(originalUsers, userType);
    }

    public void openUser(ChatMember user) {
        chatManager.openUser(user);
    }

}
