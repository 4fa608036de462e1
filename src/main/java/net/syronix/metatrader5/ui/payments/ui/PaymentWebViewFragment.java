/*
 * Shows a payment provider's page in a WebView, using the payment id and PaymentRedirect passed in
 * the arguments. onViewCreated configures the WebView and loads the page by GET with headers or by
 * POST with a UTF-8 body. A missing or malformed redirect is journaled where detected, and the
 * payment is cancelled before the screen navigates up. confirmLeave asks the user to confirm while
 * the payment is PROCESSING and otherwise cancels and leaves through navigateBack. Context
 * wrapping and one-time injection guard getContext() and the router.
 */
package net.syronix.metatrader5.ui.payments.ui;

import androidx.activity.OnBackPressedDispatcher;
import androidx.core.os.BundleCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.syronix.common.ui.Toolbar;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.payments.Payment;
import net.syronix.payments.PaymentBase;
import net.syronix.payments.PaymentRedirect;
import net.syronix.payments.PaymentState;
import net.syronix.tools.Journal;

import unnamed.ActionClickListener4;
import unnamed.AppComponent;
import unnamed.ApplicationComponent;
import unnamed.ArrayUtils;
import unnamed.BackPressCallback;
import unnamed.ComponentManager;
import unnamed.ContextRetention;
import unnamed.CoroutineBuilders;
import unnamed.DialogButton;
import unnamed.DialogContent;
import unnamed.DialogResultCoroutine;
import unnamed.FragmentHolder;
import unnamed.FragmentRouter;
import unnamed.InflaterContextWrapper;
import unnamed.LeaveAction;
import unnamed.ListUtils;
import unnamed.MessageDialog;
import unnamed.PaymentWebViewClient;
import unnamed.PaymentWebViewFragmentInjector;
import unnamed.PopupHost;
import unnamed.Preconditions4;
import dagger.hilt.internal.Preconditions;
import unnamed.ThemeHelper;
import unnamed.StringUtils;
import unnamed.ToolbarFragment;

public final class PaymentWebViewFragment extends ToolbarFragment {
    public WebView webView;
    public Toolbar toolbar2;
    public InflaterContextWrapper contextWrapper;
    public FragmentHolder router;
    /**
     * 0 when the argument is missing; navigateBack cancels only for a positive id.
     */
    public long paymentId;
    public PaymentRedirect redirect;
    public boolean hasContext = false;
    public boolean injected11 = false;
    /**
     * Installed on the toolbar in onStart and cleared in onStop.
     */
    public final ActionClickListener4 backListener = new ActionClickListener4(this, (byte) 12);
    public final BackPressCallback backCallback = new BackPressCallback(this, (byte) 4);

