/*
 * Loads a bitmap into a crop editor, then scales the cropped result to 512x512 and passes it to
 * the chat manager as a chat's image, to a caller's callback, or to both. The two static entry
 * points put the image and a chat id into the arguments bundle. On tablets the fragment is shown
 * as a dialog; otherwise it goes through the activity. onViewCreated reads those arguments into
 * the crop view and wires both buttons to onClick, so arguments must be set before the view is
 * created. A chat id of 0 means no chat image is set.
 */
package net.syronix.metatrader5.ui.chat;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import net.syronix.common.ui.Toolbar;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.tools.ActionRequest;
import net.syronix.channels.CropView;
import net.syronix.metatrader5.ui.common.BaseDialogFragment;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;
import net.syronix.mql5.ChatDialogManager;

import unnamed.TitleBarMenu;
import unnamed.DeviceUtils;

public class ChatCropDialog extends BaseDialogFragment implements View.OnClickListener {
    private CropView cropView;
    /**
     * Held only as a field, not in the arguments, so only the instance built by showWithCallback
     * carries it.
     */
    private CropCallback callback2 = null;

    interface CropCallback {
        void onCropped(Bitmap bitmap);
    }

    /**
     * A null image returns without showing anything. On phones no fragment is built here; the
     * activity receives the bundle through openRequest with CHAT_CROP.
     */
    public static void showForChat(MetaTraderBaseActivity activity, Bitmap image, long chat_id) {
        if (image == null)
            return;

        Bundle extras = new Bundle();
        extras.putParcelable("image", image);
        extras.putLong("chat", chat_id);

        if (DeviceUtils.isTablet()) {
            ChatCropDialog dialog = new ChatCropDialog();
            dialog.setArguments(extras);
            dialog.show(activity.getFragmentManager(), null);
        }
        else
            activity.openRequest(ActionRequest.CHAT_CROP, extras);
    }

    public static void showWithCallback(MetaTraderBaseActivity activity, Bitmap image, CropCallback callback) {
        if (image == null)
            return;

        Bundle extras = new Bundle();
        extras.putParcelable("image", image);
        // Chat 0 makes onClick skip setChatImage, so only the callback receives the result.
        extras.putLong("chat", 0);

        ChatCropDialog dialog = new ChatCropDialog();
        dialog.callback2 = callback;
        dialog.setArguments(extras);

        if (DeviceUtils.isTablet())
            dialog.show(activity.getFragmentManager(), null);
        else
            activity.showDialogFragment(dialog, extras);
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap;

        switch (v.getId()) {
            case R.id.button_done:
                Bundle extras = getArguments();
                if (cropView != null && extras != null) {
                    long chat = extras.getLong("chat", 0);
                    bitmap = cropView.getResult();
                    // Clears the editor's source once the result is taken, before the scaling
                    // step.
                    cropView.setSource(null);
                    if (bitmap != null) {
                        try {
                            // Always scales to 512x512 whatever the crop's shape, so a 300x200
                            // crop is stretched. On OutOfMemoryError it runs GC and retries once;
                            // a second failure propagates.
                            bitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, true);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            bitmap = Bitmap.createScaledBitmap(bitmap, 512, 512, true);
                        }
                    }
                    // The bitmap can still be null if the crop view gave no result, and both
                    // receivers then get null.
                    if (chat != 0)
                        ChatDialogManager.getInstance().setChatImage(chat, bitmap);

                    if (callback2 != null)
                        callback2.onCropped(bitmap);
                }
                // falls through: the dialog is closed after done as well
            case R.id.button_cancel:
                closeDialog();
                break;
        }
    }

    /**
     * The empty body overrides the base class's back-key handling.
     */
    @Override
    protected void onBackKey() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup containerView, Bundle savedInstanceState) {
        Dialog dialog = getDialog();

        // getDialog() is null when the fragment is not shown as a dialog, so window setup only
        // happens in the dialog case.
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window wnd = dialog.getWindow();
            // Colour 0 is fully transparent ARGB, so only the inflated layout is visible.
            wnd.setBackgroundDrawable(new ColorDrawable(0));
        }
        return inflater.inflate(R.layout.fragment_chat_crop, containerView, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (DeviceUtils.isTablet()) {
            Window wnd = getDialog().getWindow();
            if (wnd != null) {
                // On tablets the window wraps its content in width and fills the screen height.
                wnd.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
        setTitleRes(R.string.push_notifications);
        setColors(R.drawable.actionbar_back, R.color.nav_bar_dark);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle extras = getArguments();
        View titleView = view.findViewById(R.id.title);
        TitleBarMenu titleBarHandler;
        Bitmap bitmap = null;

        if (titleView != null) {
            // Only tablets get the toolbar title bar; on phones the layout's title view is hidden.
            if (DeviceUtils.isTablet()) {
                titleBarHandler = new TitleBarMenu((Toolbar) view.findViewById(R.id.title), this);
                setCallback(titleBarHandler);
            }
            else
                titleView.setVisibility(View.GONE);
        }
        // With no arguments the bitmap stays null, so the crop view is given a null source.
        if (extras != null)
            bitmap = extras.getParcelable("image");

        cropView = (CropView)view.findViewById(R.id.editor);
        if (cropView != null)
            cropView.setSource(bitmap);

        View btn = view.findViewById(R.id.button_cancel);
        if (btn != null)
            btn.setOnClickListener(this);

        btn = view.findViewById(R.id.button_done);
        if (btn != null)
            btn.setOnClickListener(this);
    }

    @Override
    public String getTitle() {
        return "chat";
    }
}
