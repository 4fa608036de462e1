/*
 * Stand-in for the native methods of net.syronix.metatrader5.terminal.TerminalObject (the graphical
 * objects of a chart), for the Robolectric host: objects kept per chart in Charts, as drawn by a tap
 * (ShadowChart.click) and as updated; a change is published as event 1014 with the object's name.
 */
package stubs.terminal.shadows;

import java.util.ArrayList;
import java.util.List;

import net.syronix.metatrader5.terminal.TerminalObject;
import net.syronix.metatrader5.types.ObjectInfo;
import net.syronix.metatrader5.types.ObjectInfoLight;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(TerminalObject.class)
public class ShadowTerminalObject {
    /** how near (pixels) a tap must be to hit an object */
    static final float TAP_RADIUS = 24;

    /** a name is valid when it is not empty and no object of the chart holds it */
    @Implementation
    protected static boolean objectValidateName(int index, String name) {
        Charts.Chart c = Charts.get(index);
        return c != null && name != null && !name.trim().isEmpty() && !c.objects.containsKey(name);
    }

    private static ObjectInfo copy(ObjectInfo o) {
        List<ObjectInfo.Level> levels = new ArrayList<>();
        if (o.levels != null)
            for (ObjectInfo.Level l : o.levels)
                levels.add(new ObjectInfo.Level(l.name, l.level, l.color, l.width, l.style));
        return new ObjectInfo(o.name, o.type, o.color, o.width, o.style, o.draw_background,
                o.getData() == null ? null : o.getData().clone(), levels, o.symbol,
                o.periods == null ? null : o.periods.clone());
    }

    @Implementation
    protected static ObjectInfo objectInfoGet(int index, String name) {
        Charts.Chart c = Charts.get(index);
        ObjectInfo o = c == null || name == null ? null : c.objects.get(name);
        return o == null ? null : copy(o);
    }

    /** the object with its type's default levels */
    @Implementation
    protected static ObjectInfo objectDefaultGet(int index, String name) {
        ObjectInfo o = objectInfoGet(index, name);
        if (o == null)
            return null;
        o.levels = Charts.defaultLevels(o.type);
        return o;
    }

    @Implementation
    protected static boolean objectsInfoGet(int index, List<ObjectInfoLight> result) {
        Charts.Chart c = Charts.get(index);
        if (c == null || result == null)
            return false;
        result.clear();
        for (ObjectInfo o : c.objects.values())
            result.add(new ObjectInfoLight(o.name, o.type, o.symbol));
        return true;
    }

    /** stores the object as sent under its new name (obj.name), replacing the one named name */
    @Implementation
    protected static boolean objectUpdate(int index, String name, ObjectInfo obj, byte[] data) {
        Charts.Chart c = Charts.get(index);
        if (c == null || !c.objects.containsKey(name))
            return false;
        String newName = obj.name == null || obj.name.isEmpty() ? name : obj.name;
        if (!newName.equals(name) && c.objects.containsKey(newName))
            return false;
        ObjectInfo kept = copy(obj);
        kept.name = newName;
        kept.setData(data == null ? null : data.clone());
        java.util.Map<String, ObjectInfo> reordered = new java.util.LinkedHashMap<>();
        for (java.util.Map.Entry<String, ObjectInfo> e : c.objects.entrySet())
            reordered.put(e.getKey().equals(name) ? newName : e.getKey(), e.getKey().equals(name) ? kept : e.getValue());
        c.objects.clear();
        c.objects.putAll(reordered);
        if (c.selectedObjects.remove(name))
            c.selectedObjects.add(newName);
        Core.post(Charts.EVENT_OBJECT, index, 0, newName);
        Charts.changed(c);
        return true;
    }

    /** the name of the object nearest the tap within TAP_RADIUS, or null */
    @Implementation
    protected static String objectTapTest(int index, float x, float y) {
        Charts.Chart c = Charts.get(index);
        if (c == null)
            return null;
        String best = null;
        float bestDistance = TAP_RADIUS;
        for (ObjectInfo o : c.objects.values()) {
            float d = Charts.distance(c, o, x, y);
            if (d <= bestDistance) {
                bestDistance = d;
                best = o.name;
            }
        }
        return best;
    }

    /** a copy of the object next to it, named after it */
    @Implementation
    protected static boolean objectCopy(int index, String name) {
        Charts.Chart c = Charts.get(index);
        ObjectInfo o = c == null || name == null ? null : c.objects.get(name);
        if (o == null)
            return false;
        ObjectInfo copy = copy(o);
        int n = 1;
        while (c.objects.containsKey(name + " " + n))
            n++;
        copy.name = name + " " + n;
        c.objects.put(copy.name, copy);
        Core.post(Charts.EVENT_OBJECT, index, 0, copy.name);
        Charts.changed(c);
        return true;
    }
}
