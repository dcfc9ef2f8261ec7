/*
 * Non-cancelable prompt asking the user to rate the app, with close, yes and no buttons wired to
 * listeners. scheduleShow waits on a background thread and then calls showIfEligible on the UI
 * thread, which shows the dialog only when enabled, not yet shown, and the app has been launched
 * at least three times. Yes opens the store listing, and each button and the back key end by
 * hiding the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.TorneNo.MyNewLook;
import com.LanroTo.DressMeUp.R;

public class RateDialog extends Dialog
{
    MyNewLook activity;
    
    public RateDialog(Context context)
    {
        super(context, R.style.RateDialogTheme);
        activity = (MyNewLook)context;
        setContentView(R.layout.dialog_rate_us);
        setupButtons();    
        setCancelable(false);
    }
    
    void setupButtons()
    {
        findViewById(R.id.close_dialog).setOnClickListener(new RateCloseListener(this));
        findViewById(R.id.rate_us_yes).setOnClickListener(new RateYesListener(this));
        findViewById(R.id.rate_us_no).setOnClickListener(new RateNoListener(this));
    }
    
    public void rateApp()
    {
        try {
            String packageName = activity.getPackageName();
            Intent browserIntent;
            
            try {
                // The store app's market scheme is tried first; if no activity handles it, the
                // same listing opens as a web page.
                String uriString = "market://details?id=" + packageName;
                Uri uri = Uri.parse(uriString);
                browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                String uriString = "http://play.google.com/store/apps/details?id=" + packageName;
                Uri uri = Uri.parse(uriString);
                browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(browserIntent);
            }
        } catch (Throwable e) {
            AppUtils.showErrorAlert("Failed to rate app.\nPlease try again leter.");
            Logger.logMessage("Error: RateDialog:rateApp: " + e.toString());
        }
        
        close();
    }

    @Override
    public void onBackPressed()
    {
        AnalyticsTracker.sendAction("Rate_Us_Dialog_Back_Click");
        Logger.logMessage("Rate_Us_Dialog_Back_Click");
        close();
    }
    
    public void close()
    {
        hide();
    }

    @Override
    public void show()
    {
        AnalyticsTracker.sendAction("Rate_Us_Dialog_Show");
        Logger.logMessage("Rate_Us_Dialog_Show");
        super.show();
    }

    public void showIfEligible()
    {

        if (AppConfig.rateUsEnabled) {
            ImageStore store = AppUtils.getImageStore();
            if (store.getBoolean("RATE_US_DO_SHOW", true)) {

                if (AppUtils.launchCount >= 3) {
                    // The flag is cleared before showing so the prompt appears at most once, e.g.
                    // on the third launch and not again on the fourth.
                    store.putBoolean("RATE_US_DO_SHOW", false);
                    show();
                }

            }
        }
    }

    public void scheduleShow()
    {
        new ShowDelayThread(this).start();
    }
}
