/*
 * A checked exception with the four usual constructors, each passing message and cause to
 * Exception.
 */
package unnamed;

public final class TerminalException extends Exception {
  public TerminalException() {
    super();
  }

  public TerminalException(String str) {
    super(str);
  }

  public TerminalException(String str, Throwable th) {
    super(str, th);
  }

  public TerminalException(Throwable th) {
    super(th);
  }
}
