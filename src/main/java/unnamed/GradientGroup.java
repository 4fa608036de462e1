/*
 * Base for gradient elements that collect child stops in a list. addStop accepts only GradientStop
 * instances and throws GradientException for any other element. getStops returns the same list
 * object that addStop fills, so changes made through it affect the group.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

public abstract class GradientGroup extends GradientAttributes implements GradientContainer {

    public String name;
    public TileMode tileMode;
    public Matrix matrix;
    public Boolean filled;

    public ArrayList stops2;

    public GradientGroup() {
        stops2 = new ArrayList();
    }

    @Override
    public final List getStops() {
        return stops2;
    }

    @Override
    public final void addStop(GradientAttributes element) throws GradientException {
        if (!(element instanceof GradientStop)) {
            throw new GradientException(
                    "Gradient elements cannot contain " + element + " elements.");
        }

        stops2.add(element);
    }
}
