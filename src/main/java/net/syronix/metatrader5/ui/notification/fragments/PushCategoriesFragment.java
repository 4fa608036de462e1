/*
 * Shows the push message categories in a list, a banner when no messages exist, and a button with
 * the user's SyroNix ID that copies it to the clipboard. While the fragment is started it listens
 * to publisher events 1009 and 1008: the first refreshes the ID button, and the second refreshes
 * list visibility and the options menu. A tap opens the category's messages, or the chat dialogs
 * for category 0. In selection mode a tap instead toggles the category id in the inherited
 * selectedIds set, which deleteSelected uses to remove whole categories from NotificationsBase.
 * The adapter is created in onAttach and bound to the list in onViewCreated.
 */
package net.syronix.metatrader5.ui.notification.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import net.syronix.metatrader5.ui.common.RobotoTypefaces;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.notification.NotificationHelper;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.tools.ActionRequest;
import net.syronix.metatrader5.ui.chat.ChatSearchFragment;
import net.syronix.metatrader5.ui.common.BaseListFragment;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;
import net.syronix.channels.NotificationsBase;
import net.syronix.tools.Settings;
import unnamed.DisplayUtils;
import net.syronix.ui.Publisher;
import net.syronix.ui.EventListener;

import unnamed.CategoryItem;
import unnamed.CategoryAdapter;
import unnamed.DeviceUtils;

/**
 * Shows push message categories, the SyroNix ID and the selection and deletion of whole
 * categories.
 */
