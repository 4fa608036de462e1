/*
 * Runs the first step of chat creation. onViewCreated binds the form and ties it to a BitmapTarget
 * view model scoped to the chat_create back-stack entry, so the chosen avatar outlives this view.
 * Picking an avatar goes through pickImage, which remembers the waiting form and opens a chooser,
 * and then onActivityResult, which decodes the chosen image and hands it to ChatPhotoCallback.
 * next checks the name and navigates with the form packed into a Serializable argument.
 */
package net.syronix.channels;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.function.Consumer;

import net.syronix.metatrader5.R;

import unnamed.BitmapTarget;
import unnamed.ChannelEditor;
import unnamed.ChannelInfo;
import unnamed.ChatPhotoCallback;
import unnamed.FileChooser;
import unnamed.LocaleUtils;
import unnamed.PostRequest;

/**
 * The screen that creates a channel (channelFragment) or a group (groupFragment), the destination
 * chat_create. Either form's avatar is picked from the gallery: the picked image goes to the form
 * that asked for it (ChatPhotoCallback). Next hands the name, description and public switch on to
 * the members screen (ChatGroupConstructor) as its "group" or "channel" argument; the avatar waits
 * in the BitmapTarget of this screen's back-stack entry, where that screen reads it.
 */
public class ChatCreateFragmentNew extends Fragment {
    public ChannelEditor channelFragment;
    public Consumer<Bitmap> groupFragment;
    public NavController navController;
    /** The form waiting for a picked avatar; null when none waits. */
    public Consumer<Bitmap> pendingAvatarTarget;
    /** The picked avatar, kept in the chat_create back-stack entry. */
    public BitmapTarget avatarModel;
    private RadioButton channelButton;
    private ImageView avatarView;
    private EditText nameEdit;
    private EditText descriptionEdit;
    private CheckBox publicCheck;

    public ChatCreateFragmentNew() {
        super(R.layout.fragment_chat_create);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findNavController throws IllegalStateException when no NavController is found above this
        // fragment.
        navController = NavHostFragment.findNavController(this);
        // The same default key as ChatGroupConstructor uses, so both screens share one avatar.
        avatarModel = new ViewModelProvider(navController.getBackStackEntry(R.id.chat_create)).get(BitmapTarget.class);
        // Lets code that takes a Consumer of Bitmap deliver straight into the shared model.
        groupFragment = avatarModel::onBitmap;
        channelButton = view.findViewById(R.id.chat_create_channel);
        avatarView = view.findViewById(R.id.avatar);
        nameEdit = view.findViewById(R.id.name);
        descriptionEdit = view.findViewById(R.id.edit_description);
        publicCheck = view.findViewById(R.id.chat_create_public);
        // Observed with the view's lifecycle owner, so updates stop when the view is destroyed and
        // the current avatar is shown again when a new view observes.
        avatarModel.getRequest().observe(getViewLifecycleOwner(), bitmap -> avatarView.setImageBitmap((Bitmap) bitmap));
        avatarView.setOnClickListener(v -> new ChatPhotoCallback(this, (byte) 1).dispatch());
        view.findViewById(R.id.chat_create_next).setOnClickListener(v -> next());
    }

    /**
     * Opens the members screen with what was entered; a blank name stays here with an error.
     */
    public final void next() {
        // Trimmed, so a name made only of spaces counts as empty; the description is sent
        // untrimmed.
        String name = nameEdit.getText().toString().trim();
        if (name.isEmpty()) {
            nameEdit.setError(getString(R.string.name_required));
            return;
        }
        String description = descriptionEdit.getText().toString();
        boolean isPublic = publicCheck.isChecked();
        Locale language = LocaleUtils.getCurrentLocale();
        Bundle arguments = new Bundle();
        // The radio button chooses the argument key and type. For example, "  News " with the
        // channel button checked sends a ChannelInfo named "News" under "channel".
        if (channelButton.isChecked()) {
            // no links and no chat link, as a channel form with its link switch off sends
            arguments.putSerializable("channel", new ChannelInfo(name, description, isPublic, new ArrayList(), "", language));
        } else {
            arguments.putSerializable("group", new PostRequest(name, description, isPublic, false, new ArrayList(), language));
        }
        navController.navigate(R.id.nav_chat_group_constructor, arguments);
    }

    /**
     * Stores the form before opening the chooser, so the result handler can find it. The request
     * code is the avatar request id and any image type is accepted.
     */
    public final void pickImage(Consumer<Bitmap> target) {
        pendingAvatarTarget = target;
        FileChooser.pickFile(this, R.id.chat_request_new_chat_avatar, "image/*");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick leaves the waiting form as it is.
        if (requestCode != R.id.chat_request_new_chat_avatar || resultCode != Activity.RESULT_OK || intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        Bitmap bitmap = null;
        // try-with-resources closes the stream on every path. openInputStream may return null,
        // which leaves no bitmap.
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it cannot decode.
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // an unreadable image sets no avatar
        }
        if (bitmap != null) {
            // Only a decoded image is passed on, so a failed decode leaves the current avatar in
            // place.
            new ChatPhotoCallback(this, (byte) 2).onResult(bitmap);
        }
    }
}
