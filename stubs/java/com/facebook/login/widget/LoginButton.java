// Stand-in for the Facebook SDK's login button (com.facebook.login.widget.LoginButton). Facebook
// sign-in is not rebuilt: this is a plain button, and signing in through it never succeeds.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Only Button's constructors run, unlike the Facebook SDK's button, which sets its own label and
 * starts Facebook login when clicked.
 */
public class LoginButton extends Button {
    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
