// Role of OldClientActivity from another version of the program (decision 22), moved out of it
// verbatim: the hook overrides a MetaTraderBaseActivity.onDataUpdate(UpdateEvent) that the present
// base activity doesn't have, on an UpdateEvent class that exists nowhere; nothing calls it. Kept
// out of the build.

import unnamed.UpdateEvent;
    /**
     * Update events are deliberately ignored here.
     */
    @Override
    protected void onDataUpdate(UpdateEvent update) {

    }

