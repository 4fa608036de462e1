/*
 * Value key that is compared and hashed over eight fields: an id, a title, a subtitle, three
 * booleans, a locale and an icon. Equality first checks the booleans and the id exactly. It then
 * treats a null title or subtitle as matching an empty one, and finally compares locale and icon
 * with Objects.equals. The hash mixes all eight fields through Objects.hash in declaration order.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.Locale;
import java.util.Objects;

public final class CacheKey {
    public final String id;
    public final String title;
    public final String subtitle;
    public final boolean enabled;
    public final boolean visible;
    public Locale locale;
    public final boolean selected;
    public Bitmap icon;

    public CacheKey(String id, String title, String subtitle, boolean enabled, boolean visible, Locale locale, boolean selected, Bitmap icon) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
        this.visible = visible;
        this.locale = locale;
        this.selected = selected;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class cls = o.getClass();
            // Requires the exact CacheKey class; null or any other type falls through to false.
            if (CacheKey.class == cls) {
                CacheKey other = (CacheKey) o;
                String otherSubtitle = other.subtitle;
                String otherTitle = other.title;
                // Booleans and id must match exactly before the text fields are examined; two null
                // ids count as equal.
                if (this.enabled == other.enabled && this.visible == other.visible && this.selected == other.selected && Objects.equals(this.id, other.id)) {
                    String thisTitle = this.title;
                    // Titles match when both are empty by TextUtils.isEmpty or when Objects.equals
                    // holds: null and "" match, "a" and "A" do not.
                    if (TextUtils.isEmpty(thisTitle) && TextUtils.isEmpty(otherTitle) || Objects.equals(thisTitle, otherTitle)) {
                        String thisSubtitle = this.subtitle;
                        // Subtitles use the same empty-or-equal rule; locale and icon must then be
                        // equal by Objects.equals, where two nulls match.
                        if ((TextUtils.isEmpty(thisSubtitle) && TextUtils.isEmpty(otherSubtitle) || Objects.equals(thisSubtitle, otherSubtitle)) && Objects.equals(this.locale, other.locale) && Objects.equals(this.icon, other.icon)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Fields go into the array in a fixed order, with the booleans boxed, so Objects.hash
        // gives the same value for the same field values.
        Object[] os = new Object[8];
        Boolean enabledObj = this.enabled;
        Boolean visibleObj = this.visible;
        Locale locale = this.locale;
        Boolean selectedObj = this.selected;
        Bitmap icon = this.icon;
        os[0] = this.id;
        os[1] = this.title;
        os[2] = this.subtitle;
        os[3] = enabledObj;
        os[4] = visibleObj;
        os[5] = locale;
        os[6] = selectedObj;
        os[7] = icon;
        return Objects.hash(os);
    }
}
