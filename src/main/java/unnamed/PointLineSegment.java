/*
 * Adapts a pair of android Points to the LineSegment interface, reading the four coordinates from
 * whichever start and end points are currently held.
 */
package unnamed;

import android.graphics.Point;

/**
 * A <code>LineSegment</code> between two <code>Point</code>s.
 */
public class PointLineSegment extends LineSegment {
    private Point start;
    private Point end;

    /**
     * Keeps the given points; they are not copied.
     */
    public PointLineSegment(Point start, Point end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Returns the stored point itself, so changing its fields moves the segment's end.
     */
    public Point getEnd() {
        return end;
    }

    @Override
    public double getX1() {
        return start.x;
    }

    @Override
    public double getY1() {
        return start.y;
    }

    @Override
    public double getX2() {
        return end.x;
    }

    @Override
    public double getY2() {
        return end.y;
    }

    /**
     * Rounds to whole pixels into new points, so the points given before are left as they were.
     */
    @Override
    public void setLine(double x1, double y1, double x2, double y2) {
        // Example: setLine(1.4, 2.5, 3.6, -0.5) gives start (1, 3) and end (4, 0), because
        // Math.round rounds halves upward.
        start = new Point((int) Math.round(x1), (int) Math.round(y1));
        end = new Point((int) Math.round(x2), (int) Math.round(y2));
    }
}
