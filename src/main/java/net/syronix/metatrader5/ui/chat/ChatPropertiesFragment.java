/*
 * Shows and edits the properties of one chat, identified by the "chat_id" argument: its name,
 * description, links, public or limited flag, mute state, avatar, and member list. On tablets it
 * runs as a dialog; on phones it is shown as a screen. onStart fills the views from
 * ChatDialogManager, requests the members and subscribes to Publisher topics 1020 and 1030, whose
 * events refresh the list, views and options menu. onStop writes edited values back through
 * updateDialog, only when something changed, and then unsubscribes. Whether editable inputs or
 * read-only texts are shown depends on the user having admin permission on a chat that is not
 * closed.
 */
package net.syronix.metatrader5.ui.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.syronix.channels.ChatSearchView;
import net.syronix.channels.MaterialCheckedView;
import net.syronix.common.ui.TextInput;
import net.syronix.common.ui.Toolbar;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.tools.ActionRequest;
import net.syronix.channels.ChatDialog;
import net.syronix.channels.ChatUser;
import net.syronix.metatrader5.ui.MainActivity;
import android.widget.SearchView;
import net.syronix.metatrader5.ui.common.BaseDialogFragment;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;
import net.syronix.mql5.ChatDialogManager;
import net.syronix.tools.FeatureFlags;
import net.syronix.tools.Journal;
import net.syronix.ui.EventListener;
import net.syronix.ui.Publisher;

import unnamed.CardShadowDrawable;
import unnamed.DeviceUtils;
import unnamed.TitleBarMenu;

/**
 * Receives clicks from the avatar, the toolbar back button and the mute checkbox, and item clicks
 * from the member list, whose first row is the properties header.
 */
