/*
 * Handles clicks for a channel editor form, a servers list and a QR scanner, and also collects a
 * flow for the scanner; the byte given to a constructor picks the branch. Each constructor fills
 * one target field and leaves the other two null, so mode and constructor must agree: modes 0, 1
 * and the default branch read owner, mode 22 reads serversFragment, and emit reads qrScanner
 * whatever the mode. In the default branch a click validates the editor's fields, then builds a
 * ChannelInfo plus parallel lists of member ids and numeric role values. It hands these, with the
 * avatar, to the chat manager as a BackgroundTask. Mode 1 opens a locale picker, and mode 0 either
 * offers avatar actions or starts the photo callback.
 */
package unnamed;

import net.syronix.channels.ChatUser;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import java.net.URI;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import net.syronix.channels.ChatManager;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.ServersListFragment;
import net.syronix.metatrader5.ui.qr.QRScannerFragment;

public final class ClickHandler implements View.OnClickListener, FlowCollector<Object> {
    /**
     * Selects the onClick branch; emit does not read it.
     */
    public final byte mode;
    public final ChannelEditor owner;
    /** Mode 22: the servers list's listener, which asks the user to ask the broker. */
    public final ServersListFragment serversFragment;
    /** Mode 25: the QR scanner screen, which takes the screen a scanned link resolves to. */
    public final QRScannerFragment qrScanner;
    
    public ClickHandler(final ChannelEditor owner, final byte mode) {
        this.mode = mode;
        this.owner = owner;
        this.serversFragment = null;
        this.qrScanner = null;
    }

    public ClickHandler(final ServersListFragment serversFragment, final byte mode) {
        this.mode = mode;
        this.owner = null;
        this.serversFragment = serversFragment;
        this.qrScanner = null;
    }

    public ClickHandler(final QRScannerFragment qrScanner, final byte mode) {
        this.mode = mode;
        this.owner = null;
        this.serversFragment = null;
        this.qrScanner = qrScanner;
    }

    /** Mode 25: the scanner's view model resolved a scanned link to a screen (or to none). */
    @Override
    public final Object emit(final Object value, final Continuation<? super Unit> continuation) {
        // The cast is unchecked, so a value that is neither a NavRoute nor null throws
        // ClassCastException. The call completes at once and returns Unit without suspending.
        qrScanner.onRoute((NavRoute) value);
        return Unit.INSTANCE;
    }
    
