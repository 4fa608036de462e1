package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Builds the rows of an info screen (symbol info): section titles and title/value lines.
 */
public interface InfoRowBuilder {
    /** Adds a section title with the view id titleId; returns the group its lines go into. */
    ViewGroup addTitle(ViewGroup container, LayoutInflater inflater, String title, int titleId);

    /** Adds a line of title and value with the view id lineId. */
    void addLine(ViewGroup container, LayoutInflater inflater, String title, CharSequence line, int lineId);
}
