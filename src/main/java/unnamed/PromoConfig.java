/*
 * Immutable snapshot of a PromoConfigBuilder's values: texts and links as strings, an action
 * array, boxed flags and optional minimum and maximum versions. Each builder field is cast to its
 * type, so a wrongly typed value throws ClassCastException here; null values stay null.
 */
package unnamed;

public final class PromoConfig {
    public final String title;
    public final String subtitle;
    public final String url;
    public final String imageUrl;
    public final ImmutableObjectArray action;
    public final String label;
    public final Boolean enabled;
    public final Boolean visible;
    public final Boolean required;
    public final Integer minVersion;
    public final Integer maxVersion;

    public PromoConfig(PromoConfigBuilder builder) {
        this.title = (String) builder.title;
        this.subtitle = (String) builder.subtitle;
        this.url = (String) builder.url;
        this.imageUrl = (String) builder.imageUrl;
        this.action = (ImmutableObjectArray) builder.action;
        this.label = (String) builder.label;
        this.enabled = (Boolean) builder.enabled;
        this.visible = (Boolean) builder.visible;
        this.required = (Boolean) builder.required;
        this.minVersion = (Integer) builder.minVersion;
        this.maxVersion = (Integer) builder.maxVersion;
    }
}
