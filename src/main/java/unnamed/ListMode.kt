/*
 * Two modes, between which the screen switches from viewing to editing.
 */
package unnamed

/**
 * The quotes screen shows live quotes, or lets the user select, delete and reorder symbols.
 */
enum class ListMode {
    QUOTES,
    EDIT,
}
