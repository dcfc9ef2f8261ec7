/*
 * Non-cancelable dialog offering to share the saved image at filePath via Facebook, Instagram or a
 * general share chooser, with one listener per button. Constructing it puts the window manager
 * into the save-dialog state, and close hides it and returns to item placement, so each share
 * action ends there.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.TorneNo.MyNewLook;
import com.LanroTo.DressMeUp.R;

import java.util.Locale;

public class SaveDialog extends Dialog {
    
    MyNewLook activity;
    /**
     * Starts empty and must be set before any share button is used.
     */
    public String filePath = "";
    public FacebookShare facebookUploader;
    
    public SaveDialog(Context context)
    {
        super(context, R.style.SaveDialogTheme);
        activity = (MyNewLook)context;
        setContentView(R.layout.dialog_save);
        setupButtons();    
        setCancelable(false);
        activity.windowManager.setState(AppWindowState.SAVE_DIALOG);
    }
    
    void setupButtons()
    {
        findViewById(R.id.close_dialog).setOnClickListener(new SaveCloseListener(this));
        findViewById(R.id.share_facebook).setOnClickListener(new FacebookClickListener(this));
        findViewById(R.id.share_instagram).setOnClickListener(new InstagramClickListener(this));
        findViewById(R.id.share_other).setOnClickListener(new OtherShareClickListener(this));
    }
    
    void uploadToFacebook()
    {

        final String message = "Do you LIKE? \nCreate YOUR new look here --> http://app.outfit-share.example/";
        // The share token is appended as "?i=" plus the token, so it lands on the end of the
        // message's trailing link.
        final String messageWithToken = String.format(Locale.US, "%s?i=%s", message, AppUtils.getShareToken());

        activity.setIntiateStatus(true);

        try {
            // The uploader is created on first use and reused; upload errors are logged and the
            // dialog still closes.
            if (facebookUploader == null)
                facebookUploader = new FacebookShare();
            facebookUploader.shareImage(activity, filePath, messageWithToken);

        } catch (Throwable e) {
            Logger.logMessage("Error: uploadToFacebook: " + e.toString());
            AppUtils.logError(e.toString());
        }
        
        close();
    }
    
    void shareToInstagram()
    {
        AppUtils.shareToInstagram(filePath);
        close();
        AppUtils.activity.windowManager.onShareDone();
    }
    
    void shareOther()
    {
        activity.windowManager.shareChooser.shareFile(filePath);
        close();
    }
    
    public void close()
    {
        hide();
        activity.windowManager.setState(AppWindowState.PLACE_ITEM);
    }
}
