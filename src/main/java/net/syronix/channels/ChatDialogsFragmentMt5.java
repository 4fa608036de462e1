/*
 * Supplies the dialogs-list base screen with its dependencies. initViews pulls the chat manager,
 * notifications and adapter holder from the app component's providers and builds mode-tagged
 * helpers. It takes the dialogs cache and the login presenter from the activity component.
 */
package net.syronix.channels;

import unnamed.AppHelper;
import unnamed.ActivityComponent;
import unnamed.AppComponent;
import unnamed.ChatDialogsBaseFragment;
import unnamed.TabletNavMapper;
import unnamed.TerminalHelper;

/**
 * The terminal's chat dialogs list (nav_chat_dialogs_mt5): every dialog of the chat manager, of
 * all types (dialogsType stays -1 without arguments), with the base screen's selection, taps and
 * menus, the sign-in panel and the signed-in menu among them. Its dependencies are filled once,
 * from the attach that comes first.
 */
public class ChatDialogsFragmentMt5 extends ChatDialogsBaseFragment {
    public boolean injected = false;

    public ChatDialogsFragmentMt5() {
        super(0);
    }

    @Override
    public String getScreenTag() {
        return "chat_dialogs";
    }

    @Override
    public void initViews() {
        // Both onAttach overloads call this; the flag keeps the second one from refilling.
        if (!injected) {
            injected = true;
            // A fragment's component is its activity's (ComponentManager).
            ActivityComponent activityComponent = (ActivityComponent) this.generatedComponent();
            AppComponent appComponent = activityComponent.environment;
            // Each provider is asked once per fragment instance, since nothing shown resets
            // injected; a re-attached instance keeps the same objects.
            this.account = appComponent.chatManagerProvider.get();
            this.notifications = appComponent.notificationsProvider.get();
            this.navigator = appComponent.positionCopier();
            this.pendingActions = new AppHelper((byte) 18);
            this.analytics = new TerminalHelper((byte) 17);
            this.settings = new TabletNavMapper((byte) 23);
            this.dialogsCache = activityComponent.provider;
            // createPresenter is called only once here, so the login navigator stays the one made
            // at the first attach.
            this.loginNavigator = activityComponent.createPresenter();
            this.adapterHolder = appComponent.adapterHolderProvider.get();
        }
    }
}
