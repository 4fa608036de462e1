/*
 * A mutable holder of untyped fields, all null until set, filled one by one before a PromoConfig
 * is made.
 */
package unnamed;

/**
 * The values a PromoConfig is built from; each is cast to its field's type there.
 */
public final class PromoConfigBuilder {
    public Object title;
    public Object subtitle;
    public Object url;
    public Object imageUrl;
    public Object action;
    public Object label;
    public Object enabled;
    public Object visible;
    public Object required;
    public Object minVersion;
    public Object maxVersion;
}
