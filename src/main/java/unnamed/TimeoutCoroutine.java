/*
 * When run, cancels itself with a JobCancellation whose message reports the timeMillis limit and
 * names the coroutine if its context holds a CoroutineLabel. describeState appends the limit to
 * the inherited state text.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class TimeoutCoroutine extends DelegatingSubscriber implements Runnable {

	public final long timeMillis;

	public TimeoutCoroutine(final long timeMillis, final AbstractContinuation continuation) {
		super(continuation, continuation.getContext());
		this.timeMillis = timeMillis;
	}

	@Override
	public final String describeState() {
		return super.describeState() + "(timeMillis=" + this.timeMillis + ')';
	}

	@Override
	public final void run() {
		final CoroutineContext coroutineContextUseForCall = this.context;
		Checks4.delayOf(coroutineContextUseForCall);
		final CoroutineLabel label = (CoroutineLabel)coroutineContextUseForCall.getElement(CoroutineLabel.KEY);
		String name;
		if (label != null) {
			name = label.name;
		}
		else {
			name = null;
		}
		String s = "Timed out waiting for " + this.timeMillis + " ms";
		// With a label, the message's first letter is lowercased and a prefix is added: name
		// "load" and 500 give Coroutine "load" timed out waiting for 500 ms.
		if (name != null) {
			final StringBuilder append = new StringBuilder("Coroutine \"").append(name).append("\" ");
			if (s.length() > 0) {
				s = Character.toLowerCase(s.charAt(0)) + s.substring(1);
			}
			s = append.append(s).toString();
		}
		this.cancelWith(new JobCancellation(s, this));
	}
}
