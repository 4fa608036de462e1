/*
 * Command value carrying a URL, whose equality, hash and text form all depend only on that URL.
 */
package unnamed;

public final class OpenUrlAction implements Command {

    public final String url;

    public OpenUrlAction(String url) {
        // Dereferences url so that a null argument fails here with a NullPointerException.
        url.getClass();
        this.url = url;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object instanceof OpenUrlAction) {
                return Preconditions4.areEqual(url, ((OpenUrlAction) object).url);
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        return url.hashCode();
    }

    @Override
    public final String toString() {
        return StringFormatter.concat("OpenUrl(url=", url, ")");
    }
}
