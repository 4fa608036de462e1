/*
 * Each constant pairs a terminal password id with its title string and a flag for whether it needs
 * auth V2. ALL wraps the entries in an ImmutableEnumList in declaration order, with MASTER first
 * and MONEY last.
 */
package unnamed

import net.syronix.metatrader5.R
import net.syronix.metatrader5.types.AccountRecord

/**
 * The passwords an account can have changed, by the id the terminal knows them under. Trader and
 * money passwords need an auth V2 server.
 */
enum class PasswordType(
    @JvmField val id: Int,
    @JvmField val titleRes: Int,
    @JvmField val requiresAuthV2: Boolean,
) {
    MASTER(AccountRecord.USER_PASSWORD_MAIN, R.string.password_type_master, false),
    INVESTOR(AccountRecord.USER_PASSWORD_INVESTOR, R.string.password_type_investor, false),
    TRADER(AccountRecord.USER_PASSWORD_TRADER, R.string.password_type_trader, true),
    MONEY(AccountRecord.USER_PASSWORD_MONEY, R.string.password_type_money, true);

    companion object {
        @JvmField
        val ALL = ImmutableEnumList(entries.toTypedArray<Enum<*>>())
    }
}
