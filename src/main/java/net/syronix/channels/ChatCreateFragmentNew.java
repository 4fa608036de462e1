package net.syronix.channels;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import java.io.InputStream;
import java.util.function.Consumer;

import net.syronix.metatrader5.R;

import unnamed.ChannelEditor;
import unnamed.ChatPhotoCallback;
import unnamed.FileChooser;

/**
 * The screen that creates a channel (channelFragment) or a group (groupFragment). Either form's
 * avatar is picked from the gallery: the picked image goes to the form that asked for it
 * (ChatPhotoCallback).
 */
public class ChatCreateFragmentNew extends Fragment {
    public ChannelEditor channelFragment;
    public Consumer<Bitmap> groupFragment;
    public NavController navController;
    /** The form waiting for a picked avatar; null when none waits. */
    public Consumer<Bitmap> pendingAvatarTarget;

    public final void pickImage(Consumer<Bitmap> target) {
        pendingAvatarTarget = target;
        FileChooser.pickFile(this, R.id.chat_request_new_chat_avatar, "image/*");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; a cancelled pick leaves the waiting form as it is.
        if (requestCode != R.id.chat_request_new_chat_avatar || resultCode != -1 || intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        Bitmap bitmap = null;
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri)) {
            bitmap = in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            // an unreadable image sets no avatar
        }
        if (bitmap != null) {
            new ChatPhotoCallback(this, (byte) 2).onResult(bitmap);
        }
    }
}
