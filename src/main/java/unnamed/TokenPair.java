/*
 * Serializable name and value pair given a fresh random UUID at creation, so two pairs with the
 * same text still have different ids.
 */
package unnamed;

import java.io.Serializable;
import java.util.UUID;

public final class TokenPair implements Serializable {
    public final UUID uuid;

    public final String name;
    public final String value;

    public TokenPair(String str, String str2) {
        this.uuid = UUID.randomUUID();
        this.name = str;
        this.value = str2;
    }
}
