/*
 * Continuation that resumes PaymentEventHandler2.startAfterDelay after a suspension. It stores the
 * resumed value in result and sets the sign bit of labelState before it passes itself back in.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CoroutineContinuation2 extends SuspendContinuation
{

	public final PaymentEventHandler2 owner;

	public Object result;
	public int labelState;

	public CoroutineContinuation2(PaymentEventHandler2 payEventHandler, Continuation a2)
	{
		super(a2);
		owner = payEventHandler;
	}

	@Override
	public final Object invokeSuspend(Object obj)
	{
		result = obj;
		int i = labelState | Integer.MIN_VALUE;
		labelState = i;

		return owner.startAfterDelay(0, this);
	}
}
