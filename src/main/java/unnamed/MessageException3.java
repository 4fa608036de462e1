/*
 * A checked exception that keeps its message in a field, which getMessage returns.
 */
package unnamed;

public final class MessageException3 extends Exception {

   public final String message;

    public MessageException3(String str) {
        super(str);
        this.message = str;
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
