/*
 * Callback pair that takes either a JSON string on success or an error string.
 */
package unnamed;

public interface HttpCallback {
	void onSuccess(String json);

	void onError(String error);
}
