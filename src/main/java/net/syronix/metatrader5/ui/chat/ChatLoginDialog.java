/*
 * Drives the chat account sign-in and registration form, shown as a dialog on tablets and as a
 * full screen on phones. The arguments bundle picks a starting LoginState, and setState rebuilds
 * the visible widgets for that state. Form submissions are checked locally and then handed to the
 * ChatDialogManager singleton. Its results come back later as code 8 on Publisher channel 1020,
 * which is subscribed only between onStart and onStop, and handleAuthResult may move the form to
 * another state. Facebook and Google tokens both go through submitSocialAuth, which either logs in
 * at once or, in registration, first asks the user to choose a login.
 */
package net.syronix.metatrader5.ui.chat;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;
import java.util.Map;

import net.syronix.metatrader5.ui.common.RobotoTextView;
import net.syronix.finteza.Finteza;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.tools.ActionRequest;
import net.syronix.metatrader5.tools.AnalyticsBuilder;
import net.syronix.metatrader5.tools.UiHelper;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.common.BaseDialogFragment;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;
import net.syronix.mql5.ChatDialogManager;
import net.syronix.mql5.Mql5Events;
import net.syronix.tools.Journal;
import unnamed.LocaleUtils;
import net.syronix.tools.Settings;
import net.syronix.ui.EventListener;
import net.syronix.ui.Publisher;

import unnamed.DeviceUtils;
import unnamed.EmailValidator;
import unnamed.LoginValidator;
import unnamed.PasswordValidator;

/**
 * One instance holds the whole form and its current LoginState; getPresenter builds the
 * LoginPresenter with this fragment as both of its arguments.
 */
@SuppressLint("ParcelCreator")
public class ChatLoginDialog extends BaseDialogFragment implements LoginPresenter.LoginCallback {

    /**
     * Which social provider a token came from; submitSocialAuth and startSocialRegistration branch
     * on it to pick the matching ChatDialogManager call.
     */
    private enum LoginMethod {GOOGLE, FACEBOOK}

    /**
     * The order of these constants matters because setState(int) indexes values() with a 1-based
     * number, so inserting or reordering constants changes what every caller's number means.
     */
    private enum LoginState {LOGIN_START, REGISTER_START, REGISTER_SUCCESS, REGISTER_SOCIAL_CHOOSE_LOGIN, REGISTER_LOGIN_EXIST}

    /**
     * These widget fields are assigned in onViewCreated; the show, reset and progress methods use
     * them without null checks, so they must not run before the view exists.
     */
    private View registerButton = null;
    private View registerTitle;
    private View registerProgress;
    private View loginTitle;
    private View loginButton = null;
    private View loginProgress;

    /**
     * Shown by showLoginState and hidden by startSocialRegistration.
     */
    private View loginMethodOr;
    /**
     * One link view serves two prompts: in login state setupRegisterPrompt makes it open
     * registration, and in register state setupLoginPrompt makes it open login; either one reopens
     * the form through show() and hides this one.
     */
    private RobotoTextView registerRedirectLink;

    /**
     * Built in setupGoogleSignIn and signed out right after it is created; the result of its
     * sign-in intent is handled in onActivityResult under RC_GMS_SIGN_IN.
     */
    private GoogleSignInClient googleSignInClient;
    private TextView hintText;

    /**
     * loginLayout also owns the ViewTreeObserver that carries layoutListener.
     */
    public TextInputLayout loginLayout;
    public TextInputLayout emailLayout;
    /** The login and email fields under the names the registration callbacks use. */
    public TextInputLayout loginField;
    public TextInputLayout emailField;
    /**
     * Gone in register state; handleAuthResult empties its text after a successful auth.
     */
    private TextInputLayout passwordLayout;

    private RobotoTextView loginHint;
    private RobotoTextView passwordHint;

    private SignInButton googleLoginButton;
    private LoginButton fbLoginButton;

    /**
     * The current locale's language, refreshed on each setState and passed to
     * UiHelper.setClickableText for the redirect prompts.
     */
    private String language;
    /**
     * Registered on phones only; adjustLayout removes it after the first pass that has a non-zero
     * height, so the logo check runs once per view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Assigned first thing in setState, even when there is no view, so getTitle, isSignIn, onStart
     * and the layout listener see the new state.
     */
    private LoginState dialogState;
    /**
     * Created lazily by getPresenter; createSubmitListener reads this field directly, so a click
     * that comes before creation does nothing.
     */
    private LoginPresenter presenter;
    private LinearLayout googleLoginContainer;
    /**
     * Read from the arguments; after a plain successful login it chooses between opening account
     * monitoring and switching to the chat dialogs screen.
     */
    private boolean needOpenAccMonitoring;
    /**
     * Matched in onActivityResult; any request code other than this and RC_CHOOSE_ACCOUNT is
     * forwarded to the presenter.
     */
    private final static int RC_GMS_SIGN_IN = 9001;

    /**
     * Subscribed to channel 1020 in onStart and unsubscribed in onStop. Only code 8 is handled:
     * param carries the result, and data, when it is an Integer, carries the error code.
     */
    private final EventListener publisherListener = new EventListener() {
        @Override
        public void onEvent(int code, int param, Object data) {
            // Once the fragment is detached the result is dropped, because the handlers call
            // getString and getResources, which need an attached fragment.
            if (getActivity() == null) {
                return;
            }
            switch (code) {
                case 8:
                    try {
                        // -1 is the default when data is not an Integer. handleAuthResult shows an
                        // error only for err -5 or err >= 0, so a failing result without an
                        // Integer payload leaves the form silent.
                        int errCode = -1;
                        if (data instanceof Integer) {
                            errCode = (int) data;
                        }
                        handleAuthResult(param, errCode);
                        // Runs after handleAuthResult so both progress indicators are cleared
                        // whatever branch ran, including after setState has rebuilt the form.
                        resetButtons();
                    } catch (ClassCastException e) {
                        Journal.add("Chat", "bad data received");
                    }
                    break;
            }
        }
    };
    /**
     * Set to true by showLoginError and showPasswordMessage when they move focus to their field.
     */
    boolean hasPendingFocus = false;

