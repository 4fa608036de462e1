/*
 * Gives every subclass that does not override getScreenTag the screen tag "symbols".
 */
package net.syronix.metatrader5.ui.symbols;

import unnamed.ToolbarFragment;

/**
 * Base of the screens that add symbols to the market watch.
 */
public abstract class SymbolsBaseFragment extends ToolbarFragment {

	@Override
	public String getScreenTag() {
		return "symbols";
	}
}
