/*
 * Base for async Graph request listeners. Each error callback logs its message and does nothing
 * more, and onComplete is left to subclasses. A failed request therefore causes no retry and no
 * user-visible error unless a subclass overrides these methods.
 */
package unnamed;

import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public abstract class FacebookRequestListener implements RequestListener {
    @Override
    public void onFacebookError(FacebookError e, Object state) {
        Logger.logMessage("Error: onFacebookError: " + e.getMessage());
    }

    @Override
    public void onFileNotFoundException(FileNotFoundException e, Object state) {
        Logger.logMessage("Error: onFileNotFoundException: " + e.getMessage());
    }

    @Override
    public void onIOException(IOException e, Object state) {
        Logger.logMessage("Error: onIOException: " + e.getMessage());
    }

    @Override
    public void onMalformedURLException(MalformedURLException e, Object state) {
        Logger.logMessage("Error: onMalformedURLException: " + e.getMessage());
    }
}
