package unnamed;

/**
 * Is called back with an EventSink once a result is ready.
 */
public interface ResultCallback7 {
    void onResult(EventSink result);
}
