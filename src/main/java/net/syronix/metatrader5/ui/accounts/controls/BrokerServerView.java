/*
 * A vertical LinearLayout with no behaviour of its own, created from XML through its two-argument
 * constructor.
 */
package net.syronix.metatrader5.ui.accounts.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The block about the broker's server at the top of the registration form (R.id.server_info of
 * fragment_account_register_personal); the form only looks it up.
 */
public class BrokerServerView extends LinearLayout {
	public BrokerServerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Set after the superclass has read the XML attributes, so it overrides any orientation
		// given there.
		setOrientation(VERTICAL);
	}
}
