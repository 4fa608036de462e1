/*
 * Shows and edits the properties of one chat, read from ChatManager by chatId. onViewCreated binds
 * the views, fills the inputs once from the stored dialog, and calls navigator.back when there is
 * no dialog. onStart subscribes to events 1020 and 1030, requests the members and refreshes;
 * onStop saves admin edits and then unsubscribes. refreshViews alone decides, from admin
 * permission and closed state, whether each field shows as an input or as static text, and it
 * rebuilds the members list. Avatar and mute taps go through onClick, and a picked image returns
 * through onActivityResult to the crop screen.
 */
package net.syronix.channels;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Pattern;

import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.chat.ChatCropDialog;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;
import net.syronix.mql5.ChatDialogManager;

import unnamed.ActivityComponent;
import unnamed.AppComponent;
import unnamed.ChannelUserHelper;
import unnamed.ChatEventHandler;
import unnamed.DialogClickHandler;
import unnamed.DisplayUtils2;
import unnamed.IndexedCallback;
import unnamed.MultiTypeHolder;
import unnamed.PositionCopier;
import unnamed.ToolbarFragment;

/**
 * Properties of the chat chatId (argument "chat_id"): name, description, links, avatar and the
 * notifications switch. Admins of an open chat edit the fields; the changes are saved when the
 * screen stops. Chat events (1020) and refreshes (1030) are followed between onStart and onStop.
 */
public class ChatPropertiesFragment extends ToolbarFragment implements View.OnClickListener {
    /** Line breaks, which a chat title shows as single spaces. */
    public static final Pattern PATTERN = Pattern.compile("\\s*[\\r\\n]+\\s*");
    /** A name must hold at least one visible character. */
    public static final Pattern INPUT_PATTERN = Pattern.compile(".*\\S.*", Pattern.DOTALL);

    /**
     * Taken from the "chat_id" argument only while it is still 0, so a value set before the view
     * is created is kept.
     */
    public long chatId;
    public ChatManager chatManager;
    /**
     * Set to the same instance as chatManager in injectDependencies.
     */
    public ChatManager chatClient;
    public ChannelUserHelper userBlocker;
    public PositionCopier navigator;
    public DisplayUtils2 displayUtils;

    /**
     * All view fields are read from the layout in onViewCreated. Every use null-checks them except
     * membersView, which the adapter setup and refreshViews use directly.
     */
    public EditText editTarget;
    public EditText descriptionInput;
    public EditText linksInput;
    public TextView nameStatic;
    public TextView descriptionStatic;
    public TextView linksStatic;
    public ImageView avatarView;
    public ImageView lockIconView;
    public ProgressBar progressView;
    public MaterialCheckedView notificationsView;
    /** The chat's members; a tap on one opens the private chat with them, as the ui/chat properties screen does for a non-moderator. */
    public ListView membersView;
    /**
     * Backing list of the members adapter. refreshViews clears and refills it in place, so the
     * list the adapter holds stays the one it draws from.
     */
    public final ArrayList<ChatUser> members = new ArrayList<>();
    /** The members that the server sent (event 1020 kind 37) are listed. */
    public final IndexedCallback membersListener = (item, kind, code) -> {
        // Other kinds of event 1020 are left to chatListener, which is subscribed to the same
        // event.
        if (kind == 37)
            refreshViews();
    };
    public boolean loading;

    /**
     * Subscribed to event 1030 in onStart; chatListener below is subscribed to event 1020.
     */
    public final ChatEventHandler menuListener = new ChatEventHandler(this, (byte) 0);
    public final ChatEventHandler chatListener = new ChatEventHandler(this, (byte) 1);

    public ChatPropertiesFragment() {
        super(R.layout.record_chat_common_properties);
    }

    @Override
    public String getScreenTag() {
        return "chat_edit";
    }

