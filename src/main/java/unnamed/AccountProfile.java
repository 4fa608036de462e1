/*
 * A plain mutable holder. Every field is public and unset until it is filled, so the strings and
 * the locale start null and the numbers start at 0.
 */
package unnamed;

import java.util.Locale;

/**
 * The personal data of an account holder as AccountSettingsSaver keeps it: names, gender, contacts,
 * birth date (milliseconds), language and country of residence.
 */
public class AccountProfile {
    public String firstName;
    public String lastName;
    public String middleName;
    public int gender;
    public String email;
    public String phone;
    public long birthDate;
    public Locale locale;
    public String country;
}