    // Asks for confirmation before leaving while the payment is still processing.
    public final void confirmLeave() {
        // A payment that is not found counts as not processing, so the screen cancels it and
        // leaves at once.
        Payment payment = new PaymentBase().findPayment(this.paymentId);
        if ((payment != null ? payment.getState() : null) == PaymentState.PROCESSING) {
            // Action handed to the dialog result coroutine; it runs in the view lifecycle scope,
            // so it ends with the view.
            LeaveAction onLeave = new LeaveAction(this, (byte) 19);
            try {
                MessageDialog dialog = new MessageDialog();
                DialogContent content = dialog.content;
                String titleText = getString(R.string.payments_html_make_sure_payment_completed);
                content.setTitle(titleText);
                String messageText = getString(R.string.payments_html_sure_want_leave_the_page);
                content.setMessage(messageText);
                // The dialog offers only OK and CANCEL.
                List buttons = ListUtils.listOf(new DialogButton[]{DialogButton.OK, DialogButton.CANCEL});
                content.buttons.setValue(buttons);
                LifecycleOwner owner = getViewLifecycleOwner();
                CoroutineBuilders.createCoroutineDefault(LifecycleOwnerKt.getLifecycleScope(owner), null, null,
                        new DialogResultCoroutine(dialog, onLeave, null, (byte) 3), 3);
                dialog.show(getParentFragmentManager(), "DIALOG");
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        navigateBack(true);
    }

    public final void updateAccountInfo() {
        AccountRecord record = AccountsBase.getInstance().accountCurrent();
        setTitle2(record != null ? record.company : null);
        // Without a current account both title and subtitle are empty values, and the subtitle
        // reads "null".
        setSubtitle(String.valueOf(record != null ? Long.valueOf(record.login) : null));
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context base = super.getContext();
            this.contextWrapper = new InflaterContextWrapper(base, this);
            // Reads super.getContext() so it checks the host's context rather than the wrapper
            // returned by this class.
            this.hasContext = ContextRetention.retainsContext(super.getContext());
        }
    }

    public final void navigateBack(boolean cancelPayment) {
        // Cancels only when asked and the id is positive. With id 0 it just navigates up.
        if (cancelPayment && this.paymentId > 0L) {
            new PaymentBase().cancel(this.paymentId);
        }
        FragmentHolder router = this.router;
        if (router == null) {
            Preconditions4.throwUninitialized("router");
            throw null;
        }
        ((FragmentRouter) router).navigateUp();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        InflaterContextWrapper contextWrapper = this.contextWrapper;
        // Passes on first attach; a re-attach must come from the same activity, or checkState
        // throws.
        Preconditions.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        this.ensureContextWrapper();
        injectDependencies();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Repeated calls are no-ops thanks to the null check and the injected11 flag.
        this.ensureContextWrapper();
        injectDependencies();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ArrayUtils.inflate(inflater, R.layout.fragment_payment_web_view, container, false);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater outerInflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this clone get an InflaterContextWrapper around the outer
        // inflater.
        return outerInflater.cloneInContext(new InflaterContextWrapper(outerInflater, this));
    }

    @Override
    public final void onStart() {
        // The back callback is registered against the view lifecycle owner and removed again in
        // onStop().
        // Keep the two in step.
        super.onStart();
        this.updateAccountInfo();
        Toolbar toolbar = this.toolbar2;
        if (toolbar != null) {
            // toolbar2 is found in onViewCreated; the null check skips this when the layout has no
            // toolbar.
            toolbar.setOnBackListener(this.backListener);
        }

        ComponentActivity activity = getActivity();
        if (activity != null) {
            OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
            if (dispatcher != null) {
                LifecycleOwner viewModelOwner = getViewLifecycleOwner();

                // Tying the callback to the view lifecycle owner also lets the dispatcher drop it
                // when the view is destroyed.
                dispatcher.addCallback(viewModelOwner, this.backCallback);
            }
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
        Toolbar toolbar = this.toolbar2;
        if (toolbar != null) {
            toolbar.setOnBackListener(null);
        }

        this.backCallback.remove();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseBundle args = getArguments();
        // Both values fall back, to 0 and null, when the fragment has no arguments.
        paymentId = args != null ? args.getLong("arg_payment_id", 0L) : 0L;
        Bundle arguments = getArguments();
        this.redirect = arguments != null
                ? BundleCompat.getSerializable(arguments, "arg_payment_redirect", PaymentRedirect.class)
                : null;
        this.updateAccountInfo();
        WebView webView = (WebView) view.findViewById(R.id.payments_web_view);
        this.webView = webView;
        webView.setWebViewClient(new PaymentWebViewClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        // JavaScript and DOM storage are turned on for the provider page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        String userAgent = webView.getSettings().getUserAgentString();
        // Every "; wv" occurrence is removed from the default user agent before it is set back.
        String newUserAgent = StringUtils.replaceAllOccurrences(userAgent, "; wv", "");
        webView.getSettings().setUserAgentString(newUserAgent);

        PaymentRedirect redirect = this.redirect;
        if (redirect != null) {
            // Upper-casing with Locale.ROOT makes "get" or "Post" match regardless of device
            // locale.
            String method = redirect.getMethod().toUpperCase(Locale.ROOT);
            // Only GET and POST are handled; any other method loads nothing and leaves the screen
            // open.
            if (method.equals("GET")) {
                // Names and values are paired by index. For example, two names and one value
                // cannot be paired, so the screen journals the problem, cancels and leaves.
                if (redirect.getHeaderNames().size() != redirect.getHeaderValues().size()) {
                    Journal.add("Payment", "Can't redirect to payment page. Headers and values size are different.");
                    this.navigateBack(true);
                } else {
                    // LinkedHashMap keeps the headers in list order; a repeated name keeps its
                    // last value.
                    Map headers = new LinkedHashMap<>();
                    int size = redirect.getHeaderNames().size();
                    for (int i = 0; i < size; i++) {
                        headers.put(redirect.getHeaderNames().get(i), redirect.getHeaderValues().get(i));
                    }
                    webView.loadUrl(redirect.getUrl(), headers);
                }
            } else if (method.equals("POST")) {
                String payload = redirect.getPayload();
                // A null payload is journaled and the payment is cancelled before leaving.
                if (payload == null) {
                    Journal.add("Payment", "Can't redirect to payment page. POST payload is empty.");
                    this.navigateBack(true);
                } else {
                    String url = redirect.getUrl();
                    byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
                    webView.postUrl(url, bytes);
                }
            }
        } else {
            // No redirect means nothing to load, so the payment is cancelled and the screen
            // leaves.
            this.navigateBack(true);
        }

        this.toolbar2 = (Toolbar) view.findViewById(R.id.toolbar);

    }

    @Override
    public final void injectDependencies() {
        // Runs once; viewModelFactory and router both come from routerProvider.
        if (!this.injected11) {
            this.injected11 = true;
            AppComponent appComponent = ((ApplicationComponent) ((PaymentWebViewFragmentInjector) generatedComponent())).appComponent;
            this.viewModelFactory = (FragmentHolder) appComponent.routerProvider.get();
            this.popupManager = (PopupHost) appComponent.popupHostProvider.get();
            this.stateSaver = new ThemeHelper((byte) 16);
            this.router = (FragmentHolder) appComponent.routerProvider.get();
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the host has no context and none was retained; otherwise it
        // returns the wrapper, built if needed.
        if (super.getContext() == null && !this.hasContext) {
            return null;
        }

        this.ensureContextWrapper();

        return this.contextWrapper;
    }

    @Override
    public final String getScreenTag() {
        return "PaymentWebViewFragment";
    }
}
