/*
 * Adds chart object natives on top of TerminalNews, with one Java guard, updateObject, placed in
 * front of the private objectUpdate.
 */
package net.syronix.metatrader5.terminal;

import java.util.List;

import net.syronix.metatrader5.types.ObjectInfo;
import net.syronix.metatrader5.types.ObjectInfoLight;

public abstract class TerminalObject extends TerminalNews
{
	public native boolean objectValidateName(int index, String name);
	public native ObjectInfo objectInfoGet(int index, String name);
	public native ObjectInfo objectDefaultGet(int index, String name);
	public native boolean objectsInfoGet(int index, List<ObjectInfoLight> result);
	private native boolean objectUpdate(int index, String name, ObjectInfo obj, byte[] data);
	public native String objectTapTest(int index, float x, float y);
	public native boolean objectCopy(int index, String name);

	public final boolean updateObject(int index, String name, ObjectInfo obj)
	{
		// A null or empty name, or a null obj, returns false without reaching native code;
		// otherwise obj.getData() is passed alongside obj itself.
		if (name != null && !name.isEmpty() && obj != null) {
			byte[] data = obj.getData();
			return objectUpdate(index, name, obj, data);
		}

		return false;
	}
}
