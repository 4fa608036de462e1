/*
 * Plain holder for a Locale, its string parts, and flags for an override and right-to-left layout.
 */
package unnamed;

import java.util.Locale;

public final class LocaleSettings {
    public Locale locale;
    public boolean isOverridden;
    public boolean isRightToLeft;
    public String country;
    public String language;
    public String script;
    public String variant;
}
