/*
 * Declaration order fixes the ordinals: UNKNOWN 0, DEMO 1, REAL 2.
 */
package unnamed

/**
 * The kind of account a registration opens. UNKNOWN (ordinal 0) means none was chosen yet; the
 * ordinal is what the registration keeps.
 */
enum class AccountType {
    UNKNOWN,
    DEMO,
    REAL
}
