package unnamed;

import net.syronix.metatrader5.ui.MainActivity;

/**
 * Two roles. With an activity: kinds 0 to 2 (and 3 to 5) give the parts of the activity's view
 * model lookup, as ActivitySupplier does. With a component: the activity component's provider of
 * id 0 a fresh BrowserLauncher (the page opener of createDispatcher), id 1 the activity's
 * ActivityStateObserver and id 2 its presenter pair.
 */
public final class ActivityProvider extends BrowserProvider implements Action {
    public final byte kind;
    public final MainActivity activity;
    public final AppComponent environment;
    public final ActivityComponent component;
    public final int id;

    public ActivityProvider(MainActivity mainActivity, byte kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.environment = null;
        this.component = null;
        this.id = -1;
    }

    public ActivityProvider(AppComponent environment, ActivityComponent component, int id, byte kind) {
        this.kind = kind;
        this.activity = null;
        this.environment = environment;
        this.component = component;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        return get();
    }

    @Override
    public final Object get() {
        if (component != null) {
            switch (id) {
                case 0:
                    return super.get();
                case 1:
                    return new ActivityStateObserver(component.activity);
                default:
                    return component.createPresenter();
            }
        }
        byte b = this.kind;
        MainActivity mainActivity = this.activity;
        // Kinds 0 and 3 give the factory, kinds 1 and 4 the store, and every other kind the extras.
        switch (b) {
            case 0:
                return mainActivity.createPrimaryValue();
            case 1:
                return mainActivity.createSecondaryValue();
            case 2:
                return mainActivity.createFallbackValue();
            case 3:
                return mainActivity.createPrimaryValue();
            case 4:
                return mainActivity.createSecondaryValue();
            default:
                return mainActivity.createFallbackValue();
        }
    }
}
