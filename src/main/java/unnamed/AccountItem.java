/*
 * An account row carries exactly one of an account or a request, and its constructor leaves the
 * other null. Equality looks at both, so two rows are equal only when their accounts and their
 * requests are equal.
 */
package unnamed;

import java.util.Objects;

/**
 * An account row of the accounts lists: the account it shows. Rows of the drawer's account list
 * (AccountViewHolder) read the picture and marks request of the row instead, which is null for a
 * row made from an account.
 */
public final class AccountItem implements ListItem {
    public final AccountEntity entity;
    public final DemoRequest request;

    public AccountItem(AccountEntity entity) {
        this.entity = entity;
        this.request = null;
    }

    public AccountItem(DemoRequest request) {
        this.entity = null;
        this.request = request;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AccountItem)) {
            return false;
        }
        AccountItem item = (AccountItem) other;
        // Objects.equals counts two nulls as equal, so two rows built from equal requests, each
        // with a null entity, are equal.
        return Objects.equals(entity, item.entity) && Objects.equals(request, item.request);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(entity, request);
    }
}
