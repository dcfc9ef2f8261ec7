package unnamed;

/**
 * The <code>LineSegment</code> class representing a
 * line segment between two endpoints.
 *
 */

public abstract class LineSegment implements Cloneable {

    /**
     * Default constructor
     */
    protected LineSegment() {
    }

    /**
     * Sets the location of the end points of this
     * <code>LineSegment</code>.
     * @param p1 the first end point.
     * @param p2 the second end point.
     */
    public void setEndpoints(PointBase p1, PointBase p2) {
        setLine(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    /**
     * Returns the coordinates of the end points of this
     * <code>LineSegment</code>.
     */
    public abstract double getX1();
    public abstract double getY1();
    public abstract double getX2();
    public abstract double getY2();

    /**
     * Sets the position of the end points of this
     * <code>LineSegment</code>.
     *
     * @param x1 the X position of the first end point
     * @param y1 the Y position of the first end point
     * @param x2 the X position of the second end point
     * @param y2 the Y position of the second end point
     */
    public abstract void setLine(double x1, double y1, double x2, double y2);


    // returns -1, 0 or 1 depending on which side of the segment (px, py) lies; 0 when it lies on the segment
    public static int orientation(double x1, double y1, double x2, double y2,
                                  double px, double py)
    {
        // Sign of the cross product of (p - p1) and (p2 - p1). For (0,0)-(2,0), p=(1,1) gives -2,
        // so -1.
        double orient = ((px - x1) * (y2 - y1)) -
                ((py - y1) * (x2 - x1));

        // Only exact collinearity lands here; there is no tolerance. A point behind p1 stays
        // negative via the dot product: p=(-1,0) gives -2, so -1.
        if (orient == 0) {
            orient = ((x2 -x1) * (px - x1)) + ((y2 - y1) * (py - y1));
            if (orient > 0) {
                // Past p1, this is the dot of (p - p2) with the direction. Between the ends it is
                // negative and clamped to 0; beyond p2, p=(3,0) gives 2, so 1.
                orient = (((px - x1) - (x2 - x1)) * (x2 - x1)) + (((py - y1) - (y2 - y1)) * (y2 - y1));
                if (orient < 0) orient = 0;
            }
        }
        return (orient < 0 ? -1 : (orient > 0 ? 1 : 0));
    }

    /**
     * True when each segment's endpoints straddle or touch the other's line. Touching endpoints
     * count; collinear segments that don't overlap return false.
     */
    public static boolean segmentsIntersect(double ax1, double ay1, double ax2, double ay2,
                                            double bx1, double by1, double bx2, double by2)
    {
        return
                orientation(ax1, ay1, ax2, ay2, bx1, by1) * orientation(ax1, ay1, ax2, ay2, bx2, by2) <= 0
                        && orientation(bx1, by1, bx2, by2, ax1, ay1) * orientation(bx1, by1, bx2, by2, ax2, ay2) <= 0;
    }

    /**
     * Determines if this <code>LineSegment</code> intersects
     * the specified <code>LineSegment</code>.
     *
     * @param other The other <code>LineSegment</code>
     * to test for a line-intersection with this
     * <code>LineSegment</code>.
     *
     * @return true if the specified <code>LineSegment</code> intersects
     * this <code>LineSegment</code> else false.
     */
    public boolean intersects(LineSegment other) {
        return segmentsIntersect(other.getX1(), other.getY1(), other.getX2(), other.getY2(), getX1(), getY1(), getX2(), getY2());
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // this shouldn't happen, since we are Cloneable
            throw new InternalError();
        }
    }
}
