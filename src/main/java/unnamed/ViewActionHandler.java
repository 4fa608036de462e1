/*
 * Handles clicks for many screens through one listener class. The constructor stores a target, a
 * payload and a kind code. onClick casts target and payload to the types that kind expects, then
 * performs that screen's action, often by forwarding the payload to a listener found on the
 * target. Any kind without its own case, including 25, falls to the default branch, which treats
 * the target as an expandable list holder. A kind that does not match the stored objects fails
 * with a ClassCastException at click time, not at construction.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

import net.syronix.brokers.BrokerInfo;
import net.syronix.channels.ChatBannedUsersFragment;
import net.syronix.channels.ChatMessagesFragment;
import net.syronix.channels.ChatUser;
import net.syronix.channels.EnrichMessageTag;
import net.syronix.channels.MessageAttachment;
import net.syronix.finteza.Finteza;
import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.types.AccountLink;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.BrokerRecord;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.ui.about.ContactDevFragment;
import net.syronix.metatrader5.ui.accounts.fragments.AccountDetailsFragment;
import net.syronix.metatrader5.ui.accounts.fragments.AllocationResultFragment;
import net.syronix.metatrader5.ui.accounts.fragments.BrokerInfoFragment;

public final class ViewActionHandler implements View.OnClickListener {
    /**
     * Selects the onClick branch. It must agree with the runtime types of target and payload,
     * because each branch casts them without checks.
     */
    public final byte kind;
    /**
     * Usually the fragment, adapter or view holder that owns the clicked row. In kind 28 the roles
     * are reversed and the payload is the handler.
     */
    public final Object target;
    public final Object payload;

    /**
     * The parameter order is target, payload, kind, which differs from the field order above.
     */
    public ViewActionHandler(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        byte k = kind;
        Object tgt = target;
        Object pay = payload;

        switch (k) {
            // Account menu. The clicked item's title resource id picks the action through an
            // if-else chain, so an id that matches none of the tested strings does nothing.
            case 0: {
                AccountDetailsFragment fragment = (AccountDetailsFragment) tgt;
                AccountMenuItem item = (AccountMenuItem) pay;
                int titleRes = item.titleRes;
                AccountEntity account = item.account;
                long login = account.login;
                AccountRecord accountRecord = account.account;
                if (titleRes == R.string.go_online) {
                    fragment.getAccountViewModel().onGoOnline();
                    // OTP is required only for an account that is not an investor account, does
                    // not generate its own codes and has OTP enabled. For example, investor false,
                    // own generator false and enabled true gives true.
                    boolean otpRequired = !accountRecord.isInvestor() && !accountRecord.IsOwnOTPGenerator()
                            && accountRecord.isOTPEnabled();
                    LoginNavigation.open(fragment.viewModelFactory, account.login, account.serverHash, otpRequired, false);
                } else if (titleRes == R.string.broker_info) {
                    // The account's company is wrapped in the argument bundle that the broker info
                    // destination receives.
                    NavArgs args = new BundleDialogFragment(account.company);
                    NavControllerLocator.findNavController(fragment).navigate(R.id.nav_broker_info, (Bundle) args.arguments, null);
                } else if (titleRes == R.string.certificates) {
                    NavControllerLocator.findNavController(fragment).navigate(R.id.nav_certificates, null, null);
                } else if (titleRes == R.string.scan_qr_to_connect_title) {
                    AccountsBase base = AccountsBase.getInstance();
                    // When the accounts base is unavailable, the QR item does nothing and shows no
                    // error.
                    if (base != null) {
                        byte[] serverHash = account.serverHash;
                        // Real accounts must confirm the password before the QR is shown. The
                        // listener receives the base, account, hash and fragment so it can
                        // continue afterwards. Other accounts show the QR at once.
                        if (accountRecord.real) {
                            Locale locale = Locale.ENGLISH;
                            String format = fragment.getString(R.string.enter_account_password_to_continue);
                            // The login fills the placeholder with the English locale, whatever
                            // the device locale is.
                            String message = String.format(locale, format, Arrays.copyOf(new Object[]{Long.valueOf(login)}, 1));
                            Context context = fragment.requireContext();
                            PasswordDialogBuilder builder = new PasswordDialogBuilder(context);
                            builder.title = context.getString(R.string.password_confirm);
                            builder.message = message;
                            // The built dialog is stored on the fragment's passwordDialog field
                            // before it is shown, so the fragment keeps a reference to it.
                            builder.listener = new PasswordConfirmListener(base, account, serverHash, fragment);
                            (fragment.passwordDialog = builder.build()).show();
                        } else {
                            fragment.showConnectQr(login, serverHash);
                        }
                    }
                } else if (titleRes == R.string.otp_title) {
                    boolean otpNotSet = !AccountsBase.getInstance().accountsOTPIsSet();
                    // The OTP screen receives true when no OTP has been set for the accounts yet.
                    NavArgs args = new BundleDialogFragment(otpNotSet);
                    NavControllerLocator.findNavController(fragment).navigate(R.id.nav_otp_password, (Bundle) args.arguments, null);
                } else if (titleRes == R.string.passkeys_title) {
                    NavControllerLocator.findNavController(fragment).navigate(R.id.nav_passkeys, null, null);
                } else if (titleRes == R.string.chart_trade_notifications) {
                    // While notifications are off, a yes/no prompt asks to enable them and the yes
                    // listener does the enabling. While they are on, the else branch turns them
                    // off directly without asking.
                    if (!account.tradeNotificationsEnabled) {
                        DialogBuilder builder = new DialogBuilder(fragment.requireContext());
                        builder.setTitle(R.string.chart_trade_notifications);
                        builder.setMessage(R.string.receive_trade_notif_desc);
                        builder.setPositiveButton(R.string.yes, new FragmentDialogListener(fragment, (byte) 0));
                        builder.setNegativeButton(R.string.no, new ClickListener2((byte) 0));
                        Activity activity = fragment.getActivity();
                        // The dialog is skipped while the activity is missing or finishing, so
                        // nothing is attached to a closing window.
                        if (activity != null && !activity.isFinishing()) {
                            builder.show();
                        }
                    } else {
                        // Turned off as FragmentDialogListener turns them on: in the terminal,
                        // then the account is read again so the menu shows the new state.
                        net.syronix.metatrader5.terminal.Terminal terminal = net.syronix.metatrader5.terminal.Terminal.getInstance();
                        if (terminal != null) {
                            terminal.enableTradeNotification(false);
                            fragment.getAccountViewModel().reset();
                        }
                    }
                } else if (titleRes == R.string.change_password) {
                    Activity activity = fragment.getActivity();
                    // Applies the same activity check as the notification prompt; ThemeHelper
                    // builds and shows the change-password dialog from the fragment's holder.
                    if (activity != null && !activity.isFinishing()) {
                        Context context = fragment.requireContext();
                        FragmentHolder holder = fragment.viewModelFactory;
                        ChangePasswordListener listener = new ChangePasswordListener((byte) 0);
                        ThemeHelper.showPasswordDialog(context, holder, false, listener, 4);
                    }
                } else if (titleRes == R.string.delete_account_title) {
                    DialogBuilder builder = new DialogBuilder(fragment.requireContext());
                    builder.setTitle(R.string.delete_account_title);
                    String format = fragment.getString(R.string.delete_account_message);
                    // Unlike the QR prompt, this formats the login with the device's default
                    // locale.
                    String message = String.format(format, Arrays.copyOf(new Object[]{Long.valueOf(login)}, 1));
                    ((AlertDialogParams) builder.params).message = message;
                    // Yes hands both the fragment and the account to the delete listener. The
                    // actual deletion happens there, only after the user confirms.
                    builder.setPositiveButton(R.string.yes, new DeleteListener(fragment, account, (byte) 0));
                    builder.setNegativeButton(R.string.no, new ClickListener2((byte) 1));
                    Activity activity = fragment.getActivity();
                    if (activity != null && !activity.isFinishing()) {
                        builder.show();
                    }
                }
                break;
            }
            // Account link row. The link goes to the holder's listener, and the click is ignored
            // when no listener is set.
            case 1: {
                AccountLinkHolder accountLinkHolder = (AccountLinkHolder) tgt;
                AccountLink link = (AccountLink) pay;
                AccountLinkListener listener = accountLinkHolder.listener;
                if (listener != null) {
                    listener.onSelected(link);
                }
                break;
            }
            case 2: {
                // Unlike most cases, the null check here is on the target itself rather than on a
                // listener field.
                DispatchAdapter dispatchAdapter = (DispatchAdapter) tgt;
                ItemPayload itemPayload = (ItemPayload) pay;
                if (dispatchAdapter != null) {
                    dispatchAdapter.onSelected(itemPayload);
                }
                break;
            }
            case 3: {
                // Same pattern as kind 2: the item payload goes to the target's onResult only when
                // the target is not null.
                ComponentBridge componentBridge = (ComponentBridge) tgt;
                ItemPayload signalPayload = (ItemPayload) pay;
                if (componentBridge != null) {
                    componentBridge.onResult(signalPayload);
                }
                break;
            }
            case 4: {
                AllocationResultFragment allocationResultFragment = (AllocationResultFragment) tgt;
                AccountRegistration accountRegistration = (AccountRegistration) pay;
                // Settings are loaded unless the registration state is 6. The fragment closes in
                // every case, after any loading call.
                if (accountRegistration.state != 6) {
                    accountRegistration.loadSettings();
                }
                allocationResultFragment.close();
                break;
            }
            case 5: {
                PhotoViewHolder attachmentViewHolder = (PhotoViewHolder) tgt;
                MessageAttachment messageAttachment = (MessageAttachment) pay;
                View frame = attachmentViewHolder.frame;
                View progress = attachmentViewHolder.progress;
                AttachmentAdapter2 adapter = attachmentViewHolder.adapter;
                AttachmentImageLoader imageCache = adapter.imageLoader;
                // The cache is queried by the attachment id boxed as a Long. A miss returns null
                // and selects the loading path.
                BitmapDrawable drawable = imageCache.getCachedBitmap(Long.valueOf(messageAttachment.getId()));
                // With a cached bitmap, the progress and frame are hidden and the
                // click is reported. Without one, only image attachments start loading and show
                // progress. Other attachments do nothing.
                if (drawable != null) {
                    progress.setVisibility(View.GONE);
                    frame.setVisibility(View.GONE);
                    // The cached bitmap is placed in the image view before the click is reported
                    // to the adapter's handler.
                    attachmentViewHolder.image.setImageBitmap(drawable.getBitmap());
                    AttachmentHandler clickListener = adapter.clickHandler;
                    if (clickListener != null) {
                        clickListener.open(messageAttachment);
                    }
                } else if (messageAttachment.isImage()) {
                    // The image is queued for loading before the frame is hidden and the progress
                    // shown.
                    imageCache.enqueue(messageAttachment);
                    frame.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 6: {
                // Single-choice user picker. It checks this row's selector, refreshes rows showing
                // the old selection, stores the clicked user, then shows the done button.
                ChatUserViewHolder chatUserViewHolder = (ChatUserViewHolder) tgt;
                ChatUser chatUser2 = (ChatUser) pay;
                chatUserViewHolder.selector.setChecked(true);
                ListAdapterBase listAdapterBase = chatUserViewHolder.adapter;
                ChatUserAdapter chatUserAdapter = (ChatUserAdapter) listAdapterBase.owner;
                ChatUser chatUser = chatUserAdapter.selectedUser;
                if (chatUser != null) {
                    // Rows are matched by id, so every row with the old user's id is refreshed,
                    // not just the first. Clicking the already selected user still refreshes its
                    // rows.
                    for (int i = 0; i < ((ArrayList) listAdapterBase.items).size(); i++) {
                        ChatUser user = (ChatUser) listAdapterBase.getItem(i);
                        if (user != null && user.id == chatUser.id) {
                            listAdapterBase.notifyItemChanged(i);
                        }
                    }
                }
                // Assigned only after the loop, so the loop still compares against the previous
                // selection.
                chatUserAdapter.selectedUser = chatUser2;
                ChatViewHolder2.setVisible(chatUserAdapter.doneButton, true);
                break;
            }
            case 7: {
                EnrichViewHolder enrichViewHolder = (EnrichViewHolder) tgt;
                EnrichMessageTag enrichMessageTag = (EnrichMessageTag) pay;
                // The tag's URL goes to the holder's content binder; without a binder the click
                // does nothing.
                MenuBinder contentBinder = enrichViewHolder.contentBinder;
                if (contentBinder != null) {
                    contentBinder.accept(enrichMessageTag.getUrl());
                }
                break;
            }
            case 8: {
                VolumeViewHolder volumeViewHolder = (VolumeViewHolder) tgt;
                Long l = (Long) pay;
                // The adapter's owner is cast to LongAdapter, and its listener receives the boxed
                // Long volume unchanged.
                OneClickTradeListener listener = ((LongAdapter) volumeViewHolder.adapter.owner).listener;
                if (listener != null) {
                    listener.onSelected(l);
                }
                break;
            }
            case 9: {
                // Report broker. The fixed company name in the test below gets an explanatory
                // dialog instead. Any other company needs a stored account with that broker; an
                // analytics event is then logged and a page is opened.
                BrokerInfoFragment brokerInfoFragment = (BrokerInfoFragment) tgt;
                BrokerInfo brokerInfo = (BrokerInfo) pay;
                String company = brokerInfo.getCompany();
                if (!company.equals("Example Brokerage Company")) {
                    ArrayList<AccountRecord> accounts = new ArrayList<>();
                    // The accounts base fills the list in place; the do-while below then scans it
                    // from index 0.
                    AccountsBase.getInstance().accountsGet(accounts);
                    int size = accounts.size();
                    int index = 0;
                    AccountRecord account;
                    // a report needs at least one account with this broker
                    do {
                        // Running out of accounts without a match shows the need-account dialog
                        // and returns, so no event is logged and no page opens.
                        if (index >= size) {
                            DialogBuilder builder = new DialogBuilder(brokerInfoFragment.requireContext());
                            builder.setMessage(R.string.broker_info_need_account_for_report);
                            builder.setPositiveButton(R.string.ok, new ClickListener2((byte) 9));
                            builder.show();
                            return;
                        }
                        account = accounts.get(index);
                        index++;
                    } while (!Preconditions4.areEqual(account.company, company));
                    // Event parameters keep insertion order: unit set to label, and value set to
                    // the company name.
                    Map map = new LinkedHashMap<>();
                    map.put("unit", "label");
                    map.put("value", company);
                    Finteza.logEvent("Report Broker", map);
                    String website = brokerInfo.website;
                    String abuseUrl = brokerInfo.abuseUrl;
                    boolean noWebsite = TextUtils.isEmpty(website);
                    // The abuse URL takes priority over the website. With neither set, nothing
                    // opens, but the event has already been logged.
                    if (!TextUtils.isEmpty(abuseUrl)) {
                        TypedDelegate typedDelegate = brokerInfoFragment.webBrowser;
                        typedDelegate.openWebsite(brokerInfoFragment.requireContext(), abuseUrl, false);
                        return;
                    }
                    if (!noWebsite) {
                        TypedDelegate typedDelegate = brokerInfoFragment.webBrowser;
                        typedDelegate.openWebsite(brokerInfoFragment.requireContext(), website, false);
                        return;
                    }
                    return;
                }
                // Reached only when the company equals the fixed name, so no accounts are read and
                // no event is logged.
                DialogBuilder builder = new DialogBuilder(brokerInfoFragment.requireContext());
                builder.setMessage(R.string.broker_info_mq_not_broker);
                builder.setPositiveButton(R.string.ok, new ClickListener2((byte) 8));
                builder.show();
                break;
            }
            case 10: {
                // Kinds 10 and 11 share this holder type but use different listeners: 10 sends the
                // connection to connectionListener.
                BrokerViewHolder brokerViewHolder = (BrokerViewHolder) tgt;
                BrokerConnection brokerConnection = (BrokerConnection) pay;
                BrokerListener listener = brokerViewHolder.connectionListener;
                if (listener != null) {
                    listener.onSelect(brokerConnection);
                }
                break;
            }
            case 11: {
                // Kind 11 sends the broker record to brokerListener instead; each kind ignores the
                // click when its listener is null.
                BrokerViewHolder brokerViewHolder2 = (BrokerViewHolder) tgt;
                BrokerRecord brokerRecord = (BrokerRecord) pay;
                BrokerListener listener = brokerViewHolder2.brokerListener;
                if (listener != null) {
                    listener.onSelect(brokerRecord);
                }
                break;
            }
            case 12: {
                BaseDialogFragment dialog = (FavouriteTimeframesDialog) tgt;
                Selection2 timeframeItem = (Selection2) pay;
                // The selected chart's period is set to the item's list position, then the dialog
                // closes.
                Chart.setPeriod(Chart.getSelectedChart(), timeframeItem.position);
                dialog.dismiss();
                break;
            }
            case 13: {
                MultiTypeListAdapter multiTypeListAdapter = (MultiTypeListAdapter) tgt;
                RecordSetting recordSetting = (RecordSetting) pay;
                // The adapter's owner is used as a Kotlin Function1 and called with the setting;
                // any value it returns is ignored.
                kotlin.jvm.functions.Function1 listener = (kotlin.jvm.functions.Function1) multiTypeListAdapter.owner;
                if (listener != null) {
                    listener.invoke(recordSetting);
                }
                break;
            }
            case 14: {
                PopupMenuAdapter popupMenuAdapter = (PopupMenuAdapter) tgt;
                SelectedRecord selectedRecord = (SelectedRecord) pay;
                SelectionDialog dialog = popupMenuAdapter.owner;
                // The dialog is dismissed first, only if it is still showing, and then the handler
                // receives the record id cast to int.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ChartEventHandler handler = dialog.itemHandler;
                if (handler != null) {
                    handler.accept((int) selectedRecord.id);
                }
                break;
            }
            case 15: {
                ItemViewHolder2 itemViewHolder2 = (ItemViewHolder2) tgt;
                ChatUser chatUser3 = (ChatUser) pay;
                // The checkbox state at click time decides the branch: unchecked removes the user
                // from the selection and checked adds it.
                boolean checked = itemViewHolder2.checkBox.isChecked();
                ChatAddUsersFragment chatAddUsersFragment = (ChatAddUsersFragment) itemViewHolder2.adapter.owner;
                if (!checked) {
                    ChatUserListHolder chatUserListHolder = chatAddUsersFragment.viewModel;
                    // The scan removes only the first selected user with the same id, and break
                    // ends it there. If no id matches, the list is unchanged.
                    ListIterator iterator = chatUserListHolder.selectedUsers.listIterator();
                    while (iterator.hasNext()) {
                        if (((ChatUser) iterator.next()).id == chatUser3.id) {
                            iterator.remove();
                            break;
                        }
                    }
                    // After removal the users state is rebuilt with code 3 from the current list,
                    // and the user's row is notified.
                    chatUserListHolder.usersState.setValue(UsersState.of(3, chatUserListHolder.selectedUsers));
                    chatUserListHolder.notifyUserChanged(chatUser3);
                } else {
                    ChatUserListHolder chatUserListHolder2 = chatAddUsersFragment.viewModel;
                    // The user is appended without checking whether the same id is already
                    // selected.
                    chatUserListHolder2.selectedUsers.add(chatUser3);
                    chatUserListHolder2.usersState.setValue(UsersState.of(3, chatUserListHolder2.selectedUsers));
                    chatUserListHolder2.notifyUserChanged(chatUser3);
                }
                // The count refresh runs after either branch, once the view model holds the new
                // selection.
                chatAddUsersFragment.updateUsersCount();
                break;
            }
            case 16: {
                UnblockViewHolder unblockViewHolder = (UnblockViewHolder) tgt;
                Object[] args = new Object[1];
                ChatUser chatUser4 = (ChatUser) pay;
                // The adapter's owner must be the banned-users fragment; it supplies the context,
                // the strings and the listener's target.
                androidx.fragment.app.Fragment fragment = (ChatBannedUsersFragment) unblockViewHolder.adapter.owner;
                DialogBuilder builder = new DialogBuilder(fragment.requireContext());
                args[0] = chatUser4.name;
                // The user's name fills the placeholder in the confirmation title through
                // getString's format arguments.
                String title = fragment.getString(R.string.chat_unblock_confirm, args);
                ((AlertDialogParams) builder.params).title = title;
                // The positive button passes the fragment and the user to DeleteListener with kind
                // 4.
                builder.setPositiveButtonText(fragment.getString(R.string.chat_unblock), new DeleteListener(fragment, chatUser4, (byte) 4));
                builder.setNegativeButtonText(fragment.getString(R.string.cancel), new ClickListener2((byte) 12));
                builder.show();
                break;
            }
            case 17: {
                androidx.fragment.app.Fragment chatDetailsFragment = (ChatDetailsFragment) tgt;
                ChatUser chatUser5 = (ChatUser) pay;
                // A new complaint sheet is created on each click and given the clicked user before
                // it is shown.
                ChatComplaintSheet sheet = new ChatComplaintSheet();
                sheet.chatUser = chatUser5;
                // Shown with the fragment's child manager, using the tag the sheet provides.
                sheet.show(chatDetailsFragment.getChildFragmentManager(), sheet.getSheetTag());
                break;
            }
            case 18: {
                // Chat list selection. It finds the rows of the old and the new selection, stores
                // the new one, refreshes both rows and then informs the listener.
                ChatSelectionController chatSelectionController = (ChatSelectionController) tgt;
                Matchable matchable = (Matchable) pay;
                Matchable previous = chatSelectionController.selected;
                int previousIndex;
                // A message item's row is found by its dialog id. A push dialog's row is the first
                // push dialog with equal category, group and title. Anything else, including a
                // null previous selection, gives -1.
                findPrevious: {
                    if (previous instanceof ChatMessageItem) {
                        previousIndex = chatSelectionController.findPosition(((ChatMessageItem) previous).dialog.id);
                    } else {
                        if (previous instanceof PushDialog) {
                            PushDialog pushDialog = (PushDialog) previous;
                            ArrayList items = (ArrayList) chatSelectionController.items;
                            if (!items.isEmpty()) {
                                for (previousIndex = 0; previousIndex < items.size(); previousIndex++) {
                                    Object entry = items.get(previousIndex);
                                    if (entry instanceof PushDialog) {
                                        PushDialog other = (PushDialog) entry;
                                        if (other.category.equals(pushDialog.category) && other.group.equals(pushDialog.group)
                                                && other.title.equals(pushDialog.title)) {
                                            // Breaking out of the labeled block keeps
                                            // previousIndex at the matching row. Finishing the
                                            // loop without a match falls through to -1.
                                            break findPrevious;
                                        }
                                    }
                                }
                            }
                        }
                        previousIndex = -1;
                    }
                }
                int currentIndex;
                findCurrent: {
                    // Uses the same lookup rules for the newly clicked item; a PushDialog absent
                    // from the list gives -1.
                    if (matchable instanceof ChatMessageItem) {
                        currentIndex = chatSelectionController.findPosition(((ChatMessageItem) matchable).dialog.id);
                    } else {
                        if (matchable instanceof PushDialog) {
                            PushDialog pushDialog = (PushDialog) matchable;
                            ArrayList items = (ArrayList) chatSelectionController.items;
                            if (!items.isEmpty()) {
                                for (currentIndex = 0; currentIndex < items.size(); currentIndex++) {
                                    Object entry = items.get(currentIndex);
                                    if (entry instanceof PushDialog) {
                                        PushDialog other = (PushDialog) entry;
                                        if (other.category.equals(pushDialog.category) && other.group.equals(pushDialog.group)
                                                && other.title.equals(pushDialog.title)) {
                                            break findCurrent;
                                        }
                                    }
                                }
                            }
                        }
                        currentIndex = -1;
                    }
                }
                // Stored before the row notifications, so anything that reads selected during them
                // already sees the new item.
                chatSelectionController.selected = matchable;
                SelectionMode selectionMode = SelectionMode.USER;
                // USER is passed as the change payload. If both indexes are the same row, it is
                // notified twice.
                if (previousIndex != -1) {
                    // A -1 index skips the notification, so an item not found in the list
                    // refreshes nothing.
                    chatSelectionController.notifyItemChanged(previousIndex, selectionMode);
                }
                if (currentIndex != -1) {
                    chatSelectionController.notifyItemChanged(currentIndex, selectionMode);
                }
                SelectionChangeListener selectionChangeListener = (SelectionChangeListener) chatSelectionController.selectionListener;
                if (selectionChangeListener != null) {
                    // The listener is informed last, after both rows have been notified.
                    selectionChangeListener.onSelected(matchable);
                }
                break;
            }
            case 19: {
                ChatSelectionHolder chatSelectionHolder = (ChatSelectionHolder) tgt;
                PushDialog pushDialog = (PushDialog) pay;
                ChatSelectionController controller = (ChatSelectionController) chatSelectionHolder.owner;
                // The dialog's title is marked on the tracker before the menu is requested, even
                // when no click listener is set.
                controller.tracker.mark(pushDialog.title);
                TaggedHelper menuTarget = controller.clickListener;
                if (menuTarget != null) {
                    ((ChatDialogsBaseFragment) menuTarget.target).showDialogMenu(pushDialog);
                }
                break;
            }
            case 20: {
                ChatMessagesFragment chatMessagesFragment = (ChatMessagesFragment) tgt;
                View view2 = (View) pay;
                ChatMessageDialog chatMessageDialog = new ChatMessageDialog();
                // The menu listener is attached before either show path, so it is present whether
                // the dialog appears at once or later.
                chatMessageDialog.menuListener = new MenuBinder(chatMessagesFragment, (byte) 9);
                // When the keyboard is visible, it is hidden and the dialog is shown 250 ms later
                // through a posted task. Otherwise the dialog is shown at once.
                if (KeyboardUtils.isVisible(view2)) {
                    KeyboardUtils.hide(chatMessagesFragment.requireActivity(), view2);
                    // If the view is null here, the keyboard is hidden but no dialog appears.
                    if (view2 != null) {
                        view2.postDelayed(new TaskRunnable(chatMessageDialog, chatMessagesFragment, (byte) 21), 250L);
                    }
                } else {
                    chatMessageDialog.show(chatMessagesFragment.getChildFragmentManager(), chatMessageDialog.tag);
                }
                break;
            }
            case 21: {
                ChatMessageHolder chatMessageHolder = (ChatMessageHolder) tgt;
                ChatUser chatUser23 = (ChatUser) pay;
                // The user's login goes to the callback stored on the holder's factory; without a
                // callback the click does nothing.
                ActionCallback3 actionCallback = chatMessageHolder.factory.callback;
                if (actionCallback != null) {
                    actionCallback.onResult(chatUser23.login);
                }
                break;
            }
            case 22: {
                UserViewHolder userViewHolder = (UserViewHolder) tgt;
                ChatUser chatUser24 = (ChatUser) pay;
                // The clicked user goes to the adapter's header binder, when one is set.
                ChatPermissionHandler handler = userViewHolder.adapter.headerBinder;
                if (handler != null) {
                    handler.onResult(chatUser24);
                }
                break;
            }
            case 23: {
                ChatMediaHolder chatMediaHolder = (ChatMediaHolder) tgt;
                ChatMediaItem chatMediaItem = (ChatMediaItem) pay;
                // The media item's value is reported to the holder's listener; this case has no
                // null check on the listener.
                chatMediaHolder.listener.onItem(chatMediaItem.value);
                break;
            }
            case 24: {
                ContactDevFragment contactDevFragment = (ContactDevFragment) tgt;
                // Feedback checkbox. Its new checked state is applied to the view model's state
                // flow.
                CompoundButton button = (CheckBox) pay;
                ConnectionViewModel viewModel = contactDevFragment.getViewModel();
                boolean checked = button.isChecked();
                MutableStateFlow state = viewModel.stateHolder;
                FeedbackState value = (FeedbackState) state.getValue();
                // The first copy puts the checked value into two fields. Its trailing integer is
                // passed through as given.
                FeedbackState feedbackStateCopy = FeedbackState.copy(value, null, null, 0, null, null, checked, checked, 31);
                // When the copy equals the current state, nothing is published. A change publishes
                // a second copy whose last field is isComplete of the first copy.
                if (!value.equals(feedbackStateCopy)) {
                    state.setValue(FeedbackState.copy(feedbackStateCopy, null, null, 0, null, null, false,
                            ConnectionViewModel.isComplete(feedbackStateCopy), 63));
                }
                break;
            }
            case 26: {
                ListAdapterBase listAdapterBase3 = (ListAdapterBase) tgt;
                TokenPair tokenPair = (TokenPair) pay;
                ((ActionCallback3) listAdapterBase3.owner).onResult(tokenPair);
                break;
            }
            case 27: {
                DrawerAdapter drawerAdapter = (DrawerAdapter) tgt;
                DetailsItem detailsItem = (DetailsItem) pay;
                // The drawer's change tracker is cast to Dispatcher4 and receives the item's id,
                // when present.
                Dispatcher4 dispatcher = (Dispatcher4) drawerAdapter.changeTracker;
                if (dispatcher != null) {
                    dispatcher.invoke(detailsItem.id);
                }
                break;
            }
            case 28: {
                AttachmentPreviewHolder attachmentPreviewHolder = (AttachmentPreviewHolder) tgt;
                AttachmentHandler attachmentHandler = (AttachmentHandler) pay;
                // The attachment is read from the holder at click time, and nothing opens while
                // none is bound.
                MessageAttachment messageAttachment2 = attachmentPreviewHolder.attachment;
                if (messageAttachment2 != null) {
                    attachmentHandler.open(messageAttachment2);
                }
                break;
            }
            // Expandable list. It expands the clicked row and refreshes the row that was expanded
            // before. It does nothing when the list has exactly one item or the clicked row is
            // already expanded.
            default: {
                ExpandableHolder expandableHolder = (ExpandableHolder) tgt;
                LineStyleViewHolder lineStyleViewHolder = (LineStyleViewHolder) pay;
                if (((ArrayList) expandableHolder.items).size() != 1
                        && expandableHolder.expandedPosition != lineStyleViewHolder.getBindingAdapterPosition()) {
                    int previousPosition = expandableHolder.expandedPosition;
                    // The position is read at click time through getBindingAdapterPosition, so it
                    // reflects moves made since binding.
                    expandableHolder.expandedPosition = lineStyleViewHolder.getBindingAdapterPosition();
                    lineStyleViewHolder.lineStyleView.setExpanded(true);
                    // Only the previously expanded row is notified; the clicked row is expanded
                    // directly on its view.
                    expandableHolder.notifyItemChanged(previousPosition);
                }
                break;
            }
        }
    }
}
