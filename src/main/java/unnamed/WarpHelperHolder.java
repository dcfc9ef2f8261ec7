package unnamed;

/**
 * Holds a shared MainHelper instance.
 */
public class WarpHelperHolder {
    /**
     * Never assigned in this class; it stays null until a caller sets it.
     */
    public static MainHelper instance;
}
