/*
 * Describes one menu row as a value. The constructor turns a defaults mask into the colour, switch
 * and checked state. equals, hashCode and toString cover all five fields, so two rows with the
 * same values are interchangeable.
 */
package unnamed;

import net.syronix.metatrader5.R;

/**
 * One row of an account's menu on the account details screen: a title that names the action, and
 * either an arrow or a switch showing checked.
 */
public final class AccountMenuItem {
    public final AccountEntity account;
    public final int titleRes;
    public final int textColorRes;
    public final boolean hasSwitch;
    public final boolean checked;

    /**
     * defaults is the mask of the values left at their defaults: 4 the title colour (else the
     * warning colour), 8 the switch (none; else the row has one), 16 checked (false; else the given
     * value).
     */
    public AccountMenuItem(AccountEntity account, int titleRes, boolean checked, int defaults) {
        this.account = account;
        this.titleRes = titleRes;
        // Worked example: defaults 12 (4 + 8) gives the normal text colour and no switch, while
        // defaults 0 gives the red colour, a switch, and checked as passed.
        this.textColorRes = (defaults & 4) != 0 ? R.color.text : R.color.text_red;
        this.hasSwitch = (defaults & 8) == 0;
        // A row with bit 16 set is never checked, whatever checked says.
        this.checked = (defaults & 16) == 0 && checked;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountMenuItem)) {
            return false;
        }
        AccountMenuItem that = (AccountMenuItem) other;
        return account.equals(that.account) && titleRes == that.titleRes && textColorRes == that.textColorRes && hasSwitch == that.hasSwitch && checked == that.checked;
    }

    @Override
    public int hashCode() {
        // Folds the fields in with factor 31, in the order that equals compares them. account must
        // not be null here or in equals, because both call a method on it.
        int hash = ((account.hashCode() * 31 + Integer.hashCode(titleRes)) * 31 + Integer.hashCode(textColorRes)) * 31;
        return StringFormatter.hashBoolean(hash, 31, hasSwitch) + Boolean.hashCode(checked);
    }

    @Override
    public String toString() {
        return "AccountMenuItem(account=" + account + ", titleRes=" + titleRes + ", textColorRes=" + textColorRes + ", hasSwitch=" + hasSwitch + ", checked=" + checked + ")";
    }
}
