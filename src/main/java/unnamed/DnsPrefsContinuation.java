/*
 * Continuation for a suspended DNSPrefs.refreshDns call. resume stores the result, sets the
 * label's sign bit and calls refreshDns again with this same object, so the call resumes from the
 * state held in label.
 */
package unnamed;

import net.syronix.dns.DNSPrefs;

public final class DnsPrefsContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final DNSPrefs prefs;

    public DnsPrefsContinuation(final DNSPrefs dnsPrefs, final ContinuationImpl continuation) {
        super(continuation);
        this.prefs = dnsPrefs;
    }

    @Override
    public final Object resume(final Object result) {
        this.result = result;
        // high bit marks this continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return this.prefs.refreshDns(this);
    }
}
