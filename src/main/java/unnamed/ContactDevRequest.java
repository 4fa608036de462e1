/*
 * A plain mutable holder: all five fields are public, start as null and are never checked.
 */
package unnamed;

/**
 * The fields of a message to the developers, as the contact form collects them.
 */
public final class ContactDevRequest {
    public String name;
    public String email;
    /** ContactCategory.code() of the chosen subject. */
    public String category;
    public String title;
    public String description;
}
