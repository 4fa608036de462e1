/*
 * Shows the licence agreement for the broker of a server. The show method navigates to the dialog
 * with the server under "SERVER". onViewCreated formats the company name into the HTML description
 * and replaces its URL spans so that taps go to a DispatchAdapter instead of opening the link. The
 * accept button is wired to ClickDispatcher2.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;

import unnamed.BrowserProvider;
import unnamed.ClickDispatcher2;
import unnamed.DispatchAdapter;
import unnamed.FragmentHolder;
import unnamed.FragmentRouter;
import unnamed.ModifyPositionUseCase;
import unnamed.ToolbarFragment;
import unnamed.TypedDelegate;

/**
 * The licence agreement shown before the first account is opened: its links ("link-eula",
 * "link-policy") open the licence and the privacy policy in the browser; accepting it stores the
 * EULA state and opens the open-account dialog.
 */
public final class EULAFragment extends ToolbarFragment {
    /**
     * Assigned from viewModelFactory in injectDependencies.
     */
    public FragmentHolder router;
    // opens the licence and policy pages
    public TypedDelegate urlOpener = new TypedDelegate(new BrowserProvider(), (byte) 0);
    public ModifyPositionUseCase localeSource;

    public EULAFragment() {
        super(0);
    }

    /**
     * Opens the agreement for the broker of the server (its company goes into the text).
     */
    public static void show(Activity activity, ServerRecord server) {
        // Activities that are not MetaTraderBaseActivity, or that have no router, get nothing.
        if (!(activity instanceof MetaTraderBaseActivity))
            return;
        FragmentRouter router = ((MetaTraderBaseActivity) activity).getRouter();
        if (router == null)
            return;
        Bundle args = new Bundle();
        args.putParcelable("SERVER", server);
        router.navigate(R.id.content, R.id.nav_eula_dialog, args, null);
    }

    @Override
    public final String getScreenTag() {
        return "EULA";
    }

    @Override
    public final void injectDependencies() {
        super.injectDependencies();
        router = viewModelFactory;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_eula, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        ServerRecord server = args != null ? (ServerRecord) args.getParcelable("SERVER") : null;
        TextView description = view.findViewById(R.id.tv_descr_main);
        if (description != null) {
            // With no server the company slot reads "?".
            String text = String.format(getString(R.string.eula_descr_main), server != null ? server.company : "?");
            description.setText(linkify(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY), new DispatchAdapter(this, (byte) 3)));
            // Without LinkMovementMethod the ClickableSpans would receive no taps.
            description.setMovementMethod(LinkMovementMethod.getInstance());
        }
        View accept = view.findViewById(R.id.submit_button);
        if (accept != null)
            accept.setOnClickListener(new ClickDispatcher2(this, (byte) 23));
    }

    /**
     * The text's links hand their names to the listener instead of opening them.
     */
    public static Spanned linkify(Spanned html, final DispatchAdapter listener) {
        SpannableStringBuilder text = new SpannableStringBuilder(html);
        // getSpans returns a separate array, so removing spans inside the loop does not disturb
        // it.
        for (final URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            // The URLSpan is removed first; otherwise it would still open the address itself
            // alongside the new span.
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Passes the raw link target, such as "link-eula", rather than opening it.
                    listener.onSelected(link.getURL());
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
