package unnamed;

/**
 * A base class used to specify a location. It has a constructor but does not set any coordinates.
 * The coordinates are set in subclasses such as <code>DoublePoint</code>.
 *
 */

public abstract class PointBase implements Cloneable {

    protected PointBase(){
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

    public abstract double getX();
    public abstract double getY();

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(getX());
        bits ^= Double.doubleToLongBits(getY()) * 31;
        // Folds the 64-bit mix into 32 bits by xoring its two halves.
        return (((int) bits) ^ ((int) (bits >> 32)));
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PointBase) {
            PointBase other = (PointBase) obj;
            // Any two PointBase subclasses with equal coordinates are equal.
            return (getX() == other.getX()) && (getY() == other.getY());
        } else {
            // obj is not a PointBase here, so this is always false, null included.
            return super.equals(obj);
        }
    }
}
