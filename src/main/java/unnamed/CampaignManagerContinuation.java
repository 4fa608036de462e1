/*
 * Holds the suspended state of CampaignManager.getCampaignLanguagePublisher and resumes that
 * method with itself as the continuation.
 */
package unnamed;

import java.util.ArrayList;

import net.syronix.mql5.CampaignManager;

public final class CampaignManagerContinuation extends AbstractContinuation
{
    public ArrayList items;
    public String language;
    public String publisher;
    public Object result;
    public int label;
    public final CampaignManager manager;

    public CampaignManagerContinuation(final CampaignManager manager, final AbstractContinuation completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit of label marks this call as a resumption rather than a first entry,
        // as Kotlin coroutines expect.
        this.label |= Integer.MIN_VALUE;
        return this.manager.getCampaignLanguagePublisher(null, this);
    }
}