    /**
     * What the focus handler of the form's fields (FocusChangeHandler kind 1) works with: the
     * analytics tracker, whether the Google account chooser was offered already, the chooser and
     * the callback that fills the e-mail from the chosen account.
     */
    public final unnamed.AnalyticsService tracker = new unnamed.AnalyticsService();
    public boolean accountChooserShown = false;
    /**
     * Receives the list built in onActivityResult for RC_CHOOSE_ACCOUNT: one account name when the
     * chooser returned RESULT_OK with a name, an empty list otherwise.
     */
    public final unnamed.MultiTypeHolder accountsCallback = new unnamed.MultiTypeHolder(this, (byte) 16);
    /**
     * Used by accountPicker's launcher when it starts the chooser and matched in onActivityResult;
     * it must differ from RC_GMS_SIGN_IN.
     */
    private final static int RC_CHOOSE_ACCOUNT = 9002;

    /**
     * The Google sign-in request in flight through the credential manager (null when none), and
     * the chat journal that its answer (TaskHandler) is logged to.
     */
    public CancellationSignal googleSignInSignal;
    public final unnamed.JournalLogger journalLogger = new unnamed.JournalLogger();

    /**
     * The tracker, the journal and the e-mail helper under the names that a registration refused
     * for its e-mail (DialogCallbackAdapter) reports through.
     */
    public final unnamed.AnalyticsService analytics = tracker;
    /**
     * A second name for the same object as journalLogger, just as analytics is the same object as
     * tracker, so entries made through either name go to one logger or tracker.
     */
    public final unnamed.JournalLogger emailValidatorLog = journalLogger;
    public final unnamed.EmailUtils emailHelper = new unnamed.EmailUtils();

    /**
     * Whether the form is attached to its activity; answers that arrive later are dropped.
     */
    public final boolean F() {
        // isAdded() is false before the fragment attaches and after it has been removed.
        return isAdded();
    }

    /**
     * Asks the credential manager for a Google ID token for the app's server client id. The answer
     * comes back on the main thread to TaskHandler, which logs in with it or logs the failure; a
     * newer request cancels the one before it.
     */
    @SuppressWarnings("unchecked")
    private void requestGoogleCredential() {
        // With no activity the fragment is detached and nothing is requested.
        Context context = getActivity();
        if (context == null) {
            return;
        }
        if (googleSignInSignal != null) {
            googleSignInSignal.cancel();
        }
        // The same signal is kept in googleSignInSignal and passed both to the request and to its
        // TaskHandler.
        CancellationSignal signal = new CancellationSignal();
        googleSignInSignal = signal;
        // setFilterByAuthorizedAccounts(false) offers every Google account on the device, not only
        // those that authorized this app before. The server client id is the same resource that
        // setupGoogleSignIn uses for requestIdToken.
        GetGoogleIdOption option = new GetGoogleIdOption.Builder()
                .setServerClientId(getString(R.string.google_client_id))
                .setFilterByAuthorizedAccounts(false)
                .build();
        GetCredentialRequest request = new GetCredentialRequest.Builder().addCredentialOption(option).build();
        // Callbacks run on the main executor, so the handler can touch the views directly.
        CredentialManager.create(context).getCredentialAsync(context, request, signal,
                ContextCompat.getMainExecutor(context), (CredentialManagerCallback) new unnamed.TaskHandler(signal, this, (byte) 5));
    }
    // the account chooser's answer comes back in onActivityResult
    public final unnamed.CallbackProxy accountPicker = new unnamed.CallbackProxy(new java.util.concurrent.atomic.AtomicReference<>(
            new androidx.activity.result.ActivityResultLauncher<Intent>() {
                // launch ignores the options and starts the intent through the fragment, so the
                // answer comes back to this fragment's onActivityResult under RC_CHOOSE_ACCOUNT.
                @Override
                public void launch(Intent intent, androidx.core.app.ActivityOptionsCompat options) {
                    startActivityForResult(intent, RC_CHOOSE_ACCOUNT);
                }

                @Override
                public void unregister() {
                }

                @Override
                public androidx.activity.result.contract.ActivityResultContract<Intent, ?> getContract() {
                    // Returns a new StartActivityForResult contract on each call; it only
                    // describes the Intent input, and launch does not use it.
                    return new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult();
                }
            }));

    /**
     * Returns true for every state except REGISTER_START, including REGISTER_SUCCESS and
     * REGISTER_LOGIN_EXIST, both of which show the login form.
     */
    public final boolean isSignIn() {
        return dialogState != LoginState.REGISTER_START;
    }

    /**
     * getContext() returns null while the fragment is not attached.
     */
    public final Context i0() {
        return getContext();
    }

    /**
     * Checks the login or the e-mail field that the user left and shows or clears its error.
     */
    public final void validate(TextInputLayout layout) {
        EditText field = layout.getEditText();
        if (field == null) {
            return;
        }
        // The text is trimmed, so a login of only spaces is checked as an empty string.
        String text = field.getText().toString().trim();
        // The layout is compared by reference, so only these two fields are checked; the password
        // field or any other layout passes through with no change.
        if (layout == loginLayout) {
            if (new LoginValidator().validate(text).valid) {
                clearFieldError(loginLayout);
            } else {
                showLoginError(getString(R.string.login_invalid));
            }
        } else if (layout == emailLayout) {
            // Any result other than VALID, including a fake-email result, shows email_required
            // here; submitRegistration alone shows mql_bad_email_error for the fake case.
            if (new EmailValidator(getActivity()).validate(text) == EmailValidator.EmailValidationResult.VALID) {
                clearFieldError(emailLayout);
            } else {
                showEmailError(getString(R.string.email_required));
            }
        }
    }


    /**
     * Disables the error slot and empties its text. It does not restore the text color, because
     * showPasswordMessage never changes that color.
     */
    private void clearPasswordError() {
        passwordLayout.setErrorEnabled(false);
        passwordLayout.setError("");
    }

    /**
     * The drawable is loaded again and applied on every setState.
     */
    private void applyBackground(View root) {
        Drawable background = root.getResources().getDrawable(R.drawable.login_background);
        root.setBackground(background);
    }

    /**
     * Both paths carry the same bundle, so parseState reads the same keys whether the form opens
     * as a dialog fragment on a tablet or as the CHAT_LOGIN screen on a phone.
     */
    private static void showDialog(MetaTraderBaseActivity activity, Bundle arguments) {

        if (DeviceUtils.isTablet()) {
            ChatLoginDialog loginDialog = new ChatLoginDialog();
            loginDialog.setArguments(arguments);
            loginDialog.show(activity.getFragmentManager(), null);
        } else {
            activity.openScreen(ActionRequest.CHAT_LOGIN, arguments);
        }
    }

    /**
     * Same as the three-argument form with needOpenAccMonitoring false.
     */
    public static void show(MetaTraderBaseActivity activity, boolean registration) {
        show(activity, registration, false);
    }


