/*
 * Immutable description of one action sheet row, read when the sheet builds its views and by
 * ActionSheetClickListener when the row is tapped.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * One row of an action sheet (ActionSheetDialog2.setItems): its view id, title, icon, the group
 * that dividers separate, whether it is drawn as critical, and the action a tap runs.
 */
public final class ActionSheetItem {
    public final int id;
    public final String title;
    public final int icon;
    public final int group;
    public final boolean critical;
    /**
     * A raw Function0; ActionSheetClickListener casts it to () -> Any? before running it.
     */
    public final Function0 action;

    public ActionSheetItem(int id, String title, int icon, int group, boolean critical, Function0 action) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.group = group;
        this.critical = critical;
        this.action = action;
    }

    /** A row that is not critical. */
    public ActionSheetItem(int id, String title, int icon, Function0 action, int group) {
        this(id, title, icon, group, false, action);
    }
}
