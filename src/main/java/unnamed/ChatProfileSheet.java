/*
 * Bottom sheet showing the current chat user's avatar, display name and "@" login, with six
 * buttons routed through ClickDispatcher by a byte code. It also does its own Hilt wiring. Either
 * onAttach overload builds a wrapping context once and pulls a ChatManager and a ChannelUserHelper
 * from the generated component once. onViewCreated reads both, so attach must happen before the
 * view is set up. The blocked-users row and its separator are hidden while the channel has no
 * banned users.
 */
package unnamed;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import androidx.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.syronix.channels.ChatManager;
import net.syronix.channels.ChatUser;
import net.syronix.metatrader5.R;

public class ChatProfileSheet extends BaseSheetFragment implements ComponentManagerHolder {

    /**
     * Created lazily by generatedComponent under componentLock with a second null check. It is
     * volatile so another thread never sees a half-built manager.
     */
    public volatile ComponentManager componentManager;

    // Context wrapper for Hilt dependency injection in dialogs
    public InflaterContextWrapper componentContext;
    /**
     * Set from FragmentGetContextFix when the wrapper is built. While true, getContext keeps
     * returning the wrapper even after the fragment's own context becomes null.
     */
    public boolean contextReady = false;
    public final Object componentLock = new Object();
    /**
     * Guards injectDependencies, because both onAttach overloads call it and the providers must be
     * read only once.
     */
    public boolean injected = false;
    public ChatManager currentUserSource;
    public ChannelUserHelper accountState;
    public SheetAction profileActions;
    public SheetAction contactActionsB;
    public SheetAction contactActionsC;
    public SheetAction contactActionsA;

    @Override
    public final String getSheetTag() {
        return ChatProfileSheet.class.getSimpleName();
    }

    @Override
    public final void onViewCreated() {
        final ImageView avatar = (ImageView) rootView.findViewById(R.id.avatar);
        final TextView name = (TextView) rootView.findViewById(R.id.name);
        final TextView login = (TextView) rootView.findViewById(R.id.login);
        // The copy may be null. In that case no avatar is loaded and the name is cleared, but the
        // login line is still filled from currentUserLogin.
        ChatUser currentUser = currentUserSource.currentUserCopy();
        if (currentUser != null) {
            ImageRequest request = ImageRequests.forUser(currentUser);
            request.into(avatar);
            request.load();
        }
        name.setText(currentUser == null ? null : currentUser.displayText());
        login.setText("@" + currentUserSource.currentUserLogin());
        // With an empty banned-users list, both the blocked-users entry and its separator are
        // hidden, so the entry cannot be clicked.
        if (accountState.channel.getBannedUsers().isEmpty()) {
            final View[] views = {
                    rootView.findViewById(R.id.separator_blocked_users),
                    rootView.findViewById(R.id.blocked_users)
            };
            for (View view : views) {
                hideView(view);
            }
        }

        // Each listener gets the sheet plus a byte that tells ClickDispatcher which control was
        // hit: 0 close, 1 login, 2 profile, 3 blocked users, 4 remove account, 5 logout.
        rootView.findViewById(R.id.close_button).setOnClickListener(new ClickDispatcher(this, (byte) 0));
        login.setOnClickListener(new ClickDispatcher(this, (byte) 1));
        rootView.findViewById(R.id.profile).setOnClickListener(new ClickDispatcher(this, (byte) 2));
        rootView.findViewById(R.id.blocked_users).setOnClickListener(new ClickDispatcher(this, (byte) 3));
        rootView.findViewById(R.id.remove_acc).setOnClickListener(new ClickDispatcher(this, (byte) 4));
        rootView.findViewById(R.id.logout).setOnClickListener(new ClickDispatcher(this, (byte) 5));
    }

    @Override
    public final Context getContext() {
        // Returns the wrapper whenever the fragment has a base context or contextReady is set,
        // building the wrapper on first use. Otherwise it returns null.
        if (super.getContext() != null || contextReady) {
            initContextWrapper();
            return componentContext;
        }
        return null;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models requested by this sheet are built through
        // Hilt's fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Only the first call builds the wrapper. Later calls keep it, and onAttach compares its
     * activity against a new attach.
     */
    public final void initContextWrapper() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new InflaterContextWrapper(context, this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked creation: the unlocked test skips the lock once the manager exists, and
        // the locked test stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Reads both providers only the first time. Later calls return without changing
     * currentUserSource or accountState.
     */
    public final void injectDependencies() {
        if (!injected) {
            injected = true;
            ApplicationComponent component = (ApplicationComponent) generatedComponent();
            currentUserSource = (ChatManager) component.chatManagerProvider.get();
            accountState = (ChannelUserHelper) component.channelUserHelperProvider.get();
            return;
        }
        return;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach must be to the same activity the existing wrapper was built on. If it is
        // not, checkState fails with this message.
        Preconditions.checkState(componentContext == null || ComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectDependencies();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectDependencies();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Layouts inflated by this sheet get a context wrapped around the inflater and this
        // fragment.
        return inflater.cloneInContext(new InflaterContextWrapper(inflater, this));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bottom_sheet_chat_profile;
    }
}
