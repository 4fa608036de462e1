/*
 * Binds one row of an accounts list in one of two layouts, chosen by type when the holder is
 * built: 1 for a client group, and any other value for a single account. The constructor looks up
 * views by id and stores them in shared fields whose concrete widgets differ per layout. A group
 * row also builds a nested vertical RecyclerView whose adapter is a fresh ImageLoader. bind fills
 * the views from an AccountItem or an AccountGroup, loads icons through an ImageLoader and wires
 * click listeners; for a group it also pushes the group's accounts into the nested adapter.
 * cancelRequest clears the icon after the base request is cancelled.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.divider.MaterialDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.NetworkManager;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalNative;
import net.syronix.metatrader5.types.AccountRecord;

public final class AccountViewHolder2 extends AsyncBindViewHolder {
    /**
     * The constructor builds the group layout only for 1, while bind treats only 0 as an account
     * row and every other value as a group, so only 0 and 1 give a layout and a binding that
     * match.
     */
    public final byte type;

    public final TextView titleView;
    public final TextView nameView;
    public final ImageView iconView;
    public final View infoView;
    public final View extraView;
    public final View actionView;

    /**
     * Holds the tags LinearLayout for an account row, but the parent ImageLoader for a group row;
     * bind casts it back to load the group icon and to copy mode and holder.
     */
    public final Object tagsView;
    /**
     * For an account row this is the adapter passed in; for a group row it is the child adapter
     * that lists the group's accounts.
     */
    public final ImageLoader adapter;

    public AccountViewHolder2(final ImageLoader adapter, View rootView, byte t) {
        super(rootView);
        this.type = t;
        switch (type) {
            default:
                this.adapter = adapter;
                // - title
                View child = rootView.findViewById(R.id.account_title);
                // getClass() on the result throws NullPointerException when the id is absent from
                // the inflated layout, so a layout mismatch fails here and not later in bind.
                child.getClass();
                titleView = (TextView) child;
                // - account name
                child = rootView.findViewById(R.id.account_name);
                child.getClass();
                nameView = (TextView) child;
                // - balance
                child = rootView.findViewById(R.id.account_balance);
                child.getClass();
                // In the account layout actionView is the balance TextView; in the group layout it
                // is the menu ImageButton.
                actionView = (TextView) child;
                // - account icon
                child = rootView.findViewById(R.id.icon);
                child.getClass();
                iconView = (ImageView) child;
                // - info
                child = rootView.findViewById(R.id.info);
                child.getClass();
                infoView = child;
                // - QR button
                child = rootView.findViewById(R.id.qr_btn);
                child.getClass();
                // extraView is the QR button here and the children RecyclerView in the group
                // layout.
                extraView = (ImageView) child;
                // - account tags
                child = rootView.findViewById(R.id.account_tags);
                child.getClass();
                tagsView = (LinearLayout) child;
                break;
            case 1:
                // - client icon, name and login
                child = rootView.findViewById(R.id.client_icon);
                child.getClass();
                iconView = (ImageView) child;
                child = rootView.findViewById(R.id.client_name);
                child.getClass();
                titleView = (TextView) child;
                child = rootView.findViewById(R.id.client_login);
                child.getClass();
                nameView = (TextView) child;
                child = rootView.findViewById(R.id.client_menu);
                child.getClass();
                actionView = (ImageButton) child;
                // - list with children records
                child = rootView.findViewById(R.id.group_children);
                child.getClass();
                extraView = (RecyclerView) child;
                // - group divider
                child = rootView.findViewById(R.id.group_divider);
                child.getClass();
                infoView = child;
                // - parent adapter and adapter for the children accounts
                this.tagsView = adapter;
                ImageLoader imageLoaderCopy = new ImageLoader(adapter.owner, true);
                this.adapter = imageLoaderCopy;
                rootView.getContext();
                ((RecyclerView) extraView).setLayoutManager(new LinearLayoutManager(rootView.getContext(), 1, false));
                ((RecyclerView) extraView).setNestedScrollingEnabled(false);
                ((RecyclerView) extraView).setAdapter(imageLoaderCopy);
                ((RecyclerView) extraView).setItemAnimator(null);
                // Orientation 1 is vertical for both the layout manager and this divider; the
                // inner list also has nested scrolling disabled and no item animator.
                MaterialDividerItemDecoration dividerItemDecoration = new MaterialDividerItemDecoration(
                        rootView.getContext(), null, 1);
                // No divider is drawn after the last child account.
                dividerItemDecoration.lastItemDecorated = false;
                int backgroundColor = rootView.getContext().getColor(R.color.accounts_hairline);
                dividerItemDecoration.color = backgroundColor;
                // The drawable is tinted with the hairline color in addition to the color field
                // being set.
                Drawable temp = dividerItemDecoration.dividerDrawable;
                dividerItemDecoration.dividerDrawable = temp;
                temp.setTint(backgroundColor);
                // Insets are 10 dp turned into whole pixels by truncation; at density 2.75 that is
                // 27.5, so 27 px on each side.
                dividerItemDecoration.insetStart = (int) (10 * rootView.getResources().getDisplayMetrics().density);
                dividerItemDecoration.insetEnd = (int) (10 * rootView.getResources().getDisplayMetrics().density);
                ((RecyclerView) extraView).addItemDecoration((dividerItemDecoration));
                break;
        }
    }

    @Override
    public final void cancelRequest() {
        // Both branches do the same: cancel the base request, then clear the icon so a reused
        // holder does not keep the previous row's image.
        switch (type) {
            case 0:
                super.cancelRequest();
                iconView.setImageDrawable(null);
                break;
            default:
                super.cancelRequest();
                this.iconView.setImageDrawable(null);
                break;
        }
    }

    @Override
    public final void bind(ListItem generalItem) {
        boolean result;
        switch (type) {
            case 0:
                // generalItem must be an AccountItem here, or the cast throws ClassCastException.
                AccountItem accountItem = (AccountItem) generalItem;
                AccountEntity account = accountItem.entity;
                boolean active = account.isCurrent;
                String balance = account.balance;
                View root = itemView;
                // The current account gets the secondary background color resolved from the theme;
                // every other account is transparent.
                root.setBackgroundColor(
                active
                        ? UiHelper.resolveViewColor(root, R.attr.mt5ColorBackgroundSecondary)
                        : root.getContext().getColor(R.color.transparent));
                // - title
                titleView.setText(account.title);
                // - name
                nameView.setText(account.name);
                boolean isHedge = account.isHedge;
                Resources resources = root.getResources();
                // The hedge or netting tag is always shown, and a non-empty balance is put in
                // front of it: balance "1000.00" with currency "USD" on a hedge account gives
                // "1000.00 USD, " followed by the hedge tag.
                String tradeAccountType = resources.getString(isHedge
                        ? R.string.account_tag_hedge
                        : R.string.account_tag_netting);
                tradeAccountType.getClass();
                // - balance and account type
                ((TextView) actionView).setText(balance.length() > 0
                        ? Errors.concat(balance, " ", account.currency,
                        ", ",
                        tradeAccountType)
                        : tradeAccountType);
                // - icon
                if(account.account.isClientAccount()){
                    // INVISIBLE rather than GONE keeps the icon's space, so rows for client
                    // accounts stay aligned with the others; no icon is requested for them.
                    iconView.setVisibility(View.INVISIBLE);
                } else  {
                    iconView.setVisibility(View.VISIBLE);
                    // The icon is requested by icon hash and login through the adapter, with this
                    // holder passed along.
                    adapter.loadIcon(this, iconView,
                            account.iconHash,
                            account.login);
                }
                // - toggle info button visibility
                infoView.setVisibility(account.isCurrent
                        ? View.GONE
                        : View.VISIBLE);
                // - toggle QR button visibility
                extraView.setVisibility(account.showQrCode
                        ? View.VISIBLE
                        : View.GONE);
                AppHelper.addDefaultAccountTags((LinearLayout) tagsView, account, 28);
                // Listeners are created anew on each bind so they refer to the account now shown;
                // the info and QR buttons use kinds 4 and 5 of ItemClickListener, and the row gets
                // the two-argument form plus a long-click listener.
                infoView.setOnClickListener(new ItemClickListener(adapter, account, (byte) 4));
                extraView.setOnClickListener(new ItemClickListener(adapter, account, (byte) 5));
                root.setOnClickListener(new ItemClickListener(account,  adapter));
                root.setOnLongClickListener(new ItemLongClickListener(account, adapter));
                break;
            default:
                // generalItem must be an AccountGroup here. The parent adapter serves the group
                // icon and the menu, while this.adapter serves the child list.
                AccountGroup accountGroup = (AccountGroup) generalItem;
                ImageLoader parentAdapter = (ImageLoader) tagsView;
                String accountDomain = accountGroup.domain;
                List<AccountEntity> accountsInGroup = accountGroup.accounts;
                // - client name
                String fallback = Errors.labelOf(accountGroup.clientId, "cl");
                String clientName = accountGroup.name;
                titleView.setText(clientName.length() == 0
                        ? fallback
                        : clientName);
                // - fallback name and domain
                nameView.setText(accountDomain.length() > 0
                        ? StringFormatter.concat
                        (fallback, " — ", accountDomain)
                        : fallback);
                //  account icon
                parentAdapter.loadIcon(
                        this,
                        iconView,
                        accountGroup.iconHash,
                        accountGroup.clientId);

                // - client menu
                // need to show to change password option or not
                TerminalNative terminal = Terminal.getInstance();
                // result ends true only when a terminal with a network manager exists, its
                // connection status is 4, and some current account in the group allows a password
                // change and is not an investor account. The loop stops at the first such account;
                // if the iterator runs out first, the labeled break skips setting result.
                boolean found = false;
                result = false;
                label103:
                if (terminal != null) {
                    NetworkManager networkManager = terminal.network;

                    if (networkManager != null && networkManager.networkConnectionStatus() == 4) {
                        Iterator iterator = ((Iterable) accountsInGroup).iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break label103;
                            }
                            AccountEntity entity = (AccountEntity) iterator.next();
                            if (entity.isCurrent) {
                                AccountRecord accountRecord = entity.account;
                                if (accountRecord.isPassChangeAllowed() && !accountRecord.isInvestor()) {
                                    found = true;
                                }
                            }
                        } while (!found);
                        result = true;
                    }
                }

                // The flag is recomputed on every bind, so it follows the connection state at the
                // moment of binding.
                actionView.setOnClickListener(new ClientMenuClickListener(parentAdapter, accountGroup, result));
                //  children accounts
                boolean accountsInGroupEmpty = ((Collection) accountsInGroup).isEmpty();
                ((RecyclerView) extraView).setVisibility(accountsInGroupEmpty
                        ? View.GONE
                        : View.VISIBLE);
                infoView.setVisibility(accountsInGroupEmpty
                        ? View.GONE
                        : View.VISIBLE);
                // Parent settings are copied into the child adapter before its items are replaced:
                // holder only when the parent has one, so a null leaves the child's previous
                // holder, and mode always.
                MultiTypeHolder holder = parentAdapter.holder;
                // copy settings from the parent adapter
                if (holder != null) {
                    adapter.holder = holder;
                }
                adapter.mode = parentAdapter.mode;

                // Each AccountEntity is wrapped in a new AccountItem; the list's starting capacity
                // comes from sizeOrDefault with 10 as the fallback.
                ArrayList<AccountItem> arrayList = new ArrayList<>(
                        CollectionUtils2.sizeOrDefault((Iterable) accountsInGroup, 10));
                Iterator<AccountEntity> iterator = ((Iterable<AccountEntity>)
                        accountsInGroup).iterator();
                while (iterator.hasNext()) {
                    AccountItem next = new AccountItem((AccountEntity) iterator.next());
                    arrayList.add(next);
                }
                // The child list is replaced as a whole on every bind.
                adapter.setItems((List) arrayList);
                break;
        }
    }
}