    public static void show(MetaTraderBaseActivity activity, boolean registration, boolean needOpenAccMonitoring) {


        // A null activity is ignored, and no form is opened.
        if (activity == null) {
            return;
        }

        // This method never puts existLogin in the bundle, so the form it opens starts in
        // REGISTER_START or LOGIN_START.
        Bundle args = new Bundle();
        args.putBoolean("registration", registration);
        args.putBoolean("needOpenAccMonitoring", needOpenAccMonitoring);
        showDialog(activity, args);
    }

    /**
     * 0dp top padding, used when a field is empty and unfocused.
     */
    private void resetLayoutPadding(TextInputLayout layout) {
        if (layout == null) {
            return;
        }
        Resources resources = layout.getResources();
        float px = DeviceUtils.dpToPx(0.0F, resources);
        layout.setPadding(0, (int) px, 0, 0);
    }

    /**
     * 6dp top padding, used when a field is focused or holds text; it is the counterpart of
     * resetLayoutPadding.
     */
    private void setTightPadding(TextInputLayout layout) {
        if (layout == null) {
            return;
        }
        Resources resources = layout.getResources();
        float px = DeviceUtils.dpToPx(6.0F, resources);
        layout.setPadding(0, (int) px, 0, 0);
    }


    /**
     * Records the state first, then returns before touching any widget when there is no view yet.
     */
    private void setState(LoginState state) {
        dialogState = state;

        View root = getView();
        if (root == null) {
            return;
        }

        // Reads getView() again; it is the same view as root.
        setupTitleAndBack(getView(), state);
        // Listeners are re-attached on every call; setOnFocusChangeListener keeps one listener per
        // view, so the old ones are replaced.
        setupFocusListeners(state);

        Resources resources = root.getResources();
        // Must be set before the show methods run, because the redirect prompts they build pass it
        // to setClickableText.
        language = LocaleUtils.getCurrentLocale().getLanguage();

        applyBackground(root);
        setupInfoLink(resources);
        // Clears any progress left over from the previous request before the new state's widgets
        // are shown.
        resetButtons();


        // The show methods set only the views they list, so other visibilities carry over from the
        // previous state. REGISTER_SOCIAL_CHOOSE_LOGIN has no case and keeps its widgets as they
        // were.
        switch (state) {
            case REGISTER_START:
                showRegisterState();
                break;
            case REGISTER_SUCCESS:
                showRegistrationComplete();
                break;
            case LOGIN_START:
                showLoginState();
                break;
            // The login form plus a hint; showLoginState fills the login from the manager only
            // when the field is empty, so the login already in the field stays.
            case REGISTER_LOGIN_EXIST:
                showLoginState();
                showExistingLoginHint();
                break;
        }
    }

    /**
     * Null arguments give LOGIN_START and leave needOpenAccMonitoring false.
     */
    private LoginState parseState(Bundle args) {
        LoginState state = LoginState.LOGIN_START;
        if (args != null) {
            needOpenAccMonitoring = args.getBoolean("needOpenAccMonitoring", false);
            // The presenter's session is reset whenever arguments are present.
            LoginPresenter.resetSession();
            state = args.getBoolean("existLogin", false) ? LoginState.REGISTER_LOGIN_EXIST : state;
            // registration is checked last, so it wins, and a missing key counts as true. For
            // example {existLogin:true} alone gives REGISTER_START; only {registration:false,
            // existLogin:true} gives REGISTER_LOGIN_EXIST.
            state = args.getBoolean("registration", true) ? LoginState.REGISTER_START : state;
        }
        return state;
    }


    /**
     * Progress is shown before the request is sent; it is cleared when the result arrives on
     * channel 1020 and resetButtons runs.
     */
    private void authFacebook(String login, String email, String token) {
        showLoginProgress();
        ChatDialogManager.getInstance().loginFacebook(login, email, token);
    }

    /**
     * Same pattern as authFacebook, using the Google token.
     */
    private void authGoogle(String login, String email, String token) {
        showLoginProgress();
        ChatDialogManager.getInstance().loginGoogle(login, email, token);
    }

