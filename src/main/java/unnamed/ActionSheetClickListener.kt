/*
 * One click listener serves every button and row of an action sheet, and the constructor used sets
 * the internal kind that picks its behaviour. Rows and menu entries run through
 * ActionSheetDialog2.runGuarded with the tapped row view.
 */
package unnamed

import android.view.MenuItem
import android.view.View

/**
 * Taps in an action sheet. Made with a sheet and a kind: kind 0 is the close button, which cancels
 * the sheet, kind 1 the back button, which leaves a nested level or else cancels. Made with a row
 * of the sheet's own items or of a menu: the tap runs that row's action, or hands the menu item to
 * the sheet's item callback, and the sheet then closes.
 */
class ActionSheetClickListener private constructor(
    private val sheet: ActionSheetDialog,
    private val kind: Int,
    private val row: View?,
    private val item: ActionSheetItem?,
    private val menuItem: MenuItem?,
) : View.OnClickListener {

    /**
     * For kinds 0 and 1 only; the other branches of onClick cast the sheet to ActionSheetDialog2.
     */
    constructor(sheet: ActionSheetDialog, kind: Int) : this(sheet, kind, null, null, null)

    /**
     * Row kinds 0 and 1 are stored as 2 and 3, which both reach the else branch of onClick and run
     * the item's action.
     */
    constructor(sheet: ActionSheetDialog2, row: View, item: ActionSheetItem, kind: Int) :
        this(sheet, kind + 2, row, item, null)

    constructor(menuItem: MenuItem, sheet: ActionSheetDialog2, row: View) :
        this(sheet, 4, row, null, menuItem)

    override fun onClick(view: View?) {
        when (kind) {
            0 -> sheet.cancel()
            1 -> sheet.closeMenu()
            4 -> {
                val dialog = sheet as ActionSheetDialog2
                val chosen = menuItem!!
                dialog.runGuarded(row) { dialog.dismissCallback?.invoke(chosen) }
            }
            else -> (sheet as ActionSheetDialog2).runGuarded(row, item!!.action as () -> Any?)
        }
    }
}
