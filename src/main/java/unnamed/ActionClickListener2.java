/*
 * Handles clicks on a compose form, and the action byte picks one of three behaviors. Action 0
 * offers a gallery-or-remove choice when a bitmap is already set, and otherwise runs the host's
 * action handler. Action 1 opens a locale picker preselected with the host's locale. Any other
 * action first checks that the first name is filled. It then reads the name fields, checkboxes,
 * URI list, bitmap, locale and attachments from the host, builds a PostRequest and hands a
 * SendTask to the chat manager.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import java.net.URI;
import java.util.ArrayList;
import java.util.Locale;

import net.syronix.channels.ChatManager;
import net.syronix.metatrader5.R;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * 0 handles the bitmap, 1 opens the locale picker, and every other value submits the form.
     */
    public final byte action;
    public final ComposeFormHolder host;

    public ActionClickListener2(ComposeFormHolder host, byte action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        byte action = this.action;
        final ComposeFormHolder host = this.host;
        switch (action) {
            case 0:
                // With a bitmap already set, the user picks one of the two listed options, and
                // SelectionListener receives the choice under code 3.
                if (host.getBitmap() != null) {
                    Context context = host.context;
                    AlertDialogBuilder builder = new AlertDialogBuilder(context);
                    CharSequence[] options = {context.getString(R.string.document_from_gallery), context.getString(R.string.remove)};
                    builder.setItems(options, new SelectionListener(host, (byte) 3));
                    builder.show();
                } else {
                    // Without a bitmap, the host's action handler runs if one is set; a null
                    // handler makes the click do nothing.
                    ActionHandler handler = host.actionHandler;
                    if (handler != null) {
                        handler.dispatch();
                    }
                }
                break;
            case 1:
                java.util.Locale locale = host.locale;
                // A null host locale gives the dialog a null selectedLocale.
                String localeCode = locale != null ? locale.toString() : null;
                LocaleDialogFragment dialog = new LocaleDialogFragment();
                dialog.selectedLocale = localeCode;
                dialog.changeListener = new LocaleChangeListener(host, (byte) 1);
                host.showFragment(dialog);
                break;
            default:
                // An empty first name only sets an error on the field, and nothing is sent.
                if (TextUtils.isEmpty(host.firstNameField.getText())) {
                    host.firstNameField.setError(host.getString(R.string.mandatory_fields_hint));
                } else {
                    boolean accessChecked = host.firstCheckBox.isChecked();
                    boolean requestChecked = host.secondCheckBox.isChecked();
                    String firstName = host.firstNameField.getText().toString();
                    String lastName = host.lastNameField.getText().toString();
                    String urlsInput = host.urisField.getText().toString();
                    ArrayList urls = new ArrayList();
                    if (urlsInput != null) {
                        // Split on spaces and commas; tokens that are not valid URIs are skipped.
                        StringBuilder sb = new StringBuilder();
                        // Spaces and commas end a token. For example, "a.com, b,,c" yields the
                        // tokens a.com, b and c. Runs of separators leave sb empty and add
                        // nothing, and the finally block resets sb after each attempted token
                        // whether or not it parsed.
                        for (int i = 0; i < urlsInput.length(); i++) {
                            char c = urlsInput.charAt(i);
                            if (c == ' ' || c == ',') {
                                if (sb.length() > 0) {
                                    try {
                                        URI uri = URI.create(sb.toString());
                                        urls.add(uri);
                                    } catch (Exception ignored) {
                                        sb = new StringBuilder();
                                        continue;
                                    } finally {
                                        sb = new StringBuilder();
                                    }
                                }
                            } else {
                                sb.append(c);
                            }
                        }
                        // The last token has no separator after it, so it is parsed here after the
                        // loop.
                        if (sb.length() > 0) {
                            try {
                                URI uri = URI.create(sb.toString());
                                urls.add(uri);
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    Bitmap bitmap = host.getBitmap();
                    java.util.Locale localeToUse = host.locale;
                    // When no locale was chosen, the current locale is looked up and stored on
                    // host, so later submits reuse it.
                    if (localeToUse == null) {
                        // Calling getClass makes a null localeHelper throw a NullPointerException
                        // here.
                        host.localeHelper.getClass();
                        localeToUse = LocaleProvider.getCurrentLocale();
                        host.locale = localeToUse;
                    }

                    PostRequest request = new PostRequest(firstName, lastName, accessChecked, requestChecked, urls, localeToUse);

                    ArrayList ids = new ArrayList();
                    ArrayList idTypes = new ArrayList();
                    ArrayList attachments = new ArrayList();
                    ArrayList attachmentList = (ArrayList) host.attachmentHolder.items;
                    // Only attachments of kind 2 are sent; all others are dropped.
                    for (Object obj : attachmentList) {
                        AttachmentItem item = (AttachmentItem) obj;
                        if (item.kind == 2) {
                            attachments.add(item);
                        }
                    }
                    for (Object attachmentObj : attachments) {
                        AttachmentItem attachment = (AttachmentItem) attachmentObj;
                        if (attachment.kind == 2) {
                            ids.add(Long.valueOf(attachment.id));
                            // Map the attachment type to its numeric code.
                            int typeOrdinal = attachment.type.ordinal();
                            // Ordinal 0 maps to 7, 1 to 3, 2 to 1 and any other to 0. An id and
                            // its type code are appended together, so the same index in ids and
                            // idTypes describes the same attachment.
                            if (typeOrdinal == 0) {
                                idTypes.add(Long.valueOf(7L));
                            } else if (typeOrdinal != 1) {
                                if (typeOrdinal == 2) {
                                    idTypes.add(Long.valueOf(1L));
                                } else {
                                    idTypes.add(Long.valueOf(0L));
                                }
                            } else {
                                idTypes.add(Long.valueOf(3L));
                            }
                        }
                    }

                    ChatManager chatManager = host.chatManager;
                    // A null chatManager throws a NullPointerException here, before any task is
                    // built.
                    chatManager.getClass();
                    // The send goes ahead only when the request carries a non-empty first name.
                    if (!TextUtils.isEmpty(request.firstName)) {
                        SendTask task = new SendTask(chatManager, request, ids, idTypes, bitmap, (byte) 2);
                        chatManager.sendCommand(new TaskWrapper(task));
                    }
                }
                break;
        }
    }
}
