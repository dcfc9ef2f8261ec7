/*
 * Runnable with a public payload slot; run does nothing unless a subclass overrides it.
 */
package unnamed;

public class ObjectTask implements Runnable {
    public Object payload;

    @Override
    public void run() {}
}
