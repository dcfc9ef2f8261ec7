/*
 * Failure callback for a login: takes the error text from payload and finishes the activity with
 * RESULT_CANCELED. A fixed message is used when payload is not a String or is empty.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import talteLix.TalteLix;

public class LoginFailureTask extends ObjectTask {
    final TalteLix activity;
    public LoginFailureTask(TalteLix activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String message = "Failed to login";
        // A null payload fails instanceof and keeps the default message.
        if (payload instanceof String) {
            message = (String) payload;
            if (message == null || message.length() <= 0)
                message = "Failed to login";
        }

        Intent resultIntent = new Intent();
        resultIntent.putExtra("ERROR", message);

        // The text travels in the ERROR extra.
        activity.setResult(Activity.RESULT_CANCELED, resultIntent);
        activity.finish();
    }
}
