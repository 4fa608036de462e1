/*
 * Holds the state of the chat-creation form for the dispatchers that drive it. bindViews shows or
 * hides the public-channel options and then calls updateSendState, which enables the create button
 * from isInputValid. The views are null until bound, so each method checks them first. v() caches
 * one context wrapper for inflation.
 */
package net.syronix.channels;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.regex.Pattern;

import unnamed.InflaterContextWrapper;

/**
 * The form that creates a chat or a channel: its name, the public switch and the options that only
 * a public channel (chatType 2) has, the users found by a search and the create button. Its
 * dispatchers (ChatCreateClickListener, DispatchRunnable kind 2, DispatchRunnable2 kind 15,
 * DialogClickHandler2 kind 4, MultiTypeHolder kind 13) work on the members below; no navigation
 * graph names it, so it holds only what they use.
 */
public class ChatCreateFragment extends Fragment {
    // A name holds at least one character that is not blank; the dispatchers read it under three
    // names.
    public static final Pattern PATTERN = Pattern.compile(".*\\S.*", Pattern.DOTALL);
    /**
     * This is the same Pattern object as PATTERN. DOTALL lets the dots cross line breaks, so a
     * line break followed by x matches, while three spaces or the empty string do not.
     */
    public static final Pattern INPUT_PATTERN = PATTERN;
    public static final Pattern VALIDATION_PATTERN = PATTERN;

    // 2 for a channel
    public int chatType;
    // set once the views below are bound
    public boolean viewsReady;
    // the users found by the search
    public ChatSearchView searchView;
    // the name input, read under the names its dispatchers use
    public EditText messageInput;
    public EditText focusInput;
    public EditText clearableInput;
    // the options of a public channel, shown while the public switch is on
    public View optionsView;
    public View dependentView;
    // the public switch
    public MaterialCheckedView checkedView;
    public ToggleRow toggleRow;
    public View sendButton;
    private InflaterContextWrapper contextWrapper;

    /**
     * The public switch's row, by the switch within it.
     */
    public static final class ToggleRow {
        public final Checkable toggle;

        public ToggleRow(MaterialCheckedView row) {
            // Keeps the row's valueView as the Checkable that this row is read through.
            this.toggle = row.valueView;
        }
    }

    public final Context hostContext() {
        // requireContext throws IllegalStateException while the fragment is not attached.
        return requireContext();
    }

    /**
     * The fragment's context wrapped so that views inflated with it see the fragment.
     */
    public final Context v() {
        // Created on the first call and reused after that, so it wraps the context seen then;
        // calling this before attach throws from requireContext.
        if (contextWrapper == null)
            contextWrapper = new InflaterContextWrapper(requireContext(), this);
        return contextWrapper;
    }

    /**
     * Shows the form's state on its bound views: the options of a public channel and whether the
     * create button can be pressed.
     */
    public final void bindViews(InflaterContextWrapper context) {
        if (optionsView == null)
            return;
        // A switch that is not bound yet counts as off.
        boolean isPublic = checkedView != null && checkedView.isChecked();
        // Both conditions are needed: chatType 1 with the switch on, or chatType 2 with it off,
        // both hide the options.
        optionsView.setVisibility(isPublic && chatType == 2 ? View.VISIBLE : View.GONE);
        updateSendState();
    }

    /**
     * @return whether the name is one a chat can be created with.
     */
    public final boolean isInputValid() {
        Editable text = messageInput != null ? messageInput.getText() : null;
        // A missing input or null text counts as invalid. matches needs the whole text to fit,
        // which the leading and trailing .* allow.
        return text != null && PATTERN.matcher(text).matches();
    }

    /**
     * The create button can be pressed while the name is valid.
     */
    public final void updateSendState() {
        if (sendButton != null)
            sendButton.setEnabled(isInputValid());
    }
}
