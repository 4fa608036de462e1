/*
 * Wraps a row builder with the context and inflater it needs, turning string resource ids into
 * titles before each row is added. Callers set section first; every line goes into whichever group
 * section holds at that moment, so changing section redirects later lines.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Adds the lines of an info screen's current section (section), titled by string resources,
 * through its row builder.
 */
public final class InfoTableBuilder {
    public final Context context;
    public final LayoutInflater inflater;
    public final InfoRowBuilder builder;
    /** The group that lines go into: the last section title added. */
    public ViewGroup section;

    public InfoTableBuilder(Context context, LayoutInflater inflater, InfoRowBuilder builder) {
        this.context = context;
        this.inflater = inflater;
        this.builder = builder;
    }

    /** Adds the line; an empty value shows the title alone, a null one adds nothing. */
    public void addLine(int titleRes, int lineId, String value) {
        builder.addLine(section, inflater, context.getString(titleRes), value, lineId);
    }

    /** Adds the line only when the value is not empty. */
    public void addOptionalLine(int titleRes, int lineId, String value) {
        // TextUtils.isEmpty treats null and "" alike, so both are skipped here, unlike addLine,
        // which still adds a title-only row for "".
        if (!TextUtils.isEmpty(value)) {
            addLine(titleRes, lineId, value);
        }
    }
}
