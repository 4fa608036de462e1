/*
 * Drop-down popup that searches chat users for one dialog. The search field reports to this object
 * as its query listener, and found users are pushed in through updateResults. The list reports
 * changes back through onDataChanged, which switches between the logo and the list. A click on a
 * user who is not already in selectedUsers sends command 16 with dialogId and the user's id
 * through the ChatManager, then closes the popup. update is overridden only to log failures of the
 * platform call.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatSearchView;
import net.syronix.channels.ChatUser;
import net.syronix.channels.SearchView;
import net.syronix.metatrader5.R;

public final class ChatUsersSearchPopup extends PopupWindow implements SearchCallback, AdapterView.OnItemClickListener, ChatSearchView.OnDataListener {
    public final View logoView;
    public final ChatSearchView listView;
    public final ChatManager chatManager;
    /**
     * Looked up again on each click through chatManager.engine.dialogById, so once the dialog can
     * no longer be found, clicks do nothing.
     */
    public final long dialogId;
    /**
     * Users already chosen; a clicked user with the same id is ignored. While this is null, no
     * duplicate check is made.
     */
    public ArrayList selectedUsers;
    public final TypedDelegate queryWatcher = new TypedDelegate(this, (byte) 3);

    public ChatUsersSearchPopup(FragmentActivity fragmentActivity, ChatManager chatManager, long j) {
        super(fragmentActivity);
        this.chatManager = chatManager;
        this.dialogId = j;
        View viewInflate = View.inflate(fragmentActivity, R.layout.popup_chat_users_search, null);
        setContentView(viewInflate);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.Animations_PopDownMenu_Fade);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the list.
        setHeight(-2);
        // Raw 300 pixels is kept only when getResources returns null; otherwise it is replaced by
        // Dimens.dp(300f) below.
        setWidth(300);
        Resources resources = fragmentActivity.getResources();
        if (resources != null) {
            setBackgroundDrawable(new CardShadowDrawable(resources, Dimens.dp(2.0f), Dimens.dp(5.0f), Dimens.dp(5.0f)));
            setWidth((int) Dimens.dp(300.0f));
        }
        SearchView searchView = (SearchView) viewInflate.findViewById(R.id.filter);
        if (searchView != null) {
            android.widget.SearchView searchView2 = searchView.platformView;
            if (searchView2 != null) {
                // Clears and submits an empty query before this popup is registered as listener on
                // the next line, so that submit does not reach it.
                searchView2.setQuery("", true);
            }
            searchView.setOnQueryTextListener(this);
        }
        this.listView = (ChatSearchView) viewInflate.findViewById(R.id.content_list);
        this.logoView = viewInflate.findViewById(R.id.logo);
        ChatSearchView chatSearchView = this.listView;
        if (chatSearchView != null) {
            chatSearchView.setMql5Chat(chatManager);
            this.listView.setOnItemClickListener(this);
            this.listView.setOnDataListener(this);
        }
    }

    @Override
    public final void onDataChanged(List list) {
        // A null list counts as empty, so the logo shows and the list hides; one or more items
        // reverse that.
        int size = list == null ? 0 : list.size();
        View view = this.logoView;
        if (view != null) {
            view.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        }
        ChatSearchView chatSearchView = this.listView;
        if (chatSearchView != null) {
            chatSearchView.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /** Shows the users found; null clears the list. */
    public final void updateResults(List list) {
        if (this.listView != null) {
            this.listView.setItems(list);
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        boolean z;
        ChatUser chatUser = (ChatUser) this.listView.adapter.getItem(i);
        long j2 = this.dialogId;
        ChatManager chatManager = this.chatManager;
        ChatDialog chatDialog = chatManager.engine.dialogById(j2);
        // A missing user, a user without a login or a dialog that is no longer found ends the
        // click with the popup still open.
        if (chatUser == null || chatUser.login == null || chatDialog == null) {
            return;
        }
        if (this.selectedUsers != null) {
            int i2 = 0;
            while (true) {
                // Linear scan by id; a match sets z and the click is dropped without sending
                // anything.
                if (i2 >= this.selectedUsers.size()) {
                    z = false;
                    break;
                } else {
                    if (((ChatUser) this.selectedUsers.get(i2)).id == chatUser.id) {
                        z = true;
                        break;
                    }
                    i2++;
                }
            }
            if (z) {
                return;
            }
        }
        long j3 = chatDialog.id;
        // Only a positive dialog id sends the command and dismisses; otherwise the popup stays
        // open.
        if (j3 > 0) {
            BaseCacheKey baseCacheKey = new BaseCacheKey();
            baseCacheKey.dialogId = j3;
            baseCacheKey.userId = chatUser.id;
            baseCacheKey.command = 16;
            chatManager.sendCommand(baseCacheKey);
            dismiss();
        }
    }

    @Override
    public final void update(int i, int i2, int i3, int i4, boolean z) {
        // Exceptions from the platform update are logged and swallowed, so callers repositioning
        // the popup are not interrupted.
        try {
            super.update(i, i2, i3, i4, z);
        } catch (Throwable th) {
            AppLog.error("Can't update PopupWindow: " + ChatUsersSearchPopup.class.getName(), th);
        }
    }
}
