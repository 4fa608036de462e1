/*
 * Stateless navigation action: any two instances are equal and share one constant hash code.
 * toString prints its host and destination as raw numeric ids.
 */
package unnamed;

public final class NavigateToChartAction implements NavigationAction {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NavigateToChartAction)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -515877713;
    }

    @Override
    public final String toString() {
        return "NavigateTo(host=2131362444, destinationId=2131363259)";
    }
}
