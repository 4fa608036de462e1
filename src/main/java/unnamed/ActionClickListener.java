/*
 * Each listener is built by one of three constructors and carries a kind that onClick dispatches
 * on. Kind 0 reaches the accounts fragment through the image loader's delegate and opens a fresh
 * action sheet for the tapped account, dismissing any popups and any sheet already open. The
 * default branch, used by kind 1, goes through the attachment adapter: it either reports a
 * selection or starts or cancels a transfer on the adapter's chat manager. Kind 23 finishes the
 * activity that hosts the toolbar view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import net.syronix.channels.ChatManager;
import net.syronix.channels.MessageAttachment;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;

/**
 * Shared click listener whose behaviour is picked by kind: 0 opens the account action sheet, 1
 * handles a tap on a message attachment, 23 closes a toolbar's activity. first and second hold
 * the objects passed by the matching constructor, and onClick casts them back by kind.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final byte kind;
    public final Object first;
    /**
     * For kind 0 it decides whether the change password item is offered; for kind 1 it makes a tap
     * report a selection instead of touching transfers; kind 23 leaves it false.
     */
    public final boolean flag;
    public final Object second;

    /**
     * Kind 0: z is stored as flag and controls whether the sheet gets the change password item.
     */
    public ActionClickListener(ImageLoader imageLoader, AccountGroup accountGroup, boolean z) {
        this.kind = (byte)0;
        this.first = imageLoader;
        this.second = accountGroup;
        this.flag = z;
    }

    /**
     * Kind 1: z true turns the tap into a selection callback on the adapter's selection listener.
     */
    public ActionClickListener(AttachmentViewHolder viewHolder, boolean z, MessageAttachment messageAttachment) {
        this.kind = (byte)1;
        this.first = viewHolder;
        this.flag = z;
        this.second = messageAttachment;
    }

    /**
     * Kind 23: the exit button of a toolbar, which closes the toolbar's activity.
     */
    public ActionClickListener(View toolbar, byte kind) {
        // second stays null and flag false because the kind 23 branch reads only first.
        this.kind = kind;
        this.first = toolbar;
        this.flag = false;
        this.second = null;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte kindValue = this.kind;
        Object secondItem = this.second;
        boolean flagValue = this.flag;
        Object firstItem = this.first;
        // Kinds 0 and 23 have their own branches and the default branch handles kind 1.
        switch (kindValue) {
            case 0:
                ImageLoader imageLoader = (ImageLoader) firstItem;
                AccountGroup clickItem = (AccountGroup) secondItem;
                // A null click delegate means nothing on the loader handles account taps, so the
                // tap does nothing.
                TypedDelegate delegate = imageLoader.clickDelegate;
                if (delegate != null) {
                    AccountsFragment fragment = (AccountsFragment) delegate.target;
                    FragmentActivity activity = fragment.getActivity();
                    // The sheet is built only while the fragment is attached and its activity is
                    // neither finishing nor destroyed, so no dialog is shown on an activity that
                    // is going away.
                    if (!(activity == null || activity.isFinishing() || activity.isDestroyed())) {
                        ((PopupPresenter) fragment.popupManager).dismissAll();
                        ActionSheetDialog2 previousDialog = fragment.actionSheet;
                        if (previousDialog != null) {
                            previousDialog.dismiss();
                        }
                        long login = clickItem.login;
                        String name = clickItem.name;
                        String server = clickItem.server;
                        // The login title gets " — " and the server appended only when server is
                        // non-empty, e.g. server "Demo" gives the formatted login followed by " —
                        // Demo".
                        String title = Errors.format(login, "cl");
                        if (server.length() > 0) {
                            title = StringFormatter.join(title, " \u2014 ", server);
                        }
                        ActionSheetDialog2 hostDialog = new ActionSheetDialog2(activity);
                        // With no account name the login line is the only title; otherwise the
                        // name is the first title and the login line the second.
                        if (name.length() == 0) {
                            hostDialog.setTitles(title, null);
                        } else {
                            hostDialog.setTitles(name, title);
                        }
                        int reloadIcon = R.drawable.ic_action_sheet_reload;
                        // Item order is fixed: reload first, change password next only when flag
                        // is true, and delete last.
                        ArrayList items = ListUtils.toArrayList(new ActionSheetItem[]{new ActionSheetItem(-1, Objects.requireNonNull(fragment.getString(R.string.reload_accounts)), reloadIcon, new AccountItemAction(fragment, clickItem, (byte) 1), 16)});
                        if (flagValue) {
                            items.add(new ActionSheetItem(-1, Objects.requireNonNull(fragment.getString(R.string.change_password)), R.drawable.ic_action_sheet_password, new FragmentAction(fragment, (byte) 0), 16));
                        }
                        items.add(new ActionSheetItem(-1, Objects.requireNonNull(fragment.getString(R.string.delete_client)), R.drawable.ic_action_sheet_delete, 2, true, new AccountItemAction(fragment, clickItem, (byte) 0)));
                        hostDialog.setItems(items);
                        hostDialog.setOnDismissListener(new DialogDismissListener(fragment, hostDialog, (byte) 0));
                        // Stored so the next tap can dismiss this sheet before opening another.
                        fragment.actionSheet = hostDialog;
                        hostDialog.show();
                        return;
                    }
                    return;
                }
                return;
            case 23: {
                // findActivity resolves the view's context to an activity; if the result is not an
                // Activity nothing is finished.
                Context context = ComponentManager.findActivity(((View) firstItem).getContext());
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                return;
            }
            default:
                AttachmentViewHolder viewHolder = (AttachmentViewHolder) firstItem;
                MessageAttachment messageAttachment = (MessageAttachment) secondItem;
                AttachmentAdapter attachmentAdapter = viewHolder.adapter;
                ChatManager chatManager = attachmentAdapter.chatController;
                // In selection mode the attachment is only handed to the selection listener, and
                // with no listener the tap is dropped.
                if (flagValue) {
                    TaggedDelegate selectionListener = attachmentAdapter.selectionListener;
                    if (selectionListener != null) {
                        selectionListener.onDialogResult(messageAttachment);
                        return;
                    }
                    return;
                } else if (messageAttachment.getId() > 0) {
                    // Attachments in error or still pending ignore the tap.
                    if (!messageAttachment.isError() && !messageAttachment.isPending()) {
                        int transferIndex = attachmentAdapter.downloadDispatcher.getDownloadProgress(messageAttachment.getId());
                        // A negative value means no transfer is tracked for this id, so the tap
                        // starts a download. Otherwise the tap cancels the running transfer.
                        if (transferIndex < 0) {
                            // If no file can be resolved for the attachment, no download starts.
                            File file = attachmentAdapter.fileStorage.resolveFile(messageAttachment);
                            if (file != null) {
                                chatManager.downloadAttachment(messageAttachment.getId(), messageAttachment.getFileSize(), file);
                                return;
                            }
                            return;
                        }
                        chatManager.cancelTransfer(messageAttachment.getId());
                        return;
                    }
                    return;
                } else {
                    chatManager.cancelTransfer(messageAttachment.getId());
                    return;
                }
        }
    }
}
