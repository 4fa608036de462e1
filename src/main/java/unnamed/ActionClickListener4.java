/*
 * Routes one View.OnClickListener class over many screens: the constructor stores a target object
 * and a mode byte, and onClick switches on the mode, casts the target to the type that branch
 * expects and runs that screen's action. Several branches read state from the target and start a
 * coroutine in its view model's scope. Others show a dialog, toggle a check view, dismiss a popup
 * or forward the click to another listener. Mode and target type must agree, because a mismatch
 * fails at the cast when the click happens, not at construction.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.button.MaterialButtonGroup;

import java.io.File;
import java.util.ArrayList;

import kotlin.text.StringsKt;

import net.syronix.channels.ChatManager;
import net.syronix.channels.MessageAttachment;
import net.syronix.channels.MaterialCheckedView;
import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.LoginFragment;
import net.syronix.metatrader5.ui.accounts.fragments.MigrationFragment;
import net.syronix.metatrader5.ui.accounts.fragments.RealExperienceFragment;
import net.syronix.metatrader5.ui.accounts.fragments.ServersListFragment;
import net.syronix.metatrader5.ui.passkey.PasskeysFragment;
import net.syronix.metatrader5.ui.payments.ui.PaymentMethodFragment;
import net.syronix.metatrader5.ui.payments.ui.PaymentWebViewFragment;
import net.syronix.metatrader5.ui.symbols.folders.SymbolsFoldersFragment;

public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * The object the click acts on; each case casts it without checking, so its runtime type must
     * match the branch chosen by mode.
     */
    public final Object target;
    /**
     * Selects the branch in onClick; the values 3, 8 and 10, and any value outside 0 to 22, reach
     * the default toolbar branch.
     */
    public final byte mode;

    public ActionClickListener4(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        byte currentMode = this.mode;
        // Loop index used only by the timeframe branch (mode 13).
        int i = 0;
        Object owner = this.target;
        switch (currentMode) {
            case 0:
                IndicatorSettingsPanel panel = (IndicatorSettingsPanel) owner;
                TypedDelegate delegate = panel.delegate;
                // When the panel has no delegate the click does nothing; otherwise the delegate's
                // target is used as the view model, and a coroutine holding both the view model
                // and the panel starts in that model's scope.
                if (delegate != null) {
                    IndicatorSettingsViewModel indicatorViewModel = (IndicatorSettingsViewModel) delegate.target;
                    CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(indicatorViewModel), null, null,
                    new ResumableLambda(indicatorViewModel, panel, null, (byte) 7), 3);
                    return;
                }
                return;
            case 1:
                // Reads the password, the save-password check, the certificate password and an
                // optional extra field from the fragment's views, then validates the login field;
                // a request is sent only when a positive numeric login results.
                LoginFragment loginFragment = (LoginFragment) owner;
                View rootView = loginFragment.getView();
                TextInput passwordInput = rootView != null ? (TextInput) rootView.findViewById(R.id.password) : null;
                String password = String.valueOf(passwordInput != null ? passwordInput.getText() : null);
                View rootView2 = loginFragment.getView();
                MaterialCheckedView savePasswordView = rootView2 != null ? (MaterialCheckedView) rootView2.findViewById(R.id.save_password) : null;
                boolean isChecked = savePasswordView != null && savePasswordView.isChecked();
                View rootView3 = loginFragment.getView();
                TextInput certificatePasswordInput = rootView3 != null ? (TextInput) rootView3.findViewById(R.id.password_certificate) : null;
                String certificatePassword = String.valueOf(certificatePasswordInput != null ? certificatePasswordInput.getText() : null);
                TextInput additionalInput = loginFragment.additionalInput;
                String additional = null;
                // The extra input is trimmed, and an empty result becomes null so the loader gets
                // null rather than a blank string.
                if (additionalInput != null) {
                    CharSequence additionalText = additionalInput.getText();
                    if (additionalText != null) {
                        additional = StringUtils3.trim(additionalText.toString()).toString();
                    }
                    if (additional != null && additional.length() <= 0) {
                        additional = null;
                    }
                }
                View rootView4 = loginFragment.getView();
                // login stays 0 whenever validation fails, and that 0 is what suppresses the
                // request at the check further down.
                long login = 0;
                if (rootView4 != null) {
                    TextInput loginInput = (TextInput) rootView4.findViewById(R.id.login);
                    String loginText = StringUtils3.trim(loginInput.getText().toString()).toString();
                    boolean prefixValid = true;
                    // With prefixedLogin set, text of two characters or fewer, or text failing the
                    // case-insensitive startsWith test, is reported as incorrect; when accepted,
                    // the first two characters are removed, so "XY123" is parsed as "123".
                    if (loginFragment.prefixedLogin) {
                        if (loginText.length() <= 2 || !StringsKt.startsWith(loginText, "", true)) {
                            loginFragment.showError(R.string.incorrect_login);
                            loginInput.requestFocus();
                            prefixValid = false;
                        } else {
                            loginText = loginText.substring(2);
                        }
                    }
                    if (prefixValid) {
                        if (TextUtils.isEmpty(loginText)) {
                            loginFragment.showError(R.string.login_required);
                            loginInput.requestFocus();
                        } else {
                            // Non-numeric text throws and zero or negative values are ignored, so
                            // "12a", "0" and "-5" all leave login at 0 and show incorrect_login.
                            try {
                                long parseLong = Long.parseLong(loginText);
                                if (parseLong > 0) {
                                    login = parseLong;
                                }
                            } catch (NumberFormatException unused) {
                            }
                            if (login == 0) {
                                loginFragment.showError(R.string.incorrect_login);
                                loginInput.requestFocus();
                            }
                        }
                    }
                }
                // The loader runs on the io dispatcher and receives every collected value,
                // including the fragment's certificate bytes and the prefix flag.
                if (login != 0) {
                    TerminalAccountManager loginViewModel = loginFragment.getViewModel();
                    byte[] certificateData = loginFragment.certificateData;
                    boolean prefixedLogin = loginFragment.prefixedLogin;
                    CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(loginViewModel), Dispatchers2.io, null, new AccountRecordLoader(login, certificateData, loginViewModel, password, isChecked, prefixedLogin, certificatePassword, additional, null), 2);
                    return;
                }
                return;
            case 2:
                // Expands the mail list and rebinds every row.
                MailRecordAdapter mailAdapter = (MailRecordAdapter) owner;
                mailAdapter.setCollapsed(false);
                mailAdapter.notifyDataSetChanged();
                return;
            case 4:
                // Toggles the check view itself only when autoToggle is set, then passes the same
                // clicked view on to its own listener if one is set.
                MaterialCheckedView materialCheckedView2 = (MaterialCheckedView) owner;
                if (materialCheckedView2.autoToggle) {
                    materialCheckedView2.toggle();
                }
                View.OnClickListener onClickListener = materialCheckedView2.clickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                    return;
                }
                return;
            case 5:
                // Works like mode 4, but toggles the inner valueView instead of the view itself.
                net.syronix.channels.MaterialCheckedView materialCheckedView3 = (net.syronix.channels.MaterialCheckedView) owner;
                int channelsCheckedViewTag = net.syronix.channels.MaterialCheckedView.NONE;
                if (materialCheckedView3.autoToggle) {
                    materialCheckedView3.valueView.toggle();
                }
                View.OnClickListener onClickListener2 = materialCheckedView3.clickListener;
                if (onClickListener2 != null) {
                    onClickListener2.onClick(v);
                    return;
                }
                return;
            case 6:
                // With no attachment nothing happens, and a non-positive id cancels the transfer
                // for that id. A positive id that is neither failed nor pending needs storage
                // write permission: a negative download progress then starts a download of the
                // file's size to the resolved file, and any other progress cancels the transfer.
                // If the resolver returns null, no download starts.
                AttachmentViewHolder2 holder = (AttachmentViewHolder2) owner;
                MessageAttachment messageAttachment = holder.attachment;
                if (messageAttachment != null) {
                    long attachmentId = messageAttachment.getId();
                    ChatManager chatManager = holder.chatManager;
                    if (attachmentId <= 0) {
                        chatManager.cancelTransfer(messageAttachment.getId());
                        return;
                    } else if (!messageAttachment.isError() && !messageAttachment.isPending()) {
                        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                        if (((AppHelper) holder.permissionHelper).checkPermissions(permissions)) {
                            if (holder.downloadDispatcher.getDownloadProgress(messageAttachment.getId()) < 0) {
                                File file = holder.fileResolver.resolveFile(messageAttachment);
                                if (file != null) {
                                    chatManager.downloadAttachment(messageAttachment.getId(), messageAttachment.getFileSize(), file);
                                    return;
                                }
                                return;
                            }
                            chatManager.cancelTransfer(messageAttachment.getId());
                        }
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 7:
                // Starts the migration coroutine in the migration view model's scope.
                AccountsMigrationParams migrationViewModel = ((MigrationFragment) owner).getViewModel();
                CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(migrationViewModel), null, null, new SymbolSyncContinuation(migrationViewModel, null), 3);
                return;
            case 9:
                // The confirmation dialog is built only while the activity exists and is not
                // finishing, so no dialog is attached to a finishing window. Cancel uses a
                // listener made from a mode byte alone, while the add button's handler receives
                // the fragment.
                androidx.fragment.app.Fragment passkeysFragment = (PasskeysFragment) owner;
                Activity passkeysActivity = passkeysFragment.getActivity();
                if (passkeysActivity != null && !passkeysActivity.isFinishing()) {
                    DialogBuilder dialogBuilder = new DialogBuilder(passkeysActivity);
                    dialogBuilder.setTitleRes(R.string.passkey_create_title);
                    dialogBuilder.setMessage(R.string.passkey_create_prompt);
                    dialogBuilder.setNegativeButtonRes(R.string.cancel, new ClickListener2((byte) 1));
                    dialogBuilder.setPositiveButtonRes(R.string.menu_add, new DialogClickHandler2(passkeysFragment, (byte) 10));
                    dialogBuilder.show();
                    return;
                }
                return;
            case 11:
                // Focuses the amount field and, when the soft keyboard is not already visible,
                // shows it through the window insets controller. A null editAmount goes to
                // Preconditions4.throwUninitialized with the field's name instead.
                PaymentMethodFragment paymentFragment = (PaymentMethodFragment) owner;
                EditText editText = paymentFragment.editAmount;
                if (editText != null) {
                    editText.requestFocus();
                    Activity paymentActivity = paymentFragment.getActivity();
                    Window window = paymentActivity != null ? paymentActivity.getWindow() : null;
                    EditText editText2 = paymentFragment.editAmount;
                    if (editText2 != null) {
                        if (!KeyboardUtils.isVisible(editText2)) {
                            new WindowInsetsControllerCompat(window, editText2).show(WindowInsetsCompat.Type.ime());
                            return;
                        }
                        return;
                    }
                    Preconditions4.throwUninitialized("editAmount");
                    throw null;
                }
                Preconditions4.throwUninitialized("editAmount");
                throw null;
            // Asks the payment web view fragment to confirm leaving.
            case 12:
                ((PaymentWebViewFragment) owner).confirmLeave();
                return;
            case 13:
                // Sets every timeframe item's checked flag to the inverse of the clicked view's
                // selected state, then hands the same list back to the dialog. A selected view
                // therefore unchecks all items, and an unselected one checks them all.
                TimeframesDialog timeframesDialog = (TimeframesDialog) owner;
                boolean isSelected = v.isSelected();
                // The adapter's items are cast to ArrayList and changed in place before
                // updateItems is called.
                ArrayList items = (ArrayList) timeframesDialog.adapter.items;
                int size = items.size();
                while (i < size) {
                    Object item = items.get(i);
                    i++;
                    ((TimeframeItem) item).checked = !isSelected;
                }
                timeframesDialog.updateItems(items);
                return;
            // Closes the popup.
            case 14:
                ((SimplePopup) owner).dismiss();
                return;
            // Passes the click on by calling performClick on the forwarder's target view, which
            // runs that view's own click handling.
            case 15:
                ((ClickForwarder) owner).targetView.performClick();
                return;
            case 16:
                // Starts the experience save coroutine in the view model's scope.
                ServerViewModel serverViewModel = ((RealExperienceFragment) owner).getViewModel();
                CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(serverViewModel), null, null, new ExperienceSaveCoroutine(serverViewModel, null), 3);
                return;
            case 17:
                ((RingMenuPopup) owner).dismiss();
                return;
            case 18:
                // Shows the ask-broker dialog on the parent fragment manager under the tag
                // "broker_dialog".
                androidx.fragment.app.Fragment serversFragment = (ServersListFragment) owner;
                new ServersListFragment.AskBrokerDialogFragment().show(serversFragment.getParentFragmentManager(), "broker_dialog");
                return;
            case 19:
                ((SymbolsFoldersFragment) owner).getViewModel().selectFolder(null);
                return;
            case 20:
                // Modes 20 and 21 act the same way: if the descriptor's requestType callback is
                // set, it receives the descriptor itself. Mode 20 only differs in casting the
                // target to TimePriceRequest first.
                RequestDescriptor timePriceRequest = (TimePriceRequest) owner;
                ResultCallback2 requestCallback = timePriceRequest.requestType;
                if (requestCallback != null) {
                    requestCallback.handleResult(timePriceRequest);
                    return;
                }
                return;
            case 21:
                RequestDescriptor descriptor = (RequestDescriptor) owner;
                ResultCallback2 descriptorCallback = descriptor.requestType;
                if (descriptorCallback != null) {
                    descriptorCallback.handleResult(descriptor);
                    return;
                }
                return;
            case 22:
                // Runs the callback's onAction directly.
                DelegatingCallback delegatingCallback = (DelegatingCallback) owner;
                delegatingCallback.onAction();
                return;
            default:
                // Clears the search view's query without submitting it, if the toolbar has one,
                // and switches the flipper back to its first child.
                net.syronix.common.ui.Toolbar toolbar = (net.syronix.common.ui.Toolbar) owner;
                SearchView searchView = (SearchView) toolbar.findViewById(R.id.search_view);
                if (searchView != null) {
                    searchView.setQuery("", false);
                }
                toolbar.flipper.setDisplayedChild(0);
                return;
        }
    }
}