    @Override
    public final void onClick(final View view) {
        final byte mode = this.mode;
        // Reused later in the default branch as the index of the second member loop.
        int i = 0;
        final ChannelEditor owner = this.owner;
        switch (mode) {
            default: {
                // An empty name marks the field with an error and stops the click without sending
                // anything.
                if (TextUtils.isEmpty(owner.nameEdit.getText())) {
                    owner.nameEdit.setError(owner.resolveString(R.string.mandatory_fields_hint));
                    break;
                }
                final Editable text = owner.chatLinkEdit.getText();
                // The link is only checked when its checkbox is on and the field holds text, so a
                // checked but empty link passes and is sent as an empty string.
                if (owner.chatLinkCheck.isChecked() && !TextUtils.isEmpty(text) && !ChannelEditor.CHAT_LINK_PATTERN.matcher(text).matches()) {
                    owner.chatLinkEdit.setError(owner.resolveString(R.string.chat_link_error));
                    break;
                }
                final boolean checked = owner.chatLinkCheck.isChecked();
                final String string = owner.nameEdit.getText().toString();
                final String string2 = owner.descriptionEdit.getText().toString();
                final String string3 = owner.linksEdit.getText().toString();
                final ArrayList list = new ArrayList();
                if (string3 != null) {
                    // Links are separated by spaces or commas; invalid ones are skipped
                    final StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < string3.length(); ++j) {
                        final char char1 = string3.charAt(j);
                        if (char1 != ' ' && char1 != ',') {
                            sb.append(char1);
                        }
                        else if (sb.length() > 0) {
                            try {
                                list.add(URI.create(sb.toString()));
                                continue;
                            }
                            catch (Exception ex) {
                                continue;
                            }
                            finally {
                                // Runs whether URI.create succeeded or threw, so a rejected token
                                // never runs into the next one.
                                sb.delete(0, sb.length());
                            }
                        }
                    }
                    // The last token has no separator after it, so it is parsed here.
                    if (sb.length() > 0) {
                        try {
                            list.add(URI.create(sb.toString()));
                        }
                        catch (Exception ex2) {}
                    }
                }
                final String s = checked ? owner.chatLinkEdit.getText().toString() : "";
                final Bitmap avatar = owner.getAvatar();
                Locale currentLocale;
                // A locale chosen in the editor wins; otherwise the current locale is used.
                if ((currentLocale = owner.locale) == null) {
                    // getClass() throws NullPointerException if localeUtils is null; the locale
                    // itself comes from a static call.
                    owner.localeUtils.getClass();
                    currentLocale = LocaleUtils.getCurrentLocale();
                }
                final ChannelInfo params = new ChannelInfo(string, string2, checked, list, s, currentLocale);
                final ArrayList list2 = new ArrayList();
                final ArrayList list3 = new ArrayList();
                final ArrayList list4 = new ArrayList();
                final ArrayList items = (ArrayList)owner.membersAdapter.items;
                // Only members whose state is 2 are collected.
                for (int size = items.size(), k = 0; k < size; ++k) {
                    final ChatUser chatUser2 = (ChatUser)items.get(k);
                    if (chatUser2.state == 2) {
                        list4.add(chatUser2);
                    }
                }
                // list2 and list3 stay parallel: entry n of list3 is the role value for the user
                // id at entry n of list2. Role ordinals 0, 1 and 2 give 7, 3 and 1, and any other
                // ordinal gives 0.
                for (int size2 = list4.size(); i < size2; ++i) {
                    final ChatUser chatUser3 = (ChatUser)list4.get(i);
                    if (chatUser3.state == 2) {
                        list2.add(chatUser3.id);
                        switch (chatUser3.role.ordinal()) {
                            default: {
                                list3.add(0L);
                                break;
                            }
                            case 2: {
                                list3.add(1L);
                                break;
                            }
                            case 1: {
                                list3.add(3L);
                                break;
                            }
                            case 0: {
                                list3.add(7L);
                                break;
                            }
                        }
                    }
                }
                final ChatManager chatManager = owner.chatManager;
                chatManager.getClass();
                if (TextUtils.isEmpty(params.name)) {
                    break;
                }
                // The avatar may be null here, since mode 0 treats a missing avatar as a normal
                // case.
                chatManager.sendCommand(new TaskWrapper(new BackgroundTask(chatManager, params, list2, list3, avatar, (byte)3)));
                break;
            }
            case 22: {
                new ServersListFragment.AskBrokerDialogFragment().show(serversFragment.getParentFragmentManager(), "broker_dialog");
                break;
            }
            case 1: {
                // The locale's string form, or null when none is chosen, preselects the picker,
                // and LocaleSelectListener reports the choice back to owner.
                final Locale locale = owner.locale;
                final String s2 = (locale == null) ? null : locale.toString();
                final LocaleDialogFragment dialog = new LocaleDialogFragment();
                dialog.currentLocale = s2;
                dialog.listener = new LocaleSelectListener(owner, (byte)1);
                owner.showDialog(dialog);
                break;
            }
            case 0: {
                // With an avatar set, a two-item list offers the gallery or removal, and
                // DialogClickHandler2 receives the choice.
                if (owner.getAvatar() != null) {
                    final Context context = owner.context;
                    final sr2 builder = new sr2(context);
                    builder.n(new CharSequence[] { context.getString(R.string.document_from_gallery), context.getString(R.string.remove) }, new DialogClickHandler2(owner, (byte)2));
                    builder.l();
                    break;
                }
                // Without an avatar the photo callback is started directly; if none is set the
                // click does nothing.
                final ChatPhotoCallback callback = owner.photoCallback;
                if (callback != null) {
                    callback.dispatch();
                    break;
                }
                break;
            }
        }
    }
}
