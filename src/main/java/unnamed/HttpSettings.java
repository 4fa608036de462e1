/*
 * One mutable field, read by each request when it configures its connection.
 */
package unnamed;

/**
 * The settings an API hub's requests share: the connect and read timeout in ms, set for each API
 * point before it is called.
 */
public final class HttpSettings {
    /**
     * As a short it cannot exceed 32767 ms.
     */
    public short timeout = 5000;
}
