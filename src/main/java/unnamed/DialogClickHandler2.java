/*
 * Handles clicks for many dialogs in one listener. The byte type fixed at construction picks one
 * of fourteen branches: codes 0 to 12, plus a default for every other code. Each branch casts the
 * stored target to the one class it needs, so a target of the wrong class fails with
 * ClassCastException when the click arrives. In list dialogs the which argument is the tapped item
 * index; in case 11 it is compared with the positive-button constant.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.LocaleList;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import java.io.File;

import net.syronix.channels.ChatCreateFragment;
import net.syronix.channels.ChatFragmentOld;
import net.syronix.channels.ChatMessagesFragment;
import net.syronix.channels.ChatUser;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;
import net.syronix.metatrader5.ui.passkey.PasskeysFragment;
import net.syronix.tools.Settings;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    /**
     * Branch selector read on every click; any value outside 0 to 12, negatives included, reaches
     * the default branch.
     */
    public final byte type;
    public final Object target;

    /**
     * Arguments come target first, then the code, the reverse of the field order.
     */
    public DialogClickHandler2(Object target, byte action) {
        this.type = action;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            // Signs out through the login view model before dismissing; which is ignored, so any
            // button does the same.
            case 0: {
                AccountDetailsFragment f = (AccountDetailsFragment) this.target;
                f.getLoginViewModel().signOut();
                dialog.dismiss();
                break;
            }

            case 1: {
                // Opens the system app-details screen for this app, using a package: URI built
                // from the activity's own package name.
                Activity fragment = (Activity) this.target;
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", fragment.getPackageName(), null);
                intent.setData(uri);
                fragment.startActivity(intent);
                break;
            }

            case 2: {
                ChannelEditor photoPrompt = (ChannelEditor) this.target;
                // Item 0 runs the photo callback if one is set; any other index removes the
                // avatar.
                if (which == 0) {
                    ChatPhotoCallback callback = photoPrompt.photoCallback;
                    if (callback != null) {
                        callback.dispatch();
                    }
                } else {
                    photoPrompt.removeAvatar();
                }
                break;
            }

            case 3: {
                ComposeFormHolder composeFormHolder = (ComposeFormHolder) this.target;
                // Item 0 runs the callback if one is set; any other index dismisses the holder
                // instead.
                if (which == 0) {
                    ChatPhotoCallback callback = composeFormHolder.callback;
                    if (callback != null) {
                        callback.dispatch();
                    }
                } else {
                    composeFormHolder.dismiss();
                }
                break;
            }

            case 4: {
                var fragment = ((ChatCreateFragment) this.target);
                // Items 0 and 1 capture or pick an image under the same request code; 2 clears the
                // input; any other index does nothing.
                switch (which) {
                    case 0:
                        FileChooser.takePhoto(R.id.chat_resent, fragment);
                        break;
                    case 1:
                        FileChooser.pickFile(fragment, R.id.chat_resent, "image/*");
                        break;
                    case 2:
                        // The text is cleared before updateSendState and isInputValid run, so both
                        // see the empty input; a null send button skips only the enable step.
                        fragment.messageInput.setText(null);
                        fragment.updateSendState();
                        View sendButtonTemp = fragment.sendButton;
                        boolean bl = fragment.isInputValid();
                        if (sendButtonTemp != null) {
                            sendButtonTemp.setEnabled(bl);
                        }
                        break;
                }
                break;
            }

            case 5: {
                var fragment = (ChatDetailsEditSheet) this.target;
                // Item 0 launches the image picker; any other index calls updateAvatar.
                if (which == 0) {
                    fragment.launchImagePicker();
                } else {
                    fragment.updateAvatar();
                }
                break;
            }

            case 6: {
                ((ChangeListener) this.target).onAction();
                break;
            }

            case 7: {
                ChatFragmentOld fragment = ((ChatFragmentOld) this.target);
                // Stays null unless the camera activity is actually started, so cameraPhotoFile is
                // reset to null whenever any step below fails.
                File f = null;
                switch (which) {
                    case 0: {
                        Context context = fragment.getContext();
                        if (context != null) {
                            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                            // Continues only when some installed app can handle the capture
                            // intent.
                            if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
                                // The name is the current time in milliseconds with a .jpg suffix,
                                // so captures made at different moments get different files.
                                File photo = FileChooser.createImageFile(context, String.format("MT5-%d.jpg", System.currentTimeMillis()));
                                Uri file = null;
                                if (photo != null) {
                                    // The file: URI only serves as a non-null check; it is dropped
                                    // and replaced by a content URI from FileProvider with the
                                    // package name as authority, which is what the camera app
                                    // receives.
                                    file = Uri.fromFile(photo);
                                    if (file != null) {
                                        file = null;
                                        try {
                                            file = FileProvider.getUriForFile(context, context.getPackageName(), photo);
                                        } catch (IllegalArgumentException e) {
                                            // the file is outside the provider's paths; no photo is taken
                                        }
                                    }
                                    if (file != null) {
                                        // The "output" extra tells the camera app where to write
                                        // the full-size image.
                                        cameraIntent.putExtra("output", file);
                                        fragment.startActivityForResult(cameraIntent, R.id.chat_request_file_attachment);
                                        f = photo;
                                    }
                                }
                            }
                        }

                        fragment.cameraPhotoFile = f;
                        break;
                    }

                    // Items 1 and 2 use the new-chat-avatar request code; item 2 accepts any MIME
                    // type.
                    case 1:
                        FileChooser.takePhoto(R.id.chat_request_new_chat_avatar, fragment);
                        break;
                    case 2:
                        FileChooser.pickFile(fragment, R.id.chat_request_new_chat_avatar, "*/*");
                        break;
                }
                break;
            }

            case 8: {
                ChatMessagesFragment fragment = (ChatMessagesFragment) this.target;

                ChatMessageSender viewModel = fragment.getViewModel();
                MenuBinder callback = new MenuBinder(fragment, (byte) 10);

                // With no current dialog the callback is bound with false directly; otherwise the
                // partner is looked up by the dialog's titleUser, and the update result reaches
                // the callback through a DelegatingCallback.
                var chat = viewModel.currentDialog();
                if (chat == null) {
                    callback.bind(false);
                } else {
                    ChatUser partner = viewModel.getChatManager().engine.userById(chat.titleUser);

                    viewModel.getUserHelper().sendUserUpdate(partner, false, new DelegatingCallback(viewModel, callback, (byte) 11));
                }

                break;
            }

            case 9: {
                MetaTraderBaseActivity activity = (MetaTraderBaseActivity) this.target;
                Resources resources = activity.getResources();
                // A null resources or configuration object skips the action without any message.
                if (resources != null) {
                    Configuration configuration = resources.getConfiguration();
                    if (configuration != null) {
                        LocaleList locales = configuration.getLocales();
                        // The help link is localized by the short code of the first configured
                        // locale.
                        String languageShort = LocaleUtils.getSupportedLanguageShort(locales.get(0));
                        String url = "https://www.vendor.example/" + languageShort
                                + "/mobile-trading/android/help/settings_accounts/otp";
                        TypedDelegate browser = activity.webBrowser;
                        if (browser == null) {
                            // Missing webBrowser raises an error here; the throw null that follows
                            // ends the branch even if that call returns.
                            Preconditions4.throwUninitialized("webBrowser");
                            throw null;
                        }
                        browser.openWebsite(activity, url, true);
                    }
                }
                break;
            }

            case 10: {
                PasskeysFragment fragment = (PasskeysFragment) this.target;
                // The dialog is dismissed first, then the view model work is launched in its own
                // scope.
                dialog.dismiss();
                Timer viewModel = fragment.getViewModel();
                CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(viewModel), null, null, new TimerCoroutine(viewModel, null, (byte) 4), 3);
                break;
            }

            case 11: {
                var authManager = (AuthManager) this.target;
                // Only the positive button acts; other buttons fall through with no effect.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    AlertDialog alert = ((AlertDialog) dialog);
                    EditText editText = (EditText) alert.findViewById(R.id.password);
                    if (editText != null) {
                        // The dismiss listener is cleared before the password is handed on, so the
                        // dismissal that follows this click does not run it.
                        alert.setOnDismissListener(null);
                        String password = editText.getText().toString();

                        // A null helper means the entered password is dropped.
                        PasswordListener cb = (PasswordListener) authManager.helper;
                        if (cb != null) {
                            cb.onPasswordEntered(password);
                        }
                    }
                }
                break;
            }

            // Passes the stored mid setting to the request's receiver, or an empty string when it
            // is null.
            case 12: {
                ((TextReceiver) ((TextRequest) this.target).receiver)
                        .accept(Settings.mid() == null ? "" : Settings.mid());
                break;
            }

            default: {
                // Any other code builds a TradeNavigator from the use case's navigator and shows
                // the risk warning.
                var trade = new TradeNavigator(((CloseUseCase) this.target).navigator);
                trade.showRiskWarning();
                break;
            }
        }
    }
}