@SuppressLint("ParcelCreator")
public class ChatPropertiesFragment extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Key for every ChatDialogManager call here. Zero means it has not been read yet, and
     * loadDialogFields then reads it from the arguments.
     */
    private long _chatId;

    /**
     * Each editable field has a read-only twin, and updateViews shows one or the other. Views that
     * are missing from the layout stay null and are skipped everywhere.
     */
    private TextInput _nameInput;
    private EditText _description;
    private TextView _nameStatic;
    private TextView _descriptionStatic;

    private ImageView _avatar;
    private ProgressBar _avatarProgress;

    /**
     * Set in onViewCreated from the header layout; each use is null-checked because a layout may
     * lack any of them.
     */
    private MaterialCheckedView _isLimited = null;
    private MaterialCheckedView _isPublic = null;
    private MaterialCheckedView _isMuted = null;

    private EditText _linksInput;
    private TextView _linksStatic;

    /**
     * Created in onViewCreated; its member count is cached and only refreshed through
     * notifyDataSetChanged.
     */
    private UsersAdapter _adapter;

    /**
     * Subscribed to topic 1030 between onStart and onStop; rebuilds the options menu so the add,
     * close and reopen items follow the chat's current state.
     */
    private final EventListener _refreshListener = new EventListener() {
        @Override
        public void onEvent(int i, int i2, Object o) {
            showOptionsMenu();
        }
    };

    /**
     * Handles chat events on topic 1020 while the fragment is started; events arriving without an
     * attached MainActivity are ignored.
     */
    private final EventListener _chatEventListener = new EventListener() {
        @Override
        public void onEvent(int i, int i2, Object v) {
            MainActivity activity = getMainActivity();
            if (activity == null)
                return;
            // Codes 0, 1 and 2 all lead to the same full refresh after the switch.
            boolean fillData = false;
            switch (i) {
                case 0:
                case 1:
                case 2:
                    fillData = true;
                    break;
                // Code 26 only needs the mute checkbox brought in line with the dialog.
                case 26:
                    updateMuteMark();
                    break;
                case 16:
                    // Code 16 with i2 of -9 and a ChatUser payload toasts a ban notice. Type 1
                    // dialogs get no notice, type 2 uses the group string, and any other type uses
                    // the channel string.
                    if (i2 == -9 && v instanceof ChatUser) {
                        Resources resources = activity.getResources();
                        ChatUser user = (ChatUser) v;
                        ChatDialog dialog = ChatDialogManager.getInstance().getDialog(_chatId);
                        if (dialog == null)
                            return;
                        if (dialog.type == 1)
                            return;
                        String message = dialog.type == 2
                                ? resources.getString(R.string.chat_group_banned, user.name)
                                : resources.getString(R.string.chat_channel_banned, user.name);
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    }
                    break;
            }
            // The adapter recounts its members first, so the list, views and menu all reflect the
            // same data.
            if (fillData) {
                if (_adapter != null)
                    _adapter.notifyDataSetChanged();
                updateViews();
                showOptionsMenu();
            }
            // Code 13 is checked apart from the switch. A ChatDialog payload closes this fragment
            // (dismiss on tablets, navigate back on phones) and then opens that chat by its id.
            // Any other payload shows the creation error.
            if (i == 13) {
                if (v instanceof ChatDialog) {
                    ChatDialog dialog = (ChatDialog) v;
                    Bundle bundle = new Bundle();
                    bundle.putLong("chat_id", dialog.id);
                    if (DeviceUtils.isTablet()) {
                        dismiss();
                    } else {
                        activity.navigateBack();
                    }
                    activity.showScreen(ActionRequest.CHAT, bundle);
                } else
                    Toast.makeText(activity, R.string.chat_create_error, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Show permission dialog for the selected chat member
     *
     * @param identified position of the user in the member list
     */
    private void showMemberMenu(int identified) {
        Activity activity = getActivity();
        // The manager's dialog and member lookups are both keyed on _chatId; the position indexes
        // the member list without the header row.
        final ChatDialogManager manager = ChatDialogManager.getInstance();
        final int[] permissions = new int[1];
        // The one-element array is an out-parameter: getMember stores the member's permission mask
        // in permissions[0].
        ChatUser user = manager.getMember(_chatId, identified, permissions);
        final ChatDialog dialog = manager.getDialog(_chatId);
        // Without moderator rights, or in a closed chat, tapping a member opens a private chat
        // with them instead. This is skipped for a missing user, for the user's own row, and for
        // type 1 dialogs.
        if (dialog == null || !dialog.hasPermissionModerator() || dialog.isClosed()) {
            if (user == null || user.id == manager.getCurrentUserId() || (dialog != null && dialog.type == 1))
                return;
            manager.openPrivateChat(user);
            return;
        }
        // Only a moderator may reach the permission dialog, and not for their own row or when the
        // fragment is detached.
        if (user == null || user.id == manager.getCurrentUserId() || activity == null || !dialog.hasPermissionModerator()) {
            return;
        }
        // Bit 4 is set only in mask 7 (the admin entry) and bit 2 in masks 3 and 7 (moderator and
        // admin), so a non-admin moderator can change only writers and readers.
        if ((permissions[0] & 4) != 0 && !dialog.hasPermissionAdmin())
            return;
        if ((permissions[0] & 2) != 0 && !dialog.hasPermissionAdmin())
            return;

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Maps the mask to a row of the choice list. For example, mask 3 preselects row 1
        // (moderator). A mask outside 0, 1, 3 and 7 keeps the default row 3 (reader).
        int selected = 3;
        switch (permissions[0]) {
            case 0:
                selected = 3;
                break;
            case 1:
                selected = 2;
                break;
            case 3:
                selected = 1;
                break;
            case 7:
                selected = 0;
                break;
        }

        final ChatUser finalUser = user;
        // The item order fixes the indexes the click handler relies on: 0 admin, 1 moderator, 2
        // writer, 3 reader, 4 remove.
        CharSequence[] items = {activity.getString(R.string.chat_admin),
                activity.getString(R.string.chat_moderator),
                activity.getString(R.string.chat_writer),
                activity.getString(R.string.chat_reader),
                activity.getString(R.string.chat_remove_user)};
        builder.setTitle(R.string.chat_permission)
                .setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        // Removal takes effect at once, without a confirmation step.
                        if (which == 4) { // remove user
                            manager.removeMember(dialog, finalUser);
                            dialog1.dismiss();
                            return;
                        }
                        if (which == 0 && !dialog.hasPermissionAdmin()) {
                            dialog1.dismiss();
                            return;
                        } // Non-admins can't make administrators
                        // Inverse of the mapping above, so reopening the menu preselects the
                        // chosen row. For example, row 2 sends mask 1.
                        int selected2;
                        switch (which) {
                            case 0:
                                selected2 = 7;
                                break;
                            case 1:
                                selected2 = 3;
                                break;
                            case 2:
                                selected2 = 1;
                                break;
                            case 3:
                                selected2 = 0;
                                break;
                            default:
                                return;
                        }
                        // The chooser closes before the change is sent; the list is refreshed
                        // later by the resulting chat events.
                        dialog1.dismiss();
                        manager.setMemberPermissions(dialog, finalUser, selected2);
                    }
                });
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private boolean showAvatarMenu() {
        final ChatDialogManager manager = ChatDialogManager.getInstance();
        ChatDialog dialog = manager.getDialog(_chatId);
        // Only admins of an open chat that is not type 1 can change the avatar; false means no
        // menu was shown.
        if (dialog == null || dialog.type == 1
                || !dialog.hasPermissionAdmin() || dialog.isClosed())
            return false;
        Activity activity = getActivity();
        Resources resources = activity == null ? null : activity.getResources();
        if (resources == null)
            return false;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Rows 0 and 1 use the same request code, so onActivityResult handles both pickers alike.
        // Row 2 clears the avatar by passing null.
        AlertDialog.OnClickListener l = new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        AttachmentHelper.pickImage(ChatPropertiesFragment.this,
                                R.id.chat_request_camera_attachment);
                        break;
                    case 1:
                        AttachmentHelper.pickFile(ChatPropertiesFragment.this,
                                R.id.chat_request_camera_attachment);
                        break;
                    case 2:
                        manager.setDialogAvatar(_chatId, null);
                        break;
                }
            }
        };
        // The remove entry, and so row 2, is offered only when the dialog already has an avatar
        // hash.
        final String[] items = (dialog.avatarHash == null
                ? new String[]{resources.getString(R.string.document_from_gallery),
                resources.getString(R.string.document_from_file)}
                : new String[]{resources.getString(R.string.document_from_gallery),
                resources.getString(R.string.document_from_file),
                resources.getString(R.string.remove)});
        builder.setItems(items, l);
        builder.show();
        return true;
    }

    /**
     * Correct visibility of views according to dialog parameters
     */
    private void updateViews() {
        // Called on start and on each refreshing chat event; it only toggles visibility, enabled
        // state, title and avatar and never writes text into the inputs.
        final ChatDialogManager manager = ChatDialogManager.getInstance();
        final ChatDialog dialog = manager.getDialog(_chatId);
        if (dialog == null)
            return;
        // A closed chat is read-only even for admins, so they see the static texts.
        boolean isAdminUser = dialog.hasPermissionAdmin() && !dialog.isClosed();

        if (_nameInput != null) {
            if (isAdminUser) {
                _nameInput.setEnabled(true);
                _nameInput.setVisibility(View.VISIBLE);
            } else {
                _nameInput.setEnabled(false);
                _nameInput.setVisibility(View.GONE);
            }
        }
        if (_nameStatic != null) {
            // The static name shows only when it cannot be edited and is not empty; its text is
            // refreshed either way.
            if (!isAdminUser && !TextUtils.isEmpty(dialog.name))
                _nameStatic.setVisibility(View.VISIBLE);
            else
                _nameStatic.setVisibility(View.GONE);
            _nameStatic.setText(dialog.name);
        }

        if (_description != null) {
            // The description editor also needs the dialog to allow descriptions; otherwise an
            // admin sees nothing editable for it.
            if (isAdminUser && dialog.isDescriptionEnable()) {
                _description.setEnabled(true);
                _description.setVisibility(View.VISIBLE);
            } else {
                _description.setEnabled(false);
                _description.setVisibility(View.GONE);
            }
        }
        if (_descriptionStatic != null) {
            if (!isAdminUser && !TextUtils.isEmpty(dialog.description))
                _descriptionStatic.setVisibility(View.VISIBLE);
            else
                _descriptionStatic.setVisibility(View.GONE);
            _descriptionStatic.setText(dialog.description);
        }

        if (_linksInput != null) {
            if (isAdminUser && dialog.isLinksEnable()) {
                _linksInput.setEnabled(true);
                _linksInput.setVisibility(View.VISIBLE);
            } else {
                _linksInput.setEnabled(false);
                _linksInput.setVisibility(View.GONE);
            }
        }
        if (_linksStatic != null) {
            if (isAdminUser && !TextUtils.isEmpty(dialog.links))
                _linksStatic.setVisibility(View.GONE);
            else
                _linksStatic.setVisibility(View.VISIBLE);
            _linksStatic.setText(dialog.links);
        }

        if (_isPublic != null) {
            // The public flag applies only to type 3 and the limited flag only to type 2, and each
            // is shown only to admins.
            boolean showPublic = isAdminUser && dialog.type == 3;
            _isPublic.setVisibility(showPublic ? View.VISIBLE : View.GONE);
        }
        if (_isLimited != null) {
            boolean showLimited = isAdminUser && dialog.type == 2;
            _isLimited.setVisibility(showLimited ? View.VISIBLE : View.GONE);
        }

        // For example, type 3 with isPublic false shows chat_private_channel. Type 1 and unknown
        // types fall back to the dialog's display text.
        switch (dialog.type) {
            case 2:
                if (dialog.isLimited())
                    setTitleRes(R.string.chat_limited_group);
                else
                    setTitleRes(R.string.chat_unlimited_group);
                break;
            case 3:
                if (dialog.isPublic())
                    setTitleRes(R.string.chat_public_channel);
                else
                    setTitleRes(R.string.chat_private_channel);
                break;
            case 1:
            default:
                setTitle(dialog.displayText());
                break;
        }

        // While the avatar downloads, the image is made INVISIBLE, not GONE, so it keeps its space
        // while the progress bar takes its place.
        boolean isDownloading = manager.isAvatarLoading(_chatId);
        if (_avatar != null) {
            ChatDialogsAdapter.AvatarDrawable avatar = ChatDialogsAdapter.getDialogAvatar(getActivity(), dialog);
            _avatar.setImageDrawable(avatar);
            _avatar.setVisibility(isDownloading ? View.INVISIBLE : View.VISIBLE);
        }
        if (_avatarProgress != null) {
            _avatarProgress.setVisibility(isDownloading ? View.VISIBLE : View.INVISIBLE);
        }

    }

    private void updateMuteMark() {
        // The checkbox always mirrors the dialog's stored mute state; the click handler in onClick
        // changes that state.
        ChatDialog dialog = ChatDialogManager.getInstance().getDialog(_chatId);
        if (dialog == null || _isMuted == null)
            return;
        _isMuted.setChecked(dialog.isMuted());
        // hidden channels have no mute option
        _isMuted.setVisibility(dialog.isHidden() && dialog.type == 3
                ? View.GONE
                : View.VISIBLE);
    }

    /**
     * Overwrites every input with the dialog's stored values on each start; edits made before a
     * stop were already saved by onStop.
     */
    private void loadDialogFields() {
        if (_chatId == 0) {
            // A missing argument leaves the id at 0, which finds no dialog and closes the fragment
            // below.
            _chatId = getArguments() == null ? 0 : getArguments().getLong("chat_id");
        }
        ChatDialog dialog = ChatDialogManager.getInstance().getDialog(_chatId);
        if (dialog == null) {
            dismissOrHide();
            return;
        }
        if (_nameInput != null) {
            _nameInput.setText(dialog.name);
            // The current name also serves as the right-side hint of the name input.
            _nameInput.setRightHint(dialog.name);
        }
        if (_description != null)
            _description.setText(dialog.description);

        if (_nameStatic != null) {
            _nameStatic.setText(dialog.name);
        }
        if (_descriptionStatic != null) {
            _descriptionStatic.setText(dialog.description);
        }

        if (_linksStatic != null) {
            _linksStatic.setText(dialog.links);
        }
        if (_linksInput != null) {
            _linksInput.setText(dialog.links);
        }

        if (_isPublic != null) {
            _isPublic.setChecked(dialog.isPublic());
        }
        if (_isLimited != null) {
            _isLimited.setChecked(dialog.isLimited());
        }

        // Recounts members once the id is known; the adapter's first count may have run with id 0.
        if (_adapter != null)
            _adapter.notifyDataSetChanged();
    }

    /**
     * Show group chat properties dialog
     *
     * @param activity Parent activity
     * @param chatId   MQL5 chat identifier
     */
    public static void show(MetaTraderBaseActivity activity, long chatId) {
        // Passes the id under the same "chat_id" key that loadDialogFields reads back.
        if (activity == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putLong("chat_id", chatId);
        // Tablets host this class as a dialog; phones open it through the activity's screen
        // navigation with the same bundle.
        if (DeviceUtils.isTablet()) {
            ChatPropertiesFragment dialog = new ChatPropertiesFragment();
            dialog.setArguments(bundle);
            dialog.show(activity.getFragmentManager(), null);
        } else {
            activity.showScreen(ActionRequest.CHAT_PROPERTIES, bundle);
        }
    }

    private void showUserSearch() {
        Activity activity = getActivity();
        if (activity == null)
            return;

        final View anchor;
        // On tablets the add button lives in this fragment's own toolbar; on phones that toolbar
        // is hidden, so the button is looked up in the activity.
        if (DeviceUtils.isTablet())
            anchor = getView().findViewById(R.id.menu_chat_add_user);
        else
            anchor = getActivity().findViewById(R.id.menu_chat_add_user);

        final ChatPropertiesFragment.UserSearchPopup popup = new UserSearchPopup(activity);

        // Snapshot of the current members; the popup uses it to refuse inviting someone already in
        // the chat. Members not yet loaded (null) are left out.
        final ChatDialogManager manager = ChatDialogManager.getInstance();
        int count = manager.getMemberCount(_chatId);
        List<ChatUser> users = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            ChatUser user = manager.getMember(_chatId, index, null);
            if (user != null)
                users.add(user);
        }
        popup.setUsers(users);

        // The x offset aligns the popup's right edge with the anchor's: a 600 px popup over a 96
        // px button gives -504. The y offset of minus the anchor height lifts the popup to the
        // anchor's top.
        if (activity instanceof MetaTraderBaseActivity && anchor != null)
            ((MetaTraderBaseActivity) activity).showPopup(popup, anchor, -popup.getWidth() + anchor.getWidth(), -anchor.getHeight());
    }

    /**
     * Runs from onStop. Only an admin of an open chat may write, so read-only users never send
     * updates.
     */
    private void saveChanges() {
        ChatDialogManager manager = ChatDialogManager.getInstance();
        ChatDialog dialog = manager.getDialog(_chatId);
        if (dialog == null || !dialog.hasPermissionAdmin() || dialog.isClosed())
            return;

        // Fields whose view is missing keep the dialog's stored value, so they never count as a
        // change.
        String name = _nameInput == null ? dialog.name : _nameInput.getText().toString();
        boolean isPublic = dialog.isPublic();
        boolean isLimited = dialog.isLimited();
        String description = _description == null ? dialog.description : _description.getText().toString();
        String links = _linksInput == null ? dialog.links : _linksInput.getText().toString();
        String avatarUri = dialog.url;

        // A flag is read from its checkbox only for the chat type it applies to; otherwise the
        // stored value is kept.
        if (_isPublic != null && dialog.type == 3) {
            isPublic = _isPublic.isChecked();
        }
        if (_isLimited != null && dialog.type == 2) {
            isLimited = _isLimited.isChecked();
        }

        // An emptied name falls back to the stored one, so a name cannot be cleared.
        if (TextUtils.isEmpty(name))
            name = dialog.name;

        // The avatar value is passed through unchanged. If, for example, only the description
        // differs, updateDialog is called with all other values as stored.
        if (TextUtils.equals(dialog.name, name)
                && dialog.isPublic() == isPublic
                && dialog.isLimited() == isLimited
                && TextUtils.equals(dialog.description, description)
                && TextUtils.equals(dialog.links, links)
                && TextUtils.equals(dialog.url, avatarUri)) {
            return; //no changes made
        }
        manager.updateDialog(_chatId, name, isPublic, isLimited, description, links, avatarUri);
    }

    @Override
    public void addMenuItems(Menu menu, MenuInflater inflater) {
        // Type 1 chats and unknown ids get no menu items.
        ChatDialog chat = ChatDialogManager.getInstance().getDialog(_chatId);
        if (chat == null || chat.type == 1)
            return;
        MenuItem item = menu.add(0, R.id.menu_chat_add_user, 0, getString(R.string.menu_add));
        item.setIcon(getIconDrawable(R.drawable.ic_add));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The add item is always present for other types, but disabled unless the chat allows
        // invites and the feature flag is on.
        item.setEnabled(chat.canInviteUser() && FeatureFlags.isEnabled());

        if (!chat.hasPermissionAdmin())
            return;
        // Admins get either close or reopen, depending on whether the chat is already closed.
        if (chat.isClosed()) {
            item = menu.add(0, R.id.menu_chat_reopen, 0, getString(R.string.chat_reopen));
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            item.setEnabled(chat.hasPermissionAdmin() && FeatureFlags.isEnabled());
        } else {
            item = menu.add(0, R.id.menu_chat_close, 0, getString(R.string.chat_close));
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
            item.setEnabled(chat.hasPermissionAdmin() && FeatureFlags.isEnabled());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed pickers are ignored.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == R.id.chat_request_camera_attachment) {
            if (data == null)
                return;
            try {
                final Uri sourceUri = data.getData();
                Journal.debug("%1$s", "Avatar uri: " + sourceUri.toString());

                // The picked image is decoded to a bitmap and handed, with the chat id, to the
                // crop dialog, which takes over the upload.
                Bitmap attachedImage = ChatDialogManager.loadImage(getActivity(), sourceUri);
                if (attachedImage == null) {
                    Journal.add("Chat", "unable to read avatar image from \"" + sourceUri + "\"");
                } else {
                    ChatCropDialog.showForChat(getMainActivity(), attachedImage, _chatId);
                }
            } catch (OutOfMemoryError e) {
                Journal.add("Chat", "unable to process avatar image: out of memory");
                System.gc();
                Activity activity = getActivity();
                if (activity == null)
                    return;
                Toast toast = Toast.makeText(activity, R.string.chat_avatar_error, Toast.LENGTH_LONG);
                if (toast != null)
                    toast.show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null)
            return;
        switch (view.getId()) {
            case R.id.avatar:
                showAvatarMenu();
                break;
            case R.id.actionbar_back:
                dismissOrHide();
                break;
            case R.id.mute_mark:
                ChatDialogManager manager = ChatDialogManager.getInstance();
                ChatDialog chat = manager.getDialog(_chatId);
                // muted is the opposite of the checkbox's current state. For example, a checked
                // box gives false, so setMuted(chat, false) is sent only if the chat is currently
                // muted, and the box is then unchecked.
                boolean muted = _isMuted != null && !_isMuted.isChecked();
                if (chat != null && _isMuted != null && chat.isMuted() != muted) {
                    manager.setMuted(chat, muted);
                    _isMuted.setChecked(muted);
                }
                break;
        }
    }

    @Override
    public String getTitle() {
        return "chat_edit";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is non-null only when hosted as a dialog (the tablet case). The system title
        // is removed and the window made transparent so the layout draws its own frame.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return inflater.inflate(R.layout.fragment_chat_properties, container, false);
    }

    /**
     * Empty override: the back key gets no extra handling from this fragment.
     */
    @Override
    protected void onBackKey() {}

    @Override
    public void onItemClick(AdapterView<?> l, View view, int position, long id) {
        // The properties header is position 0, so the member index is one less: tapping position 3
        // opens member 2.
        if (position < 1)
            return; //skip list header
        showMemberMenu(position - 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        ChatDialogManager manager = ChatDialogManager.getInstance();
        switch (item.getItemId()) {
            case R.id.menu_chat_add_user:
                showUserSearch();
                return true;
            case R.id.menu_chat_close:
                // Close and reopen are only requested here; the menu is rebuilt when the resulting
                // events arrive.
                manager.closeDialog(_chatId);
                return true;
            case R.id.menu_chat_reopen:
                manager.reopenDialog(_chatId);
                return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // As a tablet dialog the window wraps its width and fills the screen height.
        if (DeviceUtils.isTablet()) {
            Window window = getDialog().getWindow();
            if (window != null) window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        // Fields are loaded first because that step reads _chatId and may close the fragment.
        // Member request, subscriptions and view updates all depend on the id.
        loadDialogFields();
        ChatDialogManager chat = ChatDialogManager.getInstance();
        chat.requestMembers(_chatId);
        Publisher.subscribe((short) 1020, _chatEventListener);
        Publisher.subscribe((short) 1030, _refreshListener);
        updateViews();
        updateMuteMark();
        showOptionsMenu();
    }

    @Override
    public void onStop() {
        // Edits are saved on every stop, including when the app goes to the background.
        // Unsubscribing comes after saving.
        super.onStop();
        saveChanges();
        Publisher.unsubscribe((short) 1030, _refreshListener);
        Publisher.unsubscribe((short) 1020, _chatEventListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The common properties layout becomes the list's header row, so the inputs looked up
        // below live inside it.
        View header = View.inflate(view.getContext(), R.layout.record_chat_common_properties, null);
        ListView list = (ListView) view.findViewById(R.id.users_list);
        _adapter = new UsersAdapter(getActivity());
        if (list != null) {
            // Older platform versions require a ListView header to be added before setAdapter.
            list.addHeaderView(header);
            list.setAdapter(_adapter);
            list.setOnItemClickListener(this);
        }

        _nameInput = (TextInput) view.findViewById(R.id.group_name);
        _nameStatic = (TextView) view.findViewById(R.id.group_name_static);
        _description = (EditText) view.findViewById(R.id.description);
        _descriptionStatic = (TextView) view.findViewById(R.id.description_static);
        _linksInput = (EditText) view.findViewById(R.id.links);
        _linksStatic = (TextView) view.findViewById(R.id.links_static);

        _isLimited = (MaterialCheckedView) view.findViewById(R.id.limited);
        _isPublic = (MaterialCheckedView) view.findViewById(R.id.public_mark);
        _isMuted = (MaterialCheckedView) view.findViewById(R.id.mute_mark);

        // Editors start disabled and the flags hidden; updateViews later enables or shows them by
        // permission.
        if (_nameInput != null)
            _nameInput.setEnabled(false);
        if (_description != null)
            _description.setEnabled(false);
        if (_isLimited != null)
            _isLimited.setVisibility(View.GONE);
        if (_isPublic != null)
            _isPublic.setVisibility(View.GONE);
        if (_isMuted != null)
            _isMuted.setOnClickListener(this);
        if (_linksInput != null)
            _linksInput.setEnabled(false);

        _avatar = (ImageView) view.findViewById(R.id.avatar);
        _avatarProgress = (ProgressBar) view.findViewById(R.id.avatar_progress);

        if (_avatar != null)
            _avatar.setOnClickListener(this);

        // Layouts without a title view get no toolbar handling. On tablets the toolbar shows this
        // fragment's menu and back button; on phones it is hidden.
        View titleView = view.findViewById(R.id.title);
        if (titleView == null) {
            return;
        }
        if (DeviceUtils.isTablet()) {
            Toolbar titleBar = (Toolbar) view.findViewById(R.id.title);
            setCallback(new TitleBarMenu(titleBar, this));
            if (titleBar instanceof Toolbar) {
                titleBar.setOnBackListener(this);
            }
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads members on demand by position from ChatDialogManager for the current _chatId; nothing
     * is copied into the adapter.
     */
    private class UsersAdapter extends BaseAdapter {

        /**
         * Shared out-parameter for getMember, refilled for each row being bound.
         */
        private final int[] permissions = new int[1];
        private final Context context;
        private final LayoutInflater inflater;
        /**
         * Cached so getCount stays fixed between refreshes; only notifyDataSetChanged updates it.
         */
        private int count = 0;

        public UsersAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Sets the initial count; during onViewCreated _chatId may still be 0, so
            // loadDialogFields recounts later.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return ChatDialogManager.getInstance().getMember(_chatId, position, null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null)
                view = inflater.inflate(R.layout.record_chat_search_item, parent, false);
            ChatUser user = ChatDialogManager.getInstance().getMember(_chatId, position, permissions);
            // A member that is not yet loaded keeps its row but hides it, so the count does not
            // change.
            if (user == null) {
                view.setVisibility(View.GONE);
                return view;
            }
            view.setVisibility(View.VISIBLE);
            ImageView check = (ImageView) view.findViewById(R.id.icon_check);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            if (check != null)
                check.setVisibility(View.GONE);
            TextView name = (TextView) view.findViewById(R.id.name);
            if (name != null)
                name.setText(user.displayText());
            TextView nick = (TextView) view.findViewById(R.id.login);
            if (nick != null)
                nick.setText(user.login);
            if (icon != null)
                icon.setImageDrawable(ChatDialogsAdapter.getUserAvatar(context, user));
            TextView status = (TextView) view.findViewById(R.id.user_status);
            if (status != null) {
                // Only masks 0, 3 and 7 have a label. Mask 1, the writer value, returns 0, so
                // writers show no status line.
                int title = permissionTitle(permissions[0]);
                if (title == 0)
                    status.setVisibility(View.GONE);
                else {
                    status.setVisibility(View.VISIBLE);
                    status.setText(title);
                }
            }
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            count = ChatDialogManager.getInstance().getMemberCount(_chatId);
            super.notifyDataSetChanged();
        }

        private int permissionTitle(int permission) {
            switch (permission) {
                case 0:
                    return R.string.chat_reader;
                case 3:
                    return R.string.chat_moderator;
                case 7:
                    return R.string.chat_admin;
            }
            return 0;
        }
    }

    /**
     * Popup for inviting users: query text starts manager requests tagged with R.id.content_list,
     * and the ChatSearchView reports its result lists through onDataChanged.
     */
    private class UserSearchPopup extends PopupWindow implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener, ChatSearchView.OnDataListener {

        private List<ChatUser> _users;

        private View _logo;
        private ChatSearchView _search;

        UserSearchPopup(Context context) {
            super(context);

            View root = View.inflate(context, R.layout.popup_chat_users_search, null);

            setContentView(root);
            setTouchable(true);
            setFocusable(true);
            setOutsideTouchable(true);
            setAnimationStyle(R.style.Animations_PopDownMenu_Right);

            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A plain 300 is a fallback; when resources are available the width is reset to 300 dp
            // converted to pixels, with a card shadow as background.
            setWidth(300);
            Resources resources = context.getResources();
            if (resources != null) {
                Drawable drawable = new CardShadowDrawable(resources,
                        DeviceUtils.dpToPixels(2.0F),
                        DeviceUtils.dpToPixels(5.0F),
                        DeviceUtils.dpToPixels(5.0F));
                setBackgroundDrawable(drawable);
                setWidth((int) DeviceUtils.dpToPixels(300.0F));
            }

            initViews(root, null);
        }

        /**
         * Keeps the member snapshot for the duplicate check in onItemClick and gives it to the
         * list; _search must have been found by initViews.
         */
        public void setUsers(List<ChatUser> users) {
            _users = users;
            final ChatSearchView view = _search;
            view.setItems(users);
        }

        public void initViews(View view, Bundle savedInstanceState) {

            SearchView searchView = (SearchView) view.findViewById(R.id.filter);
            if (searchView != null) {
                // The empty query is set before the listener is attached, so it starts no request.
                searchView.setQuery("", true);
                searchView.setOnQueryTextListener(this);
            }
            _search = (ChatSearchView) view.findViewById(R.id.content_list);
            _logo = view.findViewById(R.id.logo);
            ListView list = _search;
            if (list != null) {
                list.setOnItemClickListener(this);
                _search.setOnDataListener(this);
            }
        }

        @Override
        public void onDataChanged(List<ChatUser> users) {
            // A null or empty result shows the logo in place of the list.
            int count = users == null ? 0 : users.size();
            if (_logo != null)
                _logo.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
            if (_search != null)
                _search.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onItemClick(AdapterView<?> list, View view, int position, long id) {
            ChatDialogManager manager = ChatDialogManager.getInstance();
            ChatUser user = _search.getUser(position);
            ChatDialog chat = manager.getDialog(_chatId);
            // Entries without a login, or a chat that has gone, are ignored.
            if (user == null || user.login == null || chat == null)
                return;

            // Existing members are matched by id and not invited again; the popup stays open.
            if (_users != null) {
                for (int i = 0; i < _users.size(); i++) {
                    if (_users.get(i).id == user.id)
                        return;
                }
            }

            // The popup closes only when inviteUser reports success.
            if (manager.inviteUser(chat, user))
                dismiss();
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Trims only text that is not empty, so whitespace-only input becomes empty.
            String newFilter = !TextUtils.isEmpty(newText) ? newText.trim() : newText;

            ChatDialogManager manager = ChatDialogManager.getInstance();
            // Three or more characters start a search, and empty input requests the default list.
            // One or two characters clear the results: for example "ab " trims to "ab" (length 2)
            // and shows the logo, while "  " trims to "" and requests the list.
            if (newFilter != null && newFilter.length() >= 3)
                manager.searchUsers(newFilter, R.id.content_list);
            else if (TextUtils.isEmpty(newFilter))
                manager.requestUsers(4, R.id.content_list);
            else
                onDataChanged(null);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the SearchView.
            return false;
        }
    }
}
