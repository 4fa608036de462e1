/*
 * Shows the mailbox view model's list in a message list adapter and asks the model for a refresh
 * once the view exists. A coroutine in the view lifecycle's scope is launched before that refresh.
 * showMessages swaps the adapter's rows. A row click hands the row id to openMail, which routes
 * the group's thread screen into the content pane or, on wide screens, the right pane. The menu
 * holds the actions the state machine yields, and the new mail item navigates to the send screen.
 */
package net.syronix.metatrader5.ui.mail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.fragment.NavHostFragment;

import java.util.HashSet;
import java.util.List;

import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

import net.syronix.metatrader5.R;

import unnamed.Action;
import unnamed.ClassReferences;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineStateMachine2;
import unnamed.DisplayUtils2;
import unnamed.FragmentRouteResolver;
import unnamed.FragmentRouter;
import unnamed.Lazy2;
import unnamed.LazyValueSupplier;
import unnamed.LazyValues;
import unnamed.LazyViewModel;
import unnamed.MailboxViewModel;
import unnamed.MenuAction;
import unnamed.MessageListAdapter;
import unnamed.ToolbarFragment;
import unnamed.UiTaskCoroutine;

/**
 * The mailbox: one row per mail of the connected account (the view model's list); a row opens
 * the mail's thread.
 */
public final class MailListFragment extends ToolbarFragment {
    /**
     * Built in the constructor but resolved only on the first getValue; the store owner calls
     * requireActivity, which would throw before the fragment is attached.
     */
    public final LazyViewModel viewModelLazy;
    /**
     * The same set goes to every adapter this fragment creates, so its contents outlive any one
     * view.
     */
    public final HashSet selectedIds = new HashSet();
    public ListView listView;
    public MessageListAdapter adapter;

    public MailListFragment() {
        super(0);
        // the mailbox is the activity's, so a mail deleted beside the list (a tablet's right pane) leaves it too
        Lazy2 storeOwner = LazyValues.create(LazyThreadSafetyMode.NONE, (Action) () -> requireActivity());
        viewModelLazy = new LazyViewModel(ClassReferences.get(MailboxViewModel.class),
                new LazyValueSupplier(storeOwner, (byte) 18),
                new FragmentRouteResolver(this, storeOwner, (byte) 14),
                new LazyValueSupplier(storeOwner, (byte) 19));
    }

    public final MailboxViewModel getViewModel() {
        return (MailboxViewModel) viewModelLazy.getValue();
    }

    // the owner whose STARTED state runs the mailbox refresh
    public final LifecycleOwner C() {
        return getViewLifecycleOwner();
    }

    @Override
    public final String getScreenTag() {
        return "Mailbox";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mailbox, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MessageListAdapter(requireContext(), selectedIds);
        listView = view.findViewById(R.id.list);
        if (listView != null) {
            listView.setAdapter(adapter);
            // The row id, not its position, is passed on as the group id, so the adapter's
            // getItemId must give it.
            listView.setOnItemClickListener((parent, row, position, id) -> openMail(id));
        }
        CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, null, new UiTaskCoroutine(this, null, (byte) 26), 3);
        // The refresh starts after the coroutine above is launched.
        getViewModel().launchRefresh();
    }

    // the mailbox's action (kind 4): a new mail, enabled while the account may send mail
    @Override
    public void onCreateMenuItems(Menu menu, MenuInflater menuInflater) {
        // Each action's enabled flag is applied as given, so a disabled item shows but does not
        // react to taps.
        for (MenuAction action : (List<MenuAction>) new CoroutineStateMachine2((Object) null, null, (byte) 4).invokeSuspend(Unit.INSTANCE)) {
            MenuItem item = menu.add(0, action.id, 0, action.title);
            item.setIcon(action.getIcon(requireContext()));
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setEnabled(action.enabled);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the new mail item is handled; anything else returns false and is left to others.
        if (item.getItemId() != R.id.menu_mail_add)
            return false;
        NavHostFragment.findNavController(this).navigate(R.id.nav_send_mail);
        return true;
    }

    // the title is set once the toolbar is the screen's (onStart clears it)
    @Override
    public void onResume() {
        super.onResume();
        setTitleResource(R.string.menu_mail);
    }

    /**
     * Shows the mails the view model read.
     */
    public final void showMessages(List messages) {
        // Does nothing before the first onViewCreated; the adapter keeps the given list itself,
        // not a copy.
        if (adapter == null)
            return;
        adapter.items = messages;
        adapter.notifyDataSetChanged();
    }

    // the thread of one mail, by its group id
    public final void openMail(long groupId) {
        // A negative id opens nothing; 0 and up are passed on as "GroupId", which MailFragment
        // reads.
        if (groupId < 0)
            return;
        Bundle args = new Bundle();
        args.putLong("GroupId", groupId);
        // on wide screens the mail opens beside the list, as a mail sent or answered does
        int container = DisplayUtils2.densityChecked ? R.id.content_right : R.id.content;
        ((FragmentRouter) viewModelFactory).navigate(container, R.id.nav_view_mail, args, null);
    }
}
