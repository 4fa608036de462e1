/*
 * A plain pair passed from the activity to its factory; both fields are untyped Objects, so
 * readers cast them to what they hold.
 */
package unnamed;

/**
 * What an activity's view-model factory is made of: the keys of the injected view models and the
 * holder that builds their component over the activity's component.
 */
public class ViewModelFactoryParts {
    public final Object keys;
    public final Object channelHolder;

    public ViewModelFactoryParts(Object keys, Object channelHolder) {
        this.keys = keys;
        this.channelHolder = channelHolder;
    }
}