    private void setupTitleAndBack(View container, LoginState state) {
        TextView titleView = (TextView) container.findViewById(R.id.title);
        View dialogTitle = container.findViewById(R.id.dialog_title);
        View backView = container.findViewById(R.id.back_button);

        // Phones hide the layout's own dialog title, while tablets, where the form is a dialog,
        // keep it.
        if (dialogTitle != null && !DeviceUtils.isTablet()) {
            dialogTitle.setVisibility(View.GONE);
        }

        // The back button dismisses the dialog on tablets and closes the screen on phones.
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissOrClose();
                }
            });
        }

        // The title is set through setTitleRes rather than on titleView, but only when the layout
        // has an R.id.title view. REGISTER_SOCIAL_CHOOSE_LOGIN gets the registration title.
        if (titleView != null) {
            switch (state) {
                case REGISTER_START:
                case REGISTER_SOCIAL_CHOOSE_LOGIN:
                    setTitleRes(R.string.mql_registration_title);
                    break;
                case REGISTER_SUCCESS:
                case LOGIN_START:
                case REGISTER_LOGIN_EXIST:
                    setTitleRes(R.string.mql_authorize);
                    break;
            }
        }
    }

    /**
     * Attaches the same padding behavior to all three fields whatever the state, including fields
     * that are currently gone.
     */
    private void setupFocusListeners(LoginState state) {
        attachFocusValidation(loginLayout);
        attachFocusValidation(passwordLayout);
        attachFocusValidation(emailLayout);
    }

    /**
     * Fields with no EditText are skipped.
     */
    private void attachFocusValidation(final TextInputLayout layout) {
        if (layout == null) {
            return;
        }
        EditText editText = layout.getEditText();
        if (editText == null) {
            return;
        }
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Example: focusing an empty login gives 6dp, leaving it empty goes back to 0dp,
                // and leaving it with text keeps 6dp.
                boolean isEmpty = TextUtils.isEmpty(layout.getEditText().getText().toString());
                if (isEmpty && !hasFocus) {
                    resetLayoutPadding(layout);
                } else {
                    setTightPadding(layout);
                }
            }
        });
    }

    /**
     * Colors only the first "mql5.com" found in the info string; a translation without it is shown
     * as plain text. The whole text is clickable and opens the site.
     */
    private void setupInfoLink(Resources res) {
        if (hintText != null) {
            int linkTextColor = res.getColor(R.color.mqid_text);
            String rawText = res.getString(R.string.mql_info);
            SpannableString spannedText = new SpannableString(rawText);

            String domain = "mql5.com";
            int start = rawText.indexOf(domain);
            if (start >= 0) {
                spannedText.setSpan(
                        new ForegroundColorSpan(linkTextColor),
                        start,
                        start + domain.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
            hintText.setText(spannedText);
            hintText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMql5Site();
                }
            });
        }
    }

    /**
     * The click listener calls presenter.startLogin, and the getPresenter call that follows makes
     * sure the presenter exists before the first click.
     */
    private void setupFbButton() {
        alignFbButton(fbLoginButton);
        fbLoginButton.setOnClickListener(createSubmitListener());
        getPresenter().bindLoginButton(fbLoginButton);
    }

    private void onLoginClicked() {
        submitLogin();
    }

    /**
     * Runs only when Play services report SUCCESS; otherwise the container keeps whatever
     * visibility the layout gives it.
     */
    private void setupGoogleSignIn() {
        googleLoginContainer.setVisibility(View.VISIBLE);

        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_client_id))
                .requestEmail()
                .build();

        // A new client is built on every setState; the button below does not use it, because its
        // click goes through requestGoogleCredential.
        googleSignInClient = GoogleSignIn.getClient(getMainActivity(), options);
        googleSignInClient.signOut();

        styleGoogleButton(googleLoginButton);
        googleLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGoogleCredential();
            }
        });
    }

    /**
     * Progress is shown only when manager.login accepts the request; on false the form stays idle.
     */
    private void loginWithPassword(String login, String password) {
        ChatDialogManager manager = ChatDialogManager.getInstance();
        if (manager.login(login, password)) {
            showLoginProgress();
        }
    }

    private void openMql5Site() {
        // Opens mql5.com through an AnalyticsBuilder link tagged with source, campaign and domain.
        AnalyticsBuilder.getInstance().newLink().source("mt5android").campaign("login").domain("mql5.com").open(getActivity());
    }

    /**
     * Clicking opens a new form in login mode and then hides this one; on tablets the new form is
     * a separate dialog fragment.
     */
    private void setupLoginPrompt(Resources res) {
        int linkColor = res.getColor(R.color.mqid_text);
        String prompt = getString(R.string.mql_if_have_account);
        UiHelper.setClickableText(registerRedirectLink, linkColor, prompt, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(getMainActivity(), false);
                dismissOrHide();
            }
        }, language);
    }

    private void registerAccount(String login, String email) {
        // The e-mail is saved before the request is sent, so showRegisterState prefills it next
        // time even if this registration fails.
        Settings.putString("email", email);
        ChatDialogManager manager = ChatDialogManager.getInstance();
        // On false no progress is shown, and the failure text goes to passwordHint.
        if (manager.register(login, email)) {
            showRegisterProgress();
        } else {
            String err = getString(R.string.register_failed);
            passwordHint.setText(err);
        }
    }

    /**
     * Does nothing when the layout has no EditText. Otherwise it restores the normal input text
     * color that showEmailError replaced with the error color.
     */
    private void clearFieldError(TextInputLayout layout) {
        EditText editText = layout.getEditText();
        if (editText != null) {
            Resources resources = getResources();
            editText.setTextColor(resources.getColor(R.color.mql_input_text));
            layout.setErrorEnabled(false);
            layout.setError("");
        }
    }

    private void onRegisterClicked() {
        submitRegistration();
    }



    /**
     * Builds a login from an e-mail: drops everything from the last dot on
     * and replaces dots and '@' with dashes.
     */
    public static String makeLoginFromEmail(String email) {
        if (email == null) return null;

        int i, len = email.length() - 1;
        for (i = len; i >= 0; i--) {
            if (email.charAt(i) == '.') break;
        }
        // With no dot, i ends at -1 and substring(0, 0) gives "", so "user@host" or "" becomes an
        // empty login.
        email = email.substring(0, (i >= 0) ? i : 0).replace(".", "-");

        return email.replace("@", "-");
    }

    /**
     * Show UI for login form.
     */
    private void showLoginState() {
        loginLayout.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.VISIBLE);

        loginButton.setVisibility(View.VISIBLE);

        loginTitle.setVisibility(View.VISIBLE);
        loginHint.setVisibility(View.VISIBLE);
        passwordHint.setVisibility(View.VISIBLE);

        googleLoginButton.setVisibility(View.VISIBLE);
        fbLoginButton.setVisibility(View.VISIBLE);
        loginMethodOr.setVisibility(View.VISIBLE);

        // The registration widgets are hidden; registerProgress is left as resetButtons set it.
        registerButton.setVisibility(View.GONE);
        registerTitle.setVisibility(View.GONE);
        emailLayout.setVisibility(View.GONE);

        loginHint.setText(R.string.mql_hint_login_req);
        passwordHint.setText(R.string.mql_hint_authorize_chat);

        // The login is filled from the manager only when the field is empty, so a login already in
        // the field is kept.
        ChatDialogManager manager = ChatDialogManager.getInstance();
        EditText input = loginLayout.getEditText();
        if (input != null && TextUtils.isEmpty(input.getText().toString())) {
            String saved = manager.getLogin();
            if (!TextUtils.isEmpty(saved)) {
                input.setText(saved);
            }
        }

        View root = getView();
        if (root != null) {
            setupRegisterPrompt(root.getResources());
        }

        // Social buttons and their listeners are set up again on each entry into this state.
        setupSocialButtons();

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClicked();
            }
        });
    }

    /**
     * Facebook is always wired; Google only when isGooglePlayAvailable returns true.
     */
    private void setupSocialButtons() {
        setupFbButton();
        if (isGooglePlayAvailable()) {
            setupGoogleSignIn();
        }
    }

    /**
     * Show UI for register form.
     */
    private void showRegisterState() {
        loginLayout.setVisibility(View.VISIBLE);
        emailLayout.setVisibility(View.VISIBLE);

        registerTitle.setVisibility(View.VISIBLE);
        registerRedirectLink.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE, so the login title still takes its space in register mode.
        loginTitle.setVisibility(View.INVISIBLE);
        passwordLayout.setVisibility(View.GONE);

        // Prefills the e-mail from the saved "email" setting, or else from the first Google
        // account on the device.
        fillEmailFromAccount(emailLayout, Settings.getString("email", null));

        passwordHint.setText(R.string.mql_password_disclaimer);

        View root = getView();
        if (root != null) {
            setupLoginPrompt(root.getResources());
        }

        setupSocialButtons();

        // Clears the login so that text left from login mode is not sent as a new login.
        if (loginLayout != null && loginLayout.getEditText() != null) {
            loginLayout.getEditText().setText(null);
        }

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRegisterClicked();
            }
        });
    }

    /**
     * Clicking opens a new form in registration mode and then hides this one.
     */
    private void setupRegisterPrompt(Resources resources) {
        int linkColor = resources.getColor(R.color.mqid_text);
        String redirectText = getString(R.string.mql_if_not_exist_account);
        UiHelper.setClickableText(registerRedirectLink, linkColor, redirectText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(getMainActivity(), true);
                dismissOrHide();
            }
        }, language);
    }

    private void fillEmailFromAccount(TextInputLayout emailLayout, String email) {
        EditText editText = emailLayout.getEditText();
        if (editText == null) {
            return;
        }
        // An empty saved e-mail falls back to the first "com.google" account; with none, the field
        // and its padding are left untouched.
        if (TextUtils.isEmpty(email)) {
            AccountManager accountManager = AccountManager.get(getActivity());
            Account[] accounts = accountManager.getAccountsByType("com.google");
            if (accounts.length == 0) {
                return;
            }
            email = accounts[0].name;
        }
        editText.setText(email);

        // Empty here only when the account name itself is empty, since a non-empty saved e-mail
        // skips the lookup.
        boolean isEmpty = TextUtils.isEmpty(email);
        if (isEmpty) {
            resetLayoutPadding(emailLayout);
        } else {
            setTightPadding(emailLayout);
        }
    }

    /**
     * The message goes to passwordHint, while both fields only get the blank error mark from
     * setFieldError.
     */
    private void showErrorRes(int errCode) {
        showHint(getString(getErrorMessageRes(errCode)));
        setFieldError(loginLayout);
        setFieldError(passwordLayout);
    }

    /**
     * Example: 401 gives auth_invalid_password, 402 and 403 give auth_ban, and any other code such
     * as 0 gives auth_failed.
     */
    private int getErrorMessageRes(int code) {
        switch (code) {
            case 401:
                return R.string.auth_invalid_password;
            case 402:
            case 403:
                return R.string.auth_ban;
            default:
                return R.string.auth_failed;
        }
    }

    /**
     * A single space turns on the layout's error state with no visible text under the field; the
     * messages themselves go to the hint views.
     */
    private void setFieldError(TextInputLayout layout) {
        layout.setErrorEnabled(true);
        layout.setError(" ");
    }

    private void logFakeEmail(String domain) {
        // Empty domains are not logged.
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("unit", "domain");
        params.put("value", domain);
        Finteza.logEvent("Registration Fake Email", params);
    }

    private void dismissOrClose() {
        // getDialog() is non-null only when the form is shown as a dialog, on tablets; on phones
        // the screen is closed instead.
        if (getDialog() != null) {
            dismiss();
        } else {
            closeDialog();
        }
    }

    /**
     * Any result other than SUCCESS, such as missing, outdated or disabled services, counts as
     * unavailable.
     */
    private boolean isGooglePlayAvailable() {
        com.google.android.gms.common.GoogleApiAvailability api = com.google.android.gms.common.GoogleApiAvailability.getInstance();
        int resultCode = api.isGooglePlayServicesAvailable(getMainActivity());
        return resultCode == ConnectionResult.SUCCESS;
    }

    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException for a failed sign-in; the catch logs its status code
            // to the chat journal.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            String token = null;
            String email = null;
            boolean success = false;
            String login = null;

            if (account != null) {
                token = account.getIdToken();
                account.getDisplayName();
                email = account.getEmail();
                login = makeLoginFromEmail(email);
                // Success needs a non-empty ID token; the login is made from the account's e-mail
                // with makeLoginFromEmail.
                success = !TextUtils.isEmpty(token);
            }

            // A null account or an empty token ends here with nothing shown to the user.
            if (success) {
                loginWithGoogle(login, email, token);
            }
        } catch (ApiException exception) {
            Journal.add("Chat", "Google auth failed code=" + exception.getStatusCode());
        }
    }

    private void alignFbButton(LoginButton button) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loginButton.getLayoutParams();
        params.gravity = Gravity.LEFT;
        loginButton.setLayoutParams(params);
        loginButton.setPadding(0, 0, 0, 0);
        fbLoginButton.setCompoundDrawablePadding(0);
    }

    private void styleGoogleButton(SignInButton buttonView) {
        // Wide size with the light color scheme.
        buttonView.setSize(SignInButton.SIZE_WIDE);
        buttonView.setColorScheme(SignInButton.COLOR_LIGHT);

        for (int i = 0; i < buttonView.getChildCount(); i++) {
            View child = buttonView.getChildAt(i);
            if (child instanceof TextView) {
                TextView label = (TextView) child;
                float density = child.getContext().getResources().getDisplayMetrics().density;
                // Example: at density 2.0 the text child gets 44px of left padding; only TextView
                // children are changed.
                int paddingPx = (int) (density * 22.0F);

                label.setPadding(paddingPx, 0, 0, 0);
                FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) label.getLayoutParams();
            }
        }
    }

    /**
     * The focused field is chosen at layout time: email in REGISTER_START, password in any other
     * state.
     */
    private void setupLayoutListener() {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TextInputLayout focused = (dialogState == LoginState.REGISTER_START) ? emailLayout : passwordLayout;
                adjustLayout(focused);
            }
        };
        // Phones only; on tablets the form is a dialog and no listener is added.
        if (!DeviceUtils.isTablet()) {
            loginLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Without a view or context this returns before the login form is built.
     */
    private void showRegistrationComplete() {
        View root = getView();
        if (root == null) {
            return;
        }
        Context context = root.getContext();
        if (context == null) {
            return;
        }

        // The login form is shown under the alert, so pressing sign in can put the keyboard on the
        // password field.
        showLoginState();

        AlertDialog.Builder registrationCompleteDialog = new AlertDialog.Builder(context, R.style.ThemeMQLLogin_RegCompleteDialog);
        registrationCompleteDialog.setTitle(R.string.mql_registration_completed_title);
        registrationCompleteDialog.setMessage(getString(R.string.mql_registration_completed));
        registrationCompleteDialog.setPositiveButton(R.string.sign_in, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText lastFocused = passwordLayout.getEditText();
                if (lastFocused != null) {
                    UiHelper.showKeyboard(getMainActivity(), lastFocused);
                }
            }
        });
        registrationCompleteDialog.show();
    }

    /**
     * Hides the logo when the given view lies below 60% of the fragment's height.
     */
    private void adjustLayout(final View focusedView) {
        try {
            View parent = getView();
            if (parent == null) {
                return;
            }

            // Example: a parent height of 1000 gives maxOffset 600, so a field whose top is 650
            // hides the logo and zeroes the title's padding.
            final View logo = parent.findViewById(R.id.logo);
            int offset = computeTopOffset(focusedView);
            final int maxOffset = (int) (parent.getHeight() * 0.6);
            // A height of 0 means the view is not yet laid out; returning before the listener is
            // removed lets the next layout pass try again.
            if (maxOffset == 0) {
                return;
            }

            if (layoutListener != null) {
                // removeOnGlobalLayoutListener exists from API 16; older versions use the earlier
                // removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT >= 16) {
                    loginLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                } else {
                    loginLayout.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                }
            }

            // The listener has already been removed, so this check runs once even when the logo
            // stays visible.
            if (offset > maxOffset) {
                final View title = parent.findViewById(R.id.title);
                logo.setVisibility(View.GONE);
                title.setPadding(0, 0, 0, 0);
            }
        } catch (NullPointerException | IllegalStateException ignored) {
        }
    }

    /**
     * Adds each getTop up the parent chain until reaching the root's direct child. Example: a
     * field at top 40 inside a container at top 300 that sits directly under the root gives 340.
     */
    private int computeTopOffset(View view) {
        // A detached view has no parent, so the recursion reaches null and throws a
        // NullPointerException, which adjustLayout catches.
        if (view.getParent() == view.getRootView()) {
            return view.getTop();
        }
        return view.getTop() + computeTopOffset((View) view.getParent());
    }

    private View.OnClickListener createSubmitListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the presenter exists are ignored.
                if (presenter == null) {
                    return;
                }
                presenter.startLogin();
            }
        };
    }

    private int getErrorColor() {
        // The color that showEmailError puts on the e-mail text; clearFieldError restores the
        // normal color.
        return getResources().getColor(R.color.mql_valid_edit_error);
    }

    @Override
    protected void onBackKey() {
        // Same behavior as the back button in setupTitleAndBack.
        dismissOrClose();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_CHOOSE_ACCOUNT) {
            // A cancelled chooser or a missing name gives an empty list, so accountsCallback is
            // called in every case.
            String account = resultCode == android.app.Activity.RESULT_OK && data != null ? data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) : null;
            java.util.ArrayList<String> accounts = new java.util.ArrayList<>();
            if (account != null) {
                accounts.add(account);
            }
            accountsCallback.onSuccess(accounts);
        } else if (requestCode == RC_GMS_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        } else {
            // Any other request code, such as the Facebook login's, goes to the presenter.
            LoginPresenter presenter = getPresenter();
            presenter.onActivityResult(requestCode, resultCode, data);
        }
        // super is called after whichever branch ran.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // A dialog exists only when the form is shown as a dialog; its title bar is removed and
        // its window made transparent so the layout's own background shows.
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        // The inflater is rebuilt with the ThemeMQLLogin theme, so the login widgets get it
        // whatever the host activity's theme is.
        LayoutInflater loginInflater = inflater.cloneInContext(
                new ContextThemeWrapper(getMainActivity(), R.style.ThemeMQLLogin)
        );

        // Not attached to the container; the fragment manager adds the returned view.
        View root = loginInflater.inflate(R.layout.fragment_chat_login, container, false);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getPresenter creates a presenter if there was none, so release always has an object to
        // act on.
        LoginPresenter presenter = getPresenter();
        presenter.release();
    }

    /**
     * Called when the Fragment is visible to the user.
     */
    @Override
    public void onStart() {
        super.onStart();

        // The title follows the state, set again here because the host may have changed it while
        // the form was stopped.
        setColors(R.color.mql_nav_bar, R.color.mql_nav_bar);
        if (dialogState == LoginState.REGISTER_START) {
            setTitleRes(R.string.mql_registration_title);
        } else {
            setTitleRes(R.string.mql_authorize);
        }

        hideActionBar();
        // Results from channel 1020 are received only while the fragment is started.
        Publisher.subscribe((short) 1020, publisherListener);
    }

    /**
     * Called when Fragment is no longer started.
     */
    @Override
    public void onStop() {
        super.onStop();
        Publisher.unsubscribe((short) 1020, publisherListener);
        // A request still in flight is cancelled through the manager; any result it still sends is
        // missed anyway, because the listener is already gone.
        ChatDialogManager.getInstance().cancelAuth();
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)} has returned,
     * but before any saved state has been restored in to the view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All views must be found before setState, because the show methods use them without null
        // checks.
        loginButton = view.findViewById(R.id.login_button);
        loginTitle = view.findViewById(R.id.login_title);
        registerTitle = view.findViewById(R.id.register_title);
        fbLoginButton = (LoginButton) view.findViewById(R.id.fb_login_button);
        googleLoginContainer = (LinearLayout) view.findViewById(R.id.google_login_container);
        googleLoginButton = (SignInButton) view.findViewById(R.id.google_login_button);
        registerButton = view.findViewById(R.id.register_button);

        hintText = (TextView) view.findViewById(R.id.mql_hint);
        loginHint = (RobotoTextView) view.findViewById(R.id.hint_details_login);
        passwordHint = (RobotoTextView) view.findViewById(R.id.password_hint);
        loginMethodOr = view.findViewById(R.id.mql_login_method_or_hint);
        registerRedirectLink = (RobotoTextView) view.findViewById(R.id.mql_auth_reg_redirect_link);


        loginLayout = (TextInputLayout) view.findViewById(R.id.login);
        emailLayout = (TextInputLayout) view.findViewById(R.id.email);
        loginField = loginLayout;
        emailField = emailLayout;
        passwordLayout = (TextInputLayout) view.findViewById(R.id.password);
        loginProgress = view.findViewById(R.id.login_progress);
        registerProgress = view.findViewById(R.id.register_progress);

        Bundle arguments = getArguments();
        // parseState also sets needOpenAccMonitoring and resets the presenter session.
        LoginState initialState = parseState(arguments);
        setState(initialState);
        // Added after setState, so the first layout pass sees the initial state.
        setupLayoutListener();
    }

    @Override
    public String getTitle() {
        // Only REGISTER_START gives "chat_register"; every other state gives "chat_login".
        return dialogState == LoginState.REGISTER_START ? "chat_register" : "chat_login";
    }

    /**
     * In register mode passwordHint is the hint shown under the e-mail. The error color and focus
     * stay until clearFieldError runs.
     */
    public void showEmailError(String errMessage) {
        setFieldError(emailLayout);
        passwordHint.setText(errMessage);
        EditText edit = emailLayout.getEditText();
        if (edit != null) {
            edit.setTextColor(getErrorColor());
            edit.requestFocus();
        }
    }

    /**
     * Only ERR_EMPTY produces a message here.
     */
    private void showPasswordError(PasswordValidator.PasswordError e) {
        switch (e) {
            case ERR_EMPTY:
                showPasswordMessage(getString(R.string.password_required));
                break;
            default:
        }
    }

    /**
     * Marks the password field, moves focus to it and records hasPendingFocus.
     */
    public void showPasswordMessage(String message) {
        passwordHint.setText(message);
        setFieldError(passwordLayout);
        EditText pwdEditText = passwordLayout.getEditText();
        if (pwdEditText == null) {
            return;
        }
        pwdEditText.requestFocus();
        hasPendingFocus = true;
    }

    /**
     * Built once, with this fragment passed as both arguments, and reused until onDestroy releases
     * it.
     */
    public LoginPresenter getPresenter() {
        if (presenter == null) {
            presenter = new LoginPresenter(this, this);
        }
        return presenter;
    }

    @Override
    public void onFacebookResult(String login, String email, final String accessToken) {
        submitSocialAuth(LoginMethod.FACEBOOK, login, email, accessToken);
    }

    public void handleAuthResult(int result, int err) {

        boolean authComplete = result == 1;
        boolean restRequired = result == 6;
        boolean restComplete = result == 2;
        boolean restSuccess = result == 5;
        boolean loginExist = result == 4;
        // Branches are tried in order: loginExist, then restSuccess, then authSuccess (result 1 or
        // 2), then the social-choose state, then error codes.
        boolean authSuccess = authComplete || restComplete;

        MetaTraderBaseActivity activity = getMainActivity();
        // Switches to the login form with a hint that the login already exists.
        if (loginExist) {
            setState(LoginState.REGISTER_LOGIN_EXIST);
        } else if (restSuccess) {
            // Logs the registration event, then shows the registration-complete alert over the
            // login form.
            Mql5Events.logRegistration();
            setState(LoginState.REGISTER_SUCCESS);
        } else if (authSuccess) {
            if (passwordLayout != null) {
                EditText pwdField = passwordLayout.getEditText();
                if (pwdField != null) {
                    pwdField.setText(null);
                }
            }
            // Example: result 2 clears the password and logs a completed restore, and the form
            // stays open; result 1 logs a login and leaves the form.
            if(restComplete){
                Mql5Events.logRestoreComplete();
            }else if(restRequired){
                Mql5Events.logRestoreRequired();
            }else {
                Mql5Events.logLogin();
                // On tablets the dialog is dismissed first, and the navigation below still runs.
                if (DeviceUtils.isTablet()) {
                    dismiss();
                }

                if (activity != null) {
                    // With needOpenAccMonitoring set, account monitoring opens and this form is
                    // hidden; otherwise the activity switches to the chat dialogs screen.
                    if(needOpenAccMonitoring) {
                        MainActivity.openAccountMonitoring(activity);
                        dismissOrHide();
                    } else {
                        activity.switchScreen(ActionRequest.CHAT_DIALOGS, null);
                    }
                }
            }
        } else if (dialogState == LoginState.REGISTER_SOCIAL_CHOOSE_LOGIN) {
            // In the social-choose state any other result reopens the registration form.
            show(getMainActivity(), true);
        } else if (err == -5) {
            MetaTraderBaseActivity.showAuthError(getActivity());
        } else if (err >= 0) {
            LoginPresenter.resetSession();
            showErrorRes(err);
            passwordLayout.requestFocus();
        }
    }

    /**
     * Both fields are checked before returning, so login and e-mail errors can appear together;
     * the login is trimmed and the e-mail is not.
     */
    private void submitRegistration() {
        EditText loginField = loginLayout.getEditText();
        if (loginField == null) {
            return;
        }
        String login = loginField.getText().toString().trim();

        EditText emailField = emailLayout.getEditText();
        if (emailField == null) {
            return;
        }
        String email = emailField.getText().toString();

        boolean loginValid = false;
        boolean emailValid = false;

        LoginValidator validator = new LoginValidator();
        LoginValidator.LoginValidationResult loginResult = validator.validate(login);
        if (loginResult.valid) {
            clearFieldError(loginLayout);
            loginHint.setVisibility(View.INVISIBLE);
            loginValid = true;
        } else {
            String invalidMsg = getString(R.string.login_invalid);
            showLoginError(invalidMsg);
        }

        EmailValidator emailValidator = new EmailValidator(getActivity());
        EmailValidator.EmailValidationResult emailResult = emailValidator.validate(email);

        // Results not listed in this switch leave emailValid false, so the registration is not
        // sent.
        switch (emailResult) {
            case ERR_FAKE_EMAIL:
                // The fake domain is logged to Finteza before the error is shown.
                logFakeEmail(emailValidator.getDomain(email));
                setFieldError(emailLayout);
                String badEmail = getString(R.string.mql_bad_email_error);
                showEmailError(badEmail);
                break;

            case ERR_EMPTY:
            case ERR_NOT_MATCH_PATTERN:
            case ERR_LENGTH_MIN:
                String requiredMsg = getString(R.string.email_required);
                showEmailError(requiredMsg);
                break;

            case VALID:
                clearFieldError(emailLayout);
                passwordHint.setVisibility(View.INVISIBLE);
                emailValid = true;
                break;
        }

        // The request is sent only when both checks passed.
        if (loginValid && emailValid) {
            registerAccount(login, email);
        }
    }

    /**
     * Stops at the first invalid field; the password is checked only after the login passes.
     */
    private void submitLogin() {
        String error;

        EditText loginField = loginLayout.getEditText();
        if (loginField == null) {
            return;
        }
        String login = loginField.getText().toString().trim();

        LoginValidator loginValidator = new LoginValidator();
        LoginValidator.LoginValidationResult loginResult = loginValidator.validate(login);

        if (loginResult.valid) {
            clearFieldError(loginLayout);
            loginHint.setVisibility(View.INVISIBLE);
        } else {
            error = getString(R.string.login_invalid);
            showLoginError(error);

            // For an empty login the generic message is replaced by login_required.
            switch (loginResult.error) {
                case ERR_EMPTY:
                    error = getString(R.string.login_required);
                    showLoginError(error);
                    break;
            }
            return;
        }


        EditText passwordField = passwordLayout.getEditText();
        if (passwordField == null) {
            return;
        }

        // The password is not trimmed, so spaces count as part of it.
        String password = passwordField.getText().toString();

        PasswordValidator passwordValidator = new PasswordValidator();
        PasswordValidator.PasswordValidationResult passwordResult = passwordValidator.validate(password);

        if (passwordResult.valid) {
            clearPasswordError();
            // The password error is cleared before the request is sent.
            loginWithPassword(login, password);
        } else {
            showPasswordError(passwordResult.error);
        }
    }

    /**
     * Shows the message under the login field, marks the field, moves focus to it and records
     * hasPendingFocus.
     */
    public void showLoginError(String errMessage) {
        loginHint.setVisibility(View.VISIBLE);
        loginHint.setText(errMessage);
        setFieldError(loginLayout);
        EditText loginField = loginLayout.getEditText();
        if (loginField == null) {
            return;
        }
        loginField.requestFocus();
        hasPendingFocus = true;
    }

    /**
     * Makes passwordHint visible and writes the hint into it.
     */
    private void showHint(String hint) {
        passwordHint.setVisibility(View.VISIBLE);
        passwordHint.setText(hint);
    }

    /**
     * Re-enables the register button, shows its title and hides its progress; it does not change
     * the button's visibility.
     */
    public void showLoginForm() {
        registerButton.setEnabled(true);
        registerTitle.setVisibility(View.VISIBLE);
        registerProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns both the login and register buttons to their idle look.
     */
    public void resetButtons() {
        resetLoginButtons();
        showLoginForm();
    }

    /**
     * In REGISTER_START the token is not sent yet, because the user first chooses a login; in any
     * other state it logs in at once.
     */
    private void submitSocialAuth(LoginMethod method, String login, String email, String token) {
        if (dialogState == LoginState.REGISTER_START) {
            startSocialRegistration(method, login, email, token);
        } else {
            if (method == LoginMethod.FACEBOOK) {
                authFacebook(login, email, token);
            } else {
                authGoogle(login, email, token);
            }
        }
    }

    /**
     * The keyboard goes to the password field only when the login field already holds text.
     */
    private void showExistingLoginHint() {
        EditText loginField = loginLayout.getEditText();
        if (loginField != null) {
            String login = loginField.getText().toString();
            if (!TextUtils.isEmpty(login)) {
                loginField.setText(login);
                EditText pwdEditText = passwordLayout.getEditText();
                if (pwdEditText != null) {
                    UiHelper.showKeyboard(getMainActivity(), pwdEditText);
                }
            }
        }
        passwordHint.setVisibility(View.VISIBLE);
        passwordHint.setText(R.string.mql_login_already_have);
    }

    private void startSocialRegistration(final LoginMethod method, final String login, final String email, final String accessToken) {

        // Hides every input except the login field and the register button, and asks the user to
        // choose a login.
        passwordHint.setVisibility(View.VISIBLE);
        loginHint.setVisibility(View.GONE);

        loginMethodOr.setVisibility(View.GONE);
        registerRedirectLink.setVisibility(View.GONE);

        passwordLayout.setVisibility(View.GONE);
        emailLayout.setVisibility(View.GONE);
        fbLoginButton.setVisibility(View.GONE);
        googleLoginButton.setVisibility(View.GONE);
        passwordHint.setText(R.string.mql_choose_login);

        EditText loginField = loginLayout.getEditText();
        if (loginField != null) {
            // Prefilled with the provider's login; for Google that is the one made by
            // makeLoginFromEmail.
            loginField.setText(login);

            boolean isEmpty = TextUtils.isEmpty(login);
            if (!isEmpty) {
                setTightPadding(loginLayout);
            } else {
                resetLayoutPadding(loginLayout);
            }
        }


        // Replaces the plain registration listener, so the register button now sends the social
        // registration until setState sets up the form again.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText loginEditText = loginLayout.getEditText();
                if (loginEditText != null) {
                    String loginText = loginEditText.getText().toString().trim();
                    LoginValidator validator = new LoginValidator();
                    LoginValidator.LoginValidationResult validationResult = validator.validate(loginText);
                    // A valid login is registered with the provider token; an invalid one shows
                    // the login string as the field's error.
                    if (validationResult.valid) {
                        if (method == LoginMethod.FACEBOOK) {
                            registerFacebookAccount(loginText, email, accessToken);
                        } else if (method == LoginMethod.GOOGLE) {
                            registerGoogleAccount(loginText, email, accessToken);
                        }
                    } else {
                        loginLayout.setError(getString(R.string.login));
                    }
                }
            }
        });
    }

    /**
     * Shows register progress, then sends the Facebook registration to the manager.
     */
    private void registerFacebookAccount(String login, String email, String accessToken) {
        showRegisterProgress();
        ChatDialogManager.getInstance().registerFacebook(login, email, accessToken);
    }

    /**
     * Shows register progress, then sends the Google registration to the manager.
     */
    private void registerGoogleAccount(String login, String email, String serverToken) {
        showRegisterProgress();
        ChatDialogManager.getInstance().registerGoogle(login, email, serverToken);
    }

    /**
     * Called by handleGoogleSignInResult with the login made from the e-mail.
     */
    public final void loginWithGoogle(String login, String email, String accessToken) {
        submitSocialAuth(LoginMethod.GOOGLE, login, email, accessToken);
    }

    /**
     * Disables the login button and swaps its title for the progress indicator.
     */
    public void showLoginProgress() {
        loginButton.setEnabled(false);
        loginTitle.setVisibility(View.INVISIBLE);
        loginProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showLoginProgress.
     */
    public void resetLoginButtons() {
        loginButton.setEnabled(true);
        loginTitle.setVisibility(View.VISIBLE);
        loginProgress.setVisibility(View.INVISIBLE);
    }

    /**
     * Counterpart of showLoginForm for the register button.
     */
    public void showRegisterProgress() {
        registerButton.setEnabled(false);
        registerTitle.setVisibility(View.INVISIBLE);
        registerProgress.setVisibility(View.VISIBLE);
    }

    /** Ends a request's progress: both buttons back to their idle look. */
    public void hideProgress() {
        resetButtons();
    }

    /**
     * Public wrapper around clearFieldError.
     */
    public void clearError(TextInputLayout layout) {
        clearFieldError(layout);
    }

    /** Sets the form state by its 1-based number in LoginState (3 is REGISTER_SUCCESS). */
    public void setState(int state) {
        // Example: 1 gives LOGIN_START and 5 gives REGISTER_LOGIN_EXIST; 0 or 6 throws
        // ArrayIndexOutOfBoundsException.
        setState(LoginState.values()[state - 1]);
    }
}
