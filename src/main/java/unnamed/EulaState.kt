/*
 * Ordinals follow declaration order, 0 to 2, so any stored ordinal depends on this order.
 */
package unnamed

/**
 * Progress through the first-run dialogs, stored as its ordinal in "EULA.State": the EULA was not
 * shown yet, it was shown, or it was accepted and the open-account dialog comes next.
 */
enum class EulaState {
    NO_EULA,
    EULA_SHOWN,
    EULA_ACCEPTED,
}