    @Override
    public void injectDependencies() {
        // Runs the lookups only while injected is false.
        if (!injected) {
            super.injectDependencies();
            // The component's environment supplies ChatManager, ChannelUserHelper and the
            // PositionCopier; the casts assume that the providers yield those types.
            AppComponent component = ((ActivityComponent) generatedComponent()).environment;
            chatManager = (ChatManager) component.chatManager.get();
            chatClient = chatManager;
            userBlocker = (ChannelUserHelper) component.channelUserHelper.get();
            navigator = component.positionCopier();
            // Holds only static display state; the instance is what the event handler reads it through.
            displayUtils = new DisplayUtils2() { };
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout id that the constructor passes to the base class, without
        // attaching it to the container.
        return inflater.inflate(R.layout.record_chat_common_properties, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (chatId == 0 && args != null) {
            // getLong yields 0 for a missing key, which leaves chatId at 0.
            chatId = args.getLong("chat_id");
        }
        // the name field is the layout's TextInput, whose value edit the screen reads and marks
        editTarget = ((TextInput) view.findViewById(R.id.group_name)).getValueEdit();
        nameStatic = view.findViewById(R.id.group_name_static);
        descriptionInput = view.findViewById(R.id.description);
        descriptionStatic = view.findViewById(R.id.description_static);
        linksInput = view.findViewById(R.id.links);
        linksStatic = view.findViewById(R.id.links_static);
        avatarView = view.findViewById(R.id.avatar);
        lockIconView = view.findViewById(R.id.blocked);
        progressView = view.findViewById(R.id.avatar_progress);
        notificationsView = view.findViewById(R.id.mute_mark);
        // Listeners go only to views that the layout has. onClick tells the two apart by comparing
        // the clicked view with these fields.
        if (avatarView != null) {
            avatarView.setOnClickListener(this);
        }
        if (notificationsView != null) {
            notificationsView.setOnClickListener(this);
        }
        membersView = view.findViewById(R.id.users_list);
        // Each member is drawn as a one-line row with displayText, the name or else the login,
        // instead of the adapter's default toString text.
        membersView.setAdapter(new ArrayAdapter<ChatUser>(requireContext(), android.R.layout.simple_list_item_1, members) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                TextView name = (TextView) super.getView(position, row, parent);
                name.setText(members.get(position).displayText());
                return name;
            }
        });
        // Taps go to openPrivateChat, which ignores the user's own row and does nothing in a
        // private chat.
        membersView.setOnItemClickListener((list, row, position, id) -> openPrivateChat(members.get(position)));
        // Fills the inputs once per view creation. refreshViews only toggles visibility and static
        // text, so typed edits survive later refreshes.
        loadFields();
    }

    @Override
    public void onStart() {
        super.onStart();
        Publisher.subscribe(1020, chatListener);
        Publisher.subscribe(1030, menuListener);
        Publisher.subscribe(1020, membersListener);
        // Asks for the member list. The answer arrives as event 1020 kind 37, and membersListener
        // turns it into refreshViews.
        chatManager.requestUsers(chatId);
        // Refreshes at once from the stored state instead of waiting for an event.
        refreshViews();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Edits are sent each time the screen stops, before the subscriptions end.
        saveChanges();
        Publisher.unsubscribe(1030, menuListener);
        Publisher.unsubscribe(1020, chatListener);
        Publisher.unsubscribe(1020, membersListener);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored once ChatManager no longer knows the dialog.
        ChatDialog dialog = chatManager.getDialog(chatId);
        if (view == null || dialog == null) {
            return;
        }
        if (view == avatarView) {
            // Only an admin of an open group or channel picks a new photo; the choice goes to
            // DialogClickHandler kind 3, and the picked file comes back as a chat_request result.
            if (dialog.type == ChatDialog.TYPE_PRIVATE || !dialog.hasPermissionAdmin() || dialog.isClosed()) {
                return;
            }
            // The choices are gallery, then file, then remove. Remove is offered only while the
            // chat has an avatar hash, so the list has two items for a chat without a photo.
            String[] items = dialog.avatarHash == null
                    ? new String[]{getString(R.string.document_from_gallery), getString(R.string.document_from_file)}
                    : new String[]{getString(R.string.document_from_gallery), getString(R.string.document_from_file), getString(R.string.remove)};
            new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                    .setItems(items, new DialogClickHandler(this, (byte) 3))
                    .show();
        } else if (view == notificationsView) {
            // The wanted state is the inverse of the current mark; the chat is asked again
            // afterwards and MultiTypeHolder shows the answer or the error.
            boolean muted = !notificationsView.isChecked();
            // Nothing is sent when the dialog already has the wanted state.
            if (dialog.isMuted() != muted) {
                showProgress(true);
                chatManager.engine.nativeDialogMute(dialog.id, muted);
                // The mark flips right away, before the chat info is asked for again.
                notificationsView.setChecked(muted);
                chatManager.requestDialogInfo(dialog, true, new MultiTypeHolder(this, (byte) 17));
            }
        }
    }

