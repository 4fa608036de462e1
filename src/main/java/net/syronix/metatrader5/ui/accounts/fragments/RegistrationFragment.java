/*
 * Runs a multi-page flow for choosing a broker, logging into one of its servers, and opening demo
 * or real accounts, all within one fragment class. The page index picks the layout page: 0 lists
 * brokers, 1 shows the chosen broker's servers and login, 2 is the account form, 3 to 5 collect
 * real-account details, and 6 shows the allocation result. On large screens pages switch in place
 * inside a dialog. On smaller ones each step starts a new instance of this fragment and passes
 * mode, broker, server, group and hedge state through its argument bundle. Entered values travel
 * through the shared AccountSelectionCallback instance and Settings, while published events push
 * broker lists, server groups, deposit availability and allocation results back into the views.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Pattern;

import net.syronix.common.ui.MaterialCheckedView;
import net.syronix.common.ui.MetaTraderSpinner;
import net.syronix.common.ui.RobotoTextView;
import net.syronix.common.ui.StackedWidget;
import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountSelectionCallback;
import net.syronix.metatrader5.terminal.ServersBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.tools.ReturnCodes;
import net.syronix.metatrader5.types.BrokerRecord;
import net.syronix.metatrader5.types.DemoResultRecord;
import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.types.VerifyInfo;
import net.syronix.metatrader5.ui.MainActivity;
import net.syronix.metatrader5.ui.accounts.controls.AccountTypeButton;
import net.syronix.metatrader5.ui.accounts.controls.AgreementsList;
import net.syronix.metatrader5.ui.accounts.controls.BrokerServerView;
import net.syronix.metatrader5.ui.accounts.controls.DepositAdapter;
import net.syronix.metatrader5.ui.accounts.controls.ValueField;
import net.syronix.metatrader5.ui.chat.AttachmentHelper;
import net.syronix.metatrader5.ui.common.BaseDialogFragment;
import net.syronix.metatrader5.ui.common.ChoiceDialog;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;
import net.syronix.metatrader5.ui.widgets.DatePicker;
import net.syronix.mql5.Mql5Events;
import net.syronix.tools.ImageLoader;
import net.syronix.tools.Journal;
import unnamed.DisplayUtils;
import unnamed.LocaleUtils;
import net.syronix.tools.Settings;
import net.syronix.ui.EventListener;
import net.syronix.ui.Publisher;

import unnamed.DeviceUtils;

/**
 * Registration screen that hears the broker search box, broker list clicks, group and server
 * spinners, view clicks and the birth-date picker through the interfaces below. All view
 * references are bound in onViewCreated, and many methods read them without null checks, so those
 * methods must run only after it.
 */
