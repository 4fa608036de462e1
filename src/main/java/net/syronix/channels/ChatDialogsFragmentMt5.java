package net.syronix.channels;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import net.syronix.metatrader5.R;
import unnamed.AppHelper;
import unnamed.ActivityComponent;
import unnamed.AppComponent;
import unnamed.ChatDialogsBaseFragment;
import unnamed.TabletNavMapper;
import unnamed.TerminalHelper;

/**
 * The terminal's chat dialogs list (nav_chat_dialogs_mt5): every dialog of the chat manager, of
 * all types (dialogsType stays -1 without arguments), with the base screen's selection, taps and
 * menus. Its dependencies are filled once, from the attach that comes first. While nobody is signed
 * in to the chat, its register panel offers the sign-in and the registration (onAuthClick); once
 * signed in, its menu (as the chat dialogs list's menu has it) adds a group or channel and logs out.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.login_button).setOnClickListener(v -> onAuthClick(false, true));
        view.findViewById(R.id.register_button).setOnClickListener(v -> onAuthClick(true, true));
        // the list loads again on each chat event (the sign-in among them)
        viewModel.dialogsLiveData.observe(getViewLifecycleOwner(), rows -> updateRegisterPanel());
        updateRegisterPanel();
    }

    /**
     * The register panel shows while no chat user is signed in; the title (the user's login, as
     * the chat dialogs list has it) and the menu follow, taken back from a login form that drove
     * the main toolbar.
     */
    private void updateRegisterPanel() {
        View panel = getView() == null ? null : getView().findViewById(R.id.register_panel);
        if (panel != null)
            panel.setVisibility(account.engine.currentUserId() == 0 ? View.VISIBLE : View.GONE);
        if (toolbar != null && isResumed()) {
            toolbar.setMenuProvider(menuProvider);
            String login = account.currentUserLogin();
            setTitle2(login != null ? login : getString(R.string.push_notifications));
        }
        updateOptionsMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateRegisterPanel();
    }

    @Override
    public void onCreateMenuItems(Menu menu, MenuInflater menuInflater) {
        if (account.engine.currentUserId() == 0)
            return;
        MenuItem add = menu.add(Menu.NONE, R.id.menu_chat_add, Menu.NONE, R.string.menu_add);
        add.setIcon(R.drawable.ic_menu_add);
        add.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, R.id.menu_logout, Menu.NONE, R.string.logout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_chat_add) {
            // the creation screens open in the pane of the dialogs list
            navigator.navigate(R.id.content, R.id.chat_create, null, null);
            return true;
        }
        if (item.getItemId() == R.id.menu_logout) {
            showLogoutDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initViews() {
        // Both onAttach overloads call this; the flag keeps the second one from refilling.
        if (!injected) {
            injected = true;
            // A fragment's component is its activity's (ComponentManager).
            ActivityComponent activityComponent = (ActivityComponent) this.generatedComponent();
            AppComponent appComponent = activityComponent.environment;
            this.account = appComponent.chatManagerProvider.get();
            this.notifications = appComponent.notificationsProvider.get();
            this.navigator = appComponent.positionCopier();
            this.pendingActions = new AppHelper((byte) 18);
            this.analytics = new TerminalHelper((byte) 17);
            this.settings = new TabletNavMapper((byte) 23);
            this.dialogsCache = activityComponent.provider;
            this.loginNavigator = activityComponent.createPresenter();
            this.adapterHolder = appComponent.adapterHolderProvider.get();
        }
    }
}
