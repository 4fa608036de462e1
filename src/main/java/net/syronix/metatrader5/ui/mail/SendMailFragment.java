/*
 * Lets the user compose and send a mail message, either new or as a reply when the arguments carry
 * a parent message id. onViewCreated loads the parent through the terminal's mailbox, locks the
 * recipient spinner and prefills a numbered "Re" subject. The toolbar's attach item opens the
 * system document picker, and attachFile turns a picked file into both a list entry and a view.
 * The attachments list and the attachmentsContainer children stay at matching indexes. On send,
 * the body is escaped into an HTML PRE block and handed, with subject, recipient and attachments,
 * to the mailbox, after which navigation leaves the screen.
 */
package net.syronix.metatrader5.ui.mail;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.MailAddress;
import net.syronix.metatrader5.types.MailAttachment;
import net.syronix.metatrader5.types.MailMessage;
import net.syronix.metatrader5.ui.common.MetaTraderSpinner;
import net.syronix.tools.Journal;

import unnamed.MailAttachmentListener;
import unnamed.ViewClickHandler;
import unnamed.DisplayUtils2;
import unnamed.AttrResolver;
import unnamed.FragmentRouter;
import unnamed.TintedIconStateFactory;
import unnamed.SelectorAdapter;
import unnamed.StringFormatter;
import unnamed.ResultHandler;
import unnamed.ToolbarFragment;
import unnamed.UiHelper;

public class SendMailFragment extends ToolbarFragment implements TextWatcher, MailAttachmentListener {
    /**
     * Id of the mail being replied to. It is 0 when the arguments carry none, and it is passed
     * as-is to mailSend.
     */
    public long parentId = 0;
    /**
     * Looked up by parentId in onViewCreated. Null means a new message, which changes recipient
     * locking, subject prefill and where navigation goes after sending.
     */
    public MailMessage parentMessage;
    public MetaTraderSpinner recipientSpinner;
    public EditText subjectView = null;
    public EditText bodyView = null;

    /**
     * Index-aligned with attachmentsContainer's children: attachFile appends to both, and
     * clearAttachment removes the same index from both. onCreateMenuItems also counts it to cap
     * attachments at 5.
     */
    public final ArrayList<MailAttachment> attachments = new ArrayList<>();
    public ViewGroup attachmentsContainer = null;

    public final ActivityResultLauncher<Intent> attachmentLauncher;