    /** The image picked for the avatar (DialogClickHandler kind 3) goes to the crop screen of this chat. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera-attachment request with an OK result and data is handled; any other
        // result goes only to the base class.
        if (requestCode != R.id.chat_request_camera_attachment || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // the camera hands its photo's thumbnail, a picker the file's uri
        Bitmap image = data.getData() != null ? ChatDialogManager.loadImage(requireContext(), data.getData()) : (Bitmap) data.getParcelableExtra("data");
        // When the intent holds neither a uri nor a "data" extra, image is null when it reaches
        // the crop screen.
        ChatCropDialog.showForChat((MetaTraderBaseActivity) requireActivity(), image, chatId);
    }

    /** Title shown for the chat, its line breaks turned into spaces. */
    public final String getChatTitle() {
        ChatDialog dialog = chatManager.getDialog(chatId);
        if (dialog == null || dialog.name == null) {
            // An empty string instead of null, so setText and setTitle2 always receive a string.
            return "";
        }
        // The whitespace around a run of line breaks collapses into one space: "Team\r\n  chat"
        // becomes "Team chat".
        return PATTERN.matcher(dialog.name).replaceAll(" ");
    }

    /**
     * Sets the chat photo: a null photo removes it. The avatar view shows the new photo at once,
     * and without one it is described by title.
     */
    public final void setPhoto(Bitmap photo, String title) {
        if (avatarView != null) {
            avatarView.setImageBitmap(photo);
            avatarView.setContentDescription(title);
        }
        // The upload runs whether or not the avatar view exists, and a null photo is passed on as
        // it is.
        chatManager.uploadAvatar(chatId, photo);
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
        // Keeps the flag and the spinner in step.
        showProgress(loading);
    }

