/*
 * A Runnable that passes a stored CredentialException to a ResultCallback6. Status 0 forwards the
 * result exactly as stored, null included. Any other status forwards the result when there is one,
 * and otherwise a ProviderException saying that no provider data was returned.
 */
package unnamed;

public final class ResultDelivery implements Runnable {
    public final ResultCallback6 callback;
    public final CredentialException result;
    public final byte statusCode;

    public ResultDelivery(ResultCallback6 callback, CredentialException result, byte statusCode) {
        this.statusCode = statusCode;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        CredentialException credentialException;
        switch (this.statusCode) {
            case 0:
                this.callback.onResult(this.result);
                return;
            default:
                CredentialException received = this.result;
                if (received == null) {
                    credentialException = new ProviderException("No provider data returned", (byte) 2);
                } else {
                    credentialException = received;
                }
                this.callback.onResult(credentialException);
                return;
        }
    }
}
