/*
 * Maps nine CSS-style font-size keywords to a Point3 of value and unit. The seven absolute
 * keywords get point sizes that step by about 1.2 around medium at 12pt, so small is 10 and large
 * is 14.4. The relative keywords get percentages: smaller is 83.33, about 1/1.2, and larger is
 * 120.
 */
package unnamed;

import java.util.HashMap;

public abstract class FontSizes {

    public static final HashMap sizes;

    static {
        sizes = new HashMap(9);
        sizes.put("xx-small", new Point3(6.940f, LengthUnit.pt));
        sizes.put("x-small", new Point3(8.330f, LengthUnit.pt));
        sizes.put("small", new Point3(10.000f, LengthUnit.pt));
        sizes.put("medium", new Point3(12.000f, LengthUnit.pt));
        sizes.put("large", new Point3(14.400f, LengthUnit.pt));
        sizes.put("x-large", new Point3(17.300f, LengthUnit.pt));
        sizes.put("xx-large", new Point3(20.700f, LengthUnit.pt));
        sizes.put("smaller", new Point3(83.330f, LengthUnit.percent));
        sizes.put("larger", new Point3(120.000f, LengthUnit.percent));
    }
}
