/*
 * Resumption state for CampaignManager.load. invokeSuspend stores the value it is resumed with in
 * result and sets the sign bit of label, keeping its lower bits. It then calls load again with
 * null and this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import android.content.Context;

import java.io.IOException;

import net.syronix.mql5.CampaignManager;

public final class CampaignContinuation extends ContinuationImpl {
    public final CampaignManager manager;
    public Context context;
    public Object result;
    public int label;

    public CampaignContinuation(CampaignManager campaignManager, Continuation continuation) {
        super(continuation);
        this.manager = campaignManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.load(null, this);
    }
}
