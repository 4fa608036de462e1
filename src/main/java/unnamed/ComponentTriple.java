/*
 * Holds a ServiceModel, an ActiveCamera and a ConfigHolder2 together as three final fields, set
 * once in constructor order.
 */
package unnamed;

public final class ComponentTriple {
    public final ServiceModel first;
    public final ActiveCamera second;
    public final ConfigHolder2 third;

    public ComponentTriple(ServiceModel viewModel, ActiveCamera transformDelegate, ConfigHolder2 itemAnimator) {
        this.first = viewModel;
        this.second = transformDelegate;
        this.third = itemAnimator;
    }
}
