/*
 * Value object for a password submission; equality and hash follow the password string.
 */
package unnamed;

public final class SubmitPassword {

    public final String password;

    public SubmitPassword(String password) {
        // getClass() throws NullPointerException for a null password, so hashCode can rely on a
        // non-null value.
        password.getClass();
        this.password = password;
    }

    @Override
    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof SubmitPassword)) {
            return false;
        } else if (!Preconditions4.equal(
                password,
                ((SubmitPassword) object).password
        )) {
            return false;
        } else return true;
    }

    @Override
    public final int hashCode() {
        return password.hashCode();
    }

    @Override
    public final String toString() {
        return StringFormatter.concat("Submit(password=", password, ")");
    }
}
