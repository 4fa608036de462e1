/*
 * post only calls postValue, so when several values are posted before the main thread delivers
 * one, observers get only the last.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * A value that observers watch while their owner is started; {@link #post} may be called from
 * any thread and hands the value to the observers on the main thread.
 */
public class ObservableValue extends MutableLiveData<Object> {
    public void post(Object value) {
        postValue(value);
    }
}