    public SendMailFragment() {
        // The launcher is registered in the constructor because AndroidX requires result launchers
        // to be registered before the fragment is created; registering later throws.
        attachmentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(this, (byte) 7));
    }

    public final void attachFile(Uri uri) {
        Context ctx = getActivity();
        // Returns quietly when the fragment is not attached to an activity.
        if (ctx == null) {
            return;
        }

        MailAttachment attachment;

        try {
            attachment = new MailAttachment(ctx, uri);
            // The attachment is added before its view, and the view is added even when
            // setAttachment fails, so the container's child index always equals the list index.
            attachments.add(attachment);

            if (attachmentsContainer != null) {
                AttachView view = new AttachView(this.getActivity());
                if (view.setAttachment(attachment)) {
                    view.setMode(1);
                    view.setOnSaveCallback(this);
                    view.findViewById(R.id.main).setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                }
                attachmentsContainer.addView(view);
            }
        } catch (Throwable e) {
            // Any failure, whatever its cause, is logged to the journal and shown with the
            // attachment-too-large message, with the byte count 8388608 turned into a short size
            // text by Formatter.
            e.printStackTrace();
            Journal.add("Mail", "unable to attach: " + e.getMessage());
            showToast(ctx
                    .getString(R.string.mail_attachment_too_large,
                            Formatter.formatShortFileSize(ctx, 8388608L))
                    .toString());
        }
        // Requests a menu refresh after both success and failure, because the attach item's
        // enabled state depends on the attachment count.
        updateOptionsMenu();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_mail, container, false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_mail_send) {
            // Returns false without sending if the views are not set up yet.
            if (subjectView == null || bodyView == null || recipientSpinner == null) {
                return false;
            }
            String body = null;
            Editable v = bodyView.getText();
            if (v != null) {
                body = v.toString();
            }
            String subject = null;
            if (subjectView != null) {
                v = subjectView.getText();
                if (v != null) {
                    subject = v.toString();
                }
            }

            // The body is checked before the subject, so when both are empty the focus lands on
            // the body.
            if (TextUtils.isEmpty(body)) {
                bodyView.requestFocus();
                return false;
            }
            if (TextUtils.isEmpty(subject)) {
                subjectView.requestFocus();
                return false;
            }

            // Newlines become CRLF pairs, and each pair then ends up as "&#13;&#10;" because
            // control characters take the numeric-reference branch below.
            body = body.replace("\n", "\r\n");
            if (TextUtils.isEmpty(body)) {
                return false;
            }

            // The body goes inside a PRE block with pre-wrap, so line breaks and spacing are kept
            // while long lines can still wrap.
            StringBuilder html_wrapper = new StringBuilder();

            html_wrapper.append("<HTML>");
            html_wrapper.append("<BODY>");
            html_wrapper.append("<PRE style=\"white-space:pre-wrap;\">");

            // Each char is escaped: the three markup characters become named entities, printable
            // ASCII is copied, and everything else becomes a decimal reference.
            int lenght = body.length();
            for (int i = 0; i < lenght; i++) {
                char c = body.charAt(i);
                if ('<' == c)
                    html_wrapper.append("&lt;");
                else if ('>' == c)
                    html_wrapper.append("&gt;");
                else if ('&' == c)
                    html_wrapper.append("&amp;");
                else if ('\uD800' <= c && c <= '\uDFFF') {
                    // surrogate pair is written as a numeric character reference
                    if (c < '\uDC00' && i + 1 < lenght) {
                        // A high surrogate must be followed by a low one; a lone or unpaired
                        // surrogate matches no writing branch and is dropped.
                        final char c2 = body.charAt(i + 1);
                        if ('\uDC00' <= c2 && c2 <= '\uDFFF') {
                            html_wrapper.append("&#"); //$NON-NLS-1$
                            // Combines the pair into one code point. For example, D83D DE00 gives
                            // 0x3D << 10 = 0xF400, plus 0x10000 = 0x1F400, OR 0x200 = 0x1F600,
                            // which is written as "&#128512;".
                            int code = (char) (c - '\uD800');
                            code = (code << 10) + 0x10000;
                            code |= (char) (c2 - '\uDC00');
                            html_wrapper.append(code);
                            html_wrapper.append(";");
                            // Skips the low surrogate that was already consumed.
                            i++;
                        }
                    }
                } else if (c <= '~' && c >= ' ') {
                    // A run of n spaces becomes n-1 "&nbsp;" followed by one plain space, so three
                    // spaces give "&nbsp;&nbsp; " and HTML space collapsing can't shrink the run.
                    if (c == ' ') {
                        while (i + 1 < lenght && body.charAt(i + 1) == ' ') {
                            html_wrapper.append("&nbsp;");
                            i++;
                        }
                        html_wrapper.append(' ');
                    } else html_wrapper.append(c);
                } else {
                    // Non-printable and non-ASCII BMP characters become references, e.g. "é"
                    // becomes "&#233;".
                    html_wrapper.append("&#");
                    html_wrapper.append((int) c);
                    html_wrapper.append(";");
                }
            }

            html_wrapper.append("</PRE>");
            html_wrapper.append("</HTML>");
            html_wrapper.append("</BODY>");
            body = html_wrapper.toString();

            MailAddress destination = (MailAddress) recipientSpinner.getSelectedItem();
            Terminal terminal = Terminal.getInstance();
            // With no terminal or no selected recipient nothing is sent, yet true is still
            // returned, so the click counts as handled.
            if (terminal != null && destination != null) {
                // The length passed is that of the HTML-encoded body, not of the typed text.
                boolean sended = terminal.mailbox.mailSend(parentId, destination.id, subject, body, body.length(), attachments);
                if (sended) {
                    // The fields are cleared only after the mailbox accepts the message, so a
                    // failed send keeps the draft.
                    bodyView.setText(null);
                    subjectView.setText(null);

                    // With densityChecked set, a reply reopens the mail view in the right-hand
                    // content pane with this fragment's own arguments. Otherwise the router's
                    // canNavigateBack is called.
                    if (DisplayUtils2.densityChecked) {
                        if (parentMessage != null) {
                            Bundle arguments = getArguments();
                            ((FragmentRouter) viewModelFactory).navigate(R.id.content_right, R.id.nav_view_mail, arguments, null);
                        } else {
                            NavHostFragment.findNavController(this).navigateUp(); // a new mail is written in the mailbox's pane: back to the list
                        }
                    } else {
                        ((FragmentRouter) viewModelFactory).canNavigateBack();
                    }
                    return true;
                }
                // A failure is logged and toasted but still returns true, and the typed text
                // stays.
                Log.e("Mail",getString(R.string.mail_send_error));
                showToastResource(R.string.mail_send_error);
                return true;
            }
            return true;
        } else if (item.getItemId() == R.id.menu_mail_attach) {
            // The picker accepts any openable MIME type, and its result goes to the launcher's
            // ResultHandler.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            attachmentLauncher.launch(intent);
            return true;
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        setSubtitleResource(R.string.menu_mail);
    }

    @Override
    public final void detachAttachment(MailAttachment attachment) {

    }

    @Override
    public final void attachAttachment(MailAttachment attachment) {

    }

    @Override
    public final void clearAttachment(MailAttachment attachment) {
        // Matches by identity rather than equals and stops at the first hit. The same index is
        // removed from the container, relying on the order kept by attachFile. An unknown
        // attachment changes nothing.
        for (int i = 0; i < attachments.size(); i++) {
            if (attachments.get(i) != attachment) {
                continue;
            }
            attachments.remove(i);
            updateOptionsMenu();
            if (attachmentsContainer != null) {
                attachmentsContainer.removeViewAt(i);
            }
            return;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // ParentId defaults to 0 when the argument is absent.
        if (getArguments() != null)
            parentId = getArguments().getLong("ParentId", 0);

        // load parent message
        Terminal terminal = Terminal.getInstance();
        if (terminal != null) {
            // Looked up even when parentId is 0; whatever comes back decides reply mode below.
            parentMessage = terminal.mailbox.mailGetById(parentId);
        }

        FragmentActivity ctx = getActivity();
        SelectorAdapter recipientsAdapter = new SelectorAdapter(ctx);
        // recipients and recipientSpinner both look up param_send_to, so they refer to the same
        // spinner.
        MetaTraderSpinner recipients = view.findViewById(R.id.param_send_to);
        bodyView = view.findViewById(R.id.param_text);
        subjectView = view.findViewById(R.id.param_subject);
        recipientSpinner = view.findViewById(R.id.param_send_to);

        if (subjectView != null) {
            subjectView.addTextChangedListener(this);
        }
        if (bodyView != null) {
            bodyView.addTextChangedListener(this);
        }

        if (recipients != null) {
            recipients.setAdapter(recipientsAdapter);
            // A reply locks the recipient to the parent's sender (fromId), or, if no address
            // matches that, to its recipient (toId). If neither is found, the spinner keeps its
            // default and is not disabled.
            if (parentMessage != null) {
                boolean selected = false;
                for (int i = 0; i < recipientsAdapter.count; i++) {
                    MailAddress address = (MailAddress) recipientsAdapter.getItem(i);
                    if (address != null && address.id == parentMessage.fromId) {
                        recipients.setSelection(i);
                        recipients.setEnabled(false);
                        selected = true;
                        break;
                    }
                }
                if (!selected) {
                    for (int i = 0; i < recipientsAdapter.count; i++) {
                        MailAddress address = (MailAddress) recipientsAdapter.getItem(i);
                        if (address != null && address.id == parentMessage.toId) {
                            recipients.setSelection(i);
                            recipients.setEnabled(false);
                            break;
                        }
                    }
                }
            } else {
                recipients.setEnabled(true);
            }
        }
        if (subjectView != null && parentMessage != null && parentMessage.subject != null) {
            // Subject numbering: "Re: Hi" becomes "Re[1]: Hi", "Re[3]: Hi" becomes "Re[4]: Hi",
            // and anything else gets "Re: " prefixed.
            if (parentMessage.subject.startsWith("Re:")) {
                subjectView.setText("Re[1]:" + parentMessage.subject.substring(3));
            } else if (parentMessage.subject.startsWith("Re[")) {
                // Digits after "Re[" are accumulated, so "Re[]: x" gives count 0 and becomes
                // "Re[1]: x". If no ']' follows the digits, as in "Re[2x", the subject is left
                // empty.
                long count = 0;
                int position = 3;
                while (position < parentMessage.subject.length() &&
                        Character.isDigit(parentMessage.subject.charAt(position))) {
                    count = count * 10 + (long) Character.getNumericValue(parentMessage.subject.charAt(position));
                    position++;
                }
                if (position < parentMessage.subject.length() &&
                        parentMessage.subject.charAt(position) == ']') {
                    // The substring from position keeps the ']' and everything after it.
                    subjectView.setText("Re[" + (count + 1) + parentMessage.subject.substring(position));
                }
            } else {
                subjectView.setText("Re: " + parentMessage.subject);
            }
        }

        View root = view.findViewById(R.id.main_scrollview);
        root.setOnClickListener(new ViewClickHandler(this, (byte) 7));

        // Looked up last; attachFile adds views only once this is set.
        attachmentsContainer = view.findViewById(R.id.attachments);
    }

    @Override
    public final void onCreateMenuItems(Menu menu, MenuInflater inflater) {
        // Both toolbar items get state-list icons, tinted with toolbar_icon_selector when enabled
        // and with the theme's mt5ColorIconDisabled color when disabled.
        MenuItem item = menu.add(Menu.NONE, R.id.menu_mail_attach, 0, R.string.mail_attach);
        Context context = requireContext();
        StateListDrawable attachIcon = new StateListDrawable();
        int color = context.getColor(R.color.toolbar_icon_selector);
        Drawable attachEnabled = context.getDrawable(R.drawable.ic_attachment);
        // mutate() gives this drawable its own state, so the color filter doesn't tint other users
        // of the same resource.
        attachEnabled.mutate();
        attachEnabled.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        attachIcon.addState(TintedIconStateFactory.ENABLED_STATE_SET, attachEnabled);
        int disabledColor = UiHelper.resolveTypedColor(context,
                AttrResolver.resolveRequired(context, R.attr.mt5ColorIconDisabled, "Can't get disabled icon color attribute"));
        Drawable attachDisabled = context.getDrawable(R.drawable.ic_attachment);
        StringFormatter.applyTint(attachDisabled, disabledColor, PorterDuff.Mode.SRC_ATOP);
        attachIcon.addState(TintedIconStateFactory.DISABLED_STATE_SET, attachDisabled);
        item.setIcon(attachIcon);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Attaching stays allowed only while fewer than 5 files are attached.
        item.setEnabled(attachments.size() < 5);

        boolean isEnabled = false;
        MenuItem optionSend = menu.add(Menu.NONE, R.id.menu_mail_send, 0, R.string.mail_send);
        Context sendContext = requireContext();
        StateListDrawable sendIcon = new StateListDrawable();
        int sendColor = sendContext.getColor(R.color.toolbar_icon_selector);
        Drawable sendEnabled = sendContext.getDrawable(R.drawable.ic_send_mail);
        sendEnabled.mutate();
        sendEnabled.setColorFilter(new PorterDuffColorFilter(sendColor, PorterDuff.Mode.SRC_ATOP));
        sendIcon.addState(TintedIconStateFactory.ENABLED_STATE_SET, sendEnabled);
        int sendDisabledColor = UiHelper.resolveTypedColor(sendContext,
                AttrResolver.resolveRequired(sendContext, R.attr.mt5ColorIconDisabled, "Can't get disabled icon color attribute"));
        Drawable sendDisabled = sendContext.getDrawable(R.drawable.ic_send_mail);
        StringFormatter.applyTint(sendDisabled, sendDisabledColor, PorterDuff.Mode.SRC_ATOP);
        sendIcon.addState(TintedIconStateFactory.DISABLED_STATE_SET, sendDisabled);
        optionSend.setIcon(sendIcon);
        optionSend.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Send is enabled only when both body and subject are non-empty, the same rule that
        // onOptionsItemSelected enforces.
        if (bodyView != null) {
            CharSequence content = bodyView.getText();
            if (content != null && content.length() > 0) {
                if (subjectView != null) {
                    content = subjectView.getText();
                    if (content != null && content.length() > 0) {
                        isEnabled = true;
                    }
                }
            }
        }
        optionSend.setEnabled(isEnabled);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final String getScreenTag() {
        return "mail_send";
    }
}
