/*
 * One MenuProvider serves six fragment screens, picked by the kind byte given at construction.
 * Kinds 0 to 2 forward menu creation and selection to the host fragment's own methods. Kind 3
 * builds and handles a certificate import item. Kind 4 builds mail action items and handles
 * sending a reply. Any other kind builds and handles the report print, download and period items.
 * Each branch casts the fragment without checking, so kind must match the host's runtime class.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.util.List;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.accounts.fragments.CertificatesFragment;
import net.syronix.metatrader5.ui.history.reports.ReportsFragment;
import net.syronix.metatrader5.ui.mail.MailFragment;

public final class FragmentMenuHandler implements MenuProvider {
    /**
     * Picks the branch in both callbacks. Every value above 4 falls to the reports branch.
     */
    public final byte kind;
    public final Fragment fragment;

    public FragmentMenuHandler(Fragment fragment, byte b) {
        this.kind = b;
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        boolean handled = false;
        Fragment host = this.fragment;
        View anchor = null;
        switch (this.kind) {
            case 0:
                return ((ToolbarFragment2) host).onOptionsItemSelected(menuItem);
            case 1:
                return ((ToolbarFragment) host).handleMenuItem(menuItem);
            case 2:
                return ((OptionsMenuFragment) host).handleMenuItem(menuItem);
            case 3:
                CertificatesFragment certificatesFragment = (CertificatesFragment) host;
                // Throws NullPointerException for a null item before any other work.
                menuItem.getClass();
                if (menuItem.getItemId() == R.id.menu_certificates_import) {
                    // Both the certificate manager and the import launcher must be set. A missing
                    // one is reported as uninitialized and nothing is launched.
                    if (certificatesFragment.certificateManager == null) {
                        Preconditions4.throwUninitialized("certificateManager");
                        throw null;
                    }
                    ActivityResultLauncher resultCallback4 = certificatesFragment.importLauncher;
                    if (resultCallback4 == null) {
                        Preconditions4.throwUninitialized("importLauncher");
                        throw null;
                    }
                    // Starts the import with input false. The result comes back through the
                    // callback the launcher was registered with.
                    resultCallback4.launch(false);
                    handled = true;
                }
                // Returns false for any id other than the import item.
                return handled;
            case 4:
                menuItem.getClass();
                if (menuItem.getItemId() == R.id.menu_mail_send) {
                    MailFragment mailFragment = (MailFragment) host;
                    MailRecordAdapter mailRecordAdapter = mailFragment.adapter;
                    // With a missing or empty adapter there is nothing to reply to, yet the send
                    // item still counts as handled.
                    if (mailRecordAdapter != null && mailRecordAdapter.getCount() > 0) {
                        // The item at getItemCount() - 1 supplies the parent id; for example, with
                        // three items that is index 2.
                        MailItem mailItem = (MailItem) mailRecordAdapter.getItem(mailRecordAdapter.getItemCount() - 1);
                        if (mailItem != null) {
                            long j = mailItem.id;
                            Bundle arguments = mailFragment.getArguments();
                            if (arguments != null) {
                                // Writes into the fragment's own arguments bundle, so ParentId
                                // remains there afterwards. With no arguments, navigation receives
                                // null.
                                arguments.putLong("ParentId", j);
                            }
                            // Uses the right-hand pane when DisplayUtils2.densityChecked is set,
                            // otherwise the main content container.
                            int i = DisplayUtils2.densityChecked ? R.id.content_right : R.id.content;
                            ((FragmentRouter) mailFragment.router).navigate(i, R.id.nav_send_mail, arguments, null);
                        }
                    }
                    handled = true;
                }
                return handled;
            default:
                ReportsFragment reportsFragment = (ReportsFragment) host;
                menuItem.getClass();
                int itemId = menuItem.getItemId();
                // The popup appears only once periodState exists. This matches onCreateMenu, which
                // adds the period item only then.
                if (itemId == R.id.menu_periodicity) {
                    PeriodAdapter periodAdapter = reportsFragment.periodState;
                    if (periodAdapter != null) {
                        PopupList popup = new PopupList(reportsFragment.requireContext());
                        popup.setAdapter(periodAdapter);
                        popup.listener = new DispatchAdapter(reportsFragment, (byte) 23);
                        // Anchors the popup to the view carrying the period item id. With no
                        // fragment view the anchor is null.
                        View view = reportsFragment.getView();
                        if (view != null) {
                            anchor = view.findViewById(R.id.menu_periodicity);
                        }
                        reportsFragment.showPopupAnchored(popup, anchor);
                    }
                } else if (itemId == R.id.menu_print_report) {
                    ReportViewModel viewModel = reportsFragment.getViewModel();
                    Context context = reportsFragment.requireContext();
                    // Printing and downloading are launched as coroutines in the report view
                    // model's scope, so this callback returns without waiting for them.
                    CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(viewModel), null, null, new ReportPrinter(viewModel, context, null), 3);
                } else if (itemId == R.id.menu_download_report) {
                    ReportViewModel viewModel2 = reportsFragment.getViewModel();
                    CoroutineBuilders.launch(ViewModelScopes.getViewModelScope(viewModel2), null, null, new ReportDownloader(viewModel2, null), 3);
                }
                // Returns true for every item id in this branch, including ids it does not
                // recognise.
                return true;
        }
    }

    /**
     * Builds the menu for the same kinds that onMenuItemSelected handles. Item ids added here must
     * match the ids checked there.
     */
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Fragment host = this.fragment;
        byte b = this.kind;
        switch (b) {
            case 0:
                ((ToolbarFragment2) host).addMenuItems(menu, menuInflater);
                break;
            case 1:
                ((ToolbarFragment) host).onCreateMenuItems(menu, menuInflater);
                break;
            case 2:
                ((OptionsMenuFragment) host).createMenu(menu, menuInflater);
                break;
            case 3:
                menu.getClass();
                menuInflater.getClass();
                // Adds the import item with order 1, under the id that onMenuItemSelected checks.
                MenuItem importItem = menu.add(0, R.id.menu_certificates_import, 1, R.string.certificate_import);
                Context context = ((CertificatesFragment) host).requireContext();
                // The icon is a state list. The enabled state shows ic_add tinted with the toolbar
                // icon color; the disabled state shows a second ic_add tinted with the theme's
                // disabled icon color.
                StateListDrawable stateListDrawable = new StateListDrawable();
                int color = context.getColor(R.color.toolbar_icon_selector);
                Drawable drawable = context.getDrawable(R.drawable.ic_add);
                // mutate gives this drawable its own state, so the color filter does not tint
                // other uses of the ic_add resource.
                drawable.mutate();
                drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
                stateListDrawable.addState(TintedIconStateFactory.ENABLED_STATE_SET, drawable);
                // Resolves the mt5ColorIconDisabled theme attribute to a color for the disabled
                // state.
                int disabledColor = UiHelper.resolveTypedColor(context, AttrResolver.resolveAttribute(context, R.attr.mt5ColorIconDisabled, "Can't get disabled icon color attribute"));
                PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
                // A second ic_add instance carries the disabled tint.
                Drawable drawable2 = context.getDrawable(R.drawable.ic_add);
                StringFormatter.applyTint(drawable2, disabledColor, mode);
                stateListDrawable.addState(TintedIconStateFactory.DISABLED_STATE_SET, drawable2);
                importItem.setIcon(stateListDrawable);
                importItem.setEnabled(true);
                importItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                break;
            case 4:
                menu.getClass();
                menuInflater.getClass();
                MailFragment mailFragment = (MailFragment) host;
                // Adds one item per action in the mail view model's current menuActions value,
                // each with its id, title, icon and enabled flag. The list is read once, so later
                // changes appear only when the menu is created again.
                for (MenuAction action : (List<MenuAction>) mailFragment.getMailViewModel().menuActions.getValue()) {
                    MenuItem actionItem = menu.add(0, action.id, 0, action.title);
                    actionItem.setIcon(action.getIcon(mailFragment.requireContext()));
                    actionItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    actionItem.setEnabled(action.enabled);
                }
                break;
            default:
                menu.getClass();
                menuInflater.getClass();
                ReportsFragment reportsFragment = (ReportsFragment) host;
                TintedIconStateFactory tintedIconStateFactory = new TintedIconStateFactory(reportsFragment.requireContext());
                ReportViewModel viewModel = reportsFragment.getViewModel();
                MenuItem printItem = menu.add(0, R.id.menu_print_report, 1, R.string.print_report);
                printItem.getClass();
                printItem.setIcon(tintedIconStateFactory.createTintedStateDrawable(R.drawable.ic_print_report, R.color.toolbar_icon_selector));
                printItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                // Print and download are enabled only while reportMutable holds a non-null report.
                boolean z = viewModel.reportMutable.getValue() != null;
                printItem.setEnabled(z);
                MenuItem downloadItem = menu.add(0, R.id.menu_download_report, 1, R.string.download_report);
                downloadItem.getClass();
                downloadItem.setIcon(tintedIconStateFactory.createTintedStateDrawable(R.drawable.ic_download_report, R.color.toolbar_icon_selector));
                downloadItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                downloadItem.setEnabled(z);
                PeriodAdapter periodAdapter = reportsFragment.periodState;
                // The period item exists only once periodState is set. Its icon shows the selected
                // period and falls back to the day icon when the selected index has no item.
                if (periodAdapter != null) {
                    MenuItem periodItem = menu.add(0, R.id.menu_periodicity, 1, R.string.period);
                    periodItem.getClass();
                    PeriodItem selectedPeriod = (PeriodItem) periodAdapter.getItem(periodAdapter.selectedIndex);
                    periodItem.setIcon(tintedIconStateFactory.createTintedStateDrawable(selectedPeriod != null ? selectedPeriod.iconRes : R.drawable.ic_period_day, R.color.toolbar_icon_selector));
                    periodItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                }
                break;
        }
    }
}
