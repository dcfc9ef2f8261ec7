/*
 * Success callback that logs, then calls the page's APP_Start JavaScript function in the
 * activity's WebView with the access token.
 */
package unnamed;

import talteLix.TalteLix;

import java.util.Locale;

public class LoginSuccessTask extends ObjectTask {
    final TalteLix activity;
    public LoginSuccessTask(TalteLix activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppUtils.logError("successCallback");
        activity.webView.loadUrl(String.format(Locale.US, "javascript:APP_Start('%s')", activity.facebookSession.getAccessToken()));
    }
}
