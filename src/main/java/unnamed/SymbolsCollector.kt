/*
 * One collector class serves two flows of the folders screen, chosen by stage. Both write straight
 * into the fragment's views and skip any view the fragment no longer has.
 */
package unnamed

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.flow.FlowCollector
import net.syronix.metatrader5.ui.symbols.folders.SymbolsFoldersFragment

/**
 * Shows the symbol folders screen's state. Stage 0 gets the open folder's path and lays out its
 * breadcrumbs, one per level, each opening its folder; stage 1 gets the rows and hands them to
 * the list, showing the empty mark when there are none.
 */
class SymbolsCollector(
    private val fragment: SymbolsFoldersFragment,
    private val stage: Byte,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (stage == 0.toByte()) {
            val container = fragment.breadcrumbContainer ?: return
            // Crumbs are cleared before the path check, so a null path leaves none.
            container.removeAllViews()
            val path = value as String? ?: return
            var prefix = ""
            for (part in path.split('\\')) {
                // prefix grows one level per part: "Forex\Majors" gives crumbs for "Forex" and
                // "Forex\Majors".
                prefix = if (prefix.isEmpty()) part else prefix + "\\" + part
                // Copied into a val so that each click opens its own level, not the final prefix.
                val folder = prefix
                val crumb = TextView(container.context)
                crumb.text = part
                crumb.setOnClickListener { fragment.getViewModel().selectFolder(folder) }
                container.addView(crumb)
            }
        } else {
            // A null list counts as empty and shows the empty mark.
            val rows = value as List<*>? ?: emptyList<Any>()
            fragment.adapter?.setItems(rows)
            fragment.emptyContentMark?.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        }
    }
}
