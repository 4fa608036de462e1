/*
 * Sends a trade action on construction and, if the request id is not positive, listens on
 * publisher channel 29 until completion unsubscribes it.
 */
package unnamed;

import net.syronix.metatrader5.types.TradeAction;
import net.syronix.metatrader5.types.TradeResult;
import net.syronix.ui.Publisher;

public final class TradeOrderWatcher extends TradeRequest
{
	public final CallbackDispatcher subscriber = new CallbackDispatcher(this, (byte)16);
	
	public TradeOrderWatcher(final TradeContext tradeContext, final TradeAction send)
	{
		super(tradeContext);
		this.send(send);
		if (this.requestId <= 0) {
			Publisher.subscribe(29, this.subscriber);
		}
	}
	
	/**
	 * Ends the watch with the order's outcome.
	 */
	public final void finish(final boolean isFinal, final int retcode, final TradeResult result)
	{
		this.complete(isFinal, retcode, result);
	}
	
	@Override public final void complete(final boolean b, final int n, final TradeResult tradeResult)
	{
		// The incoming flag is ignored, so the base class always sees a final completion.
		super.complete(true, n, tradeResult);
		Publisher.unsubscribe(29, this.subscriber);
	}
	
	@Override public final void fail(final int retcode, final TradeResult result)
	{
		switch (retcode) {
			default: {
				this.retcode = retcode;
				this.result = result;
				this.complete(true, retcode, result);
				return;
			}
			case 10001:
			case 10002:
			case 10003: {
				this.retcode = retcode;
				this.result = result;
				// Calling super directly skips the unsubscribe, so channel 29 updates keep
				// arriving.
				super.complete(false, retcode, result);
				return;
			}
			case 10008: {
				// This code neither records the result nor completes; it only detaches the base
				// class's channel 27 handler.
				Publisher.unsubscribe(27, super.onTradeUpdate);
			}
		}
	}
}
