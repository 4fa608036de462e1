/*
 * Adds native order-book calls to the terminal class chain; their behavior lives in native code,
 * not in Java.
 */
package net.syronix.metatrader5.terminal;

import net.syronix.metatrader5.types.RowBook;

public abstract class TerminalBooks extends TerminalSpreads
{
	// books
	public native boolean booksSet(String symbols);
	public native double booksGetPoints(long symbol_id);
	public native RowBook[] getBooksData(long symbol_id, int max_depth, boolean reverse);
	public native void booksClear();
}
