package unnamed;

/**
 * Receives every login result that AuthNotifier broadcasts.
 */
public interface AuthCallback {
	// called upon success
	void onSuccess();
	// called upon error
	void onError(String errorStr);
}
