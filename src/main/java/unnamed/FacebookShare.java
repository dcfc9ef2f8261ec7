/*
 * Shares a photo with a caption in three steps: it opens a read session, asks for publish
 * permission, then posts the scaled image to me/photos. shareImage stores the context, path and
 * caption, then openSession builds a session and opens it for reading with a callback that leads
 * into onSessionStateChange. That method acts on the state: OPENED fetches user info and requests
 * publish permissions, and OPENED_TOKEN_UPDATED uploads once every publish permission is granted.
 * Errors at each step are logged and shown through showShareError, and the upload result arrives
 * in PhotoUploadCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FacebookShare {
    Context context;
    String photoPath;
    String caption;
    static public String[] readPermissions = {"public_profile"};
    public static String[] publishPermissions = {"publish_actions"};

    public FacebookShare() {
        photoPath = "";
        caption = "";
    }


    void openSession(Context act) {
        String applicationId = "YOUR_FACEBOOK_APP_ID";
        Session s = new Session.Builder(act).setApplicationId(applicationId).build();
        // A session in the cached-token state opens with its stored permissions; otherwise the
        // read permissions are requested explicitly. Both branches make the new session active
        // before opening it, so later getActiveSession calls see it. Both callbacks forward to
        // onSessionStateChange.
        if (s.getState() == SessionState.CREATED_TOKEN_LOADED) {
            Session.setActiveSession(s);

            // The context must be an Activity, or the cast throws; shareImage catches that and
            // shows it as a share error.
            Session.OpenRequest openRequest = new Session.OpenRequest((Activity) act);
            openRequest.setCallback(new ShareSessionCallback(this));
            s.openForRead(openRequest);
        } else {
            Session.setActiveSession(s);

            Session.OpenRequest openRequest = new Session.OpenRequest((Activity) act);
            openRequest.setPermissions(readPermissions);
            openRequest.setCallback(new PermissionSessionCallback(this));
            s.openForRead(openRequest);
        }
    }

    void fetchUserInfo() {
        Session s = Session.getActiveSession();
        Request request = Request.newMeRequest(s, new ShareUserInfoCallback(this));
        request.executeAsync();
    }

    /**
     * Each call handles one state, so the upload happens only on a later call that reports
     * OPENED_TOKEN_UPDATED.
     */
    final void onSessionStateChange(SessionState state, Exception exception) {
        try {
            if (exception != null) {
                // A user cancel shows a fixed message. Other exceptions show their localized
                // message, which showShareError replaces with a default when it is null.
                if (exception instanceof FacebookOperationCanceledException) {
                    Logger.logMessage("Error: onSessionStateChange: Operation was canceled by user");
                    AppUtils.logError(exception.toString());
                    showShareError("Operation was canceled");
                } else {
                    Logger.logMessage("Error: onSessionStateChange: " + exception.toString());
                    AppUtils.logError(exception.toString());
                    showShareError(exception.getLocalizedMessage());
                }
            } else {
                Session s = Session.getActiveSession();
                if (state.isOpened()) {
                    if (state == SessionState.OPENED) {
                        fetchUserInfo();
                        requestPublishPermissions();
                    } else if (state == SessionState.OPENED_TOKEN_UPDATED) {
                        List<String> permissions = s.getPermissions();
                        // The size check only short-cuts; containsAll decides. Example: granted
                        // [public_profile] has size 1, which is not below 1, but it lacks
                        // publish_actions, so the share is reported as canceled.
                        if (permissions == null || permissions.size() < publishPermissions.length ||
                            !permissions.containsAll(new ArrayList<String>(Arrays.asList(publishPermissions)))) {
                            Logger.logMessage("Error: OPENED_TOKEN_UPDATED not containing permission");
                            showShareError("Operation was canceled");
                        } else {
                            Logger.logMessage(String.format(Locale.US, "Facebook_Upload:AccessToken:{%s}", "hidden"));


                            // upload photo
                            uploadPhoto();
                        }
                    }
                } else if (state != SessionState.OPENING) {
                    if (state == SessionState.CLOSED) {
                        Logger.logMessage("Warning: onSessionStateChange: state is close");
                    } else {
                        Logger.logMessage("Error: onSessionStateChange: state != SessionState.OPENING: " + state.toString());
                        AppUtils.logError("state != SessionState.OPENING: " + state.toString());
                    }
                }
            }
        } catch (Throwable th) {
            Logger.logMessage("Error: onSessionStateChange: " + th.toString());
            AppUtils.logError(th.toString());
            showShareError(th.getMessage());
        }
    }

    void uploadPhoto() {
        Session session = Session.getActiveSession();
        Request request = null;
        PhotoUploadCallback callback = new PhotoUploadCallback(this);
        try {
            Bundle params = new Bundle();
            // A null result and any throw in this block both show the same message about scaling.
            byte[] data = ImageApplication.readScaledJpeg(context, photoPath);

            if (data == null) {
                Logger.logMessage("Error: doUploadPhoto: bytes==null");
                showShareError("Failed to scale photo for facebook share");
                return;
            }

            params.putByteArray("photo", data);
            params.putString("caption", caption);
            // The access token goes into the request parameters as well as in the session.
            params.putString("access_token", session.getAccessToken());

            request = new Request(session, "me/photos", params, HttpMethod.POST, callback);
            request.executeAsync();
        } catch (Throwable th) {
            Logger.logMessage("Error: doUploadPhoto: " + th.toString());
            AppUtils.logError(th.toString());
            showShareError("Failed to scale photo for facebook share");
            return;
        }
    }

    void requestPublishPermissions() {
        Session session = Session.getActiveSession();
        Session.NewPermissionsRequest req = new Session.NewPermissionsRequest((Activity) context, publishPermissions);
        session.requestNewPublishPermissions(req);
    }

    public void shareImage(Context context, String filePath, String message) {
        this.context = context;
        // uploadPhoto and requestPublishPermissions later read this.context, so shareImage must
        // set it before any session callback runs.
        ImageApplication.appContext = context;
        photoPath = filePath;
        caption = message;
        String applicationId = "YOUR_FACEBOOK_APP_ID";
        if (applicationId == null) {
            AppUtils.logError("Facebook Applicaton ID must be specified before running this example: see FbAPIs.java");
        } else {
            try {
                openSession(context);
            } catch (Throwable th) {
                Logger.logMessage("Error: UploadPhoto: " + th.toString());
                AppUtils.logError(th.toString());
                showShareError(th.getMessage());
            }
        }
    }

    /**
     * Replaces a null message with a default before showing the alert; because it is static,
     * PhotoUploadCallback calls it through the class.
     */
    static void showShareError(String message) {
        if (message == null) {
            message = "Error sharing image";
        }
        AppUtils.showErrorAlert(message);
    }
}
