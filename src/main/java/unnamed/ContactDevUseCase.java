/*
 * sendMessage copies the request's five fields into a new AuthManager. It then starts a new thread
 * running a DispatchTask of kind 7 with the helper, that report and the callback, and returns at
 * once.
 */
package unnamed;

/**
 * Sends a message to the developers' support desk as a support report (the same request the
 * contact screen's report task sends: DispatchTask kind 7 through CameraSupportHelper), on a
 * background thread. The callback hears the outcome.
 */
public final class ContactDevUseCase {
    public final CameraSupportHelper supportHelper;

    public ContactDevUseCase(CameraSupportHelper supportHelper) {
        this.supportHelper = supportHelper;
    }

    public void sendMessage(CallbackWrapper callback, ContactDevRequest request) {
        // The report reads its fields from these slots (CameraSupportHelper.sendSupportReport).
        AuthManager report = new AuthManager(0);
        report.helper = request.name;
        report.client = request.email;
        report.paint = request.category;
        report.store = request.title;
        report.pending = request.description;
        // Each call starts its own thread, so nothing here limits or orders sends made at the same
        // time.
        new Thread(new DispatchTask(supportHelper, report, callback, (byte) 7)).start();
    }
}
