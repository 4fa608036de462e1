/*
 * Bridges two callback interfaces one to one. Each ReportCallback event calls the matching
 * SendCallback method, and the error is passed on unchanged.
 */
package unnamed;

/**
 * Hands the outcome of a support report (CameraSupportHelper.sendSupportReport) on to a
 * SendCallback: success carries no result.
 */
public final class CallbackWrapper implements ReportCallback {
    public final SendCallback<Void> callback;

    public CallbackWrapper(SendCallback<Void> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.onSuccess(null);
    }

    @Override
    public void onError(Exception error) {
        callback.onFailure(error);
    }
}
