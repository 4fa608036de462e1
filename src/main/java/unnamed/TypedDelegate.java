/*
 * Multi-purpose callback object. The byte kind, fixed at construction, decides how the untyped
 * target is cast and which branch runs in onFailure and onSuccess. Most other instance methods
 * ignore kind and cast target straight to the type they need, so each instance is only usable for
 * the role its target fits. The constructor that takes only a kind builds the target itself for
 * three kinds. The class also carries two static helpers: one reads a URL's body into memory, the
 * other filters chat dialogs by type.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;
import androidx.navigation.NavOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;


import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.syronix.channels.ChatDialog;
import net.syronix.metatrader5.ui.chat.ChatLoginDialog;
import net.syronix.channels.ChatSearchView;
import net.syronix.channels.ChatShareContentFragment;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.accounts.fragments.AccountsFragment;
import net.syronix.metatrader5.ui.charts.ChartsFragment;
import net.syronix.tools.Journal;

public class TypedDelegate implements
        Callback2,
        FutureCallback,
        FailureCallback,
        SelectionChangeListener,
        IntListener
{
    /**
     * Kind 0 matches no case in the constructor, so this instance's target is null.
     */
    public static final TypedDelegate defaultInstance;

    static {
        defaultInstance = new TypedDelegate((byte) 0);
    }

    public final byte kind;
    /**
     * Untyped on purpose. A method whose cast does not match the actual target throws
     * ClassCastException.
     */
    public Object target;

    public TypedDelegate(byte kind) {
        this.kind = kind;
        // Only kinds 19, 21 and 25 get a target here. Every other kind leaves it null until
        // assigned.
        switch (kind) {
            case 19:
                target = new DataMutex();
                break;
            case 21:
                Looper mainLooper = Looper.getMainLooper();
                // A Handler on the main looper, so work posted through it runs on the main thread.
                target = new Handler(mainLooper);
                break;
            case 25:
                // List created with room for 20 elements before it has to grow.
                target = new ArrayList(20);
                break;
        }
    }

    public TypedDelegate(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Reads the whole response body into memory. byteArray is assigned only after the loop
     * finishes, so any exception, whether in the URL, the connect or the read, returns null rather
     * than a partial body.
     */
    public static byte[] downloadBytes(String urlString) {
        byte[] byteArray = null;
        try {
            URL url = new URL(urlString);
            // A connect failure, such as an unreachable host, throws here before any stream is
            // opened and goes straight to the catch.
            url.openConnection().connect();
            try (
                    BufferedInputStream in = new BufferedInputStream(url.openStream(), 8192);
                    ByteArrayOutputStream out = new ByteArrayOutputStream()) {
                byte[] buf = new byte[1024];
                int n = 0;
                // read returns -1 at end of stream. It may fill less than the full 1024 bytes, so
                // only the first n bytes are written.
                while (-1 != (n = in.read(buf))) {
                    out.write(buf, 0, n);
                }
                out.flush();
                byteArray = out.toByteArray();
            }
        } catch (Exception ex) {
            // failures leave whatever was read so far (null if nothing completed)
        }
        return byteArray;
    }

    /**
     * Keeps the dialogs whose type equals filterType, in input order. An empty input gives an
     * empty list. Dialogs of type 2 are added as the same objects. Every other match is copied
     * into a new ChatDialog with one field recomputed from isVerified and the next argument set to
     * 0.
     */
    public static ArrayList filterDialogsByType(
            int filterType,
            List dialogs
    ) {
        ArrayList<ChatDialog> result = new ArrayList<>();

        for (ChatDialog dialog : (List<ChatDialog>) dialogs) {
            if (dialog.type != filterType) {
                continue;
            }
            // The filter above already fixed dialog.type to filterType, so either every kept
            // dialog is shared (filterType 2) or every one is copied.
            if (dialog.type == 2) {
                result.add(dialog);
            } else {
                ChatDialog resultDialog = new ChatDialog(
                        dialog.name,
                        dialog.titleMessage,
                        dialog.titleMessageId,
                        dialog.titleUser,
                        dialog.titleMessageFlags,
                        dialog.titleType,
                        dialog.titleMime,
                        dialog.avatarHash,
                        dialog.avatar,
                        dialog.description,
                        dialog.links,
                        dialog.inviteLink,
                        dialog.id,
                        dialog.author,
                        dialog.lastAccess,
                        dialog.time,
                        dialog.type,
                        (long) (dialog.isVerified() ? 5 : 1) << 6,
                        0,
                        dialog.permissions,
                        dialog.totalUsers,
                        dialog.titleMessageId,
                        dialog.language);
                // The shifted value is (long)(5) << 6 = 320 for a verified dialog and 1 << 6 = 64
                // otherwise.
                result.add(resultDialog);
            }
        }
        return result;
    }

    /**
     * Shows the action sheet for one account. It does nothing if the hosting activity is gone. It
     * closes open popups and any earlier sheet first, so only one sheet is visible. Its three
     * items, login, info and delete, each carry an AccountAction with codes 0, 1 and 2.
     */
    public final void showAccountMenu(final AccountRecord accountRecord) {
        AccountsFragment accountsFragment = (AccountsFragment) target;
        final FragmentActivity activity = accountsFragment.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        ((PopupPresenter) accountsFragment.popupManager).dismissAll();
        ActionSheetDialog2 previousSheet = accountsFragment.actionSheet;
        if (previousSheet != null) {
            previousSheet.dismiss();
        }

        final String serverName;
        // The server's name comes from the servers base by hash. When the record or its name is
        // missing, the account's own server string is used instead.
        ServerRecord record = ServersBase.get(accountRecord.serverHash);
        if (record == null || record.name == null) {
            serverName = accountRecord.server;
        } else {
            serverName = record.name;
        }
        // For example, login 12345 on server "Demo" gives "12345 — Demo".
        final String subtitle = accountRecord.login + " — " + serverName;
        final String accountName = accountRecord.name;

        final ActionSheetDialog2 actionSheet = new ActionSheetDialog2(activity);
        // Without an account name, the login and server line becomes the only title.
        if (accountName == null || accountName.length() == 0) {
            actionSheet.setTitles(subtitle, null);
        } else {
            actionSheet.setTitles(accountName, subtitle);
        }

        actionSheet.setItems(ListUtils.listOf(new ActionSheetItem[]{
                new ActionSheetItem(
                        -1,
                        Objects.requireNonNull(accountsFragment.getString(R.string.login)),
                        R.drawable.ic_action_sheet_login,
                        new AccountAction(accountsFragment, accountRecord, (byte) 0),
                        16),
                new ActionSheetItem(
                        -1,
                        Objects.requireNonNull(accountsFragment.getString(R.string.info)),
                        R.drawable.ic_info,
                        new AccountAction(accountsFragment, accountRecord, (byte) 1),
                        16),
                new ActionSheetItem(
                        -1,
                        Objects.requireNonNull(accountsFragment.getString(R.string.delete)),
                        R.drawable.ic_action_sheet_delete,
                        2,
                        true,
                        new AccountAction(accountsFragment, accountRecord, (byte) 2))
        }));
        actionSheet.setOnDismissListener(new DialogDismissListener(accountsFragment, actionSheet, (byte) 1));
        // The sheet is kept on the fragment so the next call can dismiss it.
        accountsFragment.actionSheet = actionSheet;
        actionSheet.show();
    }

    /**
     * Starts a login for a stored account. It returns silently when the accounts base or the
     * record for this login and server hash is missing. Non-real accounts log in at once. Real
     * accounts first show a password dialog whose listener receives the base, login, hash and
     * fragment.
     */
    public final void connectAccount(final AccountRecord accountRecord) {
        AccountsFragment fragment = (AccountsFragment) target;
        long accountNumber = accountRecord.login;
        byte[] serverHash = accountRecord.serverHash;
        // A null server hash throws NullPointerException before any lookup.
        serverHash.getClass();
        AccountsBase accountsBase = AccountsBase.getInstance();
        if (accountsBase == null) {
            return;
        }
        AccountRecord record = accountsBase.accountsGet(accountNumber, serverHash);
        if (record == null) {
            return;
        }
        if (!record.real) {
            fragment.loginAccount(accountNumber, serverHash);
            return;
        }

        Locale locale = Locale.ENGLISH;
        String passwordConfirmation = fragment.getString(R.string.enter_account_password_to_continue);
        passwordConfirmation.getClass();
        // The account number is formatted into the prompt with the English locale, so its digits
        // do not depend on the device locale.
        String message = String.format(locale, passwordConfirmation, accountNumber);
        Context context = fragment.requireContext();
        AuthManager authManager = new AuthManager(context);
        authManager.paint = context.getString(R.string.password_confirm);
        authManager.store = message;
        authManager.helper = new PasswordConfirmListener(accountsBase, accountNumber, serverHash, fragment);
        (fragment.passwordDialog = authManager.createPasswordDialog()).show();
    }

    public final void applyChartsOption(boolean option) {
        ((ChartsFragment) target).setOption(option);
    }

    /**
     * Opens a URL through the browser launcher taken from the provider target. Returns true once
     * open returns. If no activity can handle it, or the start is refused for security reasons, it
     * writes a journal entry and returns false. Other exceptions still propagate.
     */
    public final boolean openWebsite(Context context, String url, boolean isHistoricalData) {
        try {
            BrowserLauncher helper = (BrowserLauncher) ((BrowserProvider) target).get();
            helper.url = url;
            helper.historicalData = isHistoricalData;
            helper.open(context);
            return true;
        } catch (ActivityNotFoundException exception) {
            Journal.add("WebBrowser", "No browser to show site");
        } catch (SecurityException exception) {
            Journal.add("WebBrowser", "Unable to start activity: " + exception.getMessage());
        }
        return false;
    }

    /**
     * Treats the target as a flat list of alternating String keys and values, and removes every
     * pair whose key matches ignoring case. A null key throws NullPointerException. Trace with
     * [a,1,B,2,b,3] and key "b": i=2 matches, giving [a,1,b,3] and i=0. The loop then moves to
     * i=2, which matches again, leaving [a,1].
     */
    public final void removeEntryByKey(String key) {
        key.getClass();
        ArrayList<Object> data = (ArrayList<Object>) target;
        int size = data.size();
        for (int i = 0; i < size; i += 2) {
            String currentKey = (String) data.get(i);
            if (!key.equalsIgnoreCase(currentKey)) {
                continue;
            }

            // The first remove drops the key. The value then shifts into index i, so the second
            // remove drops it.
            data.remove(i);
            data.remove(i);
            // Stepping back by 2 makes the loop re-check index i, where the next pair has slid,
            // instead of skipping it.
            i -= 2;
            size -= 2;
        }
    }

    @Override
    public final void onSelected(Object dialog) {
        Matchable item = (Matchable) dialog;
        if (item instanceof ChatMessageItem) {
            ChatDialog chatDialog = ((ChatMessageItem) item).dialog;

            ChatShareContentFragment chatShareContentFragment = (ChatShareContentFragment) target;
            Bundle args = null;
            // A forward id of -1 means no forward, so the share branch is used.
            if (chatShareContentFragment.forwardMessageId != -1L) {
                if (chatShareContentFragment.account.engine
                        .messageById(chatShareContentFragment.forwardMessageId) == null) {
                    // If the forwarded message can no longer be found, nothing is navigated.
                    return;
                }
                Bundle extras = new Bundle();
                extras.putLong("chat_id", chatDialog.id);
                extras.putLong("forward_message_id", chatShareContentFragment.forwardMessageId);
                args = extras;
            } else {
                String sharedText = chatShareContentFragment.shareText;
                Uri sharedUri = chatShareContentFragment.shareUri;
                long chatId = chatDialog.id;
                Bundle extras = new Bundle();
                extras.putLong("chat_id", chatId);
                boolean hasSomethingToShare = false;
                // TextUtils.isEmpty treats both null and "" as nothing to share.
                if (!TextUtils.isEmpty(sharedText)) {
                    extras.putString("share_text", sharedText);
                    hasSomethingToShare = true;
                }
                if (sharedUri != null) {
                    extras.putParcelable("share_file_uri", sharedUri);
                    hasSomethingToShare = true;
                }
                if (hasSomethingToShare) {
                    args = extras;
                }
                // args stays null only when neither text nor URI was present. The attempt is
                // logged and navigation is skipped.
                if (args == null) {
                    chatShareContentFragment.logHelper.getClass();
                    Journal.add("Share", "There is nothing to share. The text or attachment are not available.");
                    return;
                }
            }

            chatShareContentFragment.settings.getClass();
            chatShareContentFragment.navigator.getClass();
            // The messages screen opens in the right-hand container when the flag is set,
            // otherwise in the main content container.
            int containerId = DisplayUtils2.densityChecked ? R.id.content_right : R.id.content;
            chatShareContentFragment.navigator.navigate(containerId,
                    R.id.nav_chat_messages,
                    args,
                    new NavOptions(
                            false,
                            false,
                            R.id.nav_chat_dialogs_mt5,
                            false,
                            false,
                            -1,
                            -1,
                            -1,
                            -1));
        }
    }

    @Override
    public final void onFailure(Exception e) {
        // Kind 3 clears the user search results, and kind 14 logs a network error and hides the
        // progress. Every other kind expects a ChatMessageViewHolder2 target, including kind 15,
        // which onSuccess handles separately.
        switch (kind) {
            case 3:
                ChatUsersSearchPopup _this = (ChatUsersSearchPopup) target;
                ChatSearchView v = _this.listView;
                if (v != null) {
                    v.setItems(new ArrayList());
                }
                break;
            case 14:
                ChatLoginDialog _this2 = (ChatLoginDialog) target;
                _this2.journalLogger.getClass();
                Journal.add("Chat", "Unable to register account: Network error.");
                _this2.hideProgress();
                break;
            default:
                ChatMessageViewHolder2 _this3 = (ChatMessageViewHolder2) target;
                // Posting to the container view runs the follow-up on that view's UI thread rather
                // than on the callback's thread.
                _this3.enrichContainer.post(new DispatchRunnable2(this, (byte) 18));
                break;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        // Kinds 3, 14 and 15 handle their own results. Any other kind expects a FutureHolder
        // target and completes it with the result.
        switch (this.kind) {
            case 3:
                ChatUsersSearchPopup _this = (ChatUsersSearchPopup) target;
                List users = (List) result;
                ChatSearchView lv = _this.listView;
                if (lv != null) {
                    lv.setItems(users);
                }
                break;
            case 14:
                AuthResult r = (AuthResult) result;
                ChatLoginDialog _this4 = (ChatLoginDialog) target;
                // When F() returns false, the whole result is dropped and the progress is not
                // hidden here.
                if (_this4.F()) {
                    if (r instanceof ResultSuccess) {
                        _this4.journalLogger.getClass();
                        Journal.add("Chat", "Registration success.");
                        _this4.analytics.getClass();
                        TerminalHelper.sendFintezaEvent("MQL5 Register");
                        _this4.clearError(_this4.loginField);
                        _this4.clearError(_this4.emailField);
                        _this4.setState(3);
                    }
                    if (r instanceof EmailError) {
                        EmailError item = (EmailError) r;
                        String value = item.message;
                        String name1 = item.field;
                        // The field name is matched ignoring case. Other field names show no
                        // error, but the progress below is still hidden.
                        if ("Email".equalsIgnoreCase(name1)) {
                            _this4.showEmailError(value);
                        }
                        if ("UserName".equalsIgnoreCase(name1)) {
                            _this4.analytics.getClass();
                            TerminalHelper.sendFintezaEvent("MQL5 Register Invalid Login");
                            _this4.showLoginError(value);
                        }
                    }
                    _this4.hideProgress();
                }
                break;
            case 15:
                Bitmap b = (Bitmap) result;
                ChatMessageViewHolder2 _this5 = (ChatMessageViewHolder2) target;
                // The bitmap is handed to a runnable posted onto the holder's container view, so
                // it is applied on the UI thread.
                _this5.enrichContainer.post(new TaskRunnable(this, b, (byte) 20));
                break;
            default:
                FutureHolder future = (FutureHolder) target;
                try {
                    // If completing with the value throws, the same holder is completed with that
                    // throwable instead, so the future never stays pending.
                    future.set(result);
                } catch (Throwable t) {
                    future.setException(t);
                }
                break;
        }
    }

    /**
     * Stores the picked color in the ColorItem target. kind is not consulted.
     */
    @Override
    public final void onValue(int newColor) {
        ((ColorItem) target).color = newColor;
    }

    /**
     * This Throwable overload ignores kind and always fails the FutureHolder target. The Exception
     * overload above is the one that branches on kind.
     */
    @Override
    public final void onFailure(Throwable error) {
        ((FutureHolder) target).setException(error);
    }
}
