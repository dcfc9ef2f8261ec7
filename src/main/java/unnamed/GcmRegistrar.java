/*
 * Keeps this device's GCM registration id and some usage records in the default shared
 * preferences. register records usage first. It then reuses a stored id if that id was saved under
 * the current version code; otherwise it starts a GcmRegisterTask, which calls back into
 * logRegistrationId and storeRegistrationId. register must run before the other instance methods,
 * because it sets activity, context and gcm.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.TorneNo.MyNewLook;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GcmRegistrar {
	GoogleCloudMessaging gcm;
	Context context;
	String registrationId;
	MyNewLook activity;
	
	// project number  
	String senderId = "YOUR_GCM_SENDER_ID";

	public void register(final MyNewLook activity){		
		this.activity = activity;
		context = this.activity.getApplicationContext();
		GcmRegistrar.saveUsageInfo(activity);
		gcm = GoogleCloudMessaging.getInstance(this.activity);
		registrationId = getStoredRegistrationId(context);
					
		// An empty string means no id is stored or the stored one belongs to another version code,
		// so a new registration starts in the background.
		if (registrationId.length() == 0) {
			registerInBackground();
		}
		else{
			logPrevRegistrationId();
		}		

	}

	/**
	 * Stores the id with the current version code, which getStoredRegistrationId compares on a
	 * later launch; commit writes synchronously.
	 */
	final void storeRegistrationId(Context context, String registrationId) {
	    final SharedPreferences prefs = getPrefs(context);
	    final int appVersion = getAppVersionCode(context);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString("registration_id", registrationId);
	    editor.putInt("appVersion", appVersion);
	    editor.commit();
	}

	
	
	/**
	 * Returns the package's versionName, or the text Unknown when the package lookup fails; it
	 * needs activity to be set.
	 */
	public String getAppVersionName() {		
		PackageInfo pInfo = null;		
		try {
			pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(),0);
		} catch (PackageManager.NameNotFoundException e) {
			AppUtils.logException(e);
			return "Unknown";
		}		
		return pInfo.versionName;
	}
	
	/**
	 * Static, so it needs only a Context. It records the current UTC time to the minute in a fixed
	 * US-locale pattern, along with the first-launch value and the user id from AppInitializer.
	 */
	public static void saveUsageInfo(Context context) {
		Date currentTime = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		String time = df.format(currentTime);			
		
	    final SharedPreferences prefs = getPrefs(context);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString("LAST_USED_APP_KEY", time);
	    editor.putString("FIRST_INSTALL_DATE", AppInitializer.getFirstLaunch(context));
	    editor.putString("USER_ID", AppInitializer.getUserId(context));
	    editor.commit();
	}
	
	
	
	private String getStoredRegistrationId(Context context) {
		final SharedPreferences prefs = getPrefs(context);
		// The empty default makes a missing key read as no id.
		String registrationId = prefs.getString("registration_id", "");	
		
		if (registrationId.length() == 0) 
			return "";
		// An id stored by another app version may no longer be valid, so the app registers again.
		if (prefs.getInt("appVersion", Integer.MIN_VALUE) != getAppVersionCode(context))
			return "";
	    
	    return registrationId;
	}
	
	private void registerInBackground() {
		// The task runs asynchronously, so register returns before the new id is known.
		new GcmRegisterTask(this).execute(null, null, null);		
	}
	
	
	
	/**
	 * Returns 0 when the package lookup fails.
	 */
	private static int getAppVersionCode(Context context) {
		int versionCode = 0;
	    try {	      
	      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	      versionCode = packageInfo.versionCode;	      
	    } catch (PackageManager.NameNotFoundException e) {
	    	AppUtils.logException(e);        
	    }	 
	    return versionCode;
	}
	
	/**
	 * Every read and write in this class goes to the app's default preferences.
	 */
	public static SharedPreferences getPrefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	
	
	/**
	 * Logs the id next to the version name in a bracketed format; this reads activity through
	 * getAppVersionName.
	 */
	final void logRegistrationId() {		
	    Logger.logMessage(String.format(Locale.US,"GCM_Registration_ID: {V:%s}{%s}",getAppVersionName(),registrationId));
	}
	private void logPrevRegistrationId() {		
	    Logger.logMessage(String.format(Locale.US,"prev_GCM_Registration_ID: {V:%s}{%s}",getAppVersionName(),registrationId));
	}


}
