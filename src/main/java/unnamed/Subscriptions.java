/*
 * A MutableLiveData subclass that adds nothing; one constructor starts with a given value, the
 * other with none set.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * An observable value that the screens watch while they are started.
 */
public class Subscriptions<T> extends MutableLiveData<T> {
    public Subscriptions() {
        super();
    }

    public Subscriptions(T value) {
        super(value);
    }
}
