/*
 * Maps a container view id to its default navigation item: content gives quotes, content_bottom
 * gives trade, and any other id gives chart.
 */
package unnamed;

import net.syronix.metatrader5.R;

public final class NavigationIdMapper extends TabletNavMapper {
    @Override
    public final int defaultNavItem(int index) {
        if (index == R.id.content) {
            return R.id.nav_quotes;
        }
        if (index == R.id.content_bottom) {
            return R.id.nav_trade;
        }
        return R.id.nav_chart;
    }

    public NavigationIdMapper(byte kind) {
        super(kind);
    }
}
