/*
 * Copies the five report fields out of an AuthManager and casts each one to its own type. These
 * are the same five fields that sendSupportReport sends as name, email, category, title and
 * message. Any field holding another type throws ClassCastException in the constructor.
 */
package unnamed;

public final class ReportFields {
    public final NameValue name;
    public final ConfigType email;
    public final ImmutableObjectArray category;
    public final ImmutableObjectArray title;
    public final ResultKey message;
    public ReportFields(AuthManager builder) {
        this.name = (NameValue) builder.helper;
        this.email = (ConfigType) builder.client;
        this.category = (ImmutableObjectArray) builder.paint;
        this.title = (ImmutableObjectArray) builder.store;
        this.message = (ResultKey) builder.pending;
    }
}
