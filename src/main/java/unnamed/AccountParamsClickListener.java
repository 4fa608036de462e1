/*
 * Routes clicks on the account parameters screen to AccountParamsFragment, with the byte action
 * choosing the branch. The branches toggle hedge mode, open the selected server's website, open a
 * photo-source dialog for the passport or the bill, fill contact fields from the device, or
 * validate and submit the registration form. Submission checks name, phone and email in that order
 * and stops at the first failure, showing a toast and focusing that field. When all checks pass,
 * it saves the contact values to Settings and then copies the form into the AccountRegistration
 * singleton.
 */
package unnamed;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.regex.Pattern;
import net.syronix.channels.MaterialCheckedView;

import net.syronix.common.ui.TextInput;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.ServerLabelInfo;
import net.syronix.metatrader5.types.ServerRecord;
import net.syronix.metatrader5.ui.accounts.fragments.AccountParamsFragment;
import net.syronix.tools.Settings;

public final class AccountParamsClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick: 0 to 4 each have their own case, and any other value falls to
     * the default branch, which fills contact fields.
     */
    public final byte action;
    /**
     * Fragment whose views, adapters, images and helper methods every branch reads.
     */
    public final AccountParamsFragment fragment;

    public AccountParamsClickListener(AccountParamsFragment accountParamsFragment, byte b) {
        this.action = b;
        this.fragment = accountParamsFragment;
    }

    /**
     * Each branch returns as soon as its work is done or a precondition fails, so at most one
     * action runs per click.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Pattern emailPattern;
        Pattern emailPattern2;
        Pattern emailPattern3;
        Pattern emailPattern4;
        byte b = this.action;
        AccountParamsFragment accountParamsFragment = this.fragment;
        switch (b) {
            case 0:
                // If the hedge checkbox has not been created, the click does nothing.
                MaterialCheckedView checkedTextView = accountParamsFragment.hedgeCheckBox;
                if (checkedTextView != null) {
                    accountParamsFragment.applyHedgeMode(checkedTextView.isChecked());
                    return;
                }
                return;
            case 1:
                ServerRecord serverRecord = accountParamsFragment.selectedServer;
                if (serverRecord != null) {
                    String str = serverRecord.website;
                    // A null or blank website means there is nothing to open, so the click is
                    // ignored.
                    if (str == null || StringUtil.isBlank(str)) {
                        return;
                    }
                    String str2 = serverRecord.website;
                    str2.getClass();
                    if (!StringUtils.startsWithMaybeIgnoreCase(str2, "http://", false)) {
                        String str3 = serverRecord.website;
                        str3.getClass();
                        if (!StringUtils.startsWithMaybeIgnoreCase(str3, "https://", false)) {
                            str2 = ArrayUtils.concat("https://", serverRecord.website);
                            TypedDelegate typedDelegate = accountParamsFragment.selectionHelper;
                            if (typedDelegate != null) {
                                typedDelegate.openWebsite(accountParamsFragment.requireContext(), str2, false);
                                return;
                            } else {
                                // A missing selectionHelper is reported as an uninitialized
                                // "webBrowser" property; the throw after it is never reached.
                                Preconditions4.throwUninitialized("webBrowser");
                                throw null;
                            }
                        }
                    }
                    str2 = serverRecord.website;
                    str2.getClass();
                    TypedDelegate typedDelegate2 = accountParamsFragment.selectionHelper;
                    if (typedDelegate2 != null) {
                        typedDelegate2.openWebsite(accountParamsFragment.requireContext(), str2, false);
                        return;
                    } else {
                        Preconditions4.throwUninitialized("webBrowser");
                        throw null;
                    }
                }
                return;
            case 2:
                emailPattern = AccountParamsFragment.EMAIL_PATTERN;
                // Case 2 passes the passport view id and case 3 the bill view id, so the dialog
                // knows which image slot it fills.
                accountParamsFragment.showPhotoSourceDialog(R.id.passport);
                return;
            case 3:
                emailPattern2 = AccountParamsFragment.EMAIL_PATTERN;
                accountParamsFragment.showPhotoSourceDialog(R.id.bill);
                return;
            case 4:
                emailPattern3 = AccountParamsFragment.EMAIL_PATTERN;
                View view2 = accountParamsFragment.getView();
                BaseBundle baseBundle = accountParamsFragment.getArguments();
                // Submission needs both the fragment's view and its arguments; without either,
                // nothing is validated or saved.
                if (view2 == null || baseBundle == null) {
                    return;
                }
                // Defaults to 0 when absent; the value 2 later makes both document images
                // mandatory.
                int accountType = baseBundle.getInt("account_type", 0);
                // The name field is looked up in the view. If it is absent, name validation is
                // skipped and a null name is stored.
                TextInput textInput = (TextInput) view2.findViewById(R.id.name);
                String str4;
                if (textInput != null) {
                    str4 = textInput.getText().toString();
                    int nameError;
                    // Checks run in order: blank gives required_field, fewer than 8 characters
                    // gives name_to_short, and only then are the characters scanned.
                    if (str4 == null || StringUtil.isBlank(str4)) {
                        nameError = R.string.required_field;
                    } else if (str4.length() < 8) {
                        nameError = R.string.name_to_short;
                    } else {
                        int length = str4.length();
                        int i = 0;
                        // The first pass rejects any defined character that is not a letter,
                        // hyphen, apostrophe or space; breaking out leaves nameError at
                        // name_incorrect. Characters for which Character.isDefined is false are
                        // let through.
                        loop0: while (true) {
                            nameError = R.string.name_incorrect;
                            if (i >= length) {
                                // no character may repeat three times in a row inside a word
                                int i3 = 0;
                                while (true) {
                                    int v = StringUtils3.indexOf(str4, ' ', i3, 4);
                                    if (v == -1) {
                                        break;
                                    }
                                    // Scanning starts two characters into the segment, so
                                    // charAt(i3 - 2) and charAt(i3 - 1) stay inside it. For
                                    // example, in "Joooe " the run "ooo" breaks to loop0 and the
                                    // name is reported as incorrect.
                                    i3 += 2;
                                    for (; i3 < v; i3++) {
                                        char charAt = str4.charAt(i3);
                                        if (str4.charAt(i3 - 2) == charAt && str4.charAt(i3 - 1) == charAt) {
                                            break loop0;
                                        }
                                    }
                                    i3 = v + 1;
                                }
                                // Reaching this point means both passes found nothing, so the name
                                // is accepted.
                                nameError = 0;
                                break;
                            }
                            char charAt2 = str4.charAt(i);
                            if (charAt2 != '-' && charAt2 != '\'' && charAt2 != ' ' && !Character.isLetter(charAt2)
                                    && Character.isDefined(charAt2)) {
                                break;
                            }
                            i++;
                        }
                    }
                    if (nameError != 0) {
                        if (nameError == R.string.name_to_short) {
                            // Only the too-short message is formatted, using the minimum length 8
                            // as its argument, and it is shown only if the result is non-empty.
                            String A = accountParamsFragment.formatString(new Object[]{8}, nameError);
                            A.getClass();
                            if (!TextUtils.isEmpty(A)) {
                                accountParamsFragment.showToast(A);
                            }
                            textInput.requestFocus();
                            return;
                        }
                        accountParamsFragment.showToastResource(nameError);
                        textInput.requestFocus();
                        return;
                    }
                } else {
                    str4 = null;
                }
                // Unlike the name, the phone field comes from a fragment field. If that field is
                // null, the phone is not checked and null is stored.
                TextInput textInput2 = accountParamsFragment.phoneInput;
                String obj;
                if (textInput2 != null) {
                    obj = textInput2.getText().toString();
                    int phoneError;
                    phoneCheck: {
                        if (obj == null || StringUtil.isBlank(obj)) {
                            phoneError = R.string.phone_required;
                        } else {
                            int length2 = obj.length();
                            // The length must be from 11 to 32 inclusive. Any other length,
                            // including a 40-character entry, gets the phone_to_short message.
                            if (11 <= length2 && length2 < 33) {
                                phoneError = R.string.incorrect_phone_number;
                                // The first character may be '+' or a digit, and every later one
                                // must be a digit. For example, "+12345678901" passes, while
                                // "123-4567890" fails at the '-'.
                                if (obj.charAt(0) == '+' || Character.isDigit(obj.charAt(0))) {
                                    int length3 = obj.length();
                                    for (int i5 = 1; i5 < length3; i5++) {
                                        if (!Character.isDigit(obj.charAt(i5))) {
                                            break phoneCheck;
                                        }
                                    }
                                    phoneError = 0;
                                }
                            } else {
                                phoneError = R.string.phone_to_short;
                            }
                        }
                    }
                    if (phoneError != 0) {
                        accountParamsFragment.showToastResource(phoneError);
                        textInput2.requestFocus();
                        return;
                    }
                } else {
                    obj = null;
                }
                TextInput textInput3 = accountParamsFragment.emailInput;
                String obj2;
                if (textInput3 != null) {
                    obj2 = textInput3.getText().toString();
                    int emailError;
                    if (obj2 == null || StringUtil.isBlank(obj2)) {
                        emailError = R.string.email_required;
                    } else if (obj2.length() < 8 || !AccountParamsFragment.EMAIL_PATTERN.matcher(obj2).matches()) {
                        emailError = R.string.incorrect_email_address;
                    } else {
                        emailError = 0;
                    }
                    if (emailError != 0) {
                        accountParamsFragment.showToastResource(emailError);
                        textInput3.requestFocus();
                        return;
                    }
                } else {
                    obj2 = null;
                }
                AdapterView adapterView = accountParamsFragment.accountTypeSpinner;
                // The group comes from the account type spinner's selected position; it is null
                // when the spinner or its adapter is missing.
                ServerLabelInfo.Group group = (adapterView == null || accountParamsFragment.currentGroupAdapter == null) ? null : (ServerLabelInfo.Group) accountParamsFragment.currentGroupAdapter.getItem(adapterView.getSelectedItemPosition());
                AdapterView adapterView2 = accountParamsFragment.leverageSpinner;
                // Leverage stays 0 when the spinner, its adapter or the selected item is missing.
                int i6 = 0;
                if (adapterView2 != null && accountParamsFragment.leverageAdapter != null) {
                    LeverageItem leverageItem = (LeverageItem) accountParamsFragment.leverageAdapter.getItem(adapterView2.getSelectedItemPosition());
                    if (leverageItem != null) {
                        i6 = leverageItem.value;
                    }
                }
                AdapterView adapterView3 = accountParamsFragment.depositSpinner;
                // Deposit is 0 only when the deposit spinner is absent; otherwise the selected
                // Integer is unboxed.
                int intValue = adapterView3 != null ? ((Integer) accountParamsFragment.depositAdapter.getItem(adapterView3.getSelectedItemPosition())).intValue() : 0;
                // Contact values are persisted before the document check, so they are saved even
                // if submission stops for missing documents.
                Settings.setString("name", str4);
                Settings.setString("phone", obj);
                Settings.setString("email", obj2);
                boolean z = false;
                // Account type 2 requires both the bill and passport images. If either is missing,
                // a toast is shown only when the name field exists; otherwise the click returns
                // silently.
                if (accountType == 2) {
                    if (accountParamsFragment.billImage == null || accountParamsFragment.passportImage == null) {
                        if (textInput != null) {
                            accountParamsFragment.showToastResource(R.string.documents_required);
                            textInput.requestFocus();
                            return;
                        }
                        return;
                    }
                    z = true;
                }
                // The registration singleton is written only while a server is selected; without
                // one, the validated values reach Settings alone.
                AccountRegistration accountRegistration = AccountRegistration.getInstance();
                if (accountParamsFragment.selectedServer != null) {
                    accountRegistration.firstName = str4;
                    accountRegistration.phone = obj;
                    accountRegistration.email = obj2;
                    // On the document path the group is forced to Preliminary and the deposit to
                    // 0, and leverage is left as it was. The passport becomes a front-side
                    // identity document and the bill a utility-bill address document.
                    if (z) {
                        accountRegistration.group = ServerLabelInfo.Group.Preliminary;
                        accountRegistration.deposit = 0;
                        byte[] bArr = accountParamsFragment.passportImage;
                        if (bArr != null) {
                            accountRegistration.documents = ListUtils.listOf(new IdentityDocument(IdentityDocumentType.PASSPORT, DocumentSide.FRONT, bArr, null));
                        }
                        byte[] bArr2 = accountParamsFragment.billImage;
                        if (bArr2 != null) {
                            accountRegistration.documentScans = ListUtils.listOf(new AddressDocument(AddressDocumentType.UTILITY_BILL, bArr2, null));
                            return;
                        }
                        return;
                    }
                    // Without documents, the spinner choices set the group, leverage and deposit.
                    accountRegistration.group = group;
                    accountRegistration.leverage = i6;
                    accountRegistration.deposit = intValue;
                    return;
                }
                return;
            default:
                emailPattern4 = AccountParamsFragment.EMAIL_PATTERN;
                accountParamsFragment.fillContactFieldsFromDevice();
                return;
        }
    }
}
