/*
 * Two callbacks for the outcome of a send; onError receives the exception that ended it.
 */
package unnamed;

/**
 * Outcome of a support report sent by CameraSupportHelper.sendSupportReport: success once the
 * server accepted it, or the error that stopped it.
 */
public interface ReportCallback {
    void onSuccess();

    void onError(Exception error);
}