public class PushCategoriesFragment extends BaseListFragment implements
        AdapterView.OnItemClickListener,
        View.OnClickListener {
    /**
     * Shares the inherited selectedIds set, so selection changes made here show up in its rows
     * after notifyDataSetChanged.
     */
    private CategoryAdapter adapter;
    /**
     * Null before onViewCreated or if the layout lacks the view; updateIdView does nothing while
     * it is null.
     */
    private Button idView = null;
    /**
     * Subscribed to event 1009 only between onStart and onStop.
     */
    private final EventListener idListener =  new EventListener() {
        @Override
        public void onEvent(int event, int param, Object object) {
            updateIdView();
        }
    };
    private final EventListener categoriesListener = new EventListener() {
        @Override
        public void onEvent(int event, int param, Object object) {
            updateContent();
            refreshOptionsMenu();
        }
    };

    private void updateContent() {
        // The banner and the list swap on the total message count over all categories, not on the
        // adapter's row count.
        boolean notHasNotifications = NotificationsBase.getInstance().total() == 0;
        View v = getView();
        if (v != null) {
            View messageCategories = v.findViewById(R.id.messages_categories);
            // When the fragment has no view yet, only the adapter is notified.
            v.findViewById(R.id.no_messages_banner).setVisibility(notHasNotifications ? View.VISIBLE : View.GONE);
            messageCategories.setVisibility(notHasNotifications ? View.GONE : View.VISIBLE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses the dialog message from the stored "GCM.Status", which defaults to 4 when unset.
     * Statuses 1 to 4 show error messages, and 4 adds a retry button that re-registers. Status 0
     * shows the ID and adds a copy button. Any other value leaves just the title and the OK
     * button.
     */
    public static void showIdDialog(final Context context) {
        if (context == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        switch (Settings.getInt("GCM.Status", 4)) {

            case 1:
                builder.setMessage(R.string.error_not_supported);
                break;

            case 2:
            case 3:
                builder.setMessage(R.string.error_invalid_account);
                break;

            case 4:
                builder.setMessage(R.string.error_not_registered);
                builder.setNeutralButton(R.string.retry,
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        NotificationHelper.register(context);
                    }
                });
                break;

            case 0:
                final String id = AccountsBase.getSyroNixId();
                builder.setMessage(context.getString(R.string.my_id, id)
                        + "\n\n" + context.getString(R.string.push_id_description));
                builder.setNeutralButton(R.string.copy,
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A null ID is copied as an empty string.
                        DisplayUtils.copyToClipboard(context, id == null ? "" : id);
                    }
                });
                break;
        }

        builder.setTitle(R.string.push_id);
        builder.setPositiveButton(R.string.ok, null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void updateIdView() {
        // A null or empty ID clears the button text instead of showing the formatted label.
        String id = AccountsBase.getSyroNixId();

        if (idView == null) {
            return;
        }

        if (TextUtils.isEmpty(id)) {
            idView.setText("");
            return;
        }

        String text = getString(R.string.your_syronix_id, id);
        if (text != null) {
            idView.setText(text);
        }
    }

    @Override
    protected void selectAll() {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }

        if (!isAllSelected()) {
            selectedIds.clear();
        } else {
            for (int i = 0; i < adapter.getCount(); i++) {
                selectedIds.add(adapter.getItemId(i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean setSelectionMode(boolean enable) {
        // The selection is reset only when the base class accepts the mode change.
        if (!super.setSelectionMode(enable)) {
            return false;
        }

        selectedIds.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    public void addMenuItems(Menu menu, MenuInflater inflater) {
        // The copy ID item is added only on phones, since tablets show the ID button instead.
        // Search and the base menu items appear only when at least one message exists, and event
        // 1008 rebuilds the menu through refreshOptionsMenu.
        int count = NotificationsBase.getInstance().total();
        if (!DeviceUtils.isTablet()) {
            MenuItem copyItem = menu.add(0, R.id.menu_copy, 1, R.string.copy_mqid);
            copyItem.setIcon(getIconDrawable(R.drawable.ic_mqid));
            copyItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        if (count > 0) {
            MenuItem item = menu.add(0, R.id.menu_message_search, 1, R.string.find_messages);
            item.setIcon(getIconDrawable(R.drawable.ic_search));
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            super.addMenuItems(menu, inflater);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The query is trimmed before it is passed to the chat search; a null query is passed on
        // as null.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            if (query != null) {
                query = query.trim();
            }
            ChatSearchFragment.openSearch((MetaTraderBaseActivity) getActivity(), query);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The adapter asks this fragment for the selection mode on every call instead of keeping
        // its own flag.
        adapter = new CategoryAdapter(activity, DeviceUtils.isTablet(), selectedIds) {
            @Override
            protected final boolean isSelectionMode() {
                return PushCategoriesFragment.this.isSelectionMode();
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Copies the raw ID with an empty clip label. A null ID, a missing clipboard or a
        // NullPointerException from setPrimaryClip all end at the copy error toast; only success
        // returns early.
        if (v.getId() == R.id.syronix_id_view) {
            Context context = getActivity();
            if (context == null) {
                return;
            }

            ClipboardManager clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

            String id = AccountsBase.getSyroNixId();
            if (id != null && clipboardManager != null) {
                ClipData clipData = ClipData.newPlainText("", id);
                if (clipData != null) {
                    try {
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(context, R.string.id_was_copied_to_clipboard, Toast.LENGTH_LONG).show();
                        return;
                    } catch (NullPointerException ignore) {
                    }
                }
            }
            Toast.makeText(context, R.string.id_copy_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_push_messages_category, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int i, long l) {

        // A missing adapter or row ends the click without effect.
        final CategoryItem item = (CategoryItem)(adapter == null ? null : adapter.getItem(i));

        if (item == null) {
            return;
        }

        if (isSelectionMode()) {
            // In selection mode a tap only flips the category id and refreshes; no screen opens.
            toggleSelection(item.id);
            updateContent();
        } else {
            Bundle bundle = new Bundle();
            // Both screens receive the category id under "MESSAGES_CATEGORY".
            bundle.putInt("MESSAGES_CATEGORY", item.id);
            if (item.id == 0) { // Chats
                showScreen(ActionRequest.CHAT_DIALOGS, bundle);
            } else {
                showScreen(ActionRequest.PUSH_MESSAGES, bundle);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_copy:
            showIdDialog(getActivity());
            return true;

        case R.id.menu_message_search:
            Activity context = getActivity();
            if (context != null) {
                // Opens the system search UI; ACTION_SEARCH intents are handled in onNewIntent.
                context.startSearch(null, false, null, false);
            }
            return true;

        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        hideToolbar();
        setTitleRes(R.string.push_notifications);
        // Both listeners are removed again in onStop, so updates reach the fragment only while it
        // is started.
        Publisher.subscribe((short) 1009, idListener);
        Publisher.subscribe((short) 1008, categoriesListener);
        NotificationHelper.refresh();
        NotificationHelper.onScreenShown();
    }

    @Override
    public void onStop() {
        super.onStop();
        Publisher.unsubscribe((short) 1009, idListener);
        Publisher.unsubscribe((short) 1008, categoriesListener);
        // Pairs with onScreenShown in onStart.
        NotificationHelper.onScreenHidden();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter already exists here because onAttach runs before the view is created.
        ListView listView = (ListView)view.findViewById(R.id.content_list);
        listView.setAdapter(adapter);
        registerForContextMenu(listView);
        listView.setOnItemClickListener(this);

        idView = (Button)view.findViewById(R.id.syronix_id_view);
        updateIdView();

        if (idView != null) {
            Typeface typeface = RobotoTypefaces.getTypeface(0, getActivity());
            if (typeface != null) {
                idView.setTypeface(typeface);
            }
            idView.setOnClickListener(this);
        }

        // On tablets the ID button is shown, matching addMenuItems, which leaves out the copy item
        // there.
        if (DeviceUtils.isTablet()) {
            if (idView != null) {
                idView.setVisibility(View.VISIBLE);
            }
        }

        updateContent();
    }

    @Override
    protected void deleteSelected() {
        if (adapter == null) {
            return;
        }

        // When every row is selected, all categories are deleted in one call. Otherwise each
        // selected row id is narrowed to int and deleted as a category. For example, 5 rows with
        // ids 2 and 4 selected make two calls. The selection is cleared in both cases, but the
        // adapter is not refreshed here.
        if (adapter.getCount() == selectedIds.size()) {
            NotificationsBase.getInstance().deleteAll();
        } else {
            for (int i = 0; i < adapter.getCount(); i++) {
                long id = adapter.getItemId(i);
                if (selectedIds.contains(id)) {
                    NotificationsBase.getInstance().deleteAll((int)id);
                }
            }
        }
        selectedIds.clear();
    }

    @Override
    protected boolean isAllSelected() {
        // For example, 4 rows with 4 selected give false, and 4 rows with 1 selected give true.
        return adapter.getCount() != selectedIds.size();
    }

    @Override
    public boolean hasBackAction() {
        return true;
    }

    @Override
    public String getTitle() {
        return "push_categories";
    }
}
