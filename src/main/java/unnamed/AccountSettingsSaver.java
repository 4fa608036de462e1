package unnamed;

import java.util.Locale;

import net.syronix.metatrader5.PhoneValidator;
import net.syronix.tools.Settings;

public abstract class AccountSettingsSaver {
    /**
     * Writes the profile to persistent settings, then mirrors the same values into the
     * registration singleton. The phone is stored normalized and the language as its English
     * display name, in both places.
     */
    public static void saveAccountProfile(AccountProfile account) {
        AccountRegistration instance = AccountRegistration.getInstance();
        String phone = PhoneValidator.normalize(account.phone);
        String language = LocaleUtils.getDisplayName(account.locale, Locale.ENGLISH);
        String firstName = account.firstName;
        Settings.putString("name", firstName);
        String lastName = account.lastName;
        Settings.putString("last_name", lastName);
        String middleName = account.middleName;
        Settings.putString("middle_name", middleName);
        int gender = account.gender;
        Settings.putInt("gender", gender);
        String email = account.email;
        Settings.putString("email", email);
        Settings.putString("phone", phone);
        long birthDate = account.birthDate;
        Settings.putLong("birth_date", birthDate);
        Settings.putString("language", language);
        String country = account.country;
        Settings.putString("country", country);
        instance.firstName = firstName;
        instance.lastName = lastName;
        instance.middleName = middleName;
        instance.gender = gender;
        instance.email = email;
        instance.phone = phone;
        instance.birthDate = birthDate;
        instance.language = language;
        instance.country = country;
    }

    /**
     * Keeps the personal data typed on the registration screen in the registration singleton, so
     * the screen shows it again when reopened. The phone is stored normalized and the language as
     * the English display name of the locale, as saveAccountProfile does; a birth time of
     * Long.MIN_VALUE (not given) is stored as null.
     */
    public static void setParams(AccountParams params) {
        AccountRegistration instance = AccountRegistration.getInstance();
        instance.firstName = params.getFirstName();
        instance.lastName = params.getLastName();
        instance.middleName = params.getMiddleName();
        instance.accountType = params.getAccountType();
        instance.email = params.getEmail();
        instance.phone = PhoneValidator.normalize(params.getPhone());
        long birth = params.getBirthTimestamp();
        instance.birthDate = birth == Long.MIN_VALUE ? null : Long.valueOf(birth);
        if (params.getLocale() != null) {
            instance.language = LocaleUtils.getDisplayName(params.getLocale(), Locale.ENGLISH);
        }
        instance.country = params.getResidence();
    }
}
