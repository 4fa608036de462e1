/*
 * Collects the personal details for opening a trading account (name, phone, email, account group,
 * leverage and deposit) and, for real accounts, photos of a passport and a bill. Form state lives
 * in the shared AccountRegistration instance. onViewCreated binds the views and pre-fills them
 * from it, onResume picks demo or real mode and fills the group spinner, and onPause writes the
 * inputs back. The two Publisher listeners are subscribed only between onResume and onPause. A
 * document photo chosen from the action sheet arrives in onActivityResult and is stored against
 * the target recorded when the sheet was opened.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.lang.ref.Reference;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import net.syronix.channels.MaterialCheckedView;
import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.tools.Journal;
import net.syronix.ui.Publisher;

import unnamed.ActionSheetDialog2;
import unnamed.AccountParamsCallback;
import unnamed.AccountParamsClickListener;
import unnamed.AccountRegistration;
import unnamed.ActionSheetDismissListener;
import unnamed.ActionSheetItem;
import unnamed.ActivityHolder;
import unnamed.AlertDialogParams;
import unnamed.ArrayUtils;
import unnamed.BaseHiltFragment;
import unnamed.BitmapScaler;
import unnamed.ContentFileStream;
import unnamed.DialogClickHandler2;
import unnamed.DisplayUtils2;
import unnamed.HintArrayAdapter;
import unnamed.LeverageItem;
import unnamed.PhotoSourceClickListener;
import unnamed.PopupPresenter;
import unnamed.Preconditions4;
import unnamed.ServerSpinnerAdapter;
import unnamed.TypedDelegate;
import unnamed.sr2;

public final class AccountParamsFragment extends BaseHiltFragment implements AdapterView.OnItemSelectedListener, TextWatcher
{
    public static final Pattern EMAIL_PATTERN;
    public final AccountParamsCallback serverUpdateListener;
    public TextInput emailInput;
    public TextInput phoneInput;
    public HintArrayAdapter standardGroupAdapter;
    public HintArrayAdapter hedgeGroupAdapter;
    public HintArrayAdapter currentGroupAdapter;
    public HintArrayAdapter leverageAdapter;
    public ServerSpinnerAdapter depositAdapter;
    /**
     * Defaults to AccountRegistration.getSupportedCurrency(). selectSavedGroup uses it to choose a
     * group when no group has been saved yet.
     */
    public String currency;
    public MaterialCheckedView hedgeCheckBox;
    public MaterialCheckedView passportCheckedView;
    public MaterialCheckedView billCheckedView;
    public Spinner accountTypeSpinner;
    public Spinner leverageSpinner;
    public Spinner depositSpinner;
    public View progressView;
    public View accountInfoView;
    public View requestButton;
    public View autoFillButton;
    public View disabledView;
    /**
     * Re-read from AccountRegistration on every onResume, so it follows server changes made while
     * the fragment was paused.
     */
    public ServerRecord selectedServer;
    public View demoParamsView;
    public View documentsView;
    /**
     * A non-null array means that document is attached. onActivityResult sets the passport and
     * bill checkmarks from these two fields.
     */
    public byte[] passportImage;
    public byte[] billImage;
    public ActivityHolder permissionManager;
    public TypedDelegate selectionHelper;
    /**
     * Holds the view id of the document being attached, either R.id.passport or R.id.bill. It is
     * set by showPhotoSourceDialog just before the sheet opens. A result is stored only if this id
     * matches one of those two.
     */
    public int pendingPhotoTarget;
    public ActionSheetDialog2 actionSheet;
    /**
     * Must be non-null when a camera result comes back; otherwise onActivityResult logs an
     * internal error and stores nothing.
     */
    public File cameraFile;
    public final AccountParamsCallback accountUpdateListener;

    static {
        // getClass() here throws NullPointerException if the value is null; the same idiom appears
        // on later lines as a non-null check.
        final Pattern compile = Pattern.compile("[a-zA-Z0-9+._%\\-]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
        compile.getClass();
        EMAIL_PATTERN = compile;
    }

    /**
     * Both callbacks are bound to this fragment. Tag 1 goes to the listener subscribed to topic
     * 1025 and tag 0 to the one subscribed to topic 1028.
     */
    public AccountParamsFragment() {
        super((byte)0);
        this.accountUpdateListener = new AccountParamsCallback(this, (byte)1);
        this.serverUpdateListener = new AccountParamsCallback(this, (byte)0);
    }

    /**
     * Reads the returned content into bytes and attaches it to the pending document. Two request
     * codes are handled: R.id.account_server reads the file in cameraFile, and
     * R.id.account_request_photo reads the Uri carried by the result intent.
     */
    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled. A cancelled camera or picker changes nothing, and the
        // checkmarks are not refreshed.
        if (resultCode == Activity.RESULT_OK) {
            // Remains null when the request code is neither of the two handled codes, or when the
            // camera file is missing. In that case neither image is replaced.
            byte[] contentBytes = null;
            if (requestCode == R.id.account_server) {
                if (this.cameraFile != null) {
                    final Uri fromFile = Uri.fromFile(this.cameraFile);
                    final ContentResolver contentResolver = this.requireContext().getContentResolver();
                    contentBytes = ContentFileStream.readContentBytes(fromFile, contentResolver);
                }
                else {
                    Journal.add("Accounts", "take photo internal error");
                }
            }
            // The picker's Uri is logged as "(empty)" when absent, but it is still passed on to
            // readContentBytes.
            if (requestCode == R.id.account_request_photo && intent != null) {
                final Uri data = intent.getData();
                final String value = (data != null) ? data.toString() : null;
                final StringBuilder sb = new StringBuilder();
                sb.append("Attach uri: ");
                String s = value;
                if (value == null) {
                    s = "(empty)";
                }
                sb.append(s);
                Journal.debug(sb.toString());
                final ContentResolver contentResolver2 = this.requireContext().getContentResolver();
                contentBytes = ContentFileStream.readContentBytes(data, contentResolver2);
            }
            // Content is stored only for a recognised target. A null read keeps any image attached
            // earlier.
            if (this.pendingPhotoTarget == R.id.passport && contentBytes != null) {
                this.passportImage = contentBytes;
            }
            if (this.pendingPhotoTarget == R.id.bill && contentBytes != null) {
                this.billImage = contentBytes;
            }
            // Checkmarks show whether an image is held now, not whether this particular read
            // succeeded.
            final MaterialCheckedView passportCheckedView = this.passportCheckedView;
            if (passportCheckedView != null) {
                passportCheckedView.setChecked(this.passportImage != null);
            }
            final MaterialCheckedView billCheckedView = this.billCheckedView;
            if (billCheckedView != null) {
                billCheckedView.setChecked(this.billImage != null);
            }
        }
    }

    /**
     * Fills the phone and email inputs from the device. It needs both GET_ACCOUNTS and
     * READ_PHONE_STATE. If either is missing, it marks it as requested, shows a dialog pointing to
     * the settings screen, and fills nothing. If the held activity reference is null or already
     * cleared, it does nothing at all.
     */
    public final void fillContactFieldsFromDevice() {
        final String[] array = { "android.permission.GET_ACCOUNTS", "android.permission.READ_PHONE_STATE" };
        final ActivityHolder permissionManager = this.permissionManager;
        // Throws if permissionManager was never assigned, so it must be set before this method
        // runs.
        if (permissionManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("permissionManager");
            throw null;
        }
        final Reference activityRef = permissionManager.activityRef;
        Context context;
        if (activityRef != null) {
            context = (Activity)activityRef.get();
        }
        else {
            context = null;
        }
        if (context != null) {
            final ArrayList<Object> list = new ArrayList<Object>();
            // Only permissions not yet granted are collected. For example, if only
            // READ_PHONE_STATE is denied, the list holds one entry and the dialog is shown.
            for (int i = 0; i < 2; ++i) {
                final String o = array[i];
                if (o != null && context.checkSelfPermission(o) != PackageManager.PERMISSION_GRANTED) {
                    list.add(o);
                    BitmapScaler.markRequested(o);
                }
            }
            if (list.size() != 0) {
                final sr2 dialogBuilder = new sr2(context);
                final String message = context.getString(R.string.perm_settings_dialog);
                ((AlertDialogParams)dialogBuilder.b).message = message;
                dialogBuilder.t(R.string.menu_settings, new DialogClickHandler2(context, (byte)1));
                dialogBuilder.l();
                return;
            }
            // Unlike the prefill in onViewCreated, both inputs are overwritten here, with an empty
            // string when the device gives no value.
            String email = "";
            final TextInput phoneInput = this.phoneInput;
            if (phoneInput != null) {
                // getLine1Number may throw or return null or an empty value. Each of these cases
                // becomes "".
                final TelephonyManager telephonyManager = (TelephonyManager)this.requireContext().getSystemService("phone");
                String phone;
                if (telephonyManager != null) {
                    phone = "";
                    try {
                        phone = telephonyManager.getLine1Number();
                    }
                    catch (Throwable t) {
                        // keep the empty default
                    }
                    if (TextUtils.isEmpty(phone)) {
                        phone = "";
                    }
                }
                else {
                    phone = "";
                }
                phoneInput.setText(phone);
            }
            final TextInput emailInput = this.emailInput;
            if (emailInput != null) {
                final AccountManager value = AccountManager.get(this.requireContext());
                if (value != null) {
                    final Account[] accountsByType = value.getAccountsByType("com.google");
                    accountsByType.getClass();
                    // Picks the first Google account whose name is non-empty. With no such
                    // account, email stays "".
                    for (int length = accountsByType.length, j = 0; j < length; ++j) {
                        final Account account = accountsByType[j];
                        final String name = account.name;
                        name.getClass();
                        if (name.length() != 0) {
                            email = account.name;
                            break;
                        }
                    }
                }
                emailInput.setText(email);
            }
        }
    }

    /**
     * Returns false only when both permissions were requested before, are still denied, and the
     * system no longer offers a rationale. Otherwise it returns true only if both inputs exist and
     * are empty. For example, a permanently denied GET_ACCOUNTS alone still allows auto fill if
     * READ_PHONE_STATE can be asked again, while any text in either field makes the result false.
     */
    public final boolean canAutoFill() {
        final FragmentActivity activity = this.requireActivity();
        if (BitmapScaler.wasRequested("android.permission.GET_ACCOUNTS") && activity.checkSelfPermission("android.permission.GET_ACCOUNTS") != PackageManager.PERMISSION_GRANTED && !activity.shouldShowRequestPermissionRationale("android.permission.GET_ACCOUNTS")) {
            final FragmentActivity activity2 = this.requireActivity();
            if (BitmapScaler.wasRequested("android.permission.READ_PHONE_STATE") && activity2.checkSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED && !activity2.shouldShowRequestPermissionRationale("android.permission.READ_PHONE_STATE")) {
                return false;
            }
        }
        final TextInput emailInput = this.emailInput;
        final TextInput phoneInput = this.phoneInput;
        return emailInput != null && phoneInput != null && emailInput.getText().length() == 0 && phoneInput.getText().length() == 0;
    }

    /**
     * Inflates the layout without attaching it; all view binding happens later in onViewCreated.
     */
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        layoutInflater.getClass();
        return layoutInflater.inflate(R.layout.fragment_account_params, viewGroup, false);
    }

    /**
     * Exactly one of the two buttons is shown: auto fill while canAutoFill holds, otherwise the
     * request button.
     */
    public final void updateRequestButtons() {
        if (!this.canAutoFill()) {
            final View autoFillButton = this.autoFillButton;
            if (autoFillButton != null) {
                autoFillButton.setVisibility(View.GONE);
            }
            final View requestButton = this.requestButton;
            if (requestButton != null) {
                requestButton.setVisibility(View.VISIBLE);
            }
            return;
        }
        final View autoFillButton2 = this.autoFillButton;
        if (autoFillButton2 != null) {
            autoFillButton2.setVisibility(View.VISIBLE);
        }
        final View requestButton2 = this.requestButton;
        if (requestButton2 != null) {
            requestButton2.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a two-item action sheet (camera or file) for attaching the document identified by
     * pendingPhotoTarget. It does nothing if the activity is gone, finishing or destroyed. Other
     * popups and any earlier sheet are dismissed first, so only one sheet is shown at a time.
     */
    public final void showPhotoSourceDialog(final int pendingPhotoTarget) {
        final FragmentActivity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        if (!activity.isFinishing()) {
            if (!activity.isDestroyed()) {
                final PopupPresenter popupPresenter = (PopupPresenter)this.popupManager;
                popupPresenter.dismissAll();
                final ActionSheetDialog2 actionSheet = this.actionSheet;
                if (actionSheet != null) {
                    actionSheet.dismiss();
                }
                final ActionSheetDialog2 actionSheet2 = new ActionSheetDialog2(activity);
                String s = this.getString(R.string.document_from_title);
                s.getClass();
                actionSheet2.setTitles(s, null);
                final ActionSheetItem[] array = new ActionSheetItem[2];
                s = this.getString(R.string.document_from_camera);
                s.getClass();
                // Item 0 uses PhotoSourceClickListener tag 0 for the camera; item 1 below uses tag
                // 1 for a file.
                array[0] = new ActionSheetItem(-1, s, R.drawable.ic_action_sheet_camera, new PhotoSourceClickListener(this, (byte)0), 24);
                s = this.getString(R.string.document_from_file);
                s.getClass();
                array[1] = new ActionSheetItem(-1, s, R.drawable.ic_action_sheet_file, new PhotoSourceClickListener(this, (byte)1), 24);
                actionSheet2.setItems(Arrays.asList(array));
                actionSheet2.setOnDismissListener(new ActionSheetDismissListener(this, actionSheet2, (byte)0));
                // The target is recorded before show(), so a later onActivityResult knows which
                // document the content belongs to.
                this.pendingPhotoTarget = pendingPhotoTarget;
                this.actionSheet = actionSheet2;
                actionSheet2.show();
            }
        }
    }

    /**
     * Switches the account-type spinner between the hedge and the standard group lists, and syncs
     * the hedge checkbox with the chosen mode. It exits without changing currentGroupAdapter when
     * the checkbox or the spinner is missing.
     */
    public final void applyHedgeMode(final boolean b) {
        if (this.hedgeCheckBox == null) {
            return;
        }
        final Spinner accountTypeSpinner = this.accountTypeSpinner;
        if (accountTypeSpinner == null) {
            return;
        }
        HintArrayAdapter currentGroupAdapter;
        if (b) {
            currentGroupAdapter = this.hedgeGroupAdapter;
        }
        else {
            currentGroupAdapter = this.standardGroupAdapter;
        }
        this.currentGroupAdapter = currentGroupAdapter;
        if (currentGroupAdapter != null && accountTypeSpinner != null) {
            accountTypeSpinner.setAdapter(currentGroupAdapter);
        }
        final Spinner accountTypeSpinner2 = this.accountTypeSpinner;
        if (accountTypeSpinner2 != null) {
            // The listener is set again after the adapter swap so that group selections keep
            // updating the deposit currency.
            accountTypeSpinner2.setOnItemSelectedListener((AdapterView.OnItemSelectedListener)this);
        }
        final MaterialCheckedView hedgeCheckBox = this.hedgeCheckBox;
        if (hedgeCheckBox != null) {
            hedgeCheckBox.setChecked(b);
        }
        // The new list may order groups differently, so the saved or currency-matching group is
        // selected again.
        this.selectSavedGroup();
    }

    /**
     * Selects a group in the account-type spinner. With no group saved in AccountRegistration it
     * matches on this.currency; otherwise it matches on the saved group's name. Neither loop stops
     * at the first hit, so the last matching position stays selected. It does nothing while the
     * spinner or currentGroupAdapter is null.
     */
    public final void selectSavedGroup() {
        final Spinner accountTypeSpinner = this.accountTypeSpinner;
        final HintArrayAdapter currentGroupAdapter = this.currentGroupAdapter;
        final AccountRegistration instance = AccountRegistration.getInstance();
        if (accountTypeSpinner != null && currentGroupAdapter != null) {
            final ServerLabelInfo.Group group = instance.group;
            final int n = 0;
            int i = 0;
            if (group == null) {
                for (int count = currentGroupAdapter.getCount(), j = n; j < count; ++j) {
                    final ServerLabelInfo.Group group2 = (ServerLabelInfo.Group)currentGroupAdapter.getItem(j);
                    if (group2 != null && TextUtils.equals(this.currency, group2.currency)) {
                        accountTypeSpinner.setSelection(j);
                    }
                }
            }
            else {
                for (int count2 = currentGroupAdapter.getCount(); i < count2; ++i) {
                    final ServerLabelInfo.Group group3 = (ServerLabelInfo.Group)currentGroupAdapter.getItem(i);
                    if (group3 != null && TextUtils.equals(group.name, group3.name)) {
                        accountTypeSpinner.setSelection(i);
                    }
                }
            }
        }
    }

    /**
     * Points the deposit list at a new currency label and redraws it. It also writes the currency
     * into the deposit_currency text of the view the spinner currently shows, so the collapsed
     * spinner changes without waiting for a redraw.
     */
    public final void setCurrency(final String currency) {
        final ServerSpinnerAdapter depositAdapter = this.depositAdapter;
        if (depositAdapter != null) {
            depositAdapter.data = currency;
            depositAdapter.notifyDataSetChanged();
        }
        final Spinner depositSpinner = this.depositSpinner;
        if (depositSpinner != null) {
            final View selectedView = depositSpinner.getSelectedView();
            if (selectedView != null) {
                final TextView textView = (TextView)selectedView.findViewById(R.id.deposit_currency);
                if (textView != null) {
                    textView.setText(currency);
                    return;
                }
            }
        }
    }

    /**
     * Builds the hedge and standard group lists for a server from AccountRegistration.findGroups,
     * then shows the account info. The progress view stays up when the server has no hash or
     * findGroups returns null. An empty array hides progress and shows the disabled view instead.
     */
    public final void populateGroups(final ServerRecord serverRecord) {
        if (serverRecord == null) {
            return;
        }
        if (serverRecord.hash != null) {
            int n = 0;
            final Bundle arguments = this.getArguments();
            if (arguments != null) {
                // An account_type of 2 is the real-account mode (see onResume). Any other value,
                // including missing arguments, is treated as demo.
                n = arguments.getInt("account_type", 0);
            }
            // The second argument is false only in real mode.
            final ServerLabelInfo.Group[] groups = AccountRegistration.getInstance().findGroups(serverRecord.hash, n != 2);
            if (groups == null) {
                return;
            }
            final int length = groups.length;
            final int n2 = View.GONE;
            if (length == 0) {
                final View progressView = this.progressView;
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                final View disabledView = this.disabledView;
                if (disabledView != null) {
                    disabledView.setVisibility(View.VISIBLE);
                }
                return;
            }
            final Context context = this.requireContext();
            if (groups.length == 0) {
                return;
            }
            (this.hedgeGroupAdapter = new HintArrayAdapter(context, R.layout.record_param_spinner, R.id.param_title)).setDropDownViewResource(R.layout.record_param_spinner_dropdown);
            final HintArrayAdapter hedgeGroupAdapter = this.hedgeGroupAdapter;
            if (hedgeGroupAdapter != null) {
                hedgeGroupAdapter.setHint(R.string.account_type);
            }
            (this.standardGroupAdapter = new HintArrayAdapter(context, R.layout.record_param_spinner, R.id.param_title)).setDropDownViewResource(R.layout.record_param_spinner_dropdown);
            final HintArrayAdapter standardGroupAdapter = this.standardGroupAdapter;
            if (standardGroupAdapter != null) {
                standardGroupAdapter.setHint(R.string.account_type);
            }
            // Groups are split by isHedge(). For example, with one hedge group and two standard
            // groups, the hedge adapter holds 1 item and the standard adapter holds 2.
            for (int length2 = groups.length, i = 0; i < length2; ++i) {
                final ServerLabelInfo.Group group = groups[i];
                if (group.isHedge()) {
                    final HintArrayAdapter hedgeGroupAdapter2 = this.hedgeGroupAdapter;
                    if (hedgeGroupAdapter2 != null) {
                        hedgeGroupAdapter2.add((Object)group);
                    }
                }
                else {
                    final HintArrayAdapter standardGroupAdapter2 = this.standardGroupAdapter;
                    if (standardGroupAdapter2 != null) {
                        standardGroupAdapter2.add((Object)group);
                    }
                }
            }
            final View progressView2 = this.progressView;
            if (progressView2 != null) {
                progressView2.setVisibility(View.GONE);
            }
            final View accountInfoView = this.accountInfoView;
            if (accountInfoView != null) {
                accountInfoView.setVisibility(View.VISIBLE);
            }
            final View requestButton = this.requestButton;
            if (requestButton != null) {
                requestButton.setEnabled(true);
            }
            // The hedge checkbox is visible only when both lists have at least one group;
            // otherwise it is GONE.
            final MaterialCheckedView hedgeCheckBox = this.hedgeCheckBox;
            if (hedgeCheckBox != null) {
                int visibility = n2;
                if (this.hedgeGroupAdapter != null) {
                    if (this.standardGroupAdapter == null) {
                        visibility = n2;
                    }
                    else {
                        visibility = n2;
                        if (this.hedgeGroupAdapter.getCount() > 0) {
                            visibility = n2;
                            if (this.standardGroupAdapter.getCount() > 0) {
                                visibility = View.VISIBLE;
                            }
                        }
                    }
                }
                hedgeCheckBox.setVisibility(visibility);
            }
            // Hedge mode is applied only if the checkbox is checked and hedge groups exist. For
            // example, a checked box with zero hedge groups falls back to the standard list.
            final MaterialCheckedView hedgeCheckBox2 = this.hedgeCheckBox;
            if (hedgeCheckBox2 != null && this.hedgeGroupAdapter != null) {
                this.applyHedgeMode(hedgeCheckBox2.isChecked() && this.hedgeGroupAdapter.getCount() > 0);
            }
        }
    }

    /**
     * Shows the server name and a title built from the company. When DisplayUtils2.densityChecked
     * is set and the mode is not real, the company is put into the open_account_att format.
     * Otherwise the plain company is shown. It does nothing for a null view or server.
     */
    public final void bindServerInfo(final View view, final ServerRecord serverRecord) {
        if (view != null) {
            if (serverRecord == null) {
                return;
            }
            final TextView textView = (TextView)view.findViewById(R.id.server_name);
            if (textView != null) {
                textView.setText(serverRecord.name);
            }
            int accountType = 0;
            final Bundle arguments = this.getArguments();
            if (arguments != null) {
                accountType = arguments.getInt("account_type", 0);
            }
            final TextView textView2 = (TextView)view.findViewById(R.id.server_title);
            if (textView2 != null) {
                final String company = serverRecord.company;
                final boolean densityChecked = DisplayUtils2.densityChecked;
                String text = company;
                if (densityChecked) {
                    text = company;
                    if (accountType != 2) {
                        final String format = this.getString(R.string.open_account_att);
                        format.getClass();
                        text = String.format(format, Arrays.copyOf(new Object[] { company }, 1));
                    }
                }
                textView2.setText(text);
            }
            final ImageView imageView = (ImageView)view.findViewById(R.id.icon);
        }
    }

    /**
     * Only the email input has this watcher, so typing in it re-evaluates which of the auto fill
     * and request buttons is shown.
     */
    @Override
    public final void afterTextChanged(final Editable editable) {
        this.updateRequestButtons();
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    /**
     * Fixed tag "account_params" identifying this screen.
     */
    @Override
    public final String getScreenTag() {
        return "account_params";
    }

    /**
     * Sets the title and shows either the demo parameters or the document section. It then
     * subscribes both listeners and rebinds the current server. populateGroups runs on every
     * resume, so the group adapters are rebuilt each time.
     */
    @Override
    public final void onResume() {
        super.onResume();
        final Bundle arguments = this.getArguments();
        int accountType;
        if (arguments != null) {
            accountType = arguments.getInt("account_type", 0);
        }
        else {
            accountType = 0;
        }
        if (accountType == 2) {
            this.setTitleResource(R.string.open_real_account_title);
            final View demoParamsView = this.demoParamsView;
            if (demoParamsView != null) {
                demoParamsView.setVisibility(View.GONE);
            }
            final View documentsView = this.documentsView;
            if (documentsView != null) {
                documentsView.setVisibility(View.VISIBLE);
            }
        }
        else {
            this.setTitleResource(R.string.open_demo_account_title);
            final View demoParamsView2 = this.demoParamsView;
            if (demoParamsView2 != null) {
                demoParamsView2.setVisibility(View.VISIBLE);
            }
            final View documentsView2 = this.documentsView;
            if (documentsView2 != null) {
                documentsView2.setVisibility(View.GONE);
            }
        }
        this.setSubtitle(this.getString(R.string.personal_info));
        // Subscriptions are paired with the unsubscribes at the end of onPause; subscribing here
        // without them would keep the callbacks alive after the fragment stops.
        Publisher.subscribe(1028, this.serverUpdateListener);
        Publisher.subscribe(1025, this.accountUpdateListener);
        this.selectedServer = AccountRegistration.getInstance().selectedServer;
        this.bindServerInfo(this.getView(), this.selectedServer);
        this.populateGroups(this.selectedServer);
    }

    /**
     * Dismisses the photo sheet, then saves the form into AccountRegistration so that
     * onViewCreated and selectSavedGroup can restore it.
     */
    @Override
    public final void onPause() {
        final ActionSheetDialog2 actionSheet = this.actionSheet;
        if (actionSheet != null) {
            actionSheet.dismiss();
        }
        super.onPause();
        final AccountRegistration instance = AccountRegistration.getInstance();
        final View rootView = this.getView();
        if (rootView != null) {
            final View viewById = rootView.findViewById(R.id.name);
            // The name, phone and email views must exist in the layout; a missing one throws
            // NullPointerException here.
            viewById.getClass();
            instance.firstName = ((TextInput)viewById).getText().toString();
            final View viewById2 = rootView.findViewById(R.id.phone);
            viewById2.getClass();
            instance.phone = ((TextInput)viewById2).getText().toString();
            final View viewById3 = rootView.findViewById(R.id.email);
            viewById3.getClass();
            instance.email = ((TextInput)viewById3).getText().toString();
            final Spinner accountTypeSpinner = this.accountTypeSpinner;
            final HintArrayAdapter currentGroupAdapter = this.currentGroupAdapter;
            // A group is saved only for a position inside the current adapter. Otherwise the
            // previously saved group is kept.
            if (accountTypeSpinner != null && currentGroupAdapter != null) {
                final int selectedItemPosition = accountTypeSpinner.getSelectedItemPosition();
                if (selectedItemPosition >= 0 && selectedItemPosition < currentGroupAdapter.getCount()) {
                    instance.group = (ServerLabelInfo.Group)currentGroupAdapter.getItem(selectedItemPosition);
                }
            }
            final Spinner leverageSpinner = this.leverageSpinner;
            final HintArrayAdapter leverageAdapter = this.leverageAdapter;
            if (leverageSpinner != null && leverageAdapter != null) {
                final int selectedItemPosition2 = leverageSpinner.getSelectedItemPosition();
                if (selectedItemPosition2 >= 0 && selectedItemPosition2 < leverageAdapter.getCount()) {
                    final LeverageItem leverageItem = (LeverageItem)leverageAdapter.getItem(selectedItemPosition2);
                    Integer leverage;
                    if (leverageItem != null) {
                        leverage = leverageItem.value;
                    }
                    else {
                        leverage = null;
                    }
                    // A leverage item without a value leaves the saved leverage unchanged.
                    if (leverage != null) {
                        instance.leverage = leverage;
                    }
                }
            }
            final Spinner depositSpinner = this.depositSpinner;
            final ServerSpinnerAdapter depositAdapter = this.depositAdapter;
            if (depositSpinner != null && depositAdapter != null) {
                final int selectedItemPosition3 = depositSpinner.getSelectedItemPosition();
                // The deposit item at a valid position must be non-null, or the check throws. It
                // is stored as an Integer.
                if (selectedItemPosition3 >= 0 && selectedItemPosition3 < ((List)depositAdapter.values).size()) {
                    final Object item = depositAdapter.getItem(selectedItemPosition3);
                    item.getClass();
                    instance.deposit = (Integer)item;
                }
            }
        }
        // Unsubscribes in reverse order of subscription.
        Publisher.unsubscribe(1025, this.accountUpdateListener);
        Publisher.unsubscribe(1028, this.serverUpdateListener);
    }

    /**
     * Binds the views, listeners and adapters, and pre-fills the form from AccountRegistration. If
     * no server is selected or ServersBase has no label info for its hash, it returns before
     * binding anything. The fields then stay null, and the other methods skip their work through
     * their null checks.
     */
    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        view.getClass();
        super.onViewCreated(view, bundle);
        final AccountRegistration instance = AccountRegistration.getInstance();
        this.currency = AccountRegistration.getSupportedCurrency();
        final ServerRecord selectedServer = instance.selectedServer;
        if (selectedServer == null) {
            return;
        }
        final ServerLabelInfo labelInfo = ServersBase.getInstance().getLabelInfo(selectedServer.hash);
        if (labelInfo == null) {
            return;
        }
        this.hedgeCheckBox = (MaterialCheckedView)view.findViewById(R.id.is_hedge);
        this.progressView = view.findViewById(R.id.progress);
        this.accountInfoView = view.findViewById(R.id.account_info);
        this.disabledView = view.findViewById(R.id.account_disabled);
        this.accountTypeSpinner = (Spinner)view.findViewById(R.id.account_type);
        this.demoParamsView = view.findViewById(R.id.demo_params);
        this.documentsView = view.findViewById(R.id.identification_documents);
        this.depositSpinner = (Spinner)view.findViewById(R.id.deposit);
        this.leverageSpinner = (Spinner)view.findViewById(R.id.leverage);
        final MaterialCheckedView hedgeCheckBox = this.hedgeCheckBox;
        if (hedgeCheckBox != null) {
            // AccountParamsClickListener tags: 0 hedge checkbox, 1 disabled view, 2 passport, 3
            // bill, 4 request button, 5 auto fill.
            hedgeCheckBox.setOnClickListener((View.OnClickListener)new AccountParamsClickListener(this, (byte)0));
        }
        final View disabledView = this.disabledView;
        if (disabledView != null) {
            disabledView.setVisibility(View.GONE);
        }
        final View disabledView2 = this.disabledView;
        if (disabledView2 != null) {
            disabledView2.setOnClickListener((View.OnClickListener)new AccountParamsClickListener(this, (byte)1));
        }
        final MaterialCheckedView passportCheckedView = (MaterialCheckedView)view.findViewById(R.id.passport);
        this.passportCheckedView = passportCheckedView;
        if (passportCheckedView != null) {
            passportCheckedView.setOnClickListener((View.OnClickListener)new AccountParamsClickListener(this, (byte)2));
        }
        final MaterialCheckedView billCheckedView = (MaterialCheckedView)view.findViewById(R.id.bill);
        this.billCheckedView = billCheckedView;
        if (billCheckedView != null) {
            billCheckedView.setOnClickListener((View.OnClickListener)new AccountParamsClickListener(this, (byte)3));
        }
        final TextInput textInput = (TextInput)view.findViewById(R.id.name);
        if (textInput != null) {
            textInput.setText(instance.firstName);
        }
        this.bindServerInfo(view, selectedServer);
        (this.leverageAdapter = new HintArrayAdapter(this.requireContext(), R.layout.record_param_spinner, R.id.param_title)).setDropDownViewResource(R.layout.record_param_spinner_dropdown);
        final HintArrayAdapter leverageAdapter = this.leverageAdapter;
        if (leverageAdapter != null) {
            leverageAdapter.setHint(R.string.leverage);
        }
        // One LeverageItem is created for each leverage value in the server's label info, in the
        // same order.
        for (int length = labelInfo.leverages.length, i = 0; i < length; ++i) {
            final HintArrayAdapter leverageAdapter2 = this.leverageAdapter;
            if (leverageAdapter2 != null) {
                leverageAdapter2.add(new LeverageItem(labelInfo.leverages[i]));
            }
        }
        final View viewById = view.findViewById(R.id.leverage);
        viewById.getClass();
        ((Spinner)viewById).setAdapter(this.leverageAdapter);
        // The saved deposit is selected by its first equal value. If there is no match, the
        // spinner keeps its default position.
        final int deposit = instance.deposit;
        final ServerSpinnerAdapter depositAdapter = new ServerSpinnerAdapter(this.requireContext());
        final Spinner depositSpinner = this.depositSpinner;
        if (depositSpinner != null) {
            depositSpinner.setAdapter(depositAdapter);
        }
        for (int size = ((List)depositAdapter.values).size(), j = 0; j < size; ++j) {
            final Integer n = (Integer)depositAdapter.getItem(j);
            if (n != null && n == deposit) {
                final Spinner depositSpinner2 = this.depositSpinner;
                if (depositSpinner2 != null) {
                    depositSpinner2.setSelection(j);
                }
                break;
            }
        }
        // Assigned before setCurrency below, which needs the adapter to relabel the deposit rows.
        this.depositAdapter = depositAdapter;
        final ServerLabelInfo.Group[] groups = labelInfo.groups;
        // The first group's currency is used as the starting deposit currency until a group is
        // selected.
        if (groups != null && groups.length > 0) {
            this.setCurrency(groups[0].currency);
        }
        // Has an effect only if currentGroupAdapter was set by an earlier applyHedgeMode. The
        // group lists are filled later, when onResume calls populateGroups.
        this.selectSavedGroup();
        final Spinner spinner = (Spinner)view.findViewById(R.id.leverage);
        final HintArrayAdapter leverageAdapter3 = this.leverageAdapter;
        final int leverage = instance.leverage;
        // Selects the saved leverage. With duplicate values the last match wins, because the loop
        // does not break.
        if (leverageAdapter3 != null && spinner != null) {
            for (int count = leverageAdapter3.getCount(), k = 0; k < count; ++k) {
                final Object item = leverageAdapter3.getItem(k);
                if (item != null && ((LeverageItem)item).value == leverage) {
                    spinner.setSelection(k);
                }
            }
        }
        final View requestButton = view.findViewById(R.id.request_button);
        this.requestButton = requestButton;
        if (requestButton != null) {
            requestButton.setOnClickListener((View.OnClickListener)new AccountParamsClickListener(this, (byte)4));
        }
        final View autoFillButton = view.findViewById(R.id.auto_fill);
        this.autoFillButton = autoFillButton;
        if (autoFillButton != null) {
            autoFillButton.setOnClickListener((View.OnClickListener)new AccountParamsClickListener(this, (byte)5));
        }
        this.emailInput = (TextInput)view.findViewById(R.id.email);
        this.phoneInput = (TextInput)view.findViewById(R.id.phone);
        final TextInput emailInput = this.emailInput;
        if (emailInput != null) {
            emailInput.addTextWatcher((TextWatcher)this);
        }
        // A saved phone takes priority. Otherwise the device line number is tried, and when both
        // are empty the phone input is left untouched.
        String line1Number = instance.phone;
        phoneBlock: {
            if (TextUtils.isEmpty(line1Number)) {
                final TelephonyManager telephonyManager = (TelephonyManager)this.requireContext().getSystemService("phone");
                if (telephonyManager != null) {
                    line1Number = "";
                    try {
                        line1Number = telephonyManager.getLine1Number();
                    }
                    catch (Throwable t) {
                        // keep the empty default
                    }
                    if (TextUtils.isEmpty(line1Number)) {
                        line1Number = "";
                    }
                }
                else {
                    line1Number = "";
                }
                if (TextUtils.isEmpty(line1Number)) {
                    break phoneBlock;
                }
            }
            final TextInput phoneInput = this.phoneInput;
            if (phoneInput != null) {
                phoneInput.setText(line1Number);
            }
        }
        // A saved email takes priority. Otherwise the first Google account's name is used, and
        // with no account the input is left as it is.
        String email = instance.email;
        emailBlock: {
            if (TextUtils.isEmpty(email)) {
                final Account[] accountsByType = AccountManager.get(this.requireContext()).getAccountsByType("com.google");
                accountsByType.getClass();
                if (accountsByType.length == 0) {
                    break emailBlock;
                }
                email = accountsByType[0].name;
            }
            final TextInput emailInput2 = this.emailInput;
            if (emailInput2 != null) {
                emailInput2.setText(email);
            }
        }
        // Device auto fill runs only when both inputs are still empty after the prefill above.
        if (this.canAutoFill()) {
            this.fillContactFieldsFromDevice();
        }
        // Runs last because it needs requestButton, autoFillButton and both inputs bound above.
        this.updateRequestButtons();
    }

    /**
     * The action sheet is dismissed before the configuration change is passed on, so no sheet
     * built for the old configuration stays open.
     */
    @Override
    public final void onConfigurationChanged(final Configuration configuration) {
        configuration.getClass();
        final ActionSheetDialog2 actionSheet = this.actionSheet;
        if (actionSheet != null) {
            actionSheet.dismiss();
        }
        super.onConfigurationChanged(configuration);
    }

    /**
     * Sets the deposit currency to the currency of the chosen group. Nothing changes when there is
     * no current adapter or the item at that position is null.
     */
    @Override
    public final void onItemSelected(final AdapterView adapterView, final View view, final int n, final long n2) {
        final HintArrayAdapter currentGroupAdapter = this.currentGroupAdapter;
        if (currentGroupAdapter != null) {
            final ServerLabelInfo.Group group = (ServerLabelInfo.Group)currentGroupAdapter.getItem(n);
            if (group != null) {
                this.setCurrency(group.currency);
            }
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView adapterView) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
