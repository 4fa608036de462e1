/*
 * Bundles a new chat group's entered settings into one Serializable value, so the form can be
 * stored or passed as a single object.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

/**
 * What the user entered for a new chat group: name, description, whether anyone can find and
 * join it, whether only admins may write, its links and its language.
 */
public final class PostRequest implements Serializable {
    /**
     * A fixed id keeps serialized forms readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public final String name;
    public final String description;
    public final boolean isPublic;
    public final boolean readOnly;
    /**
     * The list is raw, so the object serializes only if every element it holds is itself
     * serializable.
     */
    public final ArrayList links;
    public final Locale language;

    public PostRequest(String name, String description, boolean isPublic, boolean readOnly, ArrayList links, Locale language) {
        this.name = name;
        this.description = description;
        this.isPublic = isPublic;
        this.readOnly = readOnly;
        this.links = links;
        this.language = language;
    }
}
