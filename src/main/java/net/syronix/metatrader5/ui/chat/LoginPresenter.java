/*
 * Keeps a fragment, a callback and a bound LoginButton for the login dialog's Facebook sign-in.
 * Every sign-in entry point only writes a line to the Journal under "Chat", so nothing in this
 * code calls onFacebookResult and no session state is kept. bindLoginButton and release only set
 * and clear the button reference.
 */
package net.syronix.metatrader5.ui.chat;

import android.content.Intent;

import android.app.Fragment;

import com.facebook.login.widget.LoginButton;

import net.syronix.tools.Journal;

/**
 * Signs in to the community with a Facebook account for the login dialog. Facebook sign-in is
 * not available in this build (the SDK is a stand-in), so a sign-in attempt ends as "not signed
 * in" and the callback is not called.
 */
public final class LoginPresenter {

    /** Told the account data once a Facebook sign-in succeeds. */
    public interface LoginCallback {
        void onFacebookResult(String login, String email, String accessToken);
    }

    public final Fragment fragment;
    public final LoginCallback callback;
    /**
     * Held between bindLoginButton and release; nothing else here reads it.
     */
    private LoginButton button;

    public LoginPresenter(Fragment fragment, LoginCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    /** Forgets a previous Facebook session, so the next sign-in starts anew. */
    public static void resetSession() {
        Journal.add("Chat", "Facebook session reset");
    }

    public void bindLoginButton(LoginButton button) {
        this.button = button;
    }

    public void startLogin() {
        // Only journals the attempt, so the callback is never called and the caller stays signed
        // out.
        Journal.add("Chat", "Facebook sign-in is not available: not signed in");
    }

    /** A result of the Facebook sign-in activity; none is started here, so nothing is handled. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Journal.add("Chat", "Facebook sign-in result ignored: not signed in");
    }

    public void release() {
        // Drops the button reference so the presenter no longer holds the view once the screen
        // goes.
        this.button = null;
    }
}
