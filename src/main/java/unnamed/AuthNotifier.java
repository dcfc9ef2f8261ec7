/*
 * Keeps process-wide static lists of login callbacks and state listeners, and sends login outcomes
 * to the callbacks in the order they were added. Nothing is ever removed, so each registration
 * lasts as long as the process.
 */
package unnamed;

import java.util.LinkedList;

public class AuthNotifier {
    private static LinkedList<AuthCallback> listeners = new LinkedList<>();
    private static LinkedList<AuthStateListener> stateListeners = new LinkedList<>();

    public static void addListener(AuthCallback listener) {
        listeners.add(listener);
    }

    public static void addStateListener(AuthStateListener listener) {
        stateListeners.add(listener);
    }

    public static void notifySuccess() {
        for (AuthCallback listener : listeners) {
            listener.onSuccess();
        }
    }

    public static void notifyError(String errorStr) {
        for (AuthCallback listener : listeners) {
            listener.onError(errorStr);
        }
    }
}
