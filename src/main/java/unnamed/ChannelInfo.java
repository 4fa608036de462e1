/*
 * Holds what the user entered for a new channel in final fields that are all set by one
 * constructor call. Because it is Serializable, it can travel whole wherever Java serialization is
 * used.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * What the user entered for a new channel: name, description, whether anyone can find it, its
 * links, its public handle (the name in its invite link) and its language.
 */
public final class ChannelInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String name;
    public final String description;
    public final boolean isPublic;
    public final ArrayList links;
    public final String handle;
    public final Locale language;

    public ChannelInfo(String name, String description, boolean isPublic, ArrayList links, String handle, Locale language) {
        this.name = name;
        this.description = description;
        this.isPublic = isPublic;
        // The caller's list is stored as given, not copied, so later changes to that list show
        // through this field.
        this.links = links;
        this.handle = handle;
        this.language = language;
    }
}
