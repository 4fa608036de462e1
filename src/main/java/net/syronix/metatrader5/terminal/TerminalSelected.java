/*
 * Declares native operations on the selected symbols list, on top of TerminalSymbols. The list
 * getters fill a caller-supplied list and return a boolean.
 */
package net.syronix.metatrader5.terminal;

import java.util.List;

import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.SymbolInfo;

public abstract class TerminalSelected extends TerminalSymbols
{
	//--- Selected
	public final native void selectedSave();
	/**
	 * Adds by symbol name, while deletion works on a long[] of IDs.
	 */
	public final native boolean selectedAdd(String symbol);
	public final native boolean selectedDelete(long[] ids);
	public final native boolean selectedMove(long replaceID, long afterID, boolean previous);
	public final native boolean selectedShift(int pos, int direction);
	public final native boolean selectedGetAll(List<SelectedRecord> list);
	public final native boolean selectedGetTradable(List<SymbolInfo> list);
	public final native boolean selectedUpdate(SelectedRecord obj);
	public final native SelectedRecord selectedGet(String symbol);
	public final native SelectedRecord selectedGetById(int id);
	public final native boolean selectedIsTradable(String symbol);
	public final native boolean selectedIsMarketOpen(String symbol);
	public final native boolean selectedCanDelete(long id);
	/**
	 * Takes candidate IDs and returns an array of IDs; selectedCanDelete checks a single ID.
	 */
	public final native long[] selectedGetDeletable(long[] ids);
	public native boolean selectedLoad(String name);
}
