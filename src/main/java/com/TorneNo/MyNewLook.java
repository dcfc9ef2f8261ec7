/*
 * Main Activity. onCreate stores static references to itself and calls initApp, which sets up
 * analytics, screen and density values, the window manager, incoming-image handling, a Handler and
 * push registration. A failure in analytics or push registration is only logged, and onCreate logs
 * any other failure from initApp. Camera, gallery and TalteLix screens are started for result, and
 * onActivityResult routes their results by request code after first forwarding every result to the
 * active Facebook session. The bINITATE_STOP flag links the camera and gallery launchers to
 * onStop, and the lifecycle callbacks drive the ad manager and save window history.
 */
package com.TorneNo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.facebook.Session;

import talteLix.TalteLix;

import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AdManager;
import unnamed.AnalyticsTracker;
import unnamed.AppConfig;
import unnamed.AppInitializer;
import unnamed.Logger;
import unnamed.AppUtils;
import unnamed.AppWindowManager;
import unnamed.FacebookLogin;
import unnamed.GcmRegistrar;
import unnamed.ImageStore;
import unnamed.ShopLoadingDialog;

public class MyNewLook extends Activity
{
	public static final  int WARP_ACTIVITY_RESULTS = 777;
	/**
	 * These are request codes passed to startActivityForResult, and onActivityResult matches on
	 * them to route camera, gallery and TalteLix results.
	 */
	public static final int 	TAKE_PIC = 555;			
	public static final int SELECT_PHOTO = 444;
	public static final int DRESS_UP_FRIEND_ACTIVITY = 8881;
	
	/**
	 * This flag is true after the gallery or camera has been launched, so the next onStop clears
	 * it instead of logging App_Suspend.
	 */
	private boolean 		bINITATE_STOP 		= false;
	/**
	 * This object is created together with the instance, before onCreate runs, and handles the
	 * camera, gallery and URL photo results.
	 */
	public SavePicFromCamera savePic = new SavePicFromCamera(this);

	public AppWindowManager windowManager;
	static final String MY_FILE_NAME = "MY_FILE_NAME";

	public boolean getIntiateStatus()
	{
		return bINITATE_STOP;
	}

	public void setIntiateStatus(boolean bINITATE_STOP)
	{
		this.bINITATE_STOP = bINITATE_STOP;
	}

	@Override
    public void onStop()
    {
		if(bINITATE_STOP == false)
			Logger.logMessage ("App_Suspend");
		else
			bINITATE_STOP = false;
		// A kept session is saved whenever the app goes to the background.
		if (windowManager != null)
			windowManager.history.save();
		
		super.onStop();
    }
	
    @Override
    public void onDestroy() {     
    	// myAdds is initialised at its declaration, so it is non-null here and in onPause and
    	// onResume.
    	myAdds.destroy();
        super.onDestroy();
    }
    
	@Override
	public void onStart()
	{	    
		super.onStart();
		
		try
		{
			// Any data URI on the launching intent is URL-encoded and logged as a campaign entry,
			// and any error is only logged.
			Intent intent = getIntent();
			if(intent != null)
			{
				Uri data = intent.getData();
				if(data != null)
				{
					String log = String.format(Locale.US, "Campaign:GooglePlay: {%s}", AppUtils.urlEncode(data.toString()));
					Logger.logMessage(log);
				}
			}	
		}
		catch(Throwable ex)
		{
			Logger.logMessage("Error: onStart: Exception: " + ex.toString());
		}
	}

	@Override
	public void onPause()
	{
		myAdds.pause();
		super.onPause();
		
	}

