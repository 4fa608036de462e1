/*
 * Adds two native spread methods to TerminalObject; spreadsFind fills a caller-supplied list for
 * an ID.
 */
package net.syronix.metatrader5.terminal;

import java.util.List;

import net.syronix.metatrader5.types.SpreadsInfo;

public abstract class TerminalSpreads extends TerminalObject
{
	public native boolean spreadsLoad(String name);
	public native boolean spreadsFind(long id, List<SpreadsInfo> result);
}
