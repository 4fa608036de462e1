/*
 * Finds three non-public list-selection methods of the Android framework by reflection once, at
 * class initialization, and publishes them together with a flag. Callers should check
 * reflectionAvailable before invoking any of the Method fields.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.lang.reflect.Method;

public abstract class ListViewReflection {
    /**
     * True only if all three lookups succeeded; when it is false, lookups that ran before the
     * failing one may still have left non-null Method fields.
     */
    public static final boolean reflectionAvailable;
    public static final Method positionSelectorMethod;
    public static final Method setSelectedPositionIntMethod;
    public static final Method setNextSelectedPositionIntMethod;

    static {
        boolean available = false;
        Method positionSelector = null;
        Method setSelectedPositionInt = null;
        Method setNextSelectedPositionInt = null;
        try {
            Class cls = Integer.TYPE;
            Class[] clsArr = new Class[5];
            clsArr[0] = cls;
            clsArr[1] = View.class;
            clsArr[2] = Boolean.TYPE;
            clsArr[3] = Float.TYPE;
            clsArr[4] = Float.TYPE;
            // The looked-up signature is int, View, boolean, float, float, in that order.
            positionSelector = AbsListView.class.getDeclaredMethod("positionSelector", clsArr);
            positionSelector.setAccessible(true);
            setSelectedPositionInt = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", cls);
            setSelectedPositionInt.setAccessible(true);
            setNextSelectedPositionInt = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", cls);
            setNextSelectedPositionInt.setAccessible(true);
            available = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Copying from locals lets each final static field be assigned exactly once on both the
        // success and the failure path.
        positionSelectorMethod = positionSelector;
        setSelectedPositionIntMethod = setSelectedPositionInt;
        setNextSelectedPositionIntMethod = setNextSelectedPositionInt;
        reflectionAvailable = available;
    }
}
