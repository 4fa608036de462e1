package net.syronix.metatrader5.ui;

import android.os.Bundle;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;

import unnamed.ActivitySetup;
import unnamed.ClientUpdatePrompt;
import unnamed.UpdateEvent;

public class OldClientActivity extends MetaTraderBaseActivity {
    /**
     * Update events are deliberately ignored here.
     */
    @Override
    protected void onDataUpdate(UpdateEvent update) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, so its setup is in place when the base activity
        // initializes.
        ActivitySetup.apply(this);
        super.onCreate(savedInstanceState);
        new ClientUpdatePrompt().show(getString(R.string.mt5_app_name), this);
    }
}
