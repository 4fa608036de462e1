/*
 * Supplies TwoPaneFragment with its router container: a ModuleResult built from the settings
 * navigation graph, nav_about and nav_settings. getInstanceId returns one fixed UUID, so every
 * instance reports the same id.
 */
package net.syronix.metatrader5.ui.settings;

import java.util.UUID;

import net.syronix.metatrader5.R;

import unnamed.ModuleResult;
import unnamed.RequestFactory;
import unnamed.TwoPaneFragment;

/**
 * The tablet bar's settings: the about's rows on the left, the screen each opens (settings first,
 * journal, contact developer) on the right.
 */
public final class TabletSettingsFragment extends TwoPaneFragment {

	public TabletSettingsFragment() {
		super();
	}

	@Override
	public final RequestFactory createRouterContainer() {
		return new ModuleResult(R.navigation.settings, R.id.nav_about, (byte) 2, R.id.nav_settings);
	}

	@Override
	public final UUID getInstanceId() {
		return UUID.fromString("5B0E2A61-7C4D-4F1A-9E3B-2D8C6A40F917");
	}
}
