/*
 * Holds one locale, which may be null, and nothing else.
 */
package unnamed;

import java.util.Locale;

/**
 * A language the settings offer: its locale, null for the system's language (ContinuationLambda
 * id 18 sends it as the language setting).
 */
public final class LocaleInfo {
    public final Locale locale;

    public LocaleInfo(Locale locale) {
        this.locale = locale;
    }
}
