/*
 * Static helpers for payment forms and for a shared watchdog timeout queue. For a PaymentField,
 * getFieldValue prefills a value from the current account or saved settings, getFieldTitle finds a
 * localized label, getFieldInputType picks an input code and formatFieldValue renders the
 * time-based types. scheduleTimeout and awaitTimeout share WatchdogTimeout's static queue, head
 * and idleCondition: the first schedule starts a daemon thread, each schedule inserts into the
 * queue and signals when the new entry is earliest, and awaitTimeout removes entries once they are
 * due.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.payments.Payment;
import net.syronix.payments.PaymentAction;
import net.syronix.payments.PaymentField;
import net.syronix.tools.Settings;

public abstract class PaymentFieldUtils {
    /**
     * Returns the due timeout, or null when the caller should simply call again, or head when the
     * queue stayed empty for at least IDLE_TIMEOUT_NANOS. An empty queue waits up to
     * IDLE_INTERVAL_MILLIS; a pending entry not yet due makes it wait only for the remaining time
     * and then return null, so the top is checked afresh, since a signal from scheduleTimeout may
     * have brought in an earlier entry meanwhile.
     */
    public static WatchdogTimeout awaitTimeout() throws InterruptedException {
        TimeoutHeap queue = WatchdogTimeout.segmentPool;
        // the earliest pending timeout sits at the top of the queue
        WatchdogTimeout watchdogTimeout = ((WatchdogTimeout[]) queue.segments)[1];
        if (watchdogTimeout == null) {
            long nanoTime = System.nanoTime();
            WatchdogTimeout.idleCondition.await(WatchdogTimeout.IDLE_INTERVAL_MILLIS, TimeUnit.MILLISECONDS);
            // Both checks are needed: an entry may have arrived during the wait, and a wake-up may
            // come before the idle period has fully passed.
            if (((WatchdogTimeout[]) queue.segments)[1] == null && System.nanoTime() - nanoTime >= WatchdogTimeout.IDLE_TIMEOUT_NANOS) {
                return WatchdogTimeout.head;
            }
            return null;
        }
        // Remaining nanoseconds until the top entry is due; for example timeoutAt 5,000,000 ns
        // ahead waits 5 ms, while zero or less means it is due now.
        long nanoTime2 = watchdogTimeout.timeoutAt - System.nanoTime();
        if (nanoTime2 > 0) {
            WatchdogTimeout.idleCondition.await(nanoTime2, TimeUnit.NANOSECONDS);
            return null;
        }
        // A due entry is removed before it is returned, so one scheduling hands it out once.
        queue.remove(watchdogTimeout);
        watchdogTimeout.state = 2;
        return watchdogTimeout;
    }

    /**
     * Returns true as soon as any field has id 302 and an actions value equal to filter.value; an
     * empty list gives false.
     */
    public static final boolean hasDepositField(List list, PaymentFilter filter) {
        // Throws NullPointerException at once for a null list.
        list.getClass();
        for (PaymentField paymentField : (List<PaymentField>) list) {
            if (paymentField.getField() == 302 && paymentField.getActions() == filter.value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works in two passes: the field id selects a stored profile value, then the field type may
     * override it. Name and email come from the current account and fall back to saved settings
     * when there is no account or its value is null or empty; several ids share one settings key,
     * such as 4 and 103 for phone or 201 and 251 for address. Unknown ids give null.
     */
    public static final String getFieldValue(PaymentField paymentField) {
        String str;
        switch (paymentField.getField()) {
            case 0:
                AccountRecord nameRecord = AccountsBase.getInstance().accountCurrent();
                str = nameRecord != null ? nameRecord.name : null;
                if (str == null || str.length() == 0) {
                    str = Settings.getString("name", null);
                }
                break;
            case 1:
                str = Settings.getString("last_name", null);
                break;
            case 3:
                AccountRecord accountRecord = AccountsBase.getInstance().accountCurrent();
                str = accountRecord != null ? accountRecord.email : null;
                if (str == null || str.length() == 0) {
                    str = Settings.getString("email", null);
                }
                break;
            case 4:
            case 103:
                str = Settings.getString("phone", null);
                break;
            case 7:
                // Joins first, middle and last name with single spaces, skipping parts that are
                // null; e.g. account name Ann, no middle name and last name Lee give "Ann Lee".
                StringBuilder sb = new StringBuilder();
                AccountRecord accountRecord2 = AccountsBase.getInstance().accountCurrent();
                String str2 = accountRecord2 != null ? accountRecord2.name : null;
                if (str2 == null || str2.length() == 0) {
                    str2 = Settings.getString("name", null);
                    if (str2 != null) {
                        sb.append(str2);
                    }
                } else {
                    sb.append(str2);
                }
                str2 = Settings.getString("middle_name", null);
                if (str2 != null) {
                    sb.append(" " + str2);
                }
                str2 = Settings.getString("last_name", null);
                if (str2 != null) {
                    sb.append(" " + str2);
                }
                str = sb.toString();
                break;
            case 201:
            case 251:
                str = Settings.getString("address", null);
                break;
            case 203:
            case 253:
                str = Settings.getString("city", null);
                break;
            case 204:
            case 254:
                str = Settings.getString("country", null);
                break;
            case 205:
            case 255:
                str = Settings.getString("state_name", null);
                break;
            case 206:
            case 256:
                str = Settings.getString("zip", null);
                break;
            default:
                str = null;
                break;
        }
        // Types 5, 7, 8 and 14 ignore the first pass and return the current time in milliseconds
        // shifted by TimeUtils.zoneOffset, written as a decimal string; type 13 returns the saved
        // Status setting, and any other type keeps the value found by field id.
        switch (paymentField.getType()) {
            case 5:
            case 7:
            case 8:
            case 14:
                long currentTimeMillis = System.currentTimeMillis();
                return String.valueOf(currentTimeMillis + TimeUtils.zoneOffset(currentTimeMillis));
            case 13:
                return Settings.getString("Status", null);
            default:
                return str;
        }
    }

    /**
     * Handles the same four time types that getFieldValue fills with a timestamp, each with its
     * own formatter applied to j in milliseconds; any other type yields an empty string rather
     * than null.
     */
    public static final String formatFieldValue(PaymentField paymentField, long j) {
        int type = paymentField.getType();
        if (type == 8) {
            String format = FormatUtils.dayFormat.format(new Date(j));
            // This and the three checks below throw NullPointerException if a formatter returned
            // null.
            format.getClass();
            return format;
        }
        if (type == 5) {
            String format2 = FormatUtils.formatMinute(j);
            format2.getClass();
            return format2;
        }
        if (type == 14) {
            String format3 = FormatUtils.monthFormat.format(new Date(j));
            format3.getClass();
            return format3;
        }
        if (type == 7) {
            String format4 = FormatUtils.formatTime(j, false);
            format4.getClass();
            return format4;
        }
        return "";
    }

    /**
     * Finds the first PaymentFieldKind in PaymentFieldKind.ALL whose fieldId equals the field id
     * by a linear scan, then maps its ordinal through PaymentFieldKindSwitchMap to a string
     * resource.
     */
    public static final String getFieldTitle(PaymentField paymentField, Context context) {
        Integer num;
        ImmutableEnumList immutableEnumList = PaymentFieldKind.ALL;
        immutableEnumList.getClass();
        Iterator it = immutableEnumList.iterator();
        PaymentFieldKind paymentFieldKind;
        while (true) {
            if (!it.hasNext()) {
                paymentFieldKind = null;
                break;
            }
            Object next = it.next();
            if (((PaymentFieldKind) next).fieldId == paymentField.getField()) {
                paymentFieldKind = (PaymentFieldKind) next;
                break;
            }
        }
        // A missing kind maps to -1 and a kind without a listed case falls to the default; both
        // leave num null, so the field's own name is used instead.
        switch (paymentFieldKind == null ? -1 : PaymentFieldKindSwitchMap.ordinalCases[paymentFieldKind.ordinal()]) {
            case 1:
                num = R.string.field_customer_first_name;
                break;
            case 2:
                num = R.string.field_customer_last_name;
                break;
            case 3:
                num = R.string.field_customer_birth_date;
                break;
            case 4:
                num = R.string.field_customer_email;
                break;
            case 5:
                num = R.string.field_customer_phone;
                break;
            case 6:
                num = R.string.field_customer_phone_home;
                break;
            case 7:
                num = R.string.field_customer_phone_work;
                break;
            case 8:
                num = R.string.field_customer_full_name;
                break;
            case 9:
                num = R.string.field_customer_tin;
                break;
            case 10:
                num = R.string.field_customer_document_type;
                break;
            case 11:
                num = R.string.field_customer_document_number;
                break;
            case 12:
                num = R.string.field_card_number;
                break;
            case 13:
                num = R.string.field_card_expiration;
                break;
            case 14:
                num = R.string.field_card_security_code;
                break;
            case 15:
                num = R.string.field_card_pin_code;
                break;
            case 16:
                num = R.string.field_card_holder_name;
                break;
            case 17:
                num = R.string.field_ewallet_account;
                break;
            case 18:
                num = R.string.field_ewallet_email;
                break;
            case 19:
                num = R.string.field_ewallet_phone;
                break;
            case 20:
                num = R.string.field_ewallet_login;
                break;
            case 21:
                num = R.string.field_bank_branch;
                break;
            case 22:
                num = R.string.field_bank_code;
                break;
            case 23:
                num = R.string.field_bank_name;
                break;
            case 24:
                num = R.string.field_bank_account;
                break;
            case 25:
                num = R.string.field_bank_account_name;
                break;
            case 26:
                num = R.string.field_bank_account_type;
                break;
            case 27:
                num = R.string.field_bank_address_city;
                break;
            case 28:
                num = R.string.field_bank_address_country;
                break;
            case 29:
                num = R.string.field_bank_address_line1;
                break;
            case 30:
                num = R.string.field_bank_address_line2;
                break;
            case 31:
                num = R.string.field_bank_address_postcode;
                break;
            case 32:
                num = R.string.field_bank_address_state;
                break;
            case 33:
                num = R.string.field_bank_tax_reason_code;
                break;
            case 34:
                num = R.string.field_billing_address_line1;
                break;
            case 35:
                num = R.string.field_billing_address_line2;
                break;
            case 36:
                num = R.string.field_billing_address_city;
                break;
            case 37:
                num = R.string.field_billing_address_country;
                break;
            case 38:
                num = R.string.field_billing_address_state;
                break;
            case 39:
                num = R.string.field_billing_address_zip;
                break;
            case 40:
                num = R.string.field_living_address_line1;
                break;
            case 41:
                num = R.string.field_living_address_line2;
                break;
            case 42:
                num = R.string.field_living_address_city;
                break;
            case 43:
                num = R.string.field_living_address_country;
                break;
            case 44:
                num = R.string.field_living_address_state;
                break;
            case 45:
                num = R.string.field_living_address_zip;
                break;
            case 46:
                num = R.string.field_pix_key;
                break;
            case 47:
                num = R.string.field_payment_details;
                break;
            case 48:
                num = R.string.field_operator_name;
                break;
            case 49:
                num = R.string.field_operator_code;
                break;
            case 50:
                num = R.string.field_beneficiary_name;
                break;
            case 51:
                num = R.string.field_beneficiary_address_line1;
                break;
            case 52:
                num = R.string.field_beneficiary_address_line2;
                break;
            case 53:
                num = R.string.field_beneficiary_address_city;
                break;
            case 54:
                num = R.string.field_beneficiary_address_country;
                break;
            case 55:
                num = R.string.field_beneficiary_address_state;
                break;
            case 56:
                num = R.string.field_beneficiary_address_postcode;
                break;
            case 57:
                num = R.string.field_beneficiary_bank_branch;
                break;
            case 58:
                num = R.string.field_beneficiary_bank_code;
                break;
            case 59:
                num = R.string.field_beneficiary_bank_name;
                break;
            case 60:
                num = R.string.field_beneficiary_bank_account;
                break;
            case 61:
                num = R.string.field_beneficiary_bank_account_name;
                break;
            case 62:
                num = R.string.field_beneficiary_bank_account_type;
                break;
            case 63:
                num = R.string.field_beneficiary_bank_tax_reason_code;
                break;
            case 64:
                num = R.string.field_beneficiary_bank_address_line1;
                break;
            case 65:
                num = R.string.field_beneficiary_bank_address_line2;
                break;
            case 66:
                num = R.string.field_beneficiary_bank_address_city;
                break;
            case 67:
                num = R.string.field_beneficiary_bank_address_country;
                break;
            case 68:
                num = R.string.field_beneficiary_bank_address_state;
                break;
            case 69:
                num = R.string.field_beneficiary_bank_address_postcode;
                break;
            default:
                num = null;
                break;
        }
        String name = null;
        // When a resource is found but context or its resources are null, name stays null and the
        // format writes the text null.
        if (num != null) {
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    name = resources.getString(num.intValue());
                }
            }
        } else {
            name = paymentField.getName();
        }
        // Appends " *" when bit 0 of the flags is set; e.g. name Phone with flags 1 gives "Phone
        // *", with flags 2 just "Phone".
        return String.format("%s%s", Arrays.copyOf(new Object[]{name, (paymentField.getFlags() & 1) != 0 ? " *" : ""}, 2));
    }

    /**
     * The field type is checked first and the field id only when no type rule matches: types 2, 3,
     * 4 and 12 give 2, type 9 gives 32, type 1 gives 1, type 10 gives 3, then ids 201, 202, 251
     * and 252 give 112, and everything else gives 0.
     */
    public static final int getFieldInputType(PaymentField paymentField) {
        return (paymentField.getType() == 2 || paymentField.getType() == 3 || paymentField.getType() == 4 || paymentField.getType() == 12) ? 2 : paymentField.getType() == 9 ? 32 : paymentField.getType() == 1 ? 1 : paymentField.getType() == 10 ? 3 : (paymentField.getField() == 201 || paymentField.getField() == 202 || paymentField.getField() == 251 || paymentField.getField() == 252) ? 112 : 0;
    }

    public static void scheduleTimeout(WatchdogTimeout watchdogTimeout) {
        // The first call creates the head sentinel and starts the daemon watchdog thread; later
        // calls skip this while head is non-null.
        if (WatchdogTimeout.head == null) {
            WatchdogTimeout.head = new WatchdogTimeout();
            Thread thread = new WatchdogThread("Okio Watchdog");
            thread.setDaemon(true);
            thread.start();
        }
        long nanoTime = System.nanoTime();
        long timeoutNanos = watchdogTimeout.timeoutNanos();
        boolean hasDeadline = watchdogTimeout.hasDeadline();
        // With both a timeout and a deadline the earlier one wins: now 1000, timeout 500 and
        // deadline 1200 give 1000 + min(500, 200) = 1200. A timeout alone gives now plus the
        // timeout, and a zero timeout requires a deadline or raises AssertionError.
        if (timeoutNanos != 0) {
            if (hasDeadline) {
                watchdogTimeout.timeoutAt = Math.min(timeoutNanos, watchdogTimeout.deadlineNanoTime() - nanoTime) + nanoTime;
            } else {
                watchdogTimeout.timeoutAt = nanoTime + timeoutNanos;
            }
        } else {
            if (!hasDeadline) {
                throw new AssertionError();
            }
            watchdogTimeout.timeoutAt = watchdogTimeout.deadlineNanoTime();
        }
        TimeoutHeap queue = WatchdogTimeout.segmentPool;
        // size becomes the index the new entry is inserted at, so the array must be longer than
        // size; with length 8, reaching size 8 first grows it to 16.
        int size = queue.size + 1;
        queue.size = size;
        WatchdogTimeout[] segments = (WatchdogTimeout[]) queue.segments;
        // grow the backing array when it is full
        if (size == segments.length) {
            WatchdogTimeout[] grown = new WatchdogTimeout[size << 1];
            System.arraycopy(segments, 0, grown, 0, segments.length);
            queue.segments = grown;
        }
        queue.insert(size, watchdogTimeout);
        // wake the watchdog when the new timeout became the earliest one
        if (watchdogTimeout.segmentIndex == 1) {
            WatchdogTimeout.idleCondition.signal();
        }
    }

    /**
     * True only for a deposit action made through wallet type 500.
     */
    public static final boolean isDepositPayment(Payment payment) {
        return payment.getAction() == PaymentAction.DEPOSIT && payment.getWalletType() == 500;
    }
}
