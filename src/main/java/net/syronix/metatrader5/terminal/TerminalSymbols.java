/*
 * Declares native symbol lookups on top of TerminalCertificates. The list methods fill the given
 * list and return a boolean, and symbolsLoad takes the symbol and leverage data as strings.
 */
package net.syronix.metatrader5.terminal;

import java.util.List;

import net.syronix.metatrader5.types.ConGroupRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.SymbolRecord;
import net.syronix.metatrader5.types.SymbolStats;
import net.syronix.metatrader5.types.SymbolsCounter;
import net.syronix.metatrader5.types.leverage.ConLeverage;

public abstract class TerminalSymbols extends TerminalCertificates
{
	//--- Symbols
	public final native SymbolInfo symbolsInfo(long symbolsId);
	public final native SymbolInfo symbolsInfo(String symbol);
	public final native boolean symbolsGet(String groupMask, List<SymbolRecord> list);
	/**
	 * The symbols of a folder, with those of its subfolders too when subfolders is true.
	 */
	public final native boolean symbolsGet(String groupMask, List<SymbolRecord> list, boolean subfolders);
	public final native boolean symbolsFind(String symbolMask, List<SymbolRecord> list);
	public final native boolean symbolsGetGroups(List<String> list);
	public final native boolean symbolsStats(String symbol, SymbolStats stats);
	public native ConGroupRecord getConGroup();
	/**
	 * Unlike symbolsGet, this returns a SymbolsCounter for the group mask rather than filling a
	 * list.
	 */
	public native SymbolsCounter symbolsGetCount(String groupMask);
	public native ConLeverage getLeverage();
	public native boolean symbolsLoad(String symbols, String leverage);
}