@SuppressLint("ParcelCreator")
public class RegistrationFragment extends BaseDialogFragment implements
        SearchView.OnQueryTextListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener,
        View.OnClickListener,
        DatePicker.DatePickerListener {
    private static final short EMAIL_LENGTH = 8;

    // Email regexp
    private static final Pattern EMAIL_PATTERN =
            Pattern.compile("[a-zA-Z0-9\\+\\._%\\-\\+]{1,256}@[a-zA-Z0-9][a-zA-Z0-9\\-]"
                    + "{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    /**
     * Groups from the last setGroups call, split into hedge and non-hedge lists. Both are static,
     * so every instance of this fragment reads the same lists until setGroups replaces them. That
     * includes the instance opened for the next step on small screens.
     */
    final private static Vector<ServerLabelInfo.Group> hedgeGroups = new Vector<ServerLabelInfo.Group>();
    private static final Vector<ServerLabelInfo.Group> groups = new Vector<ServerLabelInfo.Group>();
    View rootView;
    private View backButton;
    private BrokerServerView brokerInfoView;
    private TextView titleView;
    private TextInput loginInput;
    private TextInput passwordInput;
    TextInput phoneInput;
    TextInput emailInput;
    private MaterialCheckedView savePasswordCheck;
    private BaseAdapter brokerAdapter;
    private AccountTypeButton registerDemoButton;
    private AccountTypeButton registerRealButton;
    private StackedWidget pagesWidget;
    private StackedWidget detailPages;
    View allocNextButton;
    View allocDemoButton;
    private View allocPreliminaryButton;
    private View allocPreliminaryFullButton;
    private Spinner serverSpinner;
    private Spinner serverRegisterSpinner;
    /**
     * Index of the page shown in pagesWidget. It stays -1 until showPage runs, so goBackPage and
     * the page-6 checks see no page before then.
     */
    private int pageIndex = -1;
    private BrokerRecord selectedBroker;
    private ServerRecord selectedServer;
    private ServerLabelInfo.Group selectedGroup;
    private Spinner groupSpinner;
    private Spinner leverageSpinner;
    private Spinner depositSpinner;
    private MaterialCheckedView hedgeCheck;
    private TextInput firstNameInput;
    private TextInput lastNameInput;
    private TextInput middleNameInput;
    private Spinner genderSpinner;
    private ValueField birthDateField;
    private ValueField countryField;
    private ValueField languageField;
    private TextInput cityInput;
    private TextInput addressInput;
    private View requiredDocuments;
    private MaterialCheckedView passportCheck;
    private MaterialCheckedView addressProofCheck;
    /**
     * Whether the group spinner lists hedge groups (true) or the other groups. refreshGroupAdapter
     * reads it and mirrors it into hedgeCheck.
     */
    private boolean hedgeEnabled = true;
    private MetaTraderSpinner.Adapter<ServerLabelInfo.Group> groupAdapter;
    private MetaTraderSpinner.Adapter<LeverageItem> leverageAdapter;
    /**
     * True while opening a demo account. It decides which servers are listed, which agreements and
     * buttons appear, and how validateForm stores the account request.
     */
    boolean demoMode = false;
    /**
     * Error code of the last account allocation, copied from the shared record; 0 means no error.
     * Together with demoResult it decides whether the result page shows progress or a message.
     */
    private int allocError = 0;
    /**
     * Chosen birth date in epoch milliseconds; -1 or 0 means unset. In that case updateBirthDate
     * falls back to the record and then to the 18-year limit.
     */
    private long birthDateMillis = -1;
    private TextInput stateInput;
    private TextInput zipInput;
    private String defaultCurrency;
    private String languageName = null;
    private String countryName = null;
    private String nationalityName = null;
    /**
     * Id of the document slot (R.id.passport or R.id.address_proof) that the next picked or
     * captured image fills in onActivityResult. It is set before the source chooser is shown.
     */
    private int pendingPhotoRequest = 0;
    /**
     * File the camera writes into. AttachmentHelper.takePhoto returns it, and onActivityResult
     * reads it back when the camera request completes.
     */
    private File cameraFile = null;
    private Bitmap passportImage = null;
    private Bitmap addressProofImage = null;
    private DemoResultRecord demoResult;
    /**
     * Flags of the selected group, stored by setupAgreements. Bit 0x01 switches the real-account
     * path from the short preliminary allocation to the detailed one, with the detail button and
     * the full agreements list.
     */
    private int agreementFlags = 0;
    private View subPageParams;
    private AgreementsList preliminaryAgreements;
    private AgreementsList demoAgreements;
    private View personalDataHint;
    private BrokerServerView retServerInfo;
    private ValueField retNameField;
    private ValueField retLastNameField;
    private ValueField retLeverageField;
    private ValueField retDepositField;
    private ValueField retLoginField;
    private ValueField retPasswordField;
    private ValueField retInvestorPasswordField;
    private View progressRow;
    private TextView errorRow;
    private View detailPreliminaryButton;
    private View copyButton;
    private View readyButton;
    private View cancelButton;
    private TextView connectionStatus;
    /**
     * Result-page fields holding the login and both passwords. They are shown only once a
     * demoResult exists.
     */
    private List<View> retValueFields;
    private ValueField nationalityField;
    private TextInput taxIdInput;
    private Spinner employmentSpinner;
    private Spinner industrySpinner;
    private Spinner educationSpinner;
    private Spinner wealthSpinner;
    private View experienceButton;
    private TextInput annualIncomeInput;
    private TextInput netWorthInput;
    private TextInput annualDepositInput;
    private Spinner forexSpinner;
    private Spinner cfdSpinner;
    private Spinner futuresSpinner;
    private Spinner stocksSpinner;
    private AgreementsList preliminaryFullAgreements;
    private View webSiteFallback;
    private View loaderView;
    RobotoTextView confirmationHint;
    RobotoTextView confirmationSentHint;
    /**
     * True when the selected group is a confirmation group. The alloc_demo and alloc_next clicks
     * then send a verification request instead of allocating or moving on.
     */
    private boolean hedgeConfirmed;
    View confirmationBlock;
    private DepositAdapter depositAdapter;
    private DatePicker datePicker = null;
    /**
     * Set once the broker request in onQueryTextChange reports success; after that, keystrokes
     * only change the filter.
     */
    private boolean queryLoaded = false;
    /**
     * Created lazily by submitAccountRequest and kept, so the same handler instance is checked,
     * subscribed and unsubscribed for event 49.
     */
    private EventListener verifyListener = null;
    VerifyInfo verifyInfo = null;

    /**
     * Parses through Integer.valueOf, so the result always fits in an int. Null, empty,
     * non-numeric or out-of-int-range text returns -1, which the financial checks in validateForm
     * reject as not positive. Example: "25000" gives 25000, "25k" gives -1.
     */
    private long parseLong(String str) {
        int result;

        try {
            result = Integer.valueOf(str);
        } catch (NumberFormatException | NullPointerException ignored) {
            return -1;
        }

        return result;
    }

    /**
     * Fills the four experience spinners from the answers saved in the shared record. Each saved
     * value is a position in the list built by setupExperienceSpinner, where position 0 is the
     * placeholder.
     */
    private void fillTradingSpinners() {
        AccountSelectionCallback record = AccountSelectionCallback.getInstance();
        if (getActivity() == null) {
            return;
        }
        setupExperienceSpinner(forexSpinner, "Forex", record.getForexExperience());
        setupExperienceSpinner(cfdSpinner, "CFD", record.getCfdExperience());
        setupExperienceSpinner(futuresSpinner, "Futures", record.getFuturesExperience());
        setupExperienceSpinner(stocksSpinner, "Stocks", record.getStocksExperience());
    }

    /**
     * Returns 0 for a valid name, or the string id of the first problem found. Length comes first:
     * empty text gives name_required, fewer than 2 characters gives the short-name message, and
     * the surname wording is used for the last-name field.
     */
    private int validateName(String name, NameField field) {
        int error = checkFieldLength(name, 2,
                R.string.name_required,
                field == NameField.LAST_NAME ? R.string.surname_to_short : R.string.name_to_short);
        if (error != 0) {
            return error;
        }

        // Letters, hyphen, apostrophe and space are allowed. Characters for which
        // Character.isDefined is false also pass, so only defined non-letters such as digits or
        // '@' reject the name here.
        for (int i = 0, len = name.length(); i < len; ++i) {
            char c = name.charAt(i);
            if (c != '-' && c != '\'' && c != ' ' && !Character.isLetter(c) && Character.isDefined(c)) {
                return R.string.name_incorrect;
            }
        }
        // Reject three equal characters in a row inside words followed by a space
        int start = 0;
        // Each pass handles one space-terminated word: start moves two past the word's beginning,
        // then every position up to the space is compared with the two before it. Example: in
        // "Tooom Lee" the space is at 5, and position 3 matches positions 1 and 2 ('o'), so
        // name_incorrect is returned.
        while (true) {
            int space = name.indexOf(' ', start);
            if (space == -1) {
                return 0;
            }
            start += 2;
            for (; start < space; ++start) {
                char c1 = name.charAt(start);
                if (name.charAt(start - 2) == c1 && name.charAt(start - 1) == c1) {
                    return R.string.name_incorrect;
                }
            }
            // The next word begins after the space. The loop returns 0 as soon as indexOf finds no
            // further space, so text after the last space is not scanned.
            start = space + 1;
        }
    }

    /**
     * Builds a four-entry experience list (placeholder first, then three levels) and selects the
     * saved index. Every selection change calls updateReadyState, because the full preliminary
     * button needs a real answer in all four spinners. Nothing happens when the fragment is
     * detached or the spinner is missing from the layout.
     */
    private void setupExperienceSpinner(Spinner selectView, String hint, int index) {
        Context context = getActivity();
        if (context == null || selectView == null) {
            return;
        }

        MetaTraderSpinner.Adapter<String> paramSpinnerAdapter =
                new MetaTraderSpinner.Adapter<>(context,
                        R.layout.record_register_spinner,
                        R.id.param_title);
        paramSpinnerAdapter.setDropDownViewResource(R.layout.record_dropdown);
        paramSpinnerAdapter.setTitleText(hint);
        paramSpinnerAdapter.add(context.getString(R.string.param_select));
        paramSpinnerAdapter.add(context.getString(R.string.experience_1year));
        paramSpinnerAdapter.add(context.getString(R.string.experience_3year));
        paramSpinnerAdapter.add(context.getString(R.string.experience_large));

        selectView.setAdapter(paramSpinnerAdapter);
        selectView.setSelection(index);
        selectView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateReadyState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                updateReadyState();
            }
        });
    }

    /**
     * Accepts 11 to 32 characters, where the first is '+' or a digit and every later one is a
     * digit. Example: "+12345678901" (12 characters) passes. "123-4567890" fails on the hyphen,
     * and "+1234" fails the length check with phone_to_short.
     */
    private int validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return R.string.phone_required;
        }

        // Phone number may contain a leading '+' and digits only
        if (phone.length() < 11 || phone.length() > 32) {
            return R.string.phone_to_short;
        }

        if (phone.charAt(0) != '+' && !Character.isDigit(phone.charAt(0))) {
            return R.string.incorrect_phone_number;
        }

        for (int i = 1; i < phone.length(); i++) {
            if (!Character.isDigit(phone.charAt(i))) {
                return R.string.incorrect_phone_number;
            }
        }

        return 0;
    }

    /**
     * Builds the source-of-wealth list and fills the three money inputs from the record. A saved
     * value of 0 or less leaves an input empty rather than showing 0 or -1. The wealth spinner
     * shares selectionListener, so its changes re-evaluate the industry state and the experience
     * button.
     */
    private void setupPersonalSpinners() {
        AccountSelectionCallback account = AccountSelectionCallback.getInstance();
        Context activity = getActivity();
        if (activity == null) {
            return;
        }

        if (wealthSpinner != null) {
            MetaTraderSpinner.Adapter<String> paramSpinnerAdapter =
                    new MetaTraderSpinner.Adapter<>(activity,
                            R.layout.record_register_spinner,
                            R.id.param_title);
            paramSpinnerAdapter.setDropDownViewResource(R.layout.record_dropdown);
            paramSpinnerAdapter.setTitleRes(R.string.source_of_wealth);
            paramSpinnerAdapter.add(activity.getString(R.string.param_select));
            paramSpinnerAdapter.add(activity.getString(R.string.source_of_wealth_employment));
            paramSpinnerAdapter.add(activity.getString(R.string.source_of_wealth_savings));
            paramSpinnerAdapter.add(activity.getString(R.string.source_of_wealth_gifts));
            paramSpinnerAdapter.add(activity.getString(R.string.param_other));

            wealthSpinner.setAdapter(paramSpinnerAdapter);
            wealthSpinner.setSelection(account.getIncomeSource());
            wealthSpinner.setOnItemSelectedListener(selectionListener);
        }

        if (annualIncomeInput != null) {
            long value = account.getAnnualIncome();
            if (value > 0) {
                annualIncomeInput.setText(String.valueOf(value));
            } else {
                annualIncomeInput.setText(null);
            }
        }
        if (netWorthInput != null) {
            long value = account.getNetWorth();
            if (value > 0) {
                netWorthInput.setText(String.valueOf(value));
            } else {
                netWorthInput.setText(null);
            }
        }
        if (annualDepositInput != null) {
            long value = account.getAnnualDeposit();
            if (value > 0) {
                annualDepositInput.setText(String.valueOf(value));
            } else {
                annualDepositInput.setText(null);
            }
        }
    }

    /**
     * Checks the sections chosen by flags and, when storeToRecord is set, saves them to Settings
     * and the shared record. Every field is read up front, so each input and spinner it touches
     * must exist even for sections the flags skip. The first failing check shows its message,
     * focuses the field and returns false; later sections are not checked.
     */
    private boolean validateForm(int flags, boolean storeToRecord) {
        String firstName = firstNameInput.getText().toString();
        String middleName = middleNameInput.getText().toString();
        String lastName = lastNameInput.getText().toString();
        int gender = genderSpinner.getSelectedItemPosition();
        String email = emailInput.getText().toString();
        String phone = phoneInput.getText().toString();
        String city = cityInput.getText().toString();
        String zip = zipInput.getText().toString();
        String state = stateInput.getText().toString();
        String address = addressInput.getText().toString();

        // The selected items are cast to the types put in by updateLeverages and selectDeposit.
        // Either one is null when its spinner is empty.
        LeverageItem selectedLeverage = (LeverageItem) leverageSpinner.getSelectedItem();
        Integer selectedDeposit = (Integer) depositSpinner.getSelectedItem();

        // Financial
        String taxId = taxIdInput.getText().toString();
        int employment = employmentSpinner.getSelectedItemPosition();
        int industry = industrySpinner.getSelectedItemPosition();
        int education = educationSpinner.getSelectedItemPosition();
        int wealth = wealthSpinner.getSelectedItemPosition();
        long income = parseLong(annualIncomeInput.getText().toString());
        long netWorth = parseLong(netWorthInput.getText().toString());
        long deposit = parseLong(annualDepositInput.getText().toString());
        // Experience
        int experienceForex = forexSpinner.getSelectedItemPosition();
        int experienceCfd = cfdSpinner.getSelectedItemPosition();
        int experienceFutures = futuresSpinner.getSelectedItemPosition();
        int experienceStocks = stocksSpinner.getSelectedItemPosition();

        int error;

        ServerLabelInfo.Group group = (ServerLabelInfo.Group) groupSpinner.getSelectedItem();
        // Bit 0x10 is the account request. Because && binds tighter than ||, this fails silently
        // when no group is selected, or in demo mode when no leverage is selected.
        if ((flags & 0x10) != 0 &&
                (group == null || selectedLeverage == null && demoMode)) {
            return false;
        }
        // Personal details
        if ((flags & 0x01) != 0) {
            error = validateName(firstName, NameField.FIRST_NAME);
            if (error != 0) {
                // Some errors have params
                if (error == R.string.name_to_short) {
                    // The short-name strings take the minimum length as a format argument. They
                    // therefore go through getString(res, 2) and the text variant of the error
                    // helper.
                    String errorText = getString(error, 2);
                    showFieldErrorText(firstNameInput, errorText);
                } else {
                    showFieldError(firstNameInput, error);
                }
                return false;
            }
            error = validateName(lastName, NameField.LAST_NAME);
            if (error != 0) {
                // Some errors have params
                if (error == R.string.surname_to_short) {
                    String errorText = getString(error, 2);
                    showFieldErrorText(lastNameInput, errorText);
                } else {
                    showFieldError(lastNameInput, error);
                }
                return false;
            }
            error = validatePhone(phone);
            if (error != 0) {
                showFieldError(phoneInput, error);
                return false;
            }
            error = validateEmail(email);
            if (error != 0) {
                showFieldError(emailInput, error);
                return false;
            }
        }
        // Birth date
        if ((flags & 0x02) != 0) {
            // The birth date must not be later than the instant exactly 18 years ago. A date one
            // day after that limit shows at_least_18_years.
            if (getAdultDateLimit() < birthDateMillis) {
                showFieldError(birthDateField, R.string.at_least_18_years);
                return false;
            }
        }
        // Address details
        if ((flags & 0x08) != 0) {
            // City needs at least 2 characters and address at least 6. One message covers both the
            // empty and the short case.
            error = checkFieldLength(city, 2, R.string.city_required_or_short, R.string.city_required_or_short);
            if (error != 0) {
                showFieldError(cityInput, error);
                return false;
            }
            error = checkFieldLength(address, 6, R.string.address_required_or_short, R.string.address_required_or_short);
            if (error != 0) {
                showFieldError(addressInput, error);
                return false;
            }
        }
        // Required documents
        if ((flags & 0x04) != 0) {
            // Documents are demanded when no group is selected or the group requires them. Address
            // proof is checked before the passport, so with both missing the focus goes to
            // addressProofCheck.
            if (group == null || group.requireDocuments()) {
                if (addressProofImage == null) {
                    showFieldError(addressProofCheck, R.string.documents_required);
                    return false;
                } else if (passportImage == null) {
                    showFieldError(passportCheck, R.string.documents_required);
                    return false;
                }
            }
        }
        // Financial info
        if ((flags & 0x20) != 0) {
            // The financial amounts must be positive, so parseLong's -1 for empty or invalid text
            // fails here too. A resource of 0 makes showFieldError only focus the field, with no
            // toast.
            if (income <= 0) {
                showFieldError(annualIncomeInput, 0);
                return false;
            } else if (netWorth <= 0) {
                showFieldError(netWorthInput, 0);
                return false;
            } else if (deposit <= 0) {
                showFieldError(annualDepositInput, 0);
                return false;
            }
        }
        // With storeToRecord false this is a pure check; its only side effects are the error
        // messages and focus.
        if (!storeToRecord) {
            return true;
        }

        AccountSelectionCallback record = AccountSelectionCallback.getInstance();
        // Personal info
        if ((flags & 0x01) != 0) {
            // Birth date and language are saved under bit 0x01 with the personal details. Bit 0x02
            // on its own therefore validates the birth date but stores nothing.
            Settings.putString("name", firstName);
            Settings.putString("last_name", lastName);
            Settings.putString("middle_name", middleName);
            Settings.putInt("gender", gender);
            Settings.putString("email", email);
            Settings.putString("phone", phone);
            Settings.putLong("birth_date", birthDateMillis);
            Settings.putString("language", languageName);
            // Copy to record
            record.setFirstName(firstName);
            record.setLastName(lastName);
            record.setMiddleName(middleName);
            record.setGender(gender);
            record.setEmail(email);
            record.setPhone(phone);
            record.setBirthDate(birthDateMillis);
            record.setLanguage(languageName);
        }
        // Address
        if ((flags & 0x08) != 0) {
            Settings.putString("city", city);
            Settings.putString("address", address);
            Settings.putString("state_name", state);
            Settings.putString("zip", zip);
            Settings.putString("country", countryName);
            // Copy to record
            record.setCity(city);
            record.setZip(zip);
            record.setState(state);
            record.setAddress(address);
            record.setCountry(countryName);
        }
        // Required documents
        if ((flags & 0x04) != 0) {
            // Document bitmaps go only to the record, not to Settings.
            record.setPassportImage(passportImage);
            record.setAddressProofImage(addressProofImage);
        }
        // Financial
        if ((flags & 0x20) != 0) {
            Settings.putString("tax_id", taxId);
            Settings.putInt("employment", employment);
            Settings.putInt("industry", industry);
            Settings.putInt("education", education);
            Settings.putInt("income_source", wealth);
            Settings.putLong("annual_income", income);
            Settings.putLong("net_worth", netWorth);
            Settings.putLong("annual_deposit", deposit);
            // Copy to record
            record.setTaxId(taxId);
            record.setEmployment(employment);
            record.setIndustry(industry);
            record.setEducation(education);
            record.setIncomeSource(wealth);
            record.setAnnualIncome(income);
            record.setNetWorth(netWorth);
            record.setAnnualDeposit(deposit);
        }
        // Experience questions
        if ((flags & 0x40) != 0) {
            // No flag validates the experience answers in this method. Only updateReadyState keeps
            // the full preliminary button disabled until all four are chosen.
            Settings.putInt("forex_experience", experienceForex);
            Settings.putInt("cfd_experience", experienceCfd);
            Settings.putInt("futures_experience", experienceFutures);
            Settings.putInt("stocks_experience", experienceStocks);
            // Copy to record
            record.setForexExperience(experienceForex);
            record.setCfdExperience(experienceCfd);
            record.setFuturesExperience(experienceFutures);
            record.setStocksExperience(experienceStocks);
        }
        // Account request
        if ((flags & 0x10) != 0) {
            // Demo requests copy whichever group, leverage and deposit are selected. Real requests
            // fall back to the group name "preliminary" and always store a deposit of 0.
            if (demoMode) {
                if (group != null) {
                    record.setGroup(group.name);
                }
                if (selectedLeverage != null) {
                    record.setLeverage(selectedLeverage.leverage);
                }
                if (selectedDeposit != null) {
                    record.setDeposit(selectedDeposit);
                }
            } else {
                if (group != null) {
                    record.setGroup(group.name);
                } else {
                    record.setGroup("preliminary");
                }
                record.setDeposit(0);
            }
        }
        return true;
    }

    /**
     * Spinner item for one leverage value. toString supplies the visible label, so 100 shows as
     * "1:100".
     */
    private static class LeverageItem {
        public final int leverage;

        public LeverageItem(int leverage) {
            this.leverage = leverage;
        }

        @Override
        public String toString() {
            return "1:" + leverage;
        }
    }

    /**
     * Redraws the broker list whenever event 44 is published; the subscription is made in
     * onAttach. The adapter's notifyDataSetChanged also re-reads the broker count.
     */
    final private EventListener accountListener = new EventListener() {
        @Override
        public void onEvent(int event, int reason, Object data) {
            if (brokerAdapter != null) {
                brokerAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * On event 1028 this reloads the server groups. While no result has been taken yet, it copies
     * the allocation error and demo result from the record and opens the result page once either
     * is present.
     */
    final private EventListener loginListener = new EventListener() {
        @Override
        public void onEvent(int event, int reason, Object data) {
            refreshServers();
            if (demoResult == null) {
                AccountSelectionCallback record = AccountSelectionCallback.getInstance();
                allocError = record.getAllocError();
                demoResult = record.getDemoResult();

                if (demoResult != null || allocError != 0) {
                    updateAllocationState();
                }
            }
        }
    };

    /**
     * On event 48 this hides the loader shown by showBrokerServers. The real-account button is
     * shown only when the event value is non-zero.
     */
    final private EventListener depositListener = new EventListener() {
        @Override
        public void onEvent(int event, int reason, Object data) {
            if (registerRealButton != null) {
                registerRealButton.setVisibility(event != 0 ? View.VISIBLE : View.GONE);
            }
            if (loaderView != null) {
                loaderView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Agreement rows carry their page address as a String tag; a click opens that page localized.
     */
    final private View.OnClickListener agreementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            if (tag instanceof String) {
                openLocalizedPage((String) tag);
            }
        }
    };

    /**
     * Toggling any agreement checkbox re-evaluates which allocation buttons are enabled.
     */
    final private View.OnClickListener agreementCheckListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            updateButtons();
        }
    };

    /**
     * Shared by the employment, industry, education and wealth spinners. Employment decides
     * whether industry is editable, and the three required answers decide whether the experience
     * button is enabled.
     */
    final private AdapterView.OnItemSelectedListener selectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            updateIndustryState();
            updateDepositEnabled();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            updateIndustryState();
            updateDepositEnabled();
        }
    };

    /**
     * Tells validateName which short-name message to return.
     */
    private enum NameField {
        FIRST_NAME, LAST_NAME
    }

    /**
     * Keeps a group when the country has no code, the group lists no countries, or the group's
     * country string contains the code. contains is a substring test on that string, and a group
     * with no countries is kept for every country.
     */
    private LinkedList<ServerLabelInfo.Group> filterByCountry(Vector<ServerLabelInfo.Group> source, String country) {
        LinkedList<ServerLabelInfo.Group> result = new LinkedList<>();
        String code = LocaleUtils.getCountryCode(country);
        for (ServerLabelInfo.Group group : source) {
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(group.countries) || group.countries.contains(code)) {
                result.add(group);
            }
        }
        return result;
    }

    /**
     * Fills the registration server spinner with the broker's servers, only demo-enabled ones in
     * demo mode, and restores the previous server. It then reloads each form field from the shared
     * record and applies the demo-specific visibility. It stops early when the broker is null or
     * its server list cannot be read.
     */
    private void loadServers(BrokerRecord broker) {
        if (broker == null) {
            return;
        }
        MetaTraderSpinner.Adapter<ServerRecord> serverAdapter =
                new MetaTraderSpinner.Adapter<>(getActivity(),
                        R.layout.record_register_spinner, R.id.param_title);
        ArrayList<ServerRecord> servers = new ArrayList<>();
        if (!ServersBase.getInstance().getServers(broker, servers)) {
            return;
        }
        for (int i = 0; i < servers.size(); ++i) {
            ServerRecord server = servers.get(i);
            // brokerInfoView is set for each accepted server, so it ends up showing the last one
            // in the list.
            if (server.demoEnable || !demoMode) {
                if (brokerInfoView != null) {
                    brokerInfoView.setBroker(server);
                }
                serverAdapter.add(server);
            }
        }
        serverAdapter.setDropDownViewResource(R.layout.record_dropdown);
        serverAdapter.setTitleRes(R.string.server);
        selectServer(serverRegisterSpinner, serverAdapter);

        AccountSelectionCallback record = AccountSelectionCallback.getInstance();
        if (firstNameInput != null) {
            firstNameInput.setText(record.getFirstName());
        }
        if (lastNameInput != null) {
            lastNameInput.setText(record.getLastName());
        }
        if (middleNameInput != null) {
            middleNameInput.setText(record.getMiddleName());
            middleNameInput.setVisibility(demoMode ? View.GONE : View.VISIBLE);
        }
        if (cityInput != null) {
            cityInput.setText(record.getCity());
        }
        if (zipInput != null) {
            zipInput.setText(record.getZip());
        }
        if (stateInput != null) {
            stateInput.setText(record.getState());
        }
        if (addressInput != null) {
            addressInput.setText(record.getAddress());
        }
        if (taxIdInput != null) {
            taxIdInput.setText(record.getTaxId());
        }
        // birthDateField, languageField and personalDataHint are used without null checks, so the
        // layout must contain them whenever this runs.
        if (demoMode) {
            birthDateField.setVisibility(View.GONE);
            languageField.setVisibility(View.GONE);
            personalDataHint.setVisibility(View.GONE);
        } else {
            birthDateField.setVisibility(View.VISIBLE);
            languageField.setVisibility(View.VISIBLE);
            personalDataHint.setVisibility(View.VISIBLE);
        }
        // Order matters here. updateCountry rebuilds the group adapter from the record's country,
        // and updateDemoViews then sets up leverage and deposit for the current mode.
        updatePhone(record.getPhone());
        updateEmail(record.getEmail());
        updateExperienceSpinners();
        updateBirthDate();
        updateLanguageField();
        updateCountry();
        updateCountryField();
        updateDemoViews();
    }

    /**
     * Name to send as the account group, or "preliminary" when the group spinner has nothing
     * selected.
     */
    private String selectedGroupName() {
        ServerLabelInfo.Group group = (ServerLabelInfo.Group) groupSpinner.getSelectedItem();
        return group != null ? group.name : "preliminary";
    }

    final void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Entry point of the flow. Page 0 opens as a dialog on large screens and otherwise as a
     * regular fragment inside the activity.
     */
    public static void showRegistration(MainActivity activity) {
        if (activity == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putInt("page", 0);
        RegistrationFragment dialog = new RegistrationFragment();
        if (DeviceUtils.isLargeScreen()) {
            dialog.setArguments(args);
            dialog.show(activity.getFragmentManager(), null);
        } else {
            activity.showFragment(dialog, args);
        }
    }

    final void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows result page 6 and fills it from the shared record: server, names, group with leverage,
     * and deposit, plus login and passwords once demoResult exists. When the record has no server
     * or there is no Terminal instance, it returns after switching the page.
     */
    private void updateAllocationState() {
        showPage(6);
        invalidateMenu();

        AccountSelectionCallback armLicence = AccountSelectionCallback.getInstance();
        String group = armLicence.getGroup();
        int leverage = armLicence.getLeverage();
        int deposit = armLicence.getDeposit();
        ServerRecord server = armLicence.getServer();
        Terminal access = Terminal.getInstance();

        if (server == null || access == null) {
            return;
        }

        retServerInfo.setBroker(server);
        retNameField.setText(armLicence.getFirstName());
        retLastNameField.setText(armLicence.getLastName());
        // Example: group "demo" with leverage 100 shows "demo (1:100)", while an empty group shows
        // "(1:100)".
        if (TextUtils.isEmpty(group)) {
            retLeverageField.setText("(1:" + String.valueOf(leverage) + ")");
        } else {
            retLeverageField.setText(group + " (1:" + String.valueOf(leverage) + ")");
        }
        retDepositField.setText(String.valueOf(deposit));

        if (demoResult != null) {
            retLoginField.setText(String.valueOf(demoResult.login));
            retPasswordField.setText(demoResult.masterPassword);
            retInvestorPasswordField.setText(demoResult.investorPassword);
        }

        for (int i = 0; i < retValueFields.size(); i++) {
            View shared = retValueFields.get(i);
            if (shared != null) {
                shared.setVisibility(demoResult != null ? View.VISIBLE : View.GONE);
            }
        }
        if (connectionStatus != null) {
            if (demoMode) {
                connectionStatus.setText(R.string.allocating_demo_account);
            } else {
                connectionStatus.setText(R.string.allocating_real_account);
            }
        }
        // Progress shows only while there is neither a result nor an error. Otherwise the error
        // row carries either the success text or an error message.
        if (progressRow != null) {
            progressRow.setVisibility(demoResult == null && allocError == 0 ? View.VISIBLE : View.GONE);
        }
        if (errorRow != null) {
            errorRow.setVisibility(demoResult == null && allocError == 0 ? View.GONE : View.VISIBLE);

            if (allocError == 0) {
                errorRow.setText(R.string.alloc_demo_ok);
            } else if (allocError == 1031) {
                int resource = demoMode ? R.string.invalid_verify_demo : R.string.invalid_verify_preliminary;
                errorRow.setText(resource);
            } else {
                int resource = ReturnCodes.getMessageId(allocError);
                if (resource == R.string.ret_auth_demo_disabled) {
                    resource = demoMode ? R.string.ret_auth_demo_disabled : R.string.ret_auth_real_disabled;
                }
                if (resource == 0) {
                    resource = demoMode ? R.string.cant_alloc_demo : R.string.cant_alloc_preliminary;
                }
                errorRow.setText(resource);
            }
        }
        // Ready replaces Cancel once an account exists. The copy button appears only on large
        // screens with a result; small screens get the menu item from addMenuItems instead.
        if (readyButton != null) {
            readyButton.setVisibility(demoResult == null ? View.GONE : View.VISIBLE);
        }
        if (cancelButton != null) {
            cancelButton.setVisibility(demoResult != null ? View.GONE : View.VISIBLE);
        }
        if (copyButton != null) {
            copyButton.setVisibility(!DeviceUtils.isLargeScreen() || demoResult == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Sets the title for the current page. Page 1 uses the broker's company name, and on large
     * screens writes it straight to the dialog's own title view.
     */
    private void updateTitle() {
        switch (pageIndex) {
            case 0:
                setTitleRes(R.string.choose_broker);
                break;
            case 1:
                if (selectedBroker != null) {
                    if (DeviceUtils.isLargeScreen()) {
                        if (titleView != null) {
                            titleView.setText(selectedBroker.company);
                        }
                        return;
                    }
                    setTitle(selectedBroker.company);
                }
                break;
            case 2:
                if (demoMode) {
                    setTitleRes(R.string.open_demo_account_title);
                } else {
                    setTitleRes(R.string.open_real_account_title);
                }
                break;
            case 3:
            case 4:
            case 5:
                setTitleRes(R.string.open_real_account_title);
                setSubtitleRes(R.string.personal_info);
                break;
            case 6:
                if (demoMode) {
                    setTitleRes(R.string.open_demo_account_title);
                } else {
                    setTitleRes(R.string.open_real_account_title);
                }
                break;
        }
        setSubtitle(null);
    }

    /**
     * Large screens show the broker's servers on page 1 in place. Otherwise a new fragment opens
     * on page 1 with the broker in its arguments.
     */
    private void selectBroker(BrokerRecord broker) {
        if (DeviceUtils.isLargeScreen()) {
            showBrokerServers(broker);
            showPage(1);
        } else {
            Bundle arguments = new Bundle();
            arguments.putInt("page", 1);
            arguments.putParcelable("broker", broker);
            MetaTraderBaseActivity parent = getMainActivity();
            if (parent != null) {
                parent.showFragment(new RegistrationFragment(), arguments);
            }
        }
    }

    /**
     * Reads login, password and server from page 1 and starts the connection. Empty fields show a
     * toast. A login that is not a number makes Long.valueOf throw; the exception is caught, so
     * nothing happens.
     */
    private void submitLogin() {
        Terminal access = Terminal.getInstance();
        if (loginInput == null || passwordInput == null || serverSpinner == null || access == null) {
            return;
        }
        try {
            String login = loginInput.getText().toString();
            String password = passwordInput.getText().toString();
            ServerRecord server = (ServerRecord) serverSpinner.getSelectedItem();

            if (TextUtils.isEmpty(login)) {
                Toast.makeText(getActivity(), R.string.login_required, Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(getActivity(), R.string.password_required, Toast.LENGTH_SHORT).show();
                return;
            }

            connect(server, Long.valueOf(login), password, savePasswordCheck.isChecked());
        } catch (NullPointerException | NumberFormatException ignored) {
        }
    }

    /**
     * Shows a toast only when res is non-zero, then moves focus to the failing view.
     */
    private void showFieldError(View failedView, int res) {
        if (res != 0) {
            Toast.makeText(getActivity(), res, Toast.LENGTH_SHORT).show();
        }
        failedView.requestFocus();
    }

    /**
     * Runs networkConnect on its own thread so the network call stays off the main thread, then
     * closes this screen at once. A true result only means the attempt was started.
     */
    private boolean connect(ServerRecord server, final long login, final String password,
                            final boolean savePassword) {
        final Terminal access = Terminal.getInstance();
        if (loginInput == null || passwordInput == null || (serverSpinner == null) || access == null) {
            return false;
        }

        if (server == null) {
            return false;
        }
        final byte[] hash = server.hash;
        // запускаем поток соединения
        Thread connectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                access.networkConnect(login, hash, password, null, savePassword, null);
            }
        });
        connectThread.setName("Connect thread");
        connectThread.start();

        // Shown as a dialog, the screen is dismissed; otherwise the fragment navigates back.
        if (getDialog() != null) {
            dismiss();
        } else {
            goBack();
        }

        return true;
    }

    private void showFieldErrorText(View failedView, String errorText) {
        if (!TextUtils.isEmpty(errorText)) {
            Toast.makeText(getActivity(), errorText, Toast.LENGTH_SHORT).show();
        }
        failedView.requestFocus();
    }

    /**
     * Returns the current instant moved back 18 calendar years in UTC. validateForm rejects later
     * birth dates, and updateBirthDate uses this as the default date.
     */
    private static long getAdultDateLimit() {
        // Get current time
        long timeNow = System.currentTimeMillis();
        // Initial calendar to UTC
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Set calendar
        calendar.setTimeInMillis(timeNow);
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 18);
        return calendar.getTimeInMillis();
    }

    /**
     * Large screens reload the server list and switch pages in place. Small screens open a new
     * fragment with mode, broker, server, group and hedge state, since the new instance starts
     * with empty fields.
     */
    private void openPage(int page) {
        if (DeviceUtils.isLargeScreen()) {
            loadServers(selectedBroker);
            showPage(page);
        } else {
            Bundle arguments = new Bundle();
            arguments.putInt("page", page);
            arguments.putBoolean("is_demo", demoMode);
            arguments.putParcelable("broker", selectedBroker);
            arguments.putParcelable("server", selectedServer);
            arguments.putParcelable("group", selectedGroup);
            arguments.putBoolean("hedge", hedgeCheck.isChecked());
            MetaTraderBaseActivity parent = getMainActivity();
            if (parent != null) {
                parent.showFragment(new RegistrationFragment(), arguments);
            }
        }
    }

    /**
     * Clears the pending registration in the shared record. Small screens then leave the page,
     * while large screens restart the same demo or real flow.
     */
    private void cancelRegistration() {
        // Clear to prevent future registrations
        AccountSelectionCallback.getInstance().clearRegistration();
        // Close screen or restart registration
        if (!DeviceUtils.isLargeScreen()) {
            goBack();
        } else if (demoMode) {
            registerDemo();
        } else {
            registerReal();
        }
    }

    /**
     * Opens the demo form for the selected broker using its first demo-enabled server. It stops if
     * the server list cannot be read, is empty, or has no demo server. The full list is stored in
     * the record before the form opens.
     */
    private void registerDemo() {
        if (selectedBroker == null) {
            return;
        }
        ServersBase base = ServersBase.getInstance();
        List<ServerRecord> servers = new ArrayList<>();
        boolean error = !base.getServers(selectedBroker, servers);
        boolean empty = servers.size() == 0;
        if (error || empty) {
            return;
        }
        ServerRecord server = findDemoServer(servers);
        if (server == null) {
            return;
        }
        // Pass the broker's servers to the registration record
        AccountSelectionCallback.getInstance().setDemoServers(servers);
        // Show demo account form
        if (!DeviceUtils.isLargeScreen()) {
            Bundle arguments = new Bundle();
            arguments.putInt("page", 2);
            arguments.putBoolean("is_demo", true);
            arguments.putParcelable("broker", selectedBroker);
            arguments.putParcelable("server", server);
            MetaTraderBaseActivity parent = getMainActivity();
            if (parent != null) {
                parent.showFragment(new RegistrationFragment(), arguments);
            }
        } else {
            // The large-screen branch sets the state directly. demoMode must be set before
            // loadServers, which filters the servers by it.
            selectedServer = server;
            demoMode = true;
            loadServers(selectedBroker);
            showPage(2);
        }
    }

    /**
     * Finishes the flow after an account is allocated: closes the screen, then connects with the
     * new login, the record's server hash and the master password. Nothing happens until
     * demoResult is set.
     */
    private void confirmReady() {
        Terminal access = Terminal.getInstance();
        AccountSelectionCallback record = AccountSelectionCallback.getInstance();
        ServerRecord server = record.getServer();
        if (access == null || demoResult == null) {
            return;
        }
        if (!DeviceUtils.isLargeScreen()) {
            goBack();
        } else {
            dismiss();
        }
        access.connectAccount(demoResult.login, server.hash, demoResult.masterPassword, null, true);

        // Reset verification unless a registration mail is being sent
        if (record.getRegistrationState() != AccountSelectionCallback.REGISTRATION_MODE.SEND_REGISTRATION_MAIL) {
            record.resetVerification();
        }
    }

    /**
     * Mirrors registerDemo for real accounts. It starts from the first server and moves to the
     * first one that is not demo-enabled; if all allow demos, the first one is kept. Example:
     * servers [demo A, real B, real C] pick B.
     */
    private void registerReal() {
        if (selectedBroker == null) {
            return;
        }
        ServersBase base = ServersBase.getInstance();
        List<ServerRecord> servers = new ArrayList<>();
        boolean error = !base.getServers(selectedBroker, servers);
        boolean empty = servers.size() == 0;
        if (error || empty) {
            return;
        }
        ServerRecord server = servers.get(0);
        // Find first real server
        for (int i = 0; i < servers.size(); i++) {
            ServerRecord current = servers.get(i);
            if (!current.demoEnable) {
                server = current;
                break;
            }
        }

        // Required record to complete
        if (server == null) {
            return;
        }

        // Save servers to account record
        AccountSelectionCallback.getInstance().setRealServers(servers);

        if (!DeviceUtils.isLargeScreen()) {
            Bundle arguments = new Bundle();
            arguments.putInt("page", 2);
            arguments.putBoolean("is_demo", false);
            arguments.putParcelable("broker", selectedBroker);
            arguments.putParcelable("server", server);
            MetaTraderBaseActivity parent = getMainActivity();
            if (parent != null) {
                parent.showFragment(new RegistrationFragment(), arguments);
            }
        } else {
            selectedServer = server;
            demoMode = false;
            loadServers(selectedBroker);
            showPage(2);
        }
    }

    /**
     * Validates and saves the financial section (0x20), then opens page 5.
     */
    private void submitExperience() {
        if (selectedBroker == null) {
            return;
        }
        if (!validateForm(0x20, true)) {
            return;
        }
        openPage(5);
    }

    /**
     * Validates and saves the account request (0x10), address (0x08) and documents (0x04)
     * together, then opens page 4.
     */
    private void submitPreliminaryDetails() {
        if (selectedBroker == null) {
            return;
        }
        if (!validateForm(0x10 | 0x08 | 0x04, true)) {
            return;
        }
        openPage(4);
    }

    /**
     * Validates and saves personal details (0x01) and birth date (0x02), switches to real mode and
     * opens page 3.
     */
    final void submitRealAccount() {
        if (selectedBroker == null) {
            return;
        }
        if (!validateForm(0x02 | 0x01, true)) {
            return;
        }
        demoMode = false;
        openPage(3);
    }

    /**
     * Re-evaluates the page-2 buttons. Group flag 0x01 swaps the short preliminary button for the
     * detail button, and the demo button needs a selected group plus accepted demo agreements. It
     * also records whether the group needs confirmation and labels the demo button Register or
     * Next to match.
     */
    private void updateButtons() {
        if (allocDemoButton == null || demoAgreements == null || preliminaryAgreements == null) {
            return;
        }
        if (detailPreliminaryButton != null && allocPreliminaryButton != null) {
            if ((agreementFlags & 0x01) != 0) {
                detailPreliminaryButton.setVisibility(View.VISIBLE);
                allocPreliminaryButton.setVisibility(View.GONE);
            } else {
                detailPreliminaryButton.setVisibility(View.GONE);
                allocPreliminaryButton.setVisibility(View.VISIBLE);
            }
            allocPreliminaryButton.setEnabled(preliminaryAgreements.isAccepted());
        }
        if (selectedGroup == null) {
            allocDemoButton.setEnabled(false);
        } else {
            boolean enabled = demoAgreements.isAccepted();
            allocDemoButton.setEnabled(enabled);
            // Confirmation groups need an extra step
            hedgeConfirmed = selectedGroup.isConfirmationGroup();
            if (!hedgeConfirmed) {
                ((Button) allocDemoButton).setText(R.string.register);
            } else {
                ((Button) allocDemoButton).setText(R.string.next);
            }
        }
        updateReadyState();
    }

    /**
     * Enables the full preliminary button only when the full agreements are accepted and each
     * existing experience spinner is past its placeholder at position 0. Spinners missing from the
     * layout are skipped.
     */
    private void updateReadyState() {
        if (allocPreliminaryFullButton == null) {
            return;
        }
        boolean state = true;
        if (preliminaryFullAgreements != null) {
            state &= preliminaryFullAgreements.isAccepted();
        }
        if (forexSpinner != null) {
            state &= forexSpinner.getSelectedItemPosition() > 0;
        }
        if (cfdSpinner != null) {
            state &= cfdSpinner.getSelectedItemPosition() > 0;
        }
        if (futuresSpinner != null) {
            state &= futuresSpinner.getSelectedItemPosition() > 0;
        }
        if (stocksSpinner != null) {
            state &= stocksSpinner.getSelectedItemPosition() > 0;
        }
        allocPreliminaryFullButton.setEnabled(state);
    }

    /**
     * The picker is created once and reused. Each opening preloads the current birth date, and the
     * choice comes back through onDateSet.
     */
    private void showBirthDatePicker() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (datePicker == null) {
            datePicker = DatePicker.create(activity);
            if (datePicker == null) {
                return;
            }
            datePicker.setTimeEnabled(false);
            datePicker.setListener(this);
            datePicker.setTitle(R.string.birth_date);
        }
        datePicker.setDate(birthDateMillis);
        datePicker.show();
    }

    /**
     * The experience button needs answers past the placeholder (position above 0) for employment,
     * education and source of wealth. Industry is not required; its first entry is param_none
     * rather than a placeholder.
     */
    private void updateDepositEnabled() {
        if (experienceButton == null) {
            return;
        }
        if (employmentSpinner.getSelectedItemPosition() == 0 ||
                educationSpinner.getSelectedItemPosition() == 0 ||
                wealthSpinner.getSelectedItemPosition() == 0) {
            experienceButton.setEnabled(false);
        } else {
            experienceButton.setEnabled(true);
        }
    }

    private void openWebsite() {
        if (selectedServer == null || TextUtils.isEmpty(selectedServer.website)) {
            return;
        }
        String website = selectedServer.website;
        // Convert to proper http url
        if (!website.startsWith("http://") && !website.startsWith("https://")) {
            website = "http://" + website;
        }
        openUrl(website, true);
    }

    /**
     * Copies server, company, login and both passwords as CRLF-separated lines. It needs a result,
     * a selected server and an attached activity.
     */
    private void copyAccountInfo() {
        Activity activity = getActivity();
        if (demoResult == null || selectedServer == null || activity == null) {
            return;
        }
        final String server = selectedServer.name;
        final String company = selectedServer.company;
        final long login = demoResult.login;
        final String master = demoResult.masterPassword;
        final String investor = demoResult.investorPassword;

        DisplayUtils.copyToClipboard(getActivity(), "Server: " + server + "\r\n"
                + "Company: " + company + "\r\n" + "Login: " + login + "\r\n"
                + "Password: " + master + "\r\n" + "Investor: " + investor + "\r\n");
        Toast toast = Toast.makeText(getActivity(), R.string.account_info_was_copied, Toast.LENGTH_LONG);
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * Single-choice list of every country, with the current one preselected (index 0 when none
     * matches). Choosing one stores the name and calls updateCountry, which also rebuilds the
     * group list.
     */
    private void showCountryDialog() {
        Activity activity = getActivity();
        final LocaleUtils.Country[] countries = LocaleUtils.getCountries();
        String[] items = new String[countries.length];
        int selectedItem = 0;
        for (int i = 0; i < countries.length; i++) {
            items[i] = countries[i].name;
        }
        // Select previous value
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        for (int i = 0; i < countries.length; i++) {
            if (TextUtils.equals(countryName, countries[i].name)) {
                selectedItem = i;
            }
        }
        builder.setSingleChoiceItems(items, selectedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                countryName = countries[which].name;
                updateCountry();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    private void openDownloadPage() {
        openLink("https://www.trading-platform.example");
    }

    /**
     * Stores the hedge choice and rebuilds the group list from the matching static list.
     */
    private void setHedgeEnabled(boolean enabled) {
        hedgeEnabled = enabled;
        refreshGroupAdapter();
    }

    /**
     * Languages are listed by their English names. The chosen name is both stored and matched
     * against when preselecting.
     */
    private void showLanguageDialog() {
        Activity activity = getActivity();
        CharSequence[] items = new CharSequence[LocaleUtils.LANGUAGES.length];
        for (int i = 0; i < LocaleUtils.LANGUAGES.length; i++) {
            items[i] = LocaleUtils.getLanguageName(LocaleUtils.LANGUAGES[i], Locale.ENGLISH);
        }
        // Select previous value
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        int selectedItem = 0;
        for (int i = 0; i < LocaleUtils.LANGUAGES.length; i++) {
            String name = LocaleUtils.getLanguageName(LocaleUtils.LANGUAGES[i], Locale.ENGLISH);
            if (TextUtils.equals(languageName, name)) {
                selectedItem = i;
            }
        }
        builder.setSingleChoiceItems(items, selectedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Locale locale = LocaleUtils.LANGUAGES[which];
                languageName = LocaleUtils.getLanguageName(locale, Locale.ENGLISH);
                updateLanguageField();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Works like the country dialog but writes nationalityName and refreshes the nationality
     * field.
     */
    private void showNationalityDialog() {
        Activity activity = getActivity();
        final LocaleUtils.Country[] countries = LocaleUtils.getCountries();
        String[] items = new String[countries.length];
        int selectedItem = 0;
        for (int i = 0; i < countries.length; i++) {
            items[i] = countries[i].name;
        }
        // Select previous value
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        for (int i = 0; i < countries.length; i++) {
            if (TextUtils.equals(nationalityName, countries[i].name)) {
                selectedItem = i;
            }
        }
        builder.setSingleChoiceItems(items, selectedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                nationalityName = countries[which].name;
                updateCountryField();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Used when the server reports no groups: switches the details widget to page 2 and hides the
     * demo allocation button.
     */
    private void showEmptyState() {
        if (detailPages != null) {
            detailPages.setCurrentPage(2);
        }
        if (allocDemoButton != null) {
            allocDemoButton.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the given groups into the hedge and non-hedge static lists, skipping null entries. It
     * then shows the parameters page and rebuilds the group spinner. Null or empty input changes
     * nothing.
     */
    private void setGroups(ServerLabelInfo.Group[] groups) {
        if (groups == null || groups.length == 0) {
            return;
        }
        if (allocNextButton != null) {
            allocNextButton.setEnabled(true);
        }
        RegistrationFragment.hedgeGroups.clear();
        RegistrationFragment.groups.clear();
        for (int i = 0; i < groups.length; ++i) {
            ServerLabelInfo.Group group = groups[i];
            if (group != null) {
                if (group.isHedge()) {
                    hedgeGroups.add(group);
                } else {
                    RegistrationFragment.groups.add(group);
                }
            }
        }

        if (detailPages != null) {
            detailPages.setCurrentPage(1);
        }

        if (allocDemoButton != null && demoAgreements != null) {
            allocDemoButton.setEnabled(demoAgreements.isAccepted() && selectedGroup != null);
        }
        // Show groups and deposit
        if (subPageParams != null) {
            subPageParams.setVisibility(View.VISIBLE);
        }
        // The hedge check is offered only when both kinds exist. Hedge mode is on only if the
        // check is set and hedge groups exist. Example: 3 hedge groups and 0 others hide the
        // check, and with it checked the 3 hedge groups are listed.
        hedgeCheck.setVisibility(hedgeGroups.size() > 0 && RegistrationFragment.groups.size() > 0 ?
                View.VISIBLE : View.GONE);
        setHedgeEnabled(hedgeCheck.isChecked() && hedgeGroups.size() > 0);
    }

    /**
     * Reuses one adapter and refills it from the hedge or non-hedge list, filtered by the record's
     * country. The adapter is installed only if the spinner holds a different one. hedgeEnabled is
     * then mirrored into the check, and a default group is selected.
     */
    private void refreshGroupAdapter() {
        if (groupAdapter == null) {
            groupAdapter = new MetaTraderSpinner.Adapter<>(getActivity(),
                    R.layout.record_register_spinner,
                    R.id.param_title);
        }
        groupAdapter.setDropDownViewResource(R.layout.record_dropdown);
        groupAdapter.setTitleRes(R.string.account_type);
        groupAdapter.clear();
        LinkedList<ServerLabelInfo.Group> list = filterByCountry(hedgeEnabled ? hedgeGroups : groups,
                AccountSelectionCallback.getInstance().getCountry());
        groupAdapter.addAll(list);
        groupAdapter.notifyDataSetChanged();
        if (hedgeCheck != null && groupSpinner != null) {
            SpinnerAdapter adapter = groupSpinner.getAdapter();
            if (adapter != groupAdapter) {
                groupSpinner.setAdapter(groupAdapter);
            }
            hedgeCheck.setChecked(hedgeEnabled);
            applyGroup(findDefaultGroup());
        }
    }

    /**
     * Adapts the page address to the user's language, among the listed codes, before opening it.
     */
    private void openLocalizedPage(String url) {
        openUrl(LocaleUtils.localizeUrl(url, "en|ru|es|pt|zh|ar|cs|fr|it|de|el|id|jp|pl|tr"), true);
    }

    /**
     * Steps back one page. On page 0 it returns false, so the caller closes the screen instead.
     */
    private boolean goBackPage() {
        if (pageIndex <= 0) {
            return false;
        }
        showPage(pageIndex - 1);
        return true;
    }

    /**
     * Copies server, group, first name, email and phone into the record and asks it to request
     * verification. The handler subscribes to event 49 only if not already present, so repeated
     * clicks do not add it twice. When requestVerification returns false no answer is awaited, and
     * the handler is unsubscribed.
     */
    private void submitAccountRequest() {
        AccountSelectionCallback record = AccountSelectionCallback.getInstance();
        record.setServer(selectedServer);
        record.setGroup(selectedGroupName());
        record.setFirstName(firstNameInput.getText().toString());
        record.setEmail(emailInput.getText().toString());
        record.setPhone(phoneInput.getText().toString());

        verifyInfo = null;
        if (verifyListener == null) {
            verifyListener = new VerifyResponseHandler(this, record);
        }
        if (!Publisher.hasHandler((short) 49, verifyListener)) {
            Publisher.subscribe((short) 49, verifyListener);
        }
        // If no verification needed
        if (!record.requestVerification()) {
            Publisher.unsubscribe((short) 49, verifyListener);
            verifyInfo = null;
        }
    }

    /**
     * Sets the adapter's currency and also writes it into the deposit view currently displayed.
     * depositAdapter must already exist, since it is used before any check.
     */
    private void setDepositCurrency(String currency) {
        depositAdapter.setCurrency(currency);
        if (depositSpinner == null) {
            return;
        }
        View selected = depositSpinner.getSelectedView();
        if (selected == null) {
            return;
        }
        TextView curSelected = (TextView) selected.findViewById(R.id.deposit_currency);
        if (curSelected != null) {
            curSelected.setText(currency);
        }
    }

    /**
     * Keeps the currently selected deposit when there is one, otherwise uses the record's deposit.
     * That value is then reselected in the rebuilt list.
     */
    private void updateDepositFromSelection() {
        AccountSelectionCallback record = AccountSelectionCallback.getInstance();
        Object selection = depositSpinner.getSelectedItem();
        selectDeposit(selection instanceof Integer ? (Integer) selection : record.getDeposit());
    }

    /**
     * Rebuilds the deposit list from the group's default deposit when it is positive, or resets it
     * otherwise. It then selects the entry equal to deposit; if none matches, no selection is made
     * here.
     */
    private void selectDeposit(int deposit) {
        if (depositSpinner == null) {
            return;
        }
        // Update deposit values
        if (selectedGroup != null && selectedGroup.defaultDeposit > 0) {
            depositAdapter.setDefaultDeposit(selectedGroup.defaultDeposit);
        } else {
            depositAdapter.resetDeposits();
        }
        depositSpinner.setAdapter(depositAdapter);

        final int count = depositAdapter.getCount();
        // Search for previous deposit value
        for (int i = 0; i < count; ++i) {
            if ((Integer) depositAdapter.getItem(i) == deposit) {
                depositSpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Sets up the gender spinner. It is hidden in demo mode; otherwise it gets three entries with
     * the saved gender position selected.
     */
    private void updateExperienceSpinners() {
        if (demoMode) {
            genderSpinner.setVisibility(View.GONE);
            return;
        }

        Context context = getActivity();
        if (context == null) {
            return;
        }
        MetaTraderSpinner.Adapter<String> paramSpinnerAdapter =
                new MetaTraderSpinner.Adapter<>(context,
                        R.layout.record_register_spinner,
                        R.id.param_title);
        paramSpinnerAdapter.setDropDownViewResource(R.layout.record_dropdown);
        paramSpinnerAdapter.setTitleRes(R.string.gender);
        paramSpinnerAdapter.add(context.getString(R.string.gender_unknown));
        paramSpinnerAdapter.add(context.getString(R.string.gender_male));
        paramSpinnerAdapter.add(context.getString(R.string.gender_female));

        genderSpinner.setAdapter(paramSpinnerAdapter);
        int gender = AccountSelectionCallback.getInstance().getGender();
        genderSpinner.setSelection(gender);
        genderSpinner.setVisibility(View.VISIBLE);
    }

    /**
     * Makes group the selected one and reconfigures page 2 for it: confirmation hints, deposit
     * currency, agreements, leverages, deposit and the documents block. Null, or the instance
     * already selected, returns at once.
     */
    private void applyGroup(ServerLabelInfo.Group group) {
        if (group == null || group == selectedGroup) {
            return;
        }
        selectedGroup = group;
        // Hide messages
        hideView(confirmationBlock);
        hideView(confirmationSentHint);
        // Update for confirmation groups
        if (group.isConfirmationGroup()) {
            showView(confirmationHint);
            // Hint choice: without email confirmation it is the phone hint, without phone
            // confirmation the email hint, otherwise the combined hint.
            int resource = !group.needConfirmEmail() ? R.string.confirmation_hint_phone
                    : !group.needConfirmPhone() ? R.string.confirmation_hint_email
                    : R.string.confirmation_hint;
            confirmationHint.setText(resource);
        } else {
            hideView(confirmationHint);
        }
        setDepositCurrency(group.currency);
        setupAgreements(group.agreements, group.flags);
        updateLeverages();
        updateDepositFromSelection();
        if (group.requireDocuments()) {
            requiredDocuments.setVisibility(View.VISIBLE);
        } else {
            requiredDocuments.setVisibility(View.GONE);
        }
        // Syncs the spinner with the selection, first by instance and then by name plus display
        // name. The second pass matches a group restored from arguments, which is a different
        // object with the same fields. setSelection is called only when the position actually
        // differs.
        if (groupAdapter == null || groupSpinner == null) {
            return;
        }
        for (int i = 0; i < groupAdapter.getCount(); ++i) {
            if (selectedGroup == groupAdapter.getItem(i)) {
                if (groupSpinner.getSelectedItemPosition() != i) {
                    groupSpinner.setSelection(i);
                    return;
                }
            }
        }
        for (int i = 0; i < groupAdapter.getCount(); ++i) {
            if (TextUtils.equals(selectedGroup.name, groupAdapter.getItem(i).name) &&
                    TextUtils.equals(selectedGroup.displayName, groupAdapter.getItem(i).displayName)) {
                if (groupSpinner.getSelectedItemPosition() != i) {
                    groupSpinner.setSelection(i);
                    return;
                }
            }
        }
    }

    /**
     * Reloads the groups for the selected server. Demo mode asks the record for the server's
     * groups by hash: null leaves the page alone, and empty shows the empty state. It then
     * refreshes leverage, deposit and currency. Real mode passes the record's groups to setGroups,
     * which ignores null or empty arrays.
     */
    private void refreshServers() {
        if (selectedServer == null) {
            return;
        }

        AccountSelectionCallback record = AccountSelectionCallback.getInstance();
        if (demoMode) {
            ServerLabelInfo.Group[] groups = record.getServerGroups(selectedServer.hash, demoMode);
            if (groups != null) {
                if (groups.length == 0) {
                    showEmptyState();
                } else {
                    setGroups(groups);
                }
            }
            updateLeverages();
            updateDepositFromSelection();
            updateCurrency();
        } else {
            ServerLabelInfo.Group[] groups = record.getGroups(selectedServer);
            setGroups(groups);
        }
    }

    /**
     * Builds a fresh leverage list. It uses the group's default leverage alone if positive, else
     * the group's own list if non-empty, else the server label's list, or nothing without label
     * info. It then selects the entry equal to the record's leverage; the loop does not break, so
     * among duplicates the last wins. Example: [100, 200, 500] with 200 saved selects index 1.
     */
    private void updateLeverages() {
        if (selectedServer == null) {
            return;
        }
        ServerLabelInfo labelInfo = ServersBase.getInstance().getLabelInfo(selectedServer.hash);
        leverageAdapter = new MetaTraderSpinner.Adapter<>(getActivity(),
                R.layout.record_register_spinner,
                R.id.param_title);
        leverageAdapter.setDropDownViewResource(R.layout.record_dropdown);
        leverageAdapter.setTitleRes(R.string.leverage);
        int[] leverages;
        if (labelInfo == null) {
            leverages = new int[0];
        } else {
            leverages = labelInfo.leverages;
        }
        // Group settings override the server list
        if (selectedGroup != null) {
            if (selectedGroup.defaultLeverage > 0) {
                leverages = new int[]{selectedGroup.defaultLeverage};
            } else if (selectedGroup.leverages != null && selectedGroup.leverages.length > 0) {
                leverages = selectedGroup.leverages;
            }
        }
        for (int i = 0; i < leverages.length; ++i) {
            leverageAdapter.add(new LeverageItem(leverages[i]));
        }
        leverageSpinner.setAdapter(leverageAdapter);
        int current = AccountSelectionCallback.getInstance().getLeverage();
        for (int i = 0; i < leverageAdapter.getCount(); ++i) {
            if (leverageAdapter.getItem(i).leverage == current) {
                leverageSpinner.setSelection(i);
            }
        }
    }

    /**
     * Switches pagesWidget and refreshes the title and menu. The result page hides dialogs, and
     * other pages hide the action bar. Page 0 resets verification, and page 2 shows the demo
     * allocation button or the Next button according to the mode.
     */
    private void showPage(int page) {
        pageIndex = page;
        pagesWidget.setCurrentPage(page);
        if (pageIndex == 6) {
            hideDialogs();
        } else {
            hideActionBar();
        }
        updateTitle();
        invalidateMenu();
        if (page == 0) {
            AccountSelectionCallback.getInstance().resetVerification();
        }
        if (page == 2) {
            if (demoMode) {
                showView(allocDemoButton);
                hideView(allocNextButton);
            } else {
                hideView(allocDemoButton);
                showView(allocNextButton);
            }
        }
    }

    /**
     * Installs the adapter, then selects the entry whose name matches selectedServer. With no
     * match, no selection is made here.
     */
    private void selectServer(Spinner spinner, MetaTraderSpinner.Adapter<ServerRecord> adapter) {
        spinner.setAdapter(adapter);
        if (adapter == null) {
            return;
        }
        // Restore previously selected server
        for (int i = 0; i < adapter.getCount(); ++i) {
            ServerRecord item = adapter.getItem(i);
            if (item != null && selectedServer != null && TextUtils.equals(item.name, selectedServer.name)) {
                spinner.setSelection(i);
                return;
            }
        }
    }

    /**
     * Demo mode shows the server, leverage and deposit pickers and hides the country field, then
     * fills leverage, currency and deposit. Real mode does the reverse and fills nothing.
     */
    private void updateDemoViews() {
        if (demoMode) {
            showView(serverRegisterSpinner);
            hideView(countryField);
            showView(leverageSpinner);
            showView(depositSpinner);
            updateLeverages();
            updateCurrency();
            selectDeposit(AccountSelectionCallback.getInstance().getDeposit());
        } else {
            hideView(serverRegisterSpinner);
            showView(countryField);
            hideView(leverageSpinner);
            hideView(depositSpinner);
        }
    }

    /**
     * Demo mode drops the underline background. An empty email falls back to the first Google
     * account on the device; with none, the field is left as it is.
     */
    private void updateEmail(String email) {
        if (emailInput == null) {
            return;
        }
        if (demoMode) {
            emailInput.setBackgroundResource(0);
        } else {
            emailInput.setBackgroundResource(R.drawable.underline_gray);
        }
        // Fall back to the device Google account
        if (TextUtils.isEmpty(email)) {
            Account[] accounts = AccountManager.get(getActivity()).getAccountsByType("com.google");
            if (accounts.length == 0) {
                return;
            }
            email = accounts[0].name;
        }
        emailInput.setText(email);
    }

    /**
     * An empty phone falls back to the device number from AccountSelectionCallback. If that is
     * empty too, the input is not touched.
     */
    private void updatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            phone = AccountSelectionCallback.getDevicePhone(getActivity(), "");
            if (TextUtils.isEmpty(phone)) {
                return;
            }
        }
        phoneInput.setText(phone);
    }

    /**
     * Industry is editable only for employment positions above 1. At 0 or 1 it is disabled and
     * reset to its first entry.
     */
    private void updateIndustryState() {
        if (employmentSpinner.getSelectedItemPosition() <= 1) {
            industrySpinner.setEnabled(false);
            industrySpinner.setSelection(0);
        } else {
            industrySpinner.setEnabled(true);
        }
    }

    /**
     * Stores the group flags and fills one agreements list. With flag 0x01 outside demo mode it
     * fills the full list; otherwise the demo list in demo mode or the short preliminary list in
     * real mode.
     */
    private void setupAgreements(ServerLabelInfo.Agreement[] agreements, int flags) {
        agreementFlags = flags;
        if ((flags & 0x01) != 0 && !demoMode) {
            preliminaryAgreements.setVisibility(View.GONE);
            demoAgreements.setVisibility(View.GONE);
            preliminaryFullAgreements.setupAgreementsFull(agreements);
        } else {
            demoAgreements.setVisibility(demoMode ? View.VISIBLE : View.GONE);
            preliminaryAgreements.setVisibility(demoMode ? View.GONE : View.VISIBLE);
            if (demoMode) {
                demoAgreements.setupAgreements(agreements);
            } else {
                preliminaryAgreements.setupAgreements(agreements);
            }
        }
        updateButtons();
    }

    /**
     * Real-mode allocation used by both preliminary buttons. flags choose what validateForm checks
     * and stores: 0x1F covers bits 0x01 to 0x10, and 0x40 covers only experience. It needs
     * accepted preliminary agreements and a server the record accepts. It then stores the group
     * with a zero deposit and shows page 6 when requestAccount returns true.
     */
    private void allocatePreliminary(int flags) {
        if (demoMode) {
            return;
        }
        if (!preliminaryAgreements.isAccepted()) {
            return;
        }
        if (!validateForm(flags, true)) {
            return;
        }

        AccountSelectionCallback record = AccountSelectionCallback.getInstance();
        if (!record.setServer(selectedServer)) {
            return;
        }

        ServerLabelInfo.Group group = (ServerLabelInfo.Group) groupSpinner.getSelectedItem();
        record.setGroup(group != null ? group.name : "preliminary");
        record.setDeposit(0);

        if (record.requestAccount()) {
            updateAllocationState();
        }
    }

    /**
     * Fills the birth-date field. An unset date is taken from the record, and if that is unset
     * too, from the 18-year limit.
     */
    private void updateBirthDate() {
        if (birthDateField == null) {
            return;
        }

        if (birthDateMillis <= 0) {
            AccountSelectionCallback record = AccountSelectionCallback.getInstance();
            if ((birthDateMillis = record.getBirthDate()) <= 0) {
                birthDateMillis = getAdultDateLimit();
            }
        }

        String value = DisplayUtils.formatDate(birthDateMillis);
        birthDateField.setText(value);
    }

    /**
     * Demo allocation. It needs accepted demo agreements, validated personal details and account
     * request (0x11), and a server the record accepts. Group, leverage and deposit must all be
     * selected, or nothing is requested.
     */
    final void allocateDemo() {
        if (!demoMode) {
            return;
        }
        if (!demoAgreements.isAccepted()) {
            return;
        }
        if (!validateForm(0x10 | 0x01, true)) {
            return;
        }

        AccountSelectionCallback record = AccountSelectionCallback.getInstance();
        if (!record.setServer(selectedServer)) {
            return;
        }

        ServerLabelInfo.Group group = (ServerLabelInfo.Group) groupSpinner.getSelectedItem();
        LeverageItem leverage = (LeverageItem) leverageSpinner.getSelectedItem();
        Integer deposit = (Integer) depositSpinner.getSelectedItem();
        if (group != null && leverage != null && deposit != null) {
            record.setGroup(group.name);
            record.setLeverage(leverage.leverage);
            record.setDeposit(deposit);

            if (record.requestAccount()) {
                updateAllocationState();
            }
        }
    }

    /**
     * Shows page 1 data for a broker. It fills the login server spinner and shows the demo button
     * only if some server allows demos. It also resets the group selection and the details page.
     * The real-account button stays hidden and the loader visible until depositListener receives
     * its event.
     */
    private void showBrokerServers(BrokerRecord broker) {
        if (broker == null) {
            return;
        }
        List<ServerRecord> servers = new ArrayList<>();
        if (!ServersBase.getInstance().getServers(broker, servers)) {
            return;
        }
        if (servers.size() == 0) {
            return;
        }

        MetaTraderSpinner.Adapter<ServerRecord> paramSpinnerAdapter =
                new MetaTraderSpinner.Adapter<>(getActivity(),
                        R.layout.record_register_spinner, R.id.param_title);
        paramSpinnerAdapter.setDropDownViewResource(R.layout.record_dropdown);
        paramSpinnerAdapter.setTitleRes(R.string.server);
        for (int i = 0; i < servers.size(); ++i) {
            paramSpinnerAdapter.add(servers.get(i));
        }
        selectServer(serverSpinner, paramSpinnerAdapter);

        boolean demoServers = false;
        for (int i = 0; i < servers.size(); ++i) {
            demoServers |= servers.get(i).demoEnable;
        }
        if (registerDemoButton != null) {
            registerDemoButton.setVisibility(demoServers ? View.VISIBLE : View.GONE);
        }
        // Save current broker
        selectedBroker = broker;
        // Reset account details page
        if (detailPages != null) {
            detailPages.setCurrentPage(0);
        }
        // No group selected
        if (allocDemoButton != null) {
            allocDemoButton.setEnabled(false);
        }
        selectedGroup = null;
        if (registerRealButton != null) {
            registerRealButton.setVisibility(View.GONE);
        }
        if (loaderView != null) {
            loaderView.setVisibility(View.VISIBLE);
        }

        // Clear saved on server change
        AccountSelectionCallback.getInstance().resetServers(servers);
    }

    /**
     * Picks the group to select, by the current group's name or, without one, the record's saved
     * group. With no name at all it takes the first group in the default currency. It falls back
     * to the first group, or null when the list is empty.
     */
    private ServerLabelInfo.Group findDefaultGroup() {
        if (groupAdapter == null) {
            return null;
        }
        AccountSelectionCallback record = AccountSelectionCallback.getInstance();
        String name;
        if (selectedGroup == null) {
            name = record.getGroup();
        } else {
            name = selectedGroup.name;
        }
        if (name == null) {
            // Without a saved group prefer the default currency
            for (int i = 0; i < groupAdapter.getCount(); ++i) {
                if (TextUtils.equals(defaultCurrency, groupAdapter.getItem(i).currency)) {
                    return groupAdapter.getItem(i);
                }
            }
        } else {
            for (int i = 0; i < groupAdapter.getCount(); ++i) {
                if (TextUtils.equals(name, groupAdapter.getItem(i).name)) {
                    return groupAdapter.getItem(i);
                }
            }
        }
        if (groupAdapter.getCount() > 0) {
            return groupAdapter.getItem(0);
        }
        return null;
    }

    private void selectServerRecord(ServerRecord server) {
        if (brokerInfoView != null) {
            brokerInfoView.setBroker(server);
        }
        selectedServer = server;
        refreshServers();
    }

    /**
     * Returns the first demo-enabled server, or null.
     */
    private ServerRecord findDemoServer(List<ServerRecord> servers) {
        for (ServerRecord server : servers) {
            if (server.demoEnable) {
                return server;
            }
        }
        return null;
    }

    /**
     * Halves both sides until they fit, doubling the sample size each time, and stops if a side
     * would reach 0. Example: 4000x3000 against 1755x1755 goes to 2000x1500 (size 2), then
     * 1000x750 (size 4), so 4 is returned.
     */
    private static int calcSampleSize(BitmapFactory.Options decoded, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        int height = decoded.outHeight;
        int width = decoded.outWidth;

        while (height > reqHeight || width > reqWidth) {
            height /= 2;
            width /= 2;
            if (height == 0 || width == 0) {
                break;
            }
            sampleSize *= 2;
        }

        return sampleSize;
    }

    /**
     * Decodes twice. The first pass, with inJustDecodeBounds, only reads the size; the second
     * decodes scaled by calcSampleSize. Returns null for a null uri or when no size could be read.
     */
    private Bitmap loadBitmap(Uri imageUri) {
        if (imageUri == null) {
            return null;
        }

        BitmapFactory.Options decoded = new BitmapFactory.Options();
        decoded.inJustDecodeBounds = true;
        ImageLoader.decodeBitmap(imageUri, getActivity(), decoded);

        if (decoded.outWidth <= 0 || decoded.outHeight <= 0) {
            return null;
        }

        // Scale down if needed
        decoded.inSampleSize = calcSampleSize(decoded, 1755, 1755);
        decoded.inJustDecodeBounds = false;

        return ImageLoader.decodeBitmap(imageUri, getActivity(), decoded);
    }

    /**
     * Language shown: the chosen one, else the record's, else the English name of the device
     * locale's language.
     */
    private void updateLanguageField() {
        if (languageField == null) {
            return;
        }
        if (TextUtils.isEmpty(languageName)) {
            AccountSelectionCallback record = AccountSelectionCallback.getInstance();
            languageName = record.getLanguage();
            if (TextUtils.isEmpty(languageName)) {
                Locale country = LocaleUtils.getLocale();
                Locale language = new Locale(country.getLanguage());
                languageName = LocaleUtils.getLanguageName(language, Locale.ENGLISH);
            }
        }
        languageField.setText(languageName);
    }

    /**
     * Country shown: the chosen one, else the record's, else the device locale's English country
     * name mapped by Terminal.toCountryName. The record is written only when it had no country.
     * The group list is rebuilt because it is filtered by the record's country.
     */
    private void updateCountry() {
        if (countryField == null) {
            return;
        }
        AccountSelectionCallback record = AccountSelectionCallback.getInstance();
        String recordCountry = record.getCountry();
        if (TextUtils.isEmpty(countryName) && !TextUtils.isEmpty(recordCountry)) {
            countryName = recordCountry;
        }
        if (TextUtils.isEmpty(countryName)) {
            Locale country = LocaleUtils.getLocale();
            countryName = country.getDisplayCountry(Locale.ENGLISH);
            countryName = Terminal.toCountryName(countryName);
        }
        boolean changed = !TextUtils.isEmpty(countryName) && TextUtils.isEmpty(recordCountry);
        if (changed) {
            record.setCountry(countryName);
        }
        refreshGroupAdapter();
        countryField.setText(countryName);
    }

    /**
     * Nationality counterpart of updateLanguageField. It falls back to the record's nationality,
     * then to the device country.
     */
    private void updateCountryField() {
        if (nationalityField == null) {
            return;
        }
        if (TextUtils.isEmpty(nationalityName)) {
            AccountSelectionCallback record = AccountSelectionCallback.getInstance();
            nationalityName = record.getNationality();
            if (TextUtils.isEmpty(nationalityName)) {
                Locale country = LocaleUtils.getLocale();
                nationalityName = country.getDisplayCountry(Locale.ENGLISH);
                nationalityName = Terminal.toCountryName(nationalityName);
            }
        }
        nationalityField.setText(nationalityName);
    }

    /**
     * Empty text gives email_required. Text shorter than EMAIL_LENGTH, or not matching
     * EMAIL_PATTERN in full, gives incorrect_email_address. The pattern wants up to 256 allowed
     * local characters, '@', a domain label starting with a letter or digit, and at least one
     * dot-separated label after it.
     */
    private int validateEmail(final String email) {
        if (TextUtils.isEmpty(email)) {
            return R.string.email_required;
        } else if (email.length() < EMAIL_LENGTH || !EMAIL_PATTERN.matcher(email).matches()) {
            return R.string.incorrect_email_address;
        }
        return 0;
    }

    /**
     * Uses the currency of the first group in the server's label info. Without label info or
     * groups the currency is left unchanged.
     */
    private void updateCurrency() {
        if (selectedServer == null) {
            return;
        }
        ServerLabelInfo labelInfo = ServersBase.getInstance().getLabelInfo(selectedServer.hash);
        if (labelInfo == null) {
            return;
        }
        ServerLabelInfo.Group[] groups = labelInfo.groups;
        if (groups != null && groups.length > 0) {
            setDepositCurrency(groups[0].currency);
        }
    }

    /**
     * Empty text gives emptyRes, fewer than ideal characters gives shortRes, and anything else
     * gives 0.
     */
    private int checkFieldLength(String value, int ideal, int emptyRes, int shortRes) {
        if (TextUtils.isEmpty(value)) {
            return emptyRes;
        }
        if (value.length() < ideal) {
            return shortRes;
        }
        return 0;
    }

    /**
     * Builds the employment, industry and education lists and selects the saved positions. The
     * record and Settings store positions, so reordering entries would change what saved values
     * mean.
     */
    private void setupSpinners() {
        AccountSelectionCallback account = AccountSelectionCallback.getInstance();
        Context activity = getActivity();
        if (activity == null) {
            return;
        }

        if (employmentSpinner != null) {
            MetaTraderSpinner.Adapter<String> paramSpinnerAdapter =
                    new MetaTraderSpinner.Adapter<>(activity,
                            R.layout.record_register_spinner,
                            R.id.param_title);
            paramSpinnerAdapter.setDropDownViewResource(R.layout.record_dropdown);
            paramSpinnerAdapter.setTitleRes(R.string.employment);
            paramSpinnerAdapter.add(activity.getString(R.string.param_select));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_unemployment));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_employment));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_business));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_retired));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_student));

            employmentSpinner.setAdapter(paramSpinnerAdapter);
            employmentSpinner.setSelection(account.getEmployment());
            employmentSpinner.setOnItemSelectedListener(selectionListener);
        }

        if (industrySpinner != null) {
            MetaTraderSpinner.Adapter<String> paramSpinnerAdapter =
                    new MetaTraderSpinner.Adapter<>(activity,
                            R.layout.record_register_spinner,
                            R.id.param_title);
            paramSpinnerAdapter.setDropDownViewResource(R.layout.record_dropdown);
            paramSpinnerAdapter.setTitleRes(R.string.employment_industry);
            paramSpinnerAdapter.add(activity.getString(R.string.param_none));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_industry_agri));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_industry_arch));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_industry_tech));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_industry_manage));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_industry_education));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_industry_gov));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_industry_health));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_industry_tourism));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_industry_it));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_industry_security));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_industry_manufacturing));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_industry_marketing));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_industry_science));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_industry_engineering));
            paramSpinnerAdapter.add(activity.getString(R.string.employment_industry_logistic));
            paramSpinnerAdapter.add(activity.getString(R.string.param_other));

            industrySpinner.setAdapter(paramSpinnerAdapter);
            industrySpinner.setSelection(account.getIndustry());
            industrySpinner.setOnItemSelectedListener(selectionListener);
        }

        if (educationSpinner != null) {
            MetaTraderSpinner.Adapter<String> paramSpinnerAdapter =
                    new MetaTraderSpinner.Adapter<>(activity,
                            R.layout.record_register_spinner,
                            R.id.param_title);
            paramSpinnerAdapter.setDropDownViewResource(R.layout.record_dropdown);
            paramSpinnerAdapter.setTitleRes(R.string.education_level);
            paramSpinnerAdapter.add(activity.getString(R.string.param_select));
            paramSpinnerAdapter.add(activity.getString(R.string.param_none));
            paramSpinnerAdapter.add(activity.getString(R.string.education_high));
            paramSpinnerAdapter.add(activity.getString(R.string.education_bachelor));
            paramSpinnerAdapter.add(activity.getString(R.string.education_master));
            paramSpinnerAdapter.add(activity.getString(R.string.education_phd));

            educationSpinner.setAdapter(paramSpinnerAdapter);
            educationSpinner.setSelection(account.getEducation());
            educationSpinner.setOnItemSelectedListener(selectionListener);
        }
    }

    /**
     * Large screens write to the dialog's own title view instead of using the base class title.
     */
    @Override
    protected void setTitleRes(int resId) {
        if (DeviceUtils.isLargeScreen()) {
            if (titleView != null) {
                titleView.setText(getString(resId));
            }
            return;
        }
        super.setTitleRes(resId);
    }

    /**
     * Large screens use an AlertDialog and others the ChoiceDialog; both offer camera or file as
     * the image source.
     */
    public void openPageWithChooser(int id) {
        if (DeviceUtils.isLargeScreen()) {
            showDocumentDialog(id);
        } else {
            showDocumentMenu(id);
        }
    }

    /**
     * pendingPhotoRequest is set before the dialog appears, so onActivityResult knows which
     * document the image is for. The camera path uses request code R.id.account_title and keeps
     * the returned file. File picking uses R.id.account_request_photo.
     */
    public void showDocumentMenu(final int code) {
        ChoiceDialog dialog;
        Activity activity = getActivity();
        CharSequence[] list;
        Resources resources = null;

        if (activity != null) {
            resources = activity.getResources();
        }
        if (resources == null) {
            return;
        }
        dialog = new ChoiceDialog(activity);
        list = new CharSequence[]{
                resources.getString(R.string.document_from_camera),
                resources.getString(R.string.document_from_file)
        };
        dialog.setTitle(resources.getString(R.string.document_from_title));
        dialog.setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        cameraFile = AttachmentHelper.takePhoto(RegistrationFragment.this, R.id.account_title);
                        break;
                    case 1:
                        AttachmentHelper.pickImage(RegistrationFragment.this, R.id.account_request_photo);
                        break;
                }
            }
        });
        pendingPhotoRequest = code;
        dialog.show(getActivity());
    }

    /**
     * Same choices and request codes as showDocumentMenu, shown in a platform AlertDialog.
     */
    public void showDocumentDialog(final int code) {
        Activity activity = getActivity();
        CharSequence[] list;
        Resources resources = null;

        if (activity != null) {
            resources = activity.getResources();
        }
        if (resources == null) {
            return;
        }
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        list = new CharSequence[]{
                resources.getString(R.string.document_from_camera),
                resources.getString(R.string.document_from_file)
        };
        adb.setTitle(resources.getString(R.string.document_from_title));
        adb.setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        cameraFile = AttachmentHelper.takePhoto(RegistrationFragment.this, R.id.account_title);
                        break;
                    case 1:
                        AttachmentHelper.pickImage(RegistrationFragment.this, R.id.account_request_photo);
                        break;
                }
            }
        });
        pendingPhotoRequest = code;
        adb.show();
    }

    /**
     * Adds a copy action only on the result page, enabled once an account exists.
     */
    @Override
    public void addMenuItems(Menu menu, MenuInflater inflater) {
        if (getActivity() == null) {
            return;
        }
        if (pageIndex == 6) {
            MenuItem button = menu.add(0, R.id.menu_copy, 0, R.string.copy_to_clipboard);
            button.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            button.setIcon(getDrawable2(R.drawable.ic_copy));
            button.setEnabled(demoResult != null);
        }
    }

    /**
     * Returns a fixed key string as this screen's title.
     */
    @Override
    public String getTitle() {
        return "account_register";
    }

    /**
     * Ignores results that are not RESULT_OK. Camera results load from cameraFile and file results
     * from the returned uri. The image goes to the slot named by pendingPhotoRequest, and a failed
     * load keeps the previous image. Both checks are then set from whether their image exists.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode,
                                 final Intent imageReturnedIntent) {
        Bitmap image = null;
        String attachedName;
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == R.id.account_title) {
            if (cameraFile == null) {
                Journal.add("Accounts", "take photo internal error");
            } else {
                image = loadBitmap(Uri.fromFile(cameraFile));
            }
        }
        if (requestCode == R.id.account_request_photo && imageReturnedIntent != null) {
            final Uri imageUri = imageReturnedIntent.getData();
            attachedName = imageUri == null ? "(empty)" : imageUri.toString();
            Journal.debug("%1$s", "Attach uri: " + attachedName);

            image = loadBitmap(imageUri);
        }
        if (pendingPhotoRequest == R.id.passport && image != null) {
            passportImage = image;
        }
        if (pendingPhotoRequest == R.id.address_proof && image != null) {
            addressProofImage = image;
        }
        // Update checkboxes
        if (passportCheck != null) {
            passportCheck.setChecked(passportImage != null);
        }
        if (addressProofCheck != null) {
            addressProofCheck.setChecked(addressProofImage != null);
        }
    }

    /**
     * Subscribes the three listeners to events 44, 1028 and 48 while attached; onDetach removes
     * them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Publisher.subscribe((short) 44, accountListener);
        Publisher.subscribe((short) 1028, loginListener);
        Publisher.subscribe((short) 48, depositListener);
    }

    /**
     * Routes every registered click. Back does nothing on page 6, steps back a page where
     * possible, and only otherwise closes the screen. The two preliminary buttons pass 0x1F and
     * 0x40 to allocatePreliminary.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.back_button:
                if (pageIndex == 6 || goBackPage()) {
                    return;
                }
                closeDialog();
                break;
            case R.id.download_windows:
                openDownloadPage();
                break;
            case R.id.ask_brocker_button:
                new BrokerHelpDialog().show(getFragmentManager(), "broker_dialog");
                break;
            case R.id.login_button:
                submitLogin();
                break;
            case R.id.register_demo:
                registerDemo();
                break;
            case R.id.register_real:
                registerReal();
                break;
            // The new hedge state is the inverse of the check's current state. refreshGroupAdapter
            // then writes it back into the check.
            case R.id.is_hedge:
                if (hedgeCheck != null) {
                    setHedgeEnabled(!hedgeCheck.isChecked());
                }
                break;
            case R.id.experience_preliminary:
                submitExperience();
                break;
            case R.id.alloc_demo:
                if (!hedgeConfirmed) {
                    allocateDemo();
                } else {
                    submitAccountRequest();
                }
                break;
            case R.id.alloc_preliminary:
                allocatePreliminary(0x1F);
                break;
            case R.id.alloc_next:
                if (!hedgeConfirmed) {
                    submitRealAccount();
                } else {
                    submitAccountRequest();
                }
                break;
            case R.id.detail_preliminary:
                submitPreliminaryDetails();
                break;
            case R.id.ready_button:
                confirmReady();
                break;
            case R.id.cancel_button:
                cancelRegistration();
                break;
            case R.id.copy_button:
                copyAccountInfo();
                break;
            case R.id.birth_date:
                showBirthDatePicker();
                break;
            case R.id.country:
                showCountryDialog();
                break;
            case R.id.language:
                showLanguageDialog();
                break;
            case R.id.nationality:
                showNationalityDialog();
                break;
            case R.id.web_site_fallback:
                openWebsite();
                break;
            case R.id.passport:
                openPageWithChooser(R.id.passport);
                break;
            case R.id.address_proof:
                openPageWithChooser(R.id.address_proof);
                break;
            case R.id.alloc_preliminary_full:
                allocatePreliminary(0x40);
                break;
        }
    }

    /**
     * The inflated view is kept and returned again on later calls. When shown as a dialog, the
     * window gets no title and a transparent background.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        rootView = inflater.inflate(R.layout.fragment_account_register, container, false);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Publisher.unsubscribe((short) 44, accountListener);
        Publisher.unsubscribe((short) 1028, loginListener);
        Publisher.unsubscribe((short) 48, depositListener);
    }

    /**
     * A list position maps to the broker at the same index in ServersBase.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BrokerRecord broker = (BrokerRecord) parent.getAdapter().getItem(position);
        selectBroker(broker);
    }

    /**
     * Group selection applies the chosen group, and server selection on page 2 reloads the groups
     * for that server. Nothing happens while brokerInfoView is unbound.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (brokerInfoView == null) {
            return;
        }
        Object item;
        switch (parent.getId()) {
            case R.id.group:
                if (groupAdapter != null) {
                    item = groupAdapter.getItem(position);
                    applyGroup((ServerLabelInfo.Group) item);
                }
                break;
            case R.id.server_register:
                item = parent.getItemAtPosition(position);
                selectServerRecord((ServerRecord) item);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_copy:
                copyAccountInfo();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the broker filter on every change. The first change also calls requestBrokers with
     * 5*60*1000, and the call repeats on later changes until it reports success.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        if (!queryLoaded) {
            queryLoaded = Mql5Events.requestBrokers(5 * 60 * 1000);
        }

        ServersBase.getInstance().setFilter(query);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        ServersBase.getInstance().setFilter(query);
        return true;
    }

    /**
     * Reapplies the page chrome and reloads the groups each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (pageIndex == 6) {
            hideDialogs();
        } else {
            hideActionBar();
        }
        updateTitle();
        refreshServers();

        setColors(R.drawable.accounts_background, R.color.nav_bar_background);
    }

    /**
     * Binds every view, creates the broker and deposit adapters, and restores the saved birth
     * date. When arguments exist, selectedServer and demoMode are set first, because the group,
     * server and page setup that follows reads them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View topBar = view.findViewById(R.id.top_bar);
        View askBrocker = view.findViewById(R.id.ask_brocker_button);
        ListView brokersList = (ListView) view.findViewById(R.id.brokers);
        SearchView filter = (SearchView) view.findViewById(R.id.filter);
        View loginButton = view.findViewById(R.id.login_button);
        View downloadButton = view.findViewById(R.id.download_windows);

        defaultCurrency = AccountSelectionCallback.getDefaultCurrency();
        // Pages
        pagesWidget = (StackedWidget) view.findViewById(R.id.pages);
        backButton = view.findViewById(R.id.back_button);
        titleView = (TextView) view.findViewById(R.id.top_bar_title);
        // Servers and login
        serverSpinner = (Spinner) view.findViewById(R.id.server);
        serverRegisterSpinner = (Spinner) view.findViewById(R.id.server_register);
        brokerInfoView = (BrokerServerView) view.findViewById(R.id.server_info);
        loginInput = (TextInput) view.findViewById(R.id.login);
        passwordInput = (TextInput) view.findViewById(R.id.password);
        savePasswordCheck = (MaterialCheckedView) view.findViewById(R.id.save_password);
        registerDemoButton = (AccountTypeButton) view.findViewById(R.id.register_demo);
        registerRealButton = (AccountTypeButton) view.findViewById(R.id.register_real);
        // Personal details
        firstNameInput = (TextInput) view.findViewById(R.id.first_name);
        lastNameInput = (TextInput) view.findViewById(R.id.last_name);
        middleNameInput = (TextInput) view.findViewById(R.id.middle_name);
        phoneInput = (TextInput) view.findViewById(R.id.phone);
        emailInput = (TextInput) view.findViewById(R.id.email);
        genderSpinner = (Spinner) view.findViewById(R.id.gender);
        birthDateField = (ValueField) view.findViewById(R.id.birth_date);
        countryField = (ValueField) view.findViewById(R.id.country);
        languageField = (ValueField) view.findViewById(R.id.language);
        personalDataHint = view.findViewById(R.id.personal_data_hint);
        // Account parameters
        hedgeCheck = (MaterialCheckedView) view.findViewById(R.id.is_hedge);
        groupSpinner = (Spinner) view.findViewById(R.id.group);
        leverageSpinner = (Spinner) view.findViewById(R.id.leverage);
        depositSpinner = (Spinner) view.findViewById(R.id.deposit);
        detailPages = (StackedWidget) view.findViewById(R.id.account_details);
        // Required documents
        requiredDocuments = view.findViewById(R.id.required_documents);
        passportCheck = (MaterialCheckedView) view.findViewById(R.id.passport);
        addressProofCheck = (MaterialCheckedView) view.findViewById(R.id.address_proof);

        subPageParams = view.findViewById(R.id.sub_page_account_params);
        // Residence address
        cityInput = (TextInput) view.findViewById(R.id.city);
        zipInput = (TextInput) view.findViewById(R.id.zip);
        stateInput = (TextInput) view.findViewById(R.id.state);
        addressInput = (TextInput) view.findViewById(R.id.address);
        allocDemoButton = view.findViewById(R.id.alloc_demo);
        allocNextButton = view.findViewById(R.id.alloc_next);
        allocPreliminaryButton = view.findViewById(R.id.alloc_preliminary);
        allocPreliminaryFullButton = view.findViewById(R.id.alloc_preliminary_full);
        detailPreliminaryButton = view.findViewById(R.id.detail_preliminary);

        preliminaryAgreements = (AgreementsList) view.findViewById(R.id.agreements_preliminary);
        demoAgreements = (AgreementsList) view.findViewById(R.id.agreements_demo);
        // Finance questions
        nationalityField = (ValueField) view.findViewById(R.id.nationality);
        employmentSpinner = (Spinner) view.findViewById(R.id.employment_status);
        industrySpinner = (Spinner) view.findViewById(R.id.employment_industry);
        educationSpinner = (Spinner) view.findViewById(R.id.education_level);
        taxIdInput =(TextInput) view.findViewById(R.id.tax_id);
        // Financial
        wealthSpinner = (Spinner) view.findViewById(R.id.source_of_wealth);
        experienceButton = view.findViewById(R.id.experience_preliminary);
        annualIncomeInput =(TextInput) view.findViewById(R.id.annual_income);
        netWorthInput =(TextInput) view.findViewById(R.id.net_worth);
        annualDepositInput =(TextInput) view.findViewById(R.id.annual_deposit);
        // Experience
        forexSpinner = (Spinner) view.findViewById(R.id.forex_experience);
        cfdSpinner = (Spinner) view.findViewById(R.id.cfd_experience);
        futuresSpinner = (Spinner) view.findViewById(R.id.futures_experience);
        stocksSpinner = (Spinner) view.findViewById(R.id.stocks_experience);
        // Preliminary
        preliminaryFullAgreements = (AgreementsList) view.findViewById(R.id.agreements_preliminary_full);
        webSiteFallback = view.findViewById(R.id.web_site_fallback);
        loaderView = view.findViewById(R.id.preliminary_loader);
        confirmationHint = (RobotoTextView) view.findViewById(R.id.confirmation_hint);
        confirmationSentHint = (RobotoTextView) view.findViewById(R.id.confirmation_sent_hint);
        confirmationBlock = view.findViewById(R.id.confirmation_block);
        // Result page
        retServerInfo = (BrokerServerView) view.findViewById(R.id.ret_server_info);
        retNameField = (ValueField) view.findViewById(R.id.ret_name);
        retLastNameField = (ValueField) view.findViewById(R.id.ret_last_name);
        retLeverageField = (ValueField) view.findViewById(R.id.ret_leverage);
        retDepositField = (ValueField) view.findViewById(R.id.ret_deposit);
        retLoginField = (ValueField) view.findViewById(R.id.ret_login);
        retPasswordField = (ValueField) view.findViewById(R.id.ret_password);
        retInvestorPasswordField = (ValueField) view.findViewById(R.id.ret_investor_password);
        progressRow = view.findViewById(R.id.progress_row);
        errorRow = (TextView) view.findViewById(R.id.error_row);
        copyButton = view.findViewById(R.id.copy_button);
        readyButton = view.findViewById(R.id.ready_button);
        cancelButton = view.findViewById(R.id.cancel_button);
        connectionStatus = (TextView) view.findViewById(R.id.connection_status);

        retValueFields = new ArrayList<>();
        retValueFields.add(retLoginField);
        retValueFields.add(retPasswordField);
        retValueFields.add(retInvestorPasswordField);

        brokerAdapter = new BrokerListAdapter(getActivity());
        depositAdapter = new DepositAdapter(view.getContext());

        if (!DeviceUtils.isLargeScreen()) {
            if (topBar != null) {
                topBar.setVisibility(View.GONE);
            }
        }

        if (brokersList != null) {
            brokersList.setAdapter(brokerAdapter);
        }
        // Load birthday
        birthDateMillis = Settings.getLong("birth_date", birthDateMillis);
        // Select parameters
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (filter != null) {
                String query = arguments.getString("search");
                filter.setQuery(query, false);
                ServersBase.getInstance().setFilter(query);
                brokerAdapter.notifyDataSetChanged();
            }
            selectedServer = arguments.getParcelable("server");
            demoMode = arguments.getBoolean("is_demo");

            refreshGroupAdapter();
            setHedgeEnabled(arguments.getBoolean("hedge", true));
            // showBrokerServers clears selectedGroup, so the group from the arguments is applied
            // after it. loadServers then fills the form, and showPage switches to the requested
            // page.
            showBrokerServers((BrokerRecord) arguments.getParcelable("broker"));
            applyGroup((ServerLabelInfo.Group) arguments.getParcelable("group"));
            loadServers((BrokerRecord) arguments.getParcelable("broker"));
            showPage(arguments.getInt("page"));
        }
        // Init account types
        if (registerDemoButton != null) {
            registerDemoButton.setDemoType();
        }
        if (registerRealButton != null) {
            registerRealButton.setRealType();
        }
        // Right-side hints show the minimum lengths that validateForm checks. The max-length
        // filters cap city, zip, state, address and tax id.
        if (firstNameInput != null) {
            firstNameInput.setRightHint(getString(R.string.text_length_hint, 2));
        }
        if (lastNameInput != null) {
            lastNameInput.setRightHint(getString(R.string.text_length_hint, 2));
        }
        if (cityInput != null) {
            cityInput.setRightHint(getString(R.string.text_length_hint, 2));
            cityInput.setMaxLengthFilter(32);
        }
        if (zipInput != null) {
            zipInput.setMaxLengthFilter(16);
        }
        if (stateInput != null) {
            stateInput.setMaxLengthFilter(32);
        }
        if (addressInput != null) {
            addressInput.setRightHint(getString(R.string.text_length_hint, 6));
            addressInput.setMaxLengthFilter(48);
        }
        if (taxIdInput != null) {
            taxIdInput.setMaxLengthFilter(63);
        }
        // Spinners are filled from the record, and the buttons are evaluated once, before any
        // click or selection listener below is attached.
        setupSpinners();
        setupPersonalSpinners();
        fillTradingSpinners();
        updateButtons();

        if (brokersList != null) {
            brokersList.setOnItemClickListener(this);
        }
        if (filter != null) {
            filter.setOnQueryTextListener(this);
        }
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        if (askBrocker != null) {
            askBrocker.setOnClickListener(this);
        }
        if (experienceButton != null) {
            experienceButton.setOnClickListener(this);
        }
        if (registerDemoButton != null) {
            registerDemoButton.setOnClickListener(this);
        }
        if (registerRealButton != null) {
            registerRealButton.setOnClickListener(this);
        }
        if (downloadButton != null) {
            downloadButton.setOnClickListener(this);
        }
        if (loginButton != null) {
            loginButton.setOnClickListener(this);
        }
        if (allocDemoButton != null) {
            allocDemoButton.setOnClickListener(this);
        }
        if (allocNextButton != null) {
            allocNextButton.setOnClickListener(this);
        }
        if (allocPreliminaryButton != null) {
            allocPreliminaryButton.setOnClickListener(this);
        }
        if (detailPreliminaryButton != null) {
            detailPreliminaryButton.setOnClickListener(this);
        }
        if (serverRegisterSpinner != null) {
            serverRegisterSpinner.setOnItemSelectedListener(this);
        }
        if (groupSpinner != null) {
            groupSpinner.setOnItemSelectedListener(this);
        }
        if (hedgeCheck != null) {
            hedgeCheck.setOnClickListener(this);
        }
        if (readyButton != null) {
            readyButton.setOnClickListener(this);
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(this);
        }
        if (copyButton != null) {
            copyButton.setOnClickListener(this);
        }
        if (birthDateField != null) {
            birthDateField.setOnClickListener(this);
        }
        if (countryField != null) {
            countryField.setOnClickListener(this);
        }
        if (languageField != null) {
            languageField.setOnClickListener(this);
        }
        if (passportCheck != null) {
            passportCheck.setOnClickListener(this);
        }
        if (addressProofCheck != null) {
            addressProofCheck.setOnClickListener(this);
        }
        if (webSiteFallback != null) {
            webSiteFallback.setOnClickListener(this);
        }
        if (preliminaryAgreements != null) {
            preliminaryAgreements.setOnClickListener(agreementClickListener);
            preliminaryAgreements.setOnChecked(agreementCheckListener);
        }
        if (demoAgreements != null) {
            demoAgreements.setOnClickListener(agreementClickListener);
            demoAgreements.setOnChecked(agreementCheckListener);
        }
        if (preliminaryFullAgreements != null) {
            preliminaryFullAgreements.setOnClickListener(agreementClickListener);
            preliminaryFullAgreements.setOnChecked(agreementCheckListener);
        }
        if (allocPreliminaryFullButton != null) {
            allocPreliminaryFullButton.setOnClickListener(this);
        }
        if (nationalityField != null) {
            nationalityField.setOnClickListener(this);
        }
        if (groupSpinner != null) {
            groupSpinner.setOnItemSelectedListener(this);
        }
    }

    /**
     * Non-positive values are ignored; otherwise the date is stored and shown.
     */
    @Override
    public void onDateSet(long millis) {
        if (millis <= 0) {
            return;
        }
        birthDateMillis = millis;
        updateBirthDate();
    }

    /**
     * Empty override, so a back-key press triggers no action from this fragment.
     */
    @Override
    protected void onBackKey() {
    }

    /**
     * Dialog with the cant_find_brocker title, the ask_brocker_for_support message and one OK
     * button, cancelable by the user.
     */
    public static class BrokerHelpDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.cant_find_brocker);
            builder.setMessage(R.string.ask_brocker_for_support);
            builder.setPositiveButton("Ok", null);
            builder.setCancelable(true);
            return builder.create();
        }
    }

    /**
     * Broker list backed by ServersBase. getItem reads the broker at each position, while the
     * count is cached in notifyDataSetChanged; the constructor calls it to set the first count.
     */
    static class BrokerListAdapter extends BaseAdapter {
        private int count = 0;
        private Context context;

        public BrokerListAdapter(Context context) {
            this.context = context;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return ServersBase.getInstance().getBroker(position);
        }

        /**
         * Reuses convertView when it is a BrokerItemView and rebinds it to the broker at this
         * position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final BrokerRecord broker = (BrokerRecord) getItem(position);
            final BrokerItemView brokerView;

            if (convertView instanceof BrokerItemView) {
                brokerView = (BrokerItemView) convertView;
            } else {
                brokerView = new BrokerItemView(context);
            }
            brokerView.setBroker(broker);

            return brokerView;
        }

        @Override
        public void notifyDataSetChanged() {
            count = ServersBase.getInstance().totalBrokers();
            super.notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * One broker row. While attached it listens for event 1026 and re-runs setBroker with the same
     * record, refreshing company, server name and icon.
     */
    static class BrokerItemView extends FrameLayout implements EventListener {
        private BrokerRecord broker;
        private ImageView iconView;
        private TextView nameView;
        private TextView subtitleView;

        public BrokerItemView(Context context) {
            super(context);
            inflate(context, R.layout.record_broker, this);
            // Assign views
            iconView = (ImageView) findViewById(R.id.icon);
            nameView = (TextView) findViewById(R.id.name);
            subtitleView = (TextView) findViewById(R.id.subtitle);
        }

        /**
         * Keeps the record even when it is null, but fills the views only when it is not.
         */
        public void setBroker(BrokerRecord broker) {
            this.broker = broker;
            if (broker == null) {
                return;
            }
            if (nameView != null) {
                nameView.setText(broker.company);
            }
            if (subtitleView != null) {
                subtitleView.setText(this.broker.serverName);
            }
            Mql5Events.loadIcon(iconView, broker.icon, false);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            Publisher.subscribe((short) 1026, this);
        }

        @Override
        protected void onDetachedFromWindow() {
            Publisher.unsubscribe((short) 1026, this);
            super.onDetachedFromWindow();
        }

        @Override
        public void onEvent(int event, int reason, Object data) {
            setBroker(broker);
        }
    }
}
