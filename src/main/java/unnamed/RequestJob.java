/*
 * Wraps a PreviewRequest as a Runnable, so running the job on any executor calls the request's
 * load.
 */
package unnamed;

/**
 * Runs a link preview request on the chat manager's worker.
 */
public final class RequestJob implements Runnable {
    public final PreviewRequest request;

    public RequestJob(PreviewRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        request.load();
    }
}
