/*
 * Keeps a reference to its FacebookLogin owner and declares no methods.
 */
package unnamed;

public class DefaultAuthStateListener implements AuthStateListener {
    final FacebookLogin owner;

    public DefaultAuthStateListener(FacebookLogin owner) {
        this.owner = owner;
    }
}
