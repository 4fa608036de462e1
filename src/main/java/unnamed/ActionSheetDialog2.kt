/*
 * Builds the rows of an action sheet dialog either from a plain list of ActionSheetItem or from
 * the delegate Menu of a FragmentContextMenu, adding a divider wherever the group id changes
 * between consecutive shown items. Rows built from a menu are kept in menuItems and rebound by
 * refreshItems, which setMenu installs as the menu's changeListener so later menu changes redraw
 * the sheet. setItems, setMenu and onStop detach that listener from the previous menu. Clicks run
 * through runGuarded, which dismisses the dialog unless the action switched the sheet into the
 * nested level, and closeMenu leaves that level and restores the top-level rows and title.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.FragmentActivity
import net.syronix.metatrader5.R

/**
 * Action sheet filled either from ActionSheetItem (setItems) or from a FragmentContextMenu (setMenu),
 * with a compact nested level.
 */
class ActionSheetDialog2(activity: FragmentActivity) : ActionSheetDialog(activity) {
    /**
     * Menu whose changeListener currently points at this dialog; cleared whenever the rows are
     * replaced, so an old menu no longer refreshes them.
     */
    var currentMenu: FragmentContextMenu? = null
    /**
     * Set by setMenu together with the other three callbacks; setItems leaves it untouched.
     */
    var dismissCallback: ((MenuItem) -> Any?)? = null
    /**
     * True while runGuarded handles an action, so a second click before dismissal is ignored;
     * reset only when the action opened a nested level.
     */
    var dismissing = false
    var openedAt: Long = 0
    /**
     * Row that opened the current nested level; closeMenu moves accessibility focus back to it and
     * then clears it.
     */
    var pendingAnchor: View? = null
    /**
     * Holds the top-level rows; hidden while a nested level is shown in levelItemsLayout.
     */
    val itemsLayout: LinearLayout
    val levelItemsLayout: LinearLayout
    /**
     * One entry per row built by setMenu, in menu order; rows built by setItems are never recorded
     * here.
     */
    val menuItems: ArrayList<ItemViews>
    /**
     * refreshItems casts the results of these callbacks: iconCallback to a Number used as the
     * arrow drawable resource (0 hides the arrow), criticalCallback and showCallback to Boolean
     * for the critical colour and the check mark.
     */
    var iconCallback: (MenuItem) -> Any?
    var criticalCallback: (MenuItem) -> Any?
    var showCallback: (MenuItem) -> Any?

    init {
        // Inflated without a parent; both row containers are looked up before setContentView
        // installs it.
        val view = LayoutInflater.from(context).inflate(R.layout.action_sheet_menu, null)
        itemsLayout = view.findViewById<View>(R.id.action_sheet_items) as LinearLayout
        levelItemsLayout = view.findViewById<View>(R.id.action_sheet_level_items) as LinearLayout
        menuItems = ArrayList()
        // Defaults in place until setMenu supplies the caller's callbacks.
        iconCallback = MenuItemCallback(6)
        criticalCallback = MenuItemCallback(7)
        showCallback = MenuItemCallback(7)
        setContentView(view)
    }

