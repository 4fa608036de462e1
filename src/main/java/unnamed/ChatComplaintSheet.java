/*
 * Bottom sheet for filing a complaint in chat, set up through Hilt. Attaching builds the component
 * once, then creates a presenter from the chat manager and task executor, plus an analytics
 * helper. onViewCreated then binds the text field, its character counter and three buttons to
 * listener objects that are each handed this sheet. The context wrapper made in initComponent
 * backs getContext, and a second wrapper backs the layout inflater, so views are inflated against
 * wrapped contexts.
 */
package unnamed;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.internal.Preconditions;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.Locale;

import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;
import net.syronix.metatrader5.R;

public class ChatComplaintSheet extends BaseSheetFragment
        implements ComponentManagerHolder {

    public TabLayout tabLayout;

    public ProgressBar progressBar;

    public EditText editText;

    public TextView counterText;

    public ChatMessage2 chatHelper;

    public AnalyticsHelper analyticsHelper;
    public ChannelHolder2 presenter;

    /**
     * Upper bound passed to the counter text format along with the starting count of 0.
     */
    private static final int MAX_CHARACTERS = 150;

    @Override
    public final String getSheetTag() {
        return ChatComplaintSheet.class.getSimpleName();
    }

    @Override
    public final void onViewCreated() {
        tabLayout = rootView.findViewById(R.id.tabs);
        editText = rootView.findViewById(R.id.edit);
        counterText = rootView.findViewById(R.id.edit_counter);
        progressBar = rootView.findViewById(R.id.loader);

        // The watcher is registered before the counter is first set, and it holds a reference to
        // this sheet.
        editText.addTextChangedListener(new ComplaintTextWatcher(this, (byte) 7));
        String text = String.format(Locale.getDefault(), "", 0, MAX_CHARACTERS);

        counterText.setText(text);

        // Close, cancel and complaint buttons share one listener class and are told apart only by
        // the byte passed in.
        rootView.findViewById(R.id.button_close).setOnClickListener(new ComplaintSubmitListener(this, (byte) 0));
        rootView.findViewById(R.id.cancel_button).setOnClickListener(new ComplaintSubmitListener(this, (byte) 1));
        rootView.findViewById(R.id.complaint_button).setOnClickListener(new ComplaintSubmitListener(this, (byte) 2));

        // Calling getClass() here only acts as a null check: it throws at once if attach-time
        // injection never set the helper.
        analyticsHelper.getClass();

        // When the flag is set, the sheet is at least half the physical screen height; for
        // example, a 2400 px screen gives a 1200 px minimum.
        if (DisplayUtils2.densityChecked) {
            rootView.setMinimumHeight((int) (Resources.getSystem().getDisplayMetrics().heightPixels / 2f));
        }
    }

    public ChatUser chatUser;

    public boolean isInjected;

    public InflaterContextWrapper fragmentContext;

    public boolean contextRetained;

    public volatile ComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Older attach path. The check rejects re-attaching to a different activity while the first
     * wrapper is still held. isInjected keeps injection to a single run if both onAttach overloads
     * are called.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(fragmentContext == null || ComponentManager.c(fragmentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponent();
        if (!isInjected) {
            isInjected = true;
            ApplicationComponent component = (ApplicationComponent) (ComplaintSheetEntryPoint) generatedComponent();
            this.presenter = new ChannelHolder2((ChatManager) component.rootComponent.chatManagerProvider.get(),
                    new ComponentRegistrar2(), (TaskExecutor) component.rootComponent.taskExecutorProvider.get());
            this.analyticsHelper = new AnalyticsHelper((byte) 23);
        }
    }

    /**
     * Uses the same once-only injection as the Activity overload: whichever overload runs first
     * does the work, and the flag makes the other a no-op.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponent();
        if (!isInjected) {
            isInjected = true;
            ApplicationComponent component = (ApplicationComponent) (ComplaintSheetEntryPoint) generatedComponent();
            this.presenter = new ChannelHolder2((ChatManager) component.rootComponent.chatManagerProvider.get(),
                    new ComponentRegistrar2(), (TaskExecutor) component.rootComponent.taskExecutorProvider.get());
            this.analyticsHelper = new AnalyticsHelper((byte) 23);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The clone inflates views against a wrapper holding this fragment, rather than against
        // the plain host context.
        return layoutInflater.cloneInContext(new InflaterContextWrapper(layoutInflater, this));
    }

    /**
     * Lazy double-checked creation. The volatile field lets the first, unlocked read skip the lock
     * once the manager exists, and the lock keeps two threads from building two managers.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.d();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();

        if (window != null) {
            // Resize mode lets the keyboard shrink the window instead of covering the complaint
            // field.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        return dialog;
    }

    /**
     * Builds the wrapper only on the first call; contextRetained is read at that moment and then
     * kept.
     */
    public final void initComponent() {
        if (fragmentContext == null) {
            Context context = super.getContext();
            fragmentContext = new InflaterContextWrapper(context, this);
            contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextRetained) {
            return null;
        } else {
            initComponent();
            return fragmentContext;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bottom_sheet_chat_complaint;
    }
}