    public final void showProgress(boolean show) {
        if (progressView != null) {
            // INVISIBLE rather than GONE keeps the spinner's space, so the views around the avatar
            // do not shift.
            progressView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final void refreshView() {
        refreshViews();
    }

    /** Shows the fields of the current chat state, editable only to an admin of an open chat. */
    public final void refreshViews() {
        ChatDialog dialog = chatManager.getDialog(chatId);
        // Skips while the dialog is unknown or the view is gone, because the field references
        // would belong to a destroyed view.
        if (dialog == null || getView() == null) {
            return;
        }
        // Here isAdmin means "may edit": for a closed chat it is false even for an admin, who then
        // sees static text and no inputs.
        boolean isAdmin = dialog.hasPermissionAdmin() && !dialog.isClosed();
        if (editTarget != null) {
            editTarget.setEnabled(isAdmin);
            editTarget.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        }
        if (nameStatic != null) {
            // A static label shows only to users who cannot edit, and only when it has text; for
            // an editor the input takes its place.
            nameStatic.setVisibility(!isAdmin && !TextUtils.isEmpty(dialog.name) ? View.VISIBLE : View.GONE);
            nameStatic.setText(getChatTitle());
        }
        if (descriptionInput != null) {
            descriptionInput.setEnabled(isAdmin);
            descriptionInput.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        }
        if (descriptionStatic != null) {
            descriptionStatic.setVisibility(!isAdmin && !TextUtils.isEmpty(dialog.description) ? View.VISIBLE : View.GONE);
            descriptionStatic.setText(dialog.description);
        }
        if (linksInput != null) {
            linksInput.setEnabled(isAdmin);
            linksInput.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        }
        if (linksStatic != null) {
            linksStatic.setVisibility(!isAdmin && !TextUtils.isEmpty(dialog.links) ? View.VISIBLE : View.GONE);
            linksStatic.setText(dialog.links);
        }
        if (avatarView != null) {
            // Each refresh replaces the shown image with what loadDialogAvatar returns for the
            // stored dialog, including a photo that setPhoto has just put there.
            avatarView.setImageBitmap(chatManager.loadDialogAvatar(dialog, false));
        }
        setTitle2(getChatTitle());
        updateNotificationState(dialog);
        // Re-marks the name input, because the name may have changed since the last check.
        updateState();
        members.clear();
        // Members are fetched by index until getMember returns null, and the index is the list's
        // current size. Three members give calls with 0, 1 and 2, and the call with 3 ends the
        // loop.
        for (ChatUser member; (member = ChatDialogManager.getInstance().getMember(chatId, members.size(), null)) != null; )
            members.add(member);
        ((ArrayAdapter<?>) membersView.getAdapter()).notifyDataSetChanged();
    }

    /** The private chat with the member (not the user himself, nor in a private chat); it opens on event 13 (ChatEventHandler). */
    public final void openPrivateChat(ChatUser user) {
        ChatDialog dialog = chatManager.getDialog(chatId);
        // Nothing opens from a private chat or from the current user's own row.
        if (dialog == null || dialog.type == ChatDialog.TYPE_PRIVATE || user.id == ChatDialogManager.getInstance().getCurrentUserId())
            return;
        // The spinner is shown here; updateDialog is one path that hides it again.
        showProgress(true);
        ChatDialogManager.getInstance().openPrivateChat(user);
    }

    /** Puts a freshly received chat state into the fields. */
    public final void updateDialog(ChatDialog dialog) {
        // Ignores a state that belongs to any other chat.
        if (dialog == null || dialog.id != chatId) {
            return;
        }
        showProgress(false);
        refreshViews();
    }

    /** Syncs the notifications switch; hidden channels have no such option. */
    public final void updateNotificationState(ChatDialog dialog) {
        if (dialog == null || notificationsView == null) {
            return;
        }
        notificationsView.setChecked(dialog.isMuted());
        // Only a hidden channel hides the switch; hidden groups and private chats still show it.
        notificationsView.setVisibility(dialog.isHidden() && dialog.type == ChatDialog.TYPE_CHANNEL ? View.GONE : View.VISIBLE);
    }

    /** Marks the name input in error while it holds no visible character. */
    public final void updateState() {
        if (editTarget == null) {
            return;
        }
        CharSequence name = editTarget.getText();
        // "   " fails and " a " passes. DOTALL lets "." cross line breaks, so "\nX" also matches.
        boolean valid = name != null && INPUT_PATTERN.matcher(name).matches();
        editTarget.setError(valid ? null : getString(R.string.name_required));
    }

    private void loadFields() {
        ChatDialog dialog = chatManager.getDialog(chatId);
        if (dialog == null) {
            // Leaves the screen when the chat is unknown, and the inputs stay unfilled.
            navigator.back(this);
            return;
        }
        if (editTarget != null) {
            editTarget.setText(dialog.name);
        }
        if (descriptionInput != null) {
            descriptionInput.setText(dialog.description);
        }
        if (linksInput != null) {
            linksInput.setText(dialog.links);
        }
    }

    private void saveChanges() {
        ChatDialog dialog = chatManager.getDialog(chatId);
        // Users who cannot edit never send anything, in line with the fields that refreshViews
        // made read-only.
        if (dialog == null || !dialog.hasPermissionAdmin() || dialog.isClosed()) {
            return;
        }
        // When an input is absent, the stored value is used, so that field counts as unchanged.
        String name = editTarget == null ? dialog.name : editTarget.getText().toString();
        String description = descriptionInput == null ? dialog.description : descriptionInput.getText().toString();
        String links = linksInput == null ? dialog.links : linksInput.getText().toString();
        // An emptied name keeps the current one.
        if (!INPUT_PATTERN.matcher(name).matches()) {
            name = dialog.name;
        }
        // Nothing is sent when all three values match the stored ones. TextUtils.equals treats two
        // nulls as equal, but an empty input against a null stored description differs and is
        // sent.
        if (TextUtils.equals(dialog.name, name)
                && TextUtils.equals(dialog.description, description)
                && TextUtils.equals(dialog.links, links)) {
            return;
        }
        // The other settings are passed back from the dialog unchanged; the fifth argument is
        // always false here.
        chatManager.saveDialog(chatId, name, dialog.isPublic(), dialog.isLimited(), false, description, links, dialog.inviteLink, dialog.language);
    }
}
