/*
 * Immutable pairing of a numeric id with an address string.
 */
package net.syronix.metatrader5.types;

public class MailAddress {
    public final long id;     // id
    public final String name; // address

    public MailAddress(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
