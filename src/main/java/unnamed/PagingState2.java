/*
 * Immutable paging snapshot of the loaded pages, an optional anchor position, a config and a
 * leading placeholder count, with value equality and a readable dump.
 */
package unnamed;

import java.util.List;

public final class PagingState2 {
    public final List pages;
    public final Integer anchorPosition;
    public final ModuleResult config;
    public final int leadingPlaceholderCount;

    public PagingState2(List list, Integer num, ModuleResult moduleResult, int n) {
        this.pages = list;
        this.anchorPosition = num;
        this.config = moduleResult;
        this.leadingPlaceholderCount = n;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof PagingState2) {
            PagingState2 other = (PagingState2)object;
            // Pages and anchor are compared by value but config by identity, so two equal but
            // distinct configs make the states unequal.
            if (this.pages.equals(other.pages) && Preconditions4.areEqual(this.anchorPosition, other.anchorPosition) && this.config == other.config && this.leadingPlaceholderCount == other.leadingPlaceholderCount) return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // pages and config must be non-null or hashing throws; a null anchor counts as 0.
        int n = this.pages.hashCode();
        Integer object = this.anchorPosition;
        int n2 = object != null ? object.hashCode() : 0;
        // The part hashes are summed without a multiplier, so different states whose parts add to
        // the same total collide; equal states still hash alike.
        n = n + n2 + this.config.hashCode();
        return n + Integer.hashCode(this.leadingPlaceholderCount);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("PagingState(pages=");
        stringBuilder.append(this.pages);
        stringBuilder.append(", anchorPosition=");
        stringBuilder.append(this.anchorPosition);
        stringBuilder.append(", config=");
        stringBuilder.append(this.config);
        stringBuilder.append(", leadingPlaceholderCount=");
        stringBuilder.append(this.leadingPlaceholderCount);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
