/*
 * Maps a loaded user list to the list a screen shows by copying it, element for element, into a
 * fresh ArrayList.
 */
package unnamed;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns a loaded user list into the list a chat screen shows.
 */
public abstract class UserListMapper {
    /**
     * The users in the order they were loaded, as a new list the caller may change. owner, settings
     * and resources are the screen's, for a display form that nothing in the project asks for yet.
     */
    public static List<Object> map(List<?> users, Object owner, Object settings, Resources resources) {
        // An empty input gives an empty list, and a null one makes the ArrayList constructor
        // throw.
        return new ArrayList<>(users);
    }
}
