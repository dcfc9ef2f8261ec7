package unnamed;

import java.io.Serializable;

/**
 * A subclass of the PointBase class containg X and Y coordinates of the type <code>double</code>.
 */

public class DoublePoint extends PointBase implements Serializable {

    /**
     * The X coordinate of this <code>DoublePoint</code>.
     */
    public double coordX;

    /**
     * The Y coordinate of this <code>DoublePoint</code>.
     */
    public double coordY;

    /**
     * A fixed id keeps serialized points readable after compatible class changes.
     */
    private static final long serialVersionUID = 6150783262733311327L;

    /**
     * Constructs and initializes a Point from the specified
     * coordinates.
     */
    public DoublePoint(double x, double y) {
        // The fields are public and mutable. Changing them changes equals and hashCode, so don't
        // mutate a point held in a hash set or used as a map key.
        this.coordX = x;
        this.coordY = y;
    }

    /**
     * Constructs and initializes a Point with 0 source coordinates.
     */
    public DoublePoint() {
    }

    /**
     * Gets the double X coordinate
     * @return a double containing the X coordinate
     */
    public double getX() {
        return coordX;
    }

    /**
     * Gets the double Y coordinate
     * @return a double containing the Y coordinate
     */
    public double getY() {
        return coordY;
    }

    public String toString() {
        return "Point2D.Double[" + coordX + ", " + coordY + "]";
    }
}
