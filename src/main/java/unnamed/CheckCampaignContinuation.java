/*
 * Resumption frame for the campaign worker. invokeSuspend records the value it is resumed with,
 * sets the top bit of resultState and calls the worker's c again with this same frame, returning
 * whatever c returns.
 */
package unnamed;

import net.syronix.metatrader5.ui.accounts.fragments.CheckCampaignWorker;

public final class CheckCampaignContinuation extends AbstractContinuation {
    public Object result;
    public int resultState;
    public final CheckCampaignWorker worker;

    public CheckCampaignContinuation(CheckCampaignWorker checkCampaignWorker, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.worker = checkCampaignWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit and keeps the lower bits of
        // resultState as they were.
        this.resultState |= Integer.MIN_VALUE;
        return this.worker.c(this);
    }
}
