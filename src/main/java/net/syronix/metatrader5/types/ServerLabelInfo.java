/*
 * Describes what a server offers for opening accounts: a default deposit, a leverage list and a
 * set of groups. Each group has its own currency, account type, bit flags, agreements, leverages,
 * country codes and default values. Group and Agreement are Parcelable, so each writeToParcel must
 * write fields in exactly the order its Parcel constructor reads them back. Group answers its flag
 * questions by testing bits of flags. Agreement turns a caption number into a string resource
 * unless a custom caption text is set.
 */
package net.syronix.metatrader5.types;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.syronix.metatrader5.R;

/**
 * The constructor stores the given arrays by reference, so a later change to an array the caller
 * passed in is seen through these fields.
 */
public class ServerLabelInfo {
    /**
     * Values for Group.accountType; isHedge compares accountType with TYPE_HEDGING.
     */
    public static final short TYPE_NETTING = 0;
    public static final short TYPE_NETTING_MOEX = 1;
    public static final short TYPE_HEDGING = 2;

    public final int deposit;
    public final int[] leverages;
    public final Group[] groups;

    public ServerLabelInfo(Group[] groups, int[] leverages, int deposit) {
        this.deposit = deposit;
        this.leverages = leverages;
        this.groups = groups;
    }

    /**
     * equals and hashCode use the same ten fields. defaultLeverage and defaultDeposit can be
     * changed after construction, and doing so changes the hash, so a Group already stored in a
     * hash-based collection should not have them changed.
     */
    public static class Group implements Parcelable {
        public static final int FLAG_NONE = 0;
        /**
         * Bits of flags. For example, flags 0x0A sets FLAG_REQUIRE_DOCS (0x02) and
         * FLAG_CONFIRM_EMAIL (0x08), so requireDocuments, needConfirmEmail and isConfirmationGroup
         * return true and needConfirmPhone returns false.
         */
        public static final int FLAG_DETAILED_FORM = 0x01;
        public static final int FLAG_REQUIRE_DOCS = 0x02;

        /**
         * A shared static instance: netting type, USD, no agreements, no leverages, default
         * leverage 0 and default deposit 100000. The null countries argument gives an empty
         * country list. Its name contains "preliminary", so isPreliminary returns true for it.
         */
        public static Group Preliminary = new Group("preliminary",
                "preliminary", "USD", TYPE_NETTING, 0,
                new Agreement[0], new int[0], null, 0, 100000);

        public final String name;
        public final String displayName;
        public final String currency;
        public final int accountType;
        public final int flags;
        public final Agreement[] agreements;
        public final int[] leverages;
        /**
         * These two are the only Group fields that can be reassigned after construction.
         */
        public int defaultLeverage;
        public int defaultDeposit;

        /**
         * Filled once, either by the constructor through parseCountries or by the Parcel
         * constructor. getCountries hands out this list itself, so callers can change it.
         */
        private final List<String> countries = new ArrayList<>();

        private static final int FLAG_CONFIRM_PHONE = 0x04;
        private static final int FLAG_CONFIRM_EMAIL = 0x08;

        public Group(String name, String displayName, String currency, int accountType,
              int flags, Agreement[] agreements, int[] leverages, String countries,
              int leverage, int deposit) {
            this.name = name;
            this.currency = currency;
            this.accountType = accountType;
            this.flags = flags;
            String cleanName = name;
            // The literal "demo\\" is the five characters demo plus a backslash, hence
            // substring(5). For example, "demo\Forex-USD" becomes "Forex-USD". The cleaned name is
            // used only as the display name when displayName is null or empty; the name field
            // keeps the prefix.
            if (name != null && name.startsWith("demo\\")) {
                cleanName = name.substring(5);
            }
            if (!TextUtils.isEmpty(displayName)) {
                this.displayName = displayName;
            } else {
                this.displayName = cleanName;
            }
            this.agreements = agreements;
            this.leverages = leverages;
            this.countries.addAll(parseCountries(countries));
            this.defaultLeverage = leverage;
            this.defaultDeposit = deposit;
        }

        /**
         * Splits on commas, trims each piece, upper-cases it and drops empty pieces. For example,
         * " us, de,,gb " gives [US, DE, GB]. A null argument gives an empty list.
         */
        private List<String> parseCountries(String countries) {
            ArrayList<String> codes = new ArrayList<>();
            if (countries != null) {
                for (String code : countries.split(",")) {
                    code = code.trim().toUpperCase();
                    if (!code.isEmpty()) {
                        codes.add(code);
                    }
                }
            }
            return codes;
        }

        @Override
        public boolean equals(Object o) {
            // The instanceof test also returns false for null. Agreement does not override equals,
            // so the agreements arrays match only when both are null or each pair of elements is
            // the same object.
            if (!(o instanceof Group)) {
                return false;
            }
            Group group = (Group) o;
            return accountType == group.accountType &&
                flags == group.flags &&
                defaultLeverage == group.defaultLeverage &&
                defaultDeposit == group.defaultDeposit &&
                Objects.equals(name, group.name) &&
                Objects.equals(currency, group.currency) &&
                Objects.equals(displayName, group.displayName) &&
                Objects.deepEquals(agreements, group.agreements) &&
                Objects.deepEquals(leverages, group.leverages) &&
                Objects.equals(countries, group.countries);
        }

        /**
         * Returns the internal list, not a copy.
         */
        public List<String> getCountries() {
            return countries;
        }