	@Override
	public void onResume() {
		super.onResume();	
		myAdds.resume();		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
	    super.onConfigurationChanged(newConfig);
	    AppUtils.logError(">>>> onConfigurationChanged!!!");
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Menu is consumed after analytics and logging. Back is consumed only when
		// windowManager.onBackPressed returns true, and this relies on initApp having created
		// windowManager. Any other key returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			AnalyticsTracker.sendAction("Menu click");
			AppUtils.logError("onKeyDown: KEYCODE_MENU");
			Logger.logMessage("User_Clicked_On_Menu");
			return true;
		} 
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			AnalyticsTracker.sendAction("Back click");
			if(windowManager.onBackPressed())
			{
				return true;
			}
			else
				return super.onKeyDown(keyCode, event);
		}

		AppUtils.logError("onKeyDown: keyCode: " + keyCode);
		
		return false;
	}
	
	//-----------------------------------------------------------------------------------------------------
	// Picks the density scale from the screen height
	public void calcRequiredDensity(int h)
	{
		// For example, h = 480 gives 0.6, h = 800 gives 1.5, and h = 1200 or 1600 gives 2.0.
		// Exactly 500 and exactly 1100 fall to the 1.5 default.
		if (h < 500)
			AppConfig.requiredDensity = 0.6;
		else if (h > 1400) {
			AppConfig.requiredDensity = 2.0;
		}
		else if (h > 1100) {
			AppConfig.requiredDensity = 2.0;
		}
		
		else //default!!!
			AppConfig.requiredDensity = 1.5;
	}//end calcRequiredDensity method
	
	


	/**
	 * This keeps density and all three dpi fields in agreement, then pushes them with a null
	 * configuration. For example, 1.5 gives an xdpi and ydpi of 240.0 and a densityDpi of 240,
	 * because DENSITY_DEFAULT is 160.
	 */
	public void changeDensity(float des_density)
	{
		AppUtils.logError("desiredDensity: " + des_density);

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		displayMetrics.density = des_density;
		displayMetrics.xdpi = des_density * DisplayMetrics.DENSITY_DEFAULT;
		displayMetrics.ydpi = des_density * DisplayMetrics.DENSITY_DEFAULT;
		displayMetrics.densityDpi = (int) (des_density * DisplayMetrics.DENSITY_DEFAULT);
		getResources().updateConfiguration(null, displayMetrics);
	}


	
	@SuppressWarnings("deprecation")
	//Display.getMetrics is deprecated on newer APIs
	public void SetScreenSize() {
		int _height = 0;
		int _width = 0;
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 _height = metrics.heightPixels;
		 _width = metrics.widthPixels;
		 AppUtils.logError("_width=" + _width + ", _height=" + _height);
		 
		 // The pixel height chosen here sets AppConfig.requiredDensity before the size is stored
		 // in AppUtils.
		 calcRequiredDensity(_height); //calc density for the screen height
		 
		 setFullScreen();				
		 AppUtils.screenWidth = _width;		 
		 AppUtils.screenHeight = _height;
		 
		 // Converting 1 dip yields the current density, and the int cast truncates it, so 1.5
		 // becomes 1 and 2.625 becomes 2.
		 int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
		          getResources().getDisplayMetrics()); //equals to the detected density
		 AppUtils.density = dp;
		 
		 // scale everything down to a 600 pixel high design
		 if (AppUtils.screenHeight > 600.0f)
		 {
			 // For example, a screen 1280 pixels high gives 600/1280 = 0.46875, while a screen 600
			 // pixels high or shorter keeps 1.0.
			 AppUtils.zoomFactor = 600.0f/(float)AppUtils.screenHeight;
		 }
		 else
		 	 AppUtils.zoomFactor = 1.0f;
	}
	
	void setFullScreen()
	{
		// This requests full screen and drops the flag that forces it off; clearFullScreen does
		// the reverse.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	void clearFullScreen()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}
	
	public Handler mHandler;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Keep a static reference to the activity.
		AppUtils.activity = this;
		
		// mySelf must be set before AppInitializer and LogAppLoad receive it.
		mySelf = this;
		AppInitializer.getUserId(mySelf);
		
		AppInitializer.getFirstLaunch(mySelf);
				
		// Init log 		
		String userId = AppInitializer.getUserId(mySelf);
		Logger.setUserId(userId);
		
		// App start code
		try {			
			// If initApp throws, the exception is logged and its remaining steps are skipped, but
			// onCreate still returns normally.
			initApp(savedInstanceState);
		}
		catch (Throwable ex) {			
			Logger.logMessage("Error: initApp: Exception: " + ex.toString());
		}
	}
	
	void initApp(Bundle savedInstanceState)
	{
		try {
			//----- Google Analytics-----
			AnalyticsTracker.getTracker();
			AnalyticsTracker.sendScreenName("Main screen");
			AnalyticsTracker.sendEvent("App Launch");			
		} 
		catch(Throwable ex) {
			Logger.logMessage("Error: GoogleAnalytics: start: Exception: " + ex.toString());
			AppUtils.logError("GoogleAnalytics: start: Exception: " + ex.toString());
		}
		
		// SetScreenSize and setAppData must run before LogAppLoad, which logs the size, density
		// and version name they store.
		SetScreenSize();
		
		setAppData();
		
		LogAppLoad();
		
		windowManager = new AppWindowManager();
		windowManager.initialize();		

		savePic.HandleIntentReceiveImage();
		
		// The Handler is created on the thread running onCreate, so it posts to that thread's
		// looper.
		mHandler = new Handler();
		
		try {
			_pushNotifications = new GcmRegistrar();
			_pushNotifications.register(this);
		}
		catch(Throwable ex)
		{
			Logger.logMessage("Error: PushNotificationMain: start: Exception: " + ex.toString());
			AppUtils.logError("PushNotificationMain: start: Exception: " + ex.toString());
		}	
		
		// A null bundle means a fresh start rather than a recreation, so only fresh starts raise
		// the launch count.
		if(savedInstanceState == null) {
			// Launch code 
			saveLaunchCount();
		}
	}
	
	public void talteLix()
	{
		Intent intent = new Intent(MyNewLook.this, TalteLix.class);
		startActivityForResult(intent, DRESS_UP_FRIEND_ACTIVITY);		
	}
	
	public AdManager myAdds = new AdManager();
		
	public GcmRegistrar _pushNotifications;
	
	public void saveLaunchCount() {
		try
		{
			// Increment launch count by 1:
			ImageStore store = AppUtils.getImageStore();
			
            // The stored count is read with 0 as the default, incremented and written back, so the
            // first launch stores 1.
            AppUtils.launchCount = store.getInt(AppUtils.launchCountKey, 0);
            AppUtils.launchCount++;
            store.putInt(AppUtils.launchCountKey, AppUtils.launchCount);
		}
		catch(Throwable ex)
		{
			Logger.logMessage("Error: saveLaunchCount: " + ex.toString());
		}            
	}
	
	public void LogAppLoad()
	{
		GregorianCalendar greg = new GregorianCalendar();		
		TimeZone tz = greg.getTimeZone();
		// getRawOffset is in milliseconds and ignores daylight saving. Negating it and dividing by
		// 3,600,000 turns a zone two hours east of UTC (7,200,000) into -2.0.
		int offset = tz.getRawOffset();
		
		double zone = -1.0f * (float)offset;
		zone /= (1000.0 * 60 * 60);
		
		String formatedStr = String.format(Locale.US, "App_Loaded: W:%d, H:%d {V:%s,1st:%s} D:%.1f {zone:%.1f}", AppUtils.screenWidth, AppUtils.screenHeight, AppUtils.appVersionName, AppInitializer.getFirstLaunch(mySelf), AppConfig.requiredDensity, zone);
		Logger.logMessage(formatedStr);		
	}
	
	static MyNewLook mySelf;

	void setAppData()
	{
		AppUtils.appVersionName = AppUtils.getAppVersionName();
	}//end setAppData method
	
	FacebookLogin mFbLogin = null;	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{				
		super.onActivityResult(requestCode, resultCode, data);
		
		try
		{
			// Need for Facebook
			Session session = Session.getActiveSession();
			// Every result is first offered to the active Facebook session, whatever its request
			// code or result code.
			if (session != null) {
				session.onActivityResult(this, requestCode, resultCode, data);
			}
	
			// Only OK results reach the handlers, and any unlisted request code is ignored.
			if (resultCode == RESULT_OK)
			{
				switch (requestCode)
				{
				case TAKE_PIC:
					// Result from camera
					savePic.handleTakePhoto(data);										
					break;
	
				case SELECT_PHOTO:
					savePic.handleSelectPhoto(data);					
					break;
					
				// Only OK results with this literal request code are forwarded to mFbLogin.
				case 5566: // Facebook login
					mFbLogin.onActivityResult(requestCode, resultCode, data);				
					break;
	
				case DRESS_UP_FRIEND_ACTIVITY:
					// TalteLix returns the chosen photo in the "Photo_Url" extra.
					String urlString = data.getStringExtra("Photo_Url");
					savePic.selectPhotoFromUrl(urlString);
					break;
				
				}// end switch
			}// end if
			else if(resultCode == RESULT_CANCELED) {
				// A cancelled TalteLix may carry an "ERROR" extra, which is shown only when
				// it is non-empty.
				switch(requestCode) {
				
					case DRESS_UP_FRIEND_ACTIVITY:
						if(data != null) {
							String errorStr = data.getStringExtra("ERROR");
							if(errorStr != null && errorStr.length() > 0) {
								AppUtils.showMessageBox(errorStr, "Error");
							}//end if
						}//end if
					break;
				}//end switch
			}//end if			
		}
		catch(OutOfMemoryError or) {
			Logger.logMessage("Error: onActivityResult: OutOfMemory");
			AppUtils.showMessageBox("Out of memory.\nPlease try selecting a smaller photo", "Error!");
		}
		catch(Throwable ex) {
			Logger.logMessage("Error: onActivityResult: " + ex.toString());
			AppUtils.showMessageBox("Sorry unexpected error happend :(\nPlease try again.", "Error!");
		}		
	}//end onActivityResult method

	
    public void ShowSelectFileDlg()
    {
    	// The flag is set before leaving so the resulting onStop is not logged as a suspend, and
    	// the pick returns under SELECT_PHOTO.
    	setIntiateStatus(true);
    	Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(photoPickerIntent, SELECT_PHOTO);
    }	
	
	
	public void dispatchTakePictureIntent()
	{
		setIntiateStatus(true);
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// savePic prepares the intent before launch, and the photo returns under TAKE_PIC to
		// savePic.handleTakePhoto.
		savePic.TellSystemWhereToSaveFile(takePictureIntent);
		startActivityForResult(takePictureIntent, TAKE_PIC);
	}
	
	ShopLoadingDialog  		_progress = null;
	
	public void showSpinner() {
		// A single dialog is created lazily and reused, and hideSpinner does nothing if the dialog
		// was never created.
		if (_progress == null)
			_progress = new ShopLoadingDialog(this);
		_progress.showWithSpinner(this);
	}
		
	public void hideSpinner() {
		if (_progress != null)
			_progress.dismiss();
	}
	
	public void exitApp()
	{
		// Each existing window manager dialog is dismissed before finishing, and all of them are
		// skipped if windowManager was never created.
		if (windowManager != null)
		{
			if (windowManager.itemsMenu != null)
				windowManager.itemsMenu.dismiss();
			if (windowManager.saveDialog != null)
				windowManager.saveDialog.dismiss();
			if (windowManager.rateDialog != null)
				windowManager.rateDialog.dismiss();
		}
		
		finish();
	}
}//end class
