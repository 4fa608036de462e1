/*
 * Declares the terminal's news operations as native methods, layered on TerminalHistory. There is
 * no Java logic, so counts, positions, IDs, favorites and categories are all handled in native
 * code.
 */
package net.syronix.metatrader5.terminal;

import net.syronix.metatrader5.types.NewsCategory;
import net.syronix.metatrader5.types.NewsMessage;

public abstract class TerminalNews extends TerminalHistory
{
	//--- News
	public final native int newsGetCount();
	public final native int newsByCategoriesCount();
	/**
	 * Despite its name, this takes a news ID as a long; lookup by int position is
	 * newsGetByPosition.
	 */
	public final native NewsMessage newsGetByIndex(long newsID);
	public final native NewsMessage newsGetByPosition(int index);
	public native boolean newsNeedFavorites();
	public native boolean newsAddToFavorites(long newsID);
	public native boolean newsRemoveFromFavorites(long newsID);
	public native int newsFavoritesCount();
	public native void newsShowFavorites(boolean favorites);
	public final native boolean newsToggleCategory(int category_id);
	public final native int newsGetCategoriesCount();
	public final native NewsCategory newsGetCategory(int index);
	public native boolean newsLoad(String dataPath, int language, boolean favorites);
	public native boolean newsSetLanguage(int language);
	public native boolean newsBodyGet(long newsID);
	public native String newsBodyGetText(long newsID);
	public native boolean newsRebuild();
	public native boolean newsDelete(long newsID);
	public native void newsDeleteAll();

	public final native int newsTotal();
	public native void setReaded(long newsID);
	/**
	 * Static, so it is called on the class without a terminal instance.
	 */
	public static native void setNewsEnabled(boolean enable);
}
