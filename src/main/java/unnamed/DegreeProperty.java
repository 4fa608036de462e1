/*
 * Passes the angle's current degrees to the base as the starting value, tagged
 * PropertyType.DEGREE. The Angle object itself is kept, so its degrees can be changed in place. A
 * null angle throws before anything is stored.
 */
package unnamed;

/**
 * A property edited as an angle; the chart object stores it in whole degrees.
 */
public final class DegreeProperty extends SelectionListener3 {
    public final Angle angle;

    public DegreeProperty(int propertyId, int id, String name, Angle angle) {
        super(propertyId, id, name, angle.degrees, PropertyType.DEGREE);
        this.angle = angle;
    }

    /**
     * The angle being edited, in degrees.
     */
    public static final class Angle {
        public double degrees;

        public Angle(double degrees) {
            this.degrees = degrees;
        }
    }
}
