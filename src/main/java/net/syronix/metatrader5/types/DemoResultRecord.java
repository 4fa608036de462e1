/*
 * Immutable result of a demo account request: the login number with its master and investor
 * passwords, all set once by a private constructor.
 */
package net.syronix.metatrader5.types;

import java.io.Serializable;

public class DemoResultRecord implements Serializable {
    public final long       login;            // account number
    public final String     masterPassword;   // trader password
    public final String     investorPassword; // investor password
    private DemoResultRecord(long login, String masterPassword, String investorPassword) {
        this.login = login;
        this.masterPassword = masterPassword;
        this.investorPassword = investorPassword;
    }
}
