/*
 * Immutable description of one action entry: its view id, its title, icon and colour resources,
 * and a start and end time.
 */
package unnamed;

import net.syronix.metatrader5.R;

public final class ComplaintActionInfo {
    public final int accentColorRes;
    public final int colorRes;
    public final long endTime;
    public final int iconRes;
    public final long startTime;
    public final int titleRes;
    public final int viewId;

    /**
     * Uses the one colour passed in for both colorRes and accentColorRes.
     */
    public ComplaintActionInfo(int viewId, int titleRes, int iconRes, int colorRes, long startTime, long endTime) {
        this.viewId = viewId;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
        this.accentColorRes = colorRes;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Complaint preset: its resources are fixed, with the default text colour and a red accent,
     * and only the time window varies.
     */
    public ComplaintActionInfo(long startTime, long endTime) {
        this.viewId = R.id.chat_complaint;
        this.titleRes = R.string.complaint;
        this.iconRes = R.drawable.ic_report;
        this.colorRes = R.color.text_color_default;
        this.accentColorRes = R.color.red_7;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
