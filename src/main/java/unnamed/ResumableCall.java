package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableCall extends ContinuationImpl
{
	public final SettingsViewModel resolver;
	
	public ResultHolder holder;
	public Object value;
	public int label;
	
	public ResumableCall(final SettingsViewModel resolver, final Continuation continuation)
	{
		super(continuation);
		this.resolver = resolver;
	}
	
	/**
	 * Keeps the resumed value on this object before handing the call back to the resolver.
	 */
	@Override public final Object invokeSuspend(final Object value)
	{
		this.value = value;
		// Sets the sign bit of the label to mark the call as resumed
		this.label |= Integer.MIN_VALUE;
		return this.resolver.handle(this);
	}
}
