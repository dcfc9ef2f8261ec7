/*
 * Full-screen activity that shows the local page assets/TalteLix/index.html in a WebView, with a
 * JavaScript bridge, and starts a FacebookLogin session. onCreate stores the activity in
 * AppUtils.talteLix, sets up the window, creates the Handler, and then builds the WebView and the
 * session, which both need that Handler. onPhotoSelected ends the activity with RESULT_OK and the
 * URL under Photo_Url, while onPhotoSelectCancel ends it with no result set. Back posts an
 * ExitConfirmTask on the Handler.
 */
package talteLix;

import WebAppInterface.WebAppInterface;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.LanroTo.DressMeUp.R;

import java.util.Locale;

import unnamed.Logger;
import unnamed.AppUtils;
import unnamed.ExitConfirmTask;
import unnamed.FacebookLogin;
import unnamed.LoginFailureTask;
import unnamed.LoginSuccessTask;

public class TalteLix extends Activity
{
    public WebView webView;
    WebAppInterface webAppInterface;
    public Handler handler;
    /**
     * Created by the first loginToFacebook call and reused for later retries and for activity
     * results.
     */
    public FacebookLogin facebookSession = null;

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only Menu is reported as consumed; Back and every other key return false after any work
        // here.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            confirmExit();
        }
        else if (keyCode == KeyEvent.KEYCODE_MENU)
        {
            AppUtils.logError("onKeyDown: KEYCODE_MENU");
            Logger.logMessage("User_Clicked_On_Menu");
            handled = true;
        }
        return handled;
    }

    void configureWindow()
    {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    void setupWebView()
    {
        webView = (WebView)findViewById(R.id.webview);
        webAppInterface = new WebAppInterface(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Registered before loadUrl so the object is there when the page's scripts run; scripts
        // can only reach it because JavaScript is enabled just below.
        webView.addJavascriptInterface(webAppInterface, "Android");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webView.setVisibility(View.VISIBLE);

        String filePath = "TalteLix/index.html";
        webView.loadUrl("file:///android_asset/" + filePath);

        // Login starts right after the page load is requested, with an empty user id.
        loginToFacebook("");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppUtils.talteLix = this;
        setContentView(R.layout.dress_up_friend);

        configureWindow();

        // Must exist before setupWebView, because loginToFacebook passes it to the session and
        // confirmExit posts to it.
        handler = new Handler();
        setupWebView();
    }

    public void loginToFacebook(String userId)
    {
        String[] permissions = new String[] {
                "user_friends",
                "user_photos",
                "friends_photos",
                "friends_status"
        };
        try
        {
            // The first call builds the session with success and failure tasks bound to this
            // activity; later calls only retry the login.
            if (facebookSession == null)
            {
                facebookSession = new FacebookLogin();
                LoginSuccessTask loginSuccessTask = new LoginSuccessTask(this);
                LoginFailureTask loginFailureTask = new LoginFailureTask(this);
                String appId = "YOUR_FACEBOOK_APP_ID";
                facebookSession.initialize(this, permissions, handler, loginSuccessTask, loginFailureTask, appId, webView);
            }
            facebookSession.retryLogin(userId);
        }
        catch (Throwable ex)
        {
            // Errors are logged twice and swallowed, so the activity keeps running even without a
            // working session.
            Logger.logMessage("Error: loginToFacebook: " + ex.toString());
            AppUtils.logError(ex.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, and among OK results only request code 5566 is
        // passed on to the session.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 5566:
                {
                    try
                    {
                        facebookSession.onActivityResult(requestCode, resultCode, data);
                    }
                    catch(OutOfMemoryError ex)
                    {
                        Logger.logMessage("Error: onActivityResult: OutOfMemory");
                        AppUtils.showMessageBox("Out of memory.\nPlease try using a smaller photo", "Error!");
                    }
                    catch (Throwable ex)
                    {
                        Logger.logMessage("Error: onActivityResult: " + ex.toString());
                        AppUtils.showMessageBox("Sorry unexpected error happend :(\nPlease try again.", "Error!");
                    }
                    break;
                }
            }
        }
    }

    public void onPhotoSelected(String photoUrl)
    {
        // The URL is encoded only for the log line; the result carries it unchanged.
        Logger.logMessage(String.format(Locale.US, "Dress_Up_Friend:Selected_Photo:{%s}", AppUtils.urlEncode(photoUrl)));

        Intent returnIntent = new Intent();
        returnIntent.putExtra("Photo_Url", photoUrl);
        setResult(RESULT_OK,returnIntent);
        finish();
    }

    public void onPhotoSelectCancel()
    {
        Logger.logMessage(String.format(Locale.US, "Dress_Up_Friend:Photo_Select_Cancel"));
        finish();
    }

    public void confirmExit()
    {
        Logger.logMessage("ShowWantToExitTalteLix");
        // Posted instead of run inline, so the confirmation runs on the main looper after this key
        // event has returned.
        handler.post(new ExitConfirmTask(this));
    }
}
