/*
 * Backs a chat-details edit screen. It validates the edited title and invite link, sends the edit
 * through the repository, and reports every outcome as an EditEvents value on one event stream; it
 * also builds the language list offered for selection. The screen must call setDialog and
 * setOriginalState before validating or comparing, because isValidInviteLink reads the dialog and
 * updateSaveButton compares against the stored original. Repository replies arrive through two
 * handlers, which are subscribed in onStart and unsubscribed in onStop.
 */
package net.syronix.channels;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import unnamed.ChatRepository;
import unnamed.EventHandler;
import unnamed.EventLiveData;
import unnamed.LanguageHelper;
import unnamed.LanguageItem;
import unnamed.LanguageSource;
import unnamed.LifecycleHelper;
import androidx.lifecycle.LifecycleOwner;
import unnamed.ScreenLifecycleObserver;

public class ChatDetailsEditViewModel extends ViewModel implements ScreenLifecycleObserver {
    /**
     * Accepts a letter followed by 4 to 63 letters, digits or underscores, so 5 to 64 characters
     * in all. "chat_1" matches, while "1chat" (leading digit) and "abcd" (too short) do not.
     */
    private static final Pattern INVITE_LINK_PATTERN = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]{4,63}$");
    /**
     * Single outlet for every event this class posts: save-button visibility, validation errors
     * and update outcomes.
     */
    private EventLiveData result = new EventLiveData();
    private ChatDialog dialog;
    private ChatRepository repository;
    private EditState originalState;
    private LanguageSource languageSource;

    public ChatDetailsEditViewModel(ChatRepository repository, LanguageSource languageSource) {
        this.repository = repository;
        this.languageSource = languageSource;
    }

    /**
     * Both handlers are kept in final fields so that onStop passes unsubscribe the same instance
     * that onStart subscribed; evaluating a fresh method reference could give a different object.
     */
    private final EventHandler onUpdateListener = this::onUpdatesSuccess;

    private final EventHandler onErrorListener = this::onInviteError;

    /**
     * Only group 1 with code 30 counts as success; any other pair arriving here is ignored.
     */
    private void onUpdatesSuccess(int group, int code, Object result) {
        if (group == 1 && code == 30) {
            this.result.post(
                EditEvents.of(EditEvents.Kind.UPDATES_SUCCESS));
        }
    }

    /**
     * Every call posts an error. Group -13 maps to the duplicate-invite-link kind, and any other
     * group falls back to ERROR_UNKNOWN.
     */
    private void onInviteError(int group, int code, Object result) {
        if (group == -13) {
            this.result.post(
                EditEvents.of(EditEvents.Kind.ERROR_INVITE_LINK_DUPLICATE));
        } else {
            this.result.post(EditEvents.of(EditEvents.Kind.ERROR_UNKNOWN));
        }
    }

    /**
     * Returns the index in getLanguages() whose locale string equals code, or 0 when none does; a
     * null code matches an item whose locale is null. The list is rebuilt on each call. For "zh"
     * the loop stops at the first item: it returns 0 if that item matches and the last index
     * otherwise.
     */
    public int findLanguagePosition(String code) {
        List<LanguageItem> languages = getLanguages();
        for (int position = 0; position < languages.size(); position++) {
            LanguageItem item = languages.get(position);
            if (TextUtils.equals(code, item.getLocale() == null ? null : item.getLocale().toString())) {
                return position;
            } else if ("zh".equals(code)) {
                return languages.size() - 1;
            }
        }

        return 0;
    }

    /**
     * Converts the numeric code to a Locale and searches by its language part only, so any country
     * or variant is dropped before matching.
     */
    public int findLanguageIndex(int code) {
        Locale locale = LanguageHelper.localeFor(code);
        return findLanguagePosition(locale.getLanguage());
    }

    /**
     * Builds a new list on every call, one item per supported locale in the source's order, each
     * pairing the source's display name with its locale.
     */
    public List getLanguages() {
        List<LanguageItem> result = new ArrayList<>();

        List<Locale> locales = languageSource.getSupportedLocales();
        for (Locale locale : locales) {
            String displayName = languageSource.getDisplayName(locale);
            result.add(new LanguageItem(displayName, locale));
        }

        return result;
    }

    public LiveData getResult() {
        return result;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        LifecycleHelper.onCreate(this, owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        LifecycleHelper.onDestroy(this, owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        LifecycleHelper.onPause(this, owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        LifecycleHelper.onResume(this, owner);
    }

    /**
     * Subscribes after the lifecycle helper runs; onStop removes both subscriptions using the same
     * handler objects.
     */
    @Override
    public void onStart(LifecycleOwner owner) {
        LifecycleHelper.onStart(this, owner);

        Publisher.subscribe(1020, onUpdateListener);
        Publisher.subscribe(1041, onErrorListener);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        LifecycleHelper.onStop(this, owner);

        Publisher.unsubscribe(1020, onUpdateListener);
        Publisher.unsubscribe(1041, onErrorListener);
    }

    /**
     * Shows the save button only when the edited state differs from the one given to
     * setOriginalState. The comparison uses EditState.equals, so an original description of null
     * against an edited "" counts as unchanged and hides the button. Calling this before
     * setOriginalState throws a NullPointerException.
     */
    public void updateSaveButton(EditState state) {
        boolean isVisible = !originalState.equals(state);
        result.post(
            EditEvents.ofFlag(EditEvents.Kind.SHOW_SAVE_BUTTON, isVisible));
    }

    /**
     * The && short-circuits, so when the title is empty only ERROR_TITLE_EMPTY is posted and the
     * invite link is not checked. When both pass, the avatar upload is issued before the chat
     * update. Nothing is posted here on success; success arrives later through onUpdatesSuccess.
     */
    public void saveChanges(EditState state) {
        if (isValidTitle(state.title) && isValidInviteLink(state.inviteLink)) {
            repository.uploadAvatar(state.chatId, state.avatar);
            repository.updateChat(
                state.chatId,
                state.title,
                state.isSecret,
                state.isPublic,
                false,
                state.description,
                state.rules,
                state.inviteLink,
                state.mode);
        }
    }

    public void setOriginalState(EditState originalState) {
        this.originalState = originalState;
    }

    public ChatDetailsEditViewModel setDialog(ChatDialog dialog) {
        this.dialog = dialog;
        return this;
    }

    /**
     * Null and empty both count as invalid, but whitespace-only titles pass, since
     * TextUtils.isEmpty checks only the length.
     */
    public boolean isValidTitle(CharSequence title) {
        boolean isValid = !TextUtils.isEmpty(title);
        if (!isValid) {
            result.post(
                EditEvents.of(EditEvents.Kind.ERROR_TITLE_EMPTY));
        }
        return isValid;
    }

    /**
     * Passes for any dialog that is not a channel and for an empty link; only a channel with a
     * non-empty link is held to the pattern. Throws if setDialog was never called.
     */
    public boolean isValidInviteLink(CharSequence inviteLink) {
        boolean isValid = !dialog.isChannel() || TextUtils.isEmpty(inviteLink) || INVITE_LINK_PATTERN.matcher(inviteLink).matches();
        if (!isValid) {
            result.post(
                EditEvents.of(EditEvents.Kind.ERROR_WRONG_INVITE_LINK));
        }
        return isValid;
    }

    /**
     * Snapshot of the editable chat fields, compared against the original to decide whether there
     * is anything to save. Mode and avatar are not final, but this class gives them no setters.
     */
    public static class EditState {
        private final long chatId;
        private final String title;
        private final String description;
        private final String rules;
        private final String inviteLink;
        private final boolean isPublic;
        private final boolean isSecret;
        private int mode;
        private Bitmap avatar;

        public EditState(long chatId, String title, String description, String rules, String inviteLink, boolean isPublic, boolean isSecret, int mode, Bitmap avatar) {
            this.chatId = chatId;
            this.title = title;
            this.description = description;
            this.rules = rules;
            this.inviteLink = inviteLink;
            this.isPublic = isPublic;
            this.isSecret = isSecret;
            this.mode = mode;
            this.avatar = avatar;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            // Title is compared strictly, so a null title and an empty one differ, while the three
            // optional texts are compared only when at least one side is non-empty.
            EditState that = (EditState) o;

            // optional texts that are both empty count as equal
            if (isPublic != that.isPublic
                || isSecret != that.isSecret
                || !Objects.equals(chatId, that.chatId)
                || !Objects.equals(title, that.title)
                || (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(that.description))
                    && !Objects.equals(description, that.description)
                || (!TextUtils.isEmpty(rules) || !TextUtils.isEmpty(that.rules))
                    && !Objects.equals(rules, that.rules)
                || (!TextUtils.isEmpty(inviteLink) || !TextUtils.isEmpty(that.inviteLink))
                    && !Objects.equals(inviteLink, that.inviteLink)
                || !Objects.equals(mode, that.mode)
                || !Objects.equals(avatar, that.avatar)
            ) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return Objects.hash(chatId, title, description, rules, inviteLink, isPublic, isSecret, mode, avatar);
        }
    }
}
