/*
 * Holds a link entry with a title and path, storing a shifted version of the code it is given.
 */
package net.syronix.metatrader5.types;

public class AccountLink {
    public final int code;
    public final String title;
    public final String path;

    public AccountLink(int code, String title, String path) {
        // Codes 1 to 9 are stored one higher (4 becomes 5); any other value, such as 0, 10 or a
        // negative, becomes 1, so the stored code is always within 1 to 10.
        switch (code) {
            case 1:
                this.code = 2;
                break;
            case 2:
                this.code = 3;
                break;
            case 3:
                this.code = 4;
                break;
            case 4:
                this.code = 5;
                break;
            case 5:
                this.code = 6;
                break;
            case 6:
                this.code = 7;
                break;
            case 7:
                this.code = 8;
                break;
            case 8:
                this.code = 9;
                break;
            case 9:
                this.code = 10;
                break;
            default:
                this.code = 1;
                break;
        }
        this.title = title;
        this.path = path;
    }
}
