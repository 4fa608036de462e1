/*
 * Applies the theme, runs the base activity setup, then shows an update prompt carrying the app
 * name.
 */
package net.syronix.metatrader5.ui;

import android.os.Bundle;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.common.MetaTraderBaseActivity;

import unnamed.ThemeHelper;
import unnamed.ClientUpdatePrompt;

public class OldClientActivity extends MetaTraderBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the theme is in place when the base setup runs.
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        new ClientUpdatePrompt().show(getString(R.string.mt5_app_name), this);
    }
}