        /**
         * Returns true at the first agreement whose required value is 1. A null or empty array
         * gives false, and a null element would throw NullPointerException.
         */
        public boolean hasMandatoryAgreement() {
            if (agreements != null) {
                for (Agreement agreement : agreements) {
                    if (agreement.isRequired()) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Arrays.hashCode is used for both arrays so that equal contents give equal hashes,
            // matching the deepEquals checks in equals.
            return Objects.hash(name, currency, displayName, accountType, flags, 
                Arrays.hashCode(agreements), Arrays.hashCode(leverages), countries, 
                defaultLeverage, defaultDeposit);
        }

        /**
         * True if either the email bit or the phone bit is set.
         */
        public boolean isConfirmationGroup() {
            return (flags & (FLAG_CONFIRM_EMAIL | FLAG_CONFIRM_PHONE)) != 0;
        }

        public boolean isHedge() {
            return accountType == TYPE_HEDGING;
        }

        /**
         * Matches "preliminary" anywhere in the name, not only as the whole name. A null name
         * gives false.
         */
        public boolean isPreliminary() {
            return name != null && name.contains("preliminary");
        }

        public boolean needConfirmEmail() {
            return (flags & FLAG_CONFIRM_EMAIL) != 0;
        }

        public boolean needConfirmPhone() {
            return (flags & FLAG_CONFIRM_PHONE) != 0;
        }

        public boolean requireDocuments() {
            return (flags & FLAG_REQUIRE_DOCS) != 0;
        }

        @Override
        public String toString() {
            return displayName;
        }

        //
        // Parcelable interface
        //

        public static final Parcelable.Creator<Group> CREATOR
                = new GroupCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The parameter named flags hides the field, which is why the field is written as
         * this.flags. The write order here must stay in step with the Parcel constructor below.
         */
        @Override
        public void writeToParcel(Parcel out, @SuppressWarnings("unused") int flags) {
            out.writeString(name);
            out.writeString(currency);
            out.writeString(displayName);
            out.writeInt(accountType);
            out.writeInt(this.flags);
            // Each Agreement is written through its own writeToParcel and read back with
            // Agreement.CREATOR in createTypedArray.
            out.writeTypedArray(agreements, 0);
            out.writeIntArray(leverages);
            out.writeStringList(countries);
            out.writeInt(defaultLeverage);
            out.writeInt(defaultDeposit);
        }

        /**
         * The countries field is already set to an empty list before this body runs, so
         * readStringList fills that list. The displayName is restored exactly as it was stored,
         * with no demo prefix handling.
         */
        public Group(Parcel parcel) {
            name = parcel.readString();
            currency = parcel.readString();
            displayName = parcel.readString();
            accountType = parcel.readInt();
            flags = parcel.readInt();
            agreements = parcel.createTypedArray(Agreement.CREATOR);
            leverages = parcel.createIntArray();
            parcel.readStringList(countries);
            defaultLeverage = parcel.readInt();
            defaultDeposit = parcel.readInt();
        }
    }

    public static class Agreement implements Parcelable {
        public static final int CAPTION_CUSTOM = 0; // use custom caption
        public static final int CAPTION_CLIENT_AGREEMENT = 1;
        public static final int CAPTION_RISK_DISCLOSURE = 2;
        public static final int CAPTION_CLIENT_AGREEMENT_AND_RISK_DISCLOSURE = 3;
        public static final int CAPTION_COMPLAINTS_HANDLING_PROCEDURE = 4;
        public static final int CAPTION_ORDER_EXECUTION_POLICY = 5;
        public static final int CAPTION_CLIENT_CATEGORISATION_NOTICE = 6;
        public static final int CAPTION_CONFLICTS_OF_INTEREST_POLICY = 7;
        public static final int CAPTION_DATA_PROTECTION_POLICY = 8;

        public final int caption;
        public final String captionCustom;
        public final String url;
        public final int required;

        /**
         * Indexed by caption number. Index 0 reuses the client agreement string, so a
         * CAPTION_CUSTOM agreement with empty custom text shows that text. A caption outside 0 to
         * 8 throws ArrayIndexOutOfBoundsException in getCaption.
         */
        private static final int _sAgreementCaptions[] = {
            R.string.account_client_agreement,
            R.string.account_client_agreement,
            R.string.account_risk_disclosure,
            R.string.account_client_risk,
            R.string.account_complaints,
            R.string.account_order_exec_policy,
            R.string.account_categorisation_policy,
            R.string.account_conflicts_policy,
            R.string.account_data_protection_policy,
        };

        public Agreement(int caption, String captionCustom, String url, int required) {
            this.caption = caption;
            this.captionCustom = captionCustom;
            this.url = url;
            this.required = required;
        }

        /**
         * Custom text wins only for CAPTION_CUSTOM with non-empty text. Otherwise, a null
         * Resources gives an empty string, and any other value looks up the resource for the
         * caption.
         */
        public String getCaption(Resources resources) {
            if (caption == CAPTION_CUSTOM && !TextUtils.isEmpty(captionCustom)) {
                return captionCustom;
            }

            if (resources == null) {
                return "";
            }
            return resources.getString(_sAgreementCaptions[caption]);
        }

        /**
         * Only the value 1 counts as required; any other value, such as 0 or 2, does not.
         */
        public boolean isRequired() {
            return required == 1;
        }

        //
        // Parcelable interface
        //

        public static final Parcelable.Creator<Agreement> CREATOR
            = new AgreementCreator();

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, @SuppressWarnings("unused") int flags) {
            out.writeInt(caption);
            out.writeString(captionCustom);
            out.writeString(url);
            out.writeInt(required);
        }

        /**
         * Reads caption, custom caption, url and required, the same order writeToParcel writes
         * them.
         */
        public Agreement(Parcel parcel) {
            caption = parcel.readInt();
            captionCustom = parcel.readString();
            url = parcel.readString();
            required = parcel.readInt();
        }
    }
}