    // Leaves a nested level and restores the top-level items; otherwise cancels the dialog
    override fun closeMenu() {
        // hidden is true while a nested level is shown; only then does back leave the level
        // instead of cancelling the dialog.
        val compact = hidden
        if (compact) {
            if (!compact) {
                return
            }
            val anchor = pendingAnchor
            if (anchor != null) {
                // Accessibility focus goes back to the row that opened the level.
                anchor.post { anchor.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null) }
            }
            // Cleared so a later closeMenu cannot refocus a stale row.
            pendingAnchor = null
            // Nested rows are removed, not just hidden, so the next level starts empty.
            val layout = levelItemsLayout
            layout.removeAllViews()
            layout.visibility = View.GONE
            itemsLayout.visibility = View.VISIBLE
            hidden = false
            backButton.visibility = View.GONE
            // The start margin is reset to 0 now that the back button is gone again.
            val container = titleBlock
            val params = container.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = 0
            container.layoutParams = params
            val header = headerCustomContainer
            // A header container with at least one child replaces the title block; with a header
            // only titleView gets the saved title, otherwise updateTitles restores both title and
            // subtitle.
            val hasHeader = header.childCount > 0
            header.visibility = if (hasHeader) View.VISIBLE else View.GONE
            container.visibility = if (!hasHeader) View.VISIBLE else View.GONE
            if (hasHeader) {
                titleView.text = pendingTitle
            } else {
                updateTitles(pendingTitle, pendingSubtitle)
            }
            // Scrolls back so the restored list starts at its first row.
            scrollView.scrollTo(0, 0)
            return
        }
        // Not in a nested level, so back closes the whole sheet.
        cancel()
    }

    /**
     * Appends one row per item to layout, inflating a divider before any item whose group differs
     * from the previous item's; the first item never gets one. For groups 1, 1, 2 the result is
     * row, row, divider, row.
     */
    fun addItems(layout: LinearLayout, menuItems: List<ActionSheetItem>) {
        var groupId: Int? = null
        for (item in menuItems) {
            if (groupId != null) {
                val group = item.group
                if (groupId != group) {
                    LayoutInflater.from(context)
                        .inflate(R.layout.action_sheet_menu_divider, layout, true)
                }
            }
            groupId = item.group
            val id = item.id
            val view =
                LayoutInflater.from(context)
                    .inflate(R.layout.action_sheet_menu_item, layout, false)
            view.id = id
            layout.addView(view)

            // ActionSheetItem rows are always enabled, unchecked and without arrow. They are not added to
            // menuItems, so refreshItems never rebinds them.
            bindItem(
                ItemViews(view, null),
                item.title,
                context.getDrawable(item.icon),
                true,
                item.critical,
                0,
                false
            )
            view.setOnClickListener(ActionSheetClickListener(this, view, item, 0))
        }
    }

    override fun onStop() {
        // Detaching here stops the menu from calling refreshItems on a stopped dialog.
        currentMenu?.changeListener = null
        currentMenu = null
        super.onStop()
    }

    /**
     * Writes one row's state: disabled rows never show the check mark, critical rows use the
     * critical label colour, and the title also becomes the content description read by
     * accessibility services.
     */
    fun bindItem(
        item: ItemViews,
        title: CharSequence?,
        icon: Drawable?,
        enabled: Boolean,
        critical: Boolean,
        arrow: Int,
        checked: Boolean
    ) {
        val view = item.view
        val iconView = item.icon
        val arrowView = item.arrow
        view.isEnabled = enabled
        val titleView = item.title
        titleView.text = title
        titleView.isEnabled = enabled
        titleView.setTextColor(
            AppCompatResources.getColorStateList(
                context,
                if (critical) R.color.action_sheet_critical else R.color.action_sheet_label
            )
        )
        // setImageResource(0) clears the arrow image, and the same value then decides whether the
        // arrow view is shown.
        arrowView.setImageResource(arrow)
        arrowView.isEnabled = enabled
        arrowView.visibility = if (arrow != 0) View.VISIBLE else View.GONE
        item.check.visibility = if (checked && enabled) View.VISIBLE else View.GONE
        iconView.setImageDrawable(icon)
        // Tint precedence is disabled, then critical, then secondary, so a disabled critical item
        // gets the disabled tint.
        iconView.imageTintList = AppCompatResources.getColorStateList(
            context,
            if (!enabled) R.color.text_disabled
            else if (critical) R.color.text_red
            else R.color.action_sheet_secondary
        )
        view.contentDescription = title
    }

    // Runs the action; stays open only when it switched the sheet into a nested level
    fun runGuarded(anchor: View?, action: () -> Any?) {
        // Does nothing if the dialog is not showing or an earlier action is still being handled.
        if (isShowing && !dismissing) {
            dismissing = true
            // Records whether the sheet was already nested; only a switch into a nested level
            // during this action keeps the dialog open.
            val wasCompact = hidden
            try {
                action.invoke()
            } catch (throwable: Throwable) {
                // On failure the same keep-open rule is applied before the exception is rethrown.
                if (hidden && !wasCompact) {
                    dismissing = false
                    pendingAnchor = anchor
                } else {
                    dismiss()
                }
                throw throwable
            }
            // A new level was opened: re-arm for the next click and remember the row to refocus on
            // back.
            if (hidden && !wasCompact) {
                dismissing = false
                pendingAnchor = anchor
                return
            }
            // Any other outcome closes the dialog, and dismissing stays true.
            dismiss()
            return
        }
    }

    /**
     * Replaces all top-level rows with plain items and drops the menu link, so refreshItems
     * afterwards has nothing to rebind.
     */
    fun setItems(menuItems: List<ActionSheetItem>) {
        currentMenu?.changeListener = null
        currentMenu = null
        this.menuItems.clear()
        val layout = itemsLayout
        layout.removeAllViews()
        addItems(layout, menuItems)
    }

    /**
     * Rebuilds the top-level rows from the menu's delegate and stores the callbacks refreshItems
     * will use. Row contents are not bound in the loop: the final refreshItems call binds every
     * row, and the installed changeListener repeats that whenever the menu changes.
     */
    fun setMenu(
        menu: FragmentContextMenu,
        iconCallback: (MenuItem) -> Any?,
        criticalCallback: (MenuItem) -> Any?,
        showCallback: (MenuItem) -> Any?,
        dismissCallback: ((MenuItem) -> Any?)?
    ) {
        val items: Menu = menu.delegate
        val previous = currentMenu
        var groupId: Int? = null
        // The old menu is detached before the new one is installed.
        if (previous != null) {
            previous.changeListener = null
        }
        currentMenu = menu
        this.iconCallback = iconCallback
        this.criticalCallback = criticalCallback
        this.showCallback = showCallback
        this.dismissCallback = dismissCallback
        val list = menuItems
        list.clear()
        val group: ViewGroup = itemsLayout
        group.removeAllViews()
        val size = items.size()
        for (i in 0 until size) {
            val item = items.getItem(i)
            // Items invisible at build time get no row at all, so refreshItems cannot bring them
            // back later; the divider check compares only with the last shown item.
            if (item.isVisible) {
                if (groupId != null) {
                    val itemGroupId = item.groupId
                    if (groupId != itemGroupId) {
                        LayoutInflater.from(context)
                            .inflate(R.layout.action_sheet_menu_divider, group, true)
                    }
                }
                groupId = item.groupId
                val id = item.itemId
                val view =
                    LayoutInflater.from(context)
                        .inflate(R.layout.action_sheet_menu_item, group, false)
                view.id = id
                group.addView(view)
                list.add(ItemViews(view, item))
                view.setOnClickListener(ActionSheetClickListener(item, this, view))
            }
        }
        menu.changeListener = Runnable { refreshItems() }
        refreshItems()
    }

    /**
     * Rebinds every menu-backed row from its MenuItem's current visibility, title, icon and
     * enabled state. The callback results are cast to Boolean or Number, so a callback returning
     * another type throws ClassCastException here.
     */
    fun refreshItems() {
        for (item in menuItems) {
            val menuItem = item.menuItem
            if (menuItem != null) {
                item.view.visibility = if (menuItem.isVisible) View.VISIBLE else View.GONE
                bindItem(
                    item,
                    menuItem.title,
                    menuItem.icon,
                    menuItem.isEnabled,
                    criticalCallback.invoke(menuItem) as Boolean,
                    (iconCallback.invoke(menuItem) as Number).toInt(),
                    showCallback.invoke(menuItem) as Boolean
                )
            }
        }
    }
}
