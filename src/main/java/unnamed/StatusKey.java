/*
 * Cache key identified by mqId alone: two keys with equal ids, including two null ids, are equal
 * and hash alike, so a repeated request maps to the same entry.
 */
package unnamed;

import java.util.Objects;

/**
 * Asks the avatar task to report the user's message-queue id to the chat server's status API.
 */
public final class StatusKey extends BaseCacheKey {

    public final String mqId;

    public StatusKey(String mqId) {
        this.mqId = mqId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means an instance of a subclass never equals a StatusKey.
        if ((o == null) || (StatusKey.class != o.getClass())) return false;
        return Objects.equals(mqId, ((StatusKey) o).mqId);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(mqId);
    }
}
