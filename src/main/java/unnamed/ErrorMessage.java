/*
 * Wraps an error text as an operation result whose equality, hash and string form depend only on
 * that text.
 */
package unnamed;

/**
 * Represents the entity with the error message.
 */
public final
class ErrorMessage
        implements OperationResult {
    public final String message;

    public
    ErrorMessage(String message) {
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality compares only the message text, so separate instances carrying the same text
        // count as equal.
        return this == obj || (obj instanceof ErrorMessage && this.message.equals(((ErrorMessage) obj).message));
    }

    @Override
    public final
    int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public final
    String toString() {
        return StringFormatter.concat("Error(message=", this.message, ")");
    }
}
