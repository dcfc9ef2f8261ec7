/*
 * Static helper hub that holds shared app state and offers file, image, network and UI helpers.
 * The shared state covers the current activity, screen metrics, cached paths and tokens. Most
 * methods reach the UI, assets and resources through the static activity field, so it must be
 * assigned before they run. fileExists, writeToFile, readFromFile and createImageFile resolve
 * names through getAppDirectory, which caches the app folder on external storage after its first
 * success. Failures are mostly caught and logged through Logger, then turned into an empty string,
 * false or null rather than thrown. UI messages are queued onto the main thread, so callers may be
 * on any thread.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.TorneNo.MyNewLook;
import com.TorneNo.PostDataThread;
import com.LanroTo.Warp.GridProp;
import com.LanroTo.Warp.OutImageProperties;

import talteLix.TalteLix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

	public static MyNewLook activity;
	public static TalteLix talteLix;
	public static int screenWidth, screenHeight;
	public static GridProp grid;

	public static Bitmap thumbnail = null;

	public static OutImageProperties outImageProperties;

	public static String messageText, messageTitle;

	public static String lastUsedDate = "unknown", firstInstallDate = "unknown";

	public static float zoomFactor = 1.0f, density = 1.0f;

	public static String unknownLabel = "(Unknown)";

	public static String appVersionName = "";

	public static int toolbarHeight = 0, launchCount = 0;

	public static String launchCountKey = "APP_LAUNCH_COUNT_KEY";

	static Object lock = new Object();

	static boolean busy = false;

	/**
	 * Cached absolute path of the app folder; empty means getAppDirectory has not resolved it yet
	 * and will query external storage again.
	 */
	public static String appDirectory = "";

	static String pendingText = "";

	/**
	 * Start time in milliseconds stamped by the first checkShopTimeout call; 0 means no shop
	 * request is being timed.
	 */
	public static long shopRequestTime = 0;

	/**
	 * Counts checkShopTimeout calls after the first; reaching 3 triggers the timeout.
	 */
	public static long shopRetries = 0;

	/**
	 * Cache for getShareToken; null until the first call computes it.
	 */
	public static String shareToken = null;

	/**
	 * A fatal error gets a message box whose empty title is replaced by "Information"; otherwise
	 * the message goes to showErrorToast.
	 */
	public static void reportError(Throwable e, String message, boolean fatal) {
		logException(e);
		if (fatal)
			showMessageBox(message, "");
		else
			showErrorToast(message);

	}

	public static void logException(Throwable e) {
		String msg = e.getMessage();
		// Some throwables carry no message, so toString supplies at least the class name.
		if (msg == null || msg.length() == 0)
			msg = e.toString();
		// The stack comes URL-encoded from stackTraceOf, which keeps the whole trace on one log
		// line.
		Logger.logMessage(String.format(Locale.US, "Error: %s: stack:{%s}", msg, stackTraceOf(e)));
	}

	public static void logError(String message) {
		// A fixed placeholder keeps an entry visible for null or empty input.
		if (message == null || message.length() == 0)
			message = "empty message!!!";
		Log.e("MyApp<<<<<<<", message);
	}

	public static String getAppDirectory() {
		String sPath = "";

		// A path is cached only after a successful resolution, so failed attempts are retried on
		// the next call.
		if (appDirectory.length() > 0)
			sPath = appDirectory;
		else
			try {
				String state = Environment.getExternalStorageState();

				// Without mounted external storage the result is "", which every caller here
				// treats as failure.
				if (!Environment.MEDIA_MOUNTED.equals(state)) {
					Logger.logMessage("Error: CreateAppDirectory: No SD-Card found");
					return "";
				}

				// get the app directory on external storage
				File appFolder = new File(Environment.getExternalStorageDirectory().toString(), "MyNewLook");

				// create the app directory if it does not exist yet
				if (!appFolder.exists()) {
					// mkdirs also returns false when the folder appeared meanwhile, so existence
					// is checked again before giving up.
					if (!appFolder.mkdirs() && !appFolder.exists()) {
						Logger.logMessage("Error: CreateAppDirectory: failed to create directory: " + Environment
								.getExternalStorageDirectory().toString());
						return "";
					}

				}

				sPath = appFolder.getAbsolutePath();
				if (sPath == null || sPath.length() == 0) {
					sPath = "";
					Logger.logMessage("Error: CreateAppDirectory: sPath is null");

				} else {
					appDirectory = sPath;
				}
			} catch (Throwable e) {
				sPath = "";
				Logger.logMessage("Error: CreateAppDirectory: " + e.toString());

			}

		return sPath;
	}

	/**
	 * Creates an empty file named "IMG_" + namePart + yyyyMMdd_HHmmss + "_" + a unique part +
	 * ".jpg" and returns its path, or "" on failure.
	 */
	public static String createImageFile(String namePart) {
		String mPath = "";
		File image = null;

		try {
			// The timestamp has one-second resolution, so two calls in the same second share a
			// prefix; the unique part from createTempFile keeps the names distinct.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
			String imageFileName = "IMG_" + namePart + timeStamp + "_";

			// get the current directory of the app.
			String currentDirPath = getAppDirectory();

			// An empty path means storage is unavailable, so no file is created.
			if (currentDirPath == null || currentDirPath == "")
				return "";

			File storageDir = new File(currentDirPath);

			// Create the image file
			image = File.createTempFile(imageFileName, /* prefix */
					".jpg", /* suffix */
					storageDir /* directory */
			);

			mPath = image.getAbsolutePath();
		} catch (Throwable e) {
			mPath = "";
			Logger.logMessage("Error: CreateFilePath: " + e.toString());
		}

		return mPath;
	}

	public static boolean fileExists(String fileName) {
		boolean b = false;

		try {
			String appDir = getAppDirectory();
			if (appDir.length() == 0)
				return false;

			// Names are relative to the app folder: "a.txt" becomes <app folder>/a.txt.
			String fullFileName = appDir + "/" + fileName;
			File f = new File(fullFileName);
			if (f.exists())
				b = true;

		} catch (Throwable e) {
			Logger.logMessage("Error: IsFileExists: " + e.toString());
			logError(e.toString());
		}

		return b;
	}

	public static boolean writeToFile(String fileName, String data) {
		boolean b = false;
		FileOutputStream fOut = null;
		OutputStreamWriter myOutWriter = null;

		try {
			String appDir = getAppDirectory();
			if (appDir.length() == 0)
				return false;

			String fullFileName = appDir + "/" + fileName;

			File myFile = new File(fullFileName);
			// The result is ignored; the stream below creates the file anyway and truncates any
			// existing content.
			myFile.createNewFile();

			fOut = new FileOutputStream(myFile);
			// Uses the platform default charset, the same one readFromFile uses to read.
			myOutWriter = new OutputStreamWriter(fOut);
			myOutWriter.append(data);

			myOutWriter.close();
			fOut.close();
			// Set only after both streams have closed without error.
			b = true;
		} catch (Throwable e) {
			Logger.logMessage("Error: WriteToFile: " + e.toString());
			logError(e.toString());
			try {
				if (fOut != null)
					fOut.close();
			} catch (IOException ignored) {
			}
		}

		return b;
	}

	/**
	 * Returns the text through data[0], so callers must pass an array of length at least one; data
	 * is left untouched on failure.
	 */
	public static boolean readFromFile(String fileName, String[] data) {
		boolean b = false;
		BufferedReader myReader;
		FileInputStream fis = null;
		String aDataRow = "";
		String aBuffer = "";

		try {
			String appDir = getAppDirectory();
			if (appDir.length() == 0)
				return false;

			String fullFileName = appDir + "/" + fileName;

			File myFile = new File(fullFileName);

			fis = new FileInputStream(myFile);
			myReader = new BufferedReader(new InputStreamReader(fis));

			// Each line gets "\n" appended, so the result ends with a newline even when the file
			// does not, and CR/LF endings become plain LF.
			while ((aDataRow = myReader.readLine()) != null) {
				aBuffer += aDataRow + "\n";
			}

			myReader.close();
			data[0] = aBuffer;

			fis.close();

			b = true;
		} catch (FileNotFoundException e) {
			b = false;
		} catch (Throwable e) {
			Logger.logMessage("Error: ReadFromFile: " + e.toString());
			try {
				if (fis != null)
					fis.close();
			} catch (IOException ignored) {
			}
		}

		return b;
	}

	/**
	 * Broadcasts the file's URI so the media scanner indexes it.
	 */
	public static void scanMediaFile(String path) {
		try {
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(new File(path));
			mediaScanIntent.setData(contentUri);
			activity.sendBroadcast(mediaScanIntent);
		} catch (Throwable e) {
			Logger.logMessage("Error: UpdateMediaWithNewFile: " + e.toString());
		}
	}

	/**
	 * Returns at once with true whatever the post's outcome; Thread.setPriority throws for values
	 * outside 1..10 before the thread starts.
	 */
	public static boolean postDataAsync(String pageName, String data, int priority) {

		Thread thread = new Thread(new PostDataThread(pageName, data));

		thread.setPriority(priority);
		thread.start();

		return true;
	}

	public static void showNotice(String message) {
		showErrorToast(message);
	}

	public static void shareToInstagram(String friendImagePath) {
		boolean installed = true;

		try {
			// getApplicationInfo throws NameNotFoundException for an absent package, and that
			// exception serves as the installed check.
			activity.getPackageManager().getApplicationInfo("com.instagram.android", 0);

		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}

		if (!installed) {
			// When the target app is missing, the image path itself is shown as the notice.
			showNotice(friendImagePath);
			return;
		}

		Uri uri = Uri.parse("file://" + friendImagePath);

		String message = "#sampleapp! Create YOUR new look here > @sampleapp";

		// Create the new Intent using the 'Send' action.
		Intent share = new Intent(Intent.ACTION_SEND);

		// Set the MIME type
		share.setType("image/*");

		// Add the URI and the caption to the Intent.
		share.putExtra(Intent.EXTRA_TEXT, message);
		share.putExtra(Intent.EXTRA_STREAM, uri);

		// Send it to Instagram only.
		share.setPackage("com.instagram.android");

		// setPackage limits resolution to that one package, and startActivity throws
		// ActivityNotFoundException if it has no matching activity.
		activity.startActivity(share);

	}

	/**
	 * Maps a content URI to a file path through the MediaStore DATA column. The result is null
	 * when the query returns no row and the URI's own string when the lookup throws.
	 */
	public static String getRealPathFromUri(Uri contentUri) {
		String filePath;
		Cursor cursor = null;

		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = activity.getContentResolver().query(contentUri, proj, null, null, null);

			if (cursor.moveToFirst()) {

				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				filePath = cursor.getString(column_index);
			} else
				filePath = null;
			cursor.close();
		} catch (Throwable e) {
			Logger.logMessage("Error: getRealPathFromURI: " + contentUri.toString() + ": " + e.toString());
			filePath = contentUri.toString();
			if (cursor != null)
				cursor.close();
		}
		return filePath;
	}

	/**
	 * An empty title becomes "Information"; a null title throws inside the try and is only logged,
	 * so no box appears.
	 */
	public static void showMessageBox(String message, String title) {
		try {
			if (title.length() == 0)
				title = "Information";

			messageText = message;
			messageTitle = title;
			// Text and title are stored in static fields before AppMessageBoxTask is queued on the
			// UI thread.
			activity.runOnUiThread(new AppMessageBoxTask());
		} catch (Throwable e) {
			Logger.logMessage("Error: MessageBox2: " + e.toString());
		}
	}

	public static String getMemoryInfo() {
		Runtime info = Runtime.getRuntime();

		long maxMem = info.maxMemory();
		long totalMem = info.totalMemory();
		long freeMem = info.freeMemory();
		// Available heap is max minus the heap in use: max 256 MB, total 64 MB and free 16 MB give
		// 256 - (64 - 16) = 208 MB.
		long availMem = maxMem - (totalMem - freeMem);

		// Byte counts are narrowed to int, so values above Integer.MAX_VALUE (about 2 GB) wrap.
		return String.format(Locale.US, "Memory: available: %d, max: %d, total: %d, free: %d", (int) (availMem),
				(int) maxMem, (int) (totalMem), (int) (freeMem));
	}

	public static void showErrorToast(final String errorMessage) {

		activity.runOnUiThread(new ErrorToastTask(errorMessage));

	}

	public static void showError(String error) {
		showErrorAlert(error);
	}

	public static void showErrorAlert(final String errorMessage) {
		// Null becomes "Unknown Error!" so the alert always has text.
		final String msg = errorMessage != null ? errorMessage : "Unknown Error!";
		activity.runOnUiThread(new ErrorMessageTask(msg));
	}

	/**
	 * URL-encodes as UTF-8, then turns each % into ?, so "a b/c" becomes "a+b%2Fc" and then
	 * "a+b?2Fc".
	 */
	public static String urlEncode(String input) {
		String output;
		try {
			output = URLEncoder.encode(input, "UTF-8");
			output = output.replace("%", "?");
			output = output.replace("'", "-");
		} catch (UnsupportedEncodingException e) {
			String errorMsg = e.getMessage();
			if (errorMsg == null)
				errorMsg = "Unknown";
			output = "Error encodeing string: " + errorMsg;
		}

		return output;

	}

	/**
	 * Encodes the printed trace the same way as urlEncode, so newlines become "?0A" and the trace
	 * fits on one line; if encoding throws, the unencoded trace is returned.
	 */
	public static String stackTraceOf(Throwable t) {

		String result = "Error getting Exception stack";
		try {
			StringWriter sw = new StringWriter();
			t.printStackTrace(new PrintWriter(sw));

			result = sw.toString();

			result = URLEncoder.encode(result, "UTF-8");
			result = result.replace("%", "?");
			result = result.replace("'", "-");
		} catch (UnsupportedEncodingException e) {
		}

		return result;
	}

	/**
	 * The handler is set only for the calling thread; other threads keep their own handlers.
	 */
	public static void installCrashHandler() {
		Thread.currentThread().setUncaughtExceptionHandler(new CrashHandler());
	}

	/**
	 * Children go first because File.delete removes a directory only when it is empty.
	 */
	static void deleteRecursively(File path) {
		if (path.isDirectory()) {
			File[] allFiles = path.listFiles();
			for (File file : allFiles) {
				deleteRecursively(file);
			}
		}
		path.delete();
	}

	public static void clearCachedImages() {
		String dir;
		File folder;
		// Each name in AppConfig.imageFolders is resolved under <external storage>/MyNewLook, the
		// same base folder getAppDirectory uses; absent folders are skipped.
		for (int i = 0; i < AppConfig.imageFolders.length; i++) {
			dir = String.format(Locale.US, "%s/%s/%s", Environment.getExternalStorageDirectory().toString(), "MyNewLook",
					AppConfig.imageFolders[i]);
			folder = new File(dir);
			if (folder.exists()) {
				deleteRecursively(folder);
			}
		}
	}

	/**
	 * Called repeatedly while waiting for the shop: the first call stamps the start time and each
	 * later call counts a retry. onShopTimeout runs once 10 s have passed or 3 retries are
	 * counted, so calls at 0, 1, 2 and 3 s give retries 1, 2, 3 and the fourth call times out.
	 * Neither field is reset here, so every further call also triggers the timeout.
	 */
	public static void checkShopTimeout() {
		// < If a request time is already set...
		if (AppUtils.shopRequestTime != 0) {
			// < increment retries
			AppUtils.shopRetries++;
			// < If it timed out or way too much tries...
			if (System.currentTimeMillis() - AppUtils.shopRequestTime > 10000 || AppUtils.shopRetries >= 3) {
				Logger.logMessage("Error: Shop not responding!");
				logError("Error: Shop not responding!");
				onShopTimeout();
			}
		} else {
			AppUtils.shopRequestTime = System.currentTimeMillis();
		}
	}

	public static void onShopTimeout() {
		// Posted through the activity's handler instead of running inline.
		AppUtils.activity.mHandler.post(new ShopExitDialog());

	}

	/**
	 * A BitmapDrawable yields its own bitmap. Any other drawable is drawn into a new ARGB_8888
	 * bitmap at its intrinsic size, which must be positive because createBitmap rejects zero or
	 * negative sizes.
	 */
	public static Bitmap toBitmap(Drawable drawable) {
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable)
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// A drawable paints only within its bounds, so they are set to the full bitmap before
			// drawing.
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
		}

		return bitmap;
	}

	public static Drawable loadAssetDrawable(String name) {
		Drawable drawable = null;
		try {
			AssetManager mg = activity.getAssets();
			java.io.InputStream stream = mg.open(name);
			// The result is null when the asset is missing or cannot be decoded; the error is
			// logged.
			drawable = Drawable.createFromStream(stream, null);
			stream.close();
		} catch (Throwable e) {
			Logger.logMessage(String.format(Locale.US, "Error: getImageFromAsset: %s", e.toString()));
		}
		return drawable;
	}

	public static Bitmap loadAssetBitmap(String name) {
		Drawable drawable = loadAssetDrawable(name);
		return drawable == null ? null : toBitmap(drawable);
	}

	public static Drawable loadResourceDrawable(String name) {
		Drawable d = null;
		try {
			// With a null type the name must be qualified, as in "drawable/icon"; getIdentifier
			// returns 0 when nothing matches, which leaves the result null.
			int resId = activity.getResources().getIdentifier(name, null, activity.getPackageName());
			if (resId != 0)
				d = activity.getResources().getDrawable(resId);

		} catch (Throwable e) {
			Logger.logMessage(String.format(Locale.US, "Error: getDrawableFromResource: %s", e.toString()));
		}

		return d;
	}

	/**
	 * An alpha below 1 sets the paint alpha to round(255 * alpha), so 0.5 gives 128; 1 or more
	 * leaves it as is. A non-zero tintR adds the same offset to red, green and blue, clamped to
	 * 0..255, so 40 lightens and -40 darkens; 0 keeps any existing filter.
	 */
	public static void applyAlphaAndTint(int tintR, float alpha, Paint paint) {
		// < Transparency ...
		if (alpha < 1)
			paint.setAlpha(Math.round(255 * alpha));
		// < Light/Dark ...
		if (tintR != 0) {
			int tintG = tintR;
			int tintB = tintR;
			int tintA = 0;

			// Row-major 4x5 matrix: identity plus an offset column, with an alpha offset of 0.
			ColorMatrix cm = new ColorMatrix(new float[] { 1, 0, 0, 0, tintR, 0, 1, 0, 0, tintG, 0, 0, 1, 0, tintB, 0, 0,
					0, 1, tintA });

			paint.setColorFilter(new ColorMatrixColorFilter(cm));

		}

	}

	/**
	 * Unlike applyAlphaAndTint, both are always set, so alpha 1 restores full opacity and tint 0
	 * replaces any filter with an identity one.
	 */
	public static void forceAlphaAndTint(int tintR, float alpha, Paint paint) {
		// < Transparency ...
		paint.setAlpha(Math.round(255 * alpha));
		// < Light/Dark ...

		int tintG = tintR;
		int tintB = tintR;
		int tintA = 0;

		ColorMatrix cm = new ColorMatrix(new float[] { 1, 0, 0, 0, tintR, 0, 1, 0, 0, tintG, 0, 0, 1, 0, tintB, 0, 0, 0,
				1, tintA });

		paint.setColorFilter(new ColorMatrixColorFilter(cm));

	}

	public static String getAppVersionName() {
		PackageInfo pInfo = null;
		try {
			pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logMessage(String.format(Locale.US, "Error: GetAppVersionName: %s", e.toString()));
			// Returned when the app's own package lookup fails.
			return "-Unknown-";
		}
		return pInfo.versionName;
	}

	public static Bitmap downloadBitmap(String urlString) {
		Bitmap bitmap = null;
		HttpURLConnection connection = null;
		try {

			URL url = new URL(urlString);
			connection = (HttpURLConnection) url.openConnection();
			// Connect and read each get 10 s. The result is null on any failure or when
			// BitmapFactory cannot decode the response.
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);
			connection.setDoInput(true);

			connection.connect();

			InputStream stream = connection.getInputStream();

			bitmap = BitmapFactory.decodeStream(stream);
			stream.close();
			connection.disconnect();
		} catch (Throwable e) {
			Logger.logMessage(String.format(Locale.US, "Error: getBitmapFromURL: %s: %s", urlString, e.toString()));
			if (connection != null)
				connection.disconnect();
		}

		return bitmap;
	}

	public static Drawable downloadDrawable(String urlString) {
		Bitmap bitmap = downloadBitmap(urlString);
		// A failed download yields null; otherwise the bitmap is wrapped with the activity's
		// resources.
		return bitmap == null ? null : new BitmapDrawable(activity.getResources(), bitmap);
	}

	/**
	 * Computed once: the first four characters of the string from AppInitializer.getMacAddress,
	 * lowercased, so "0A1B..." gives "0a1b". Null, shorter strings or errors keep "mynewlook", and
	 * the fallback is cached too.
	 */
	public static String getShareToken() {
		if (shareToken != null)
			return shareToken;

		String token = "mynewlook";

		String mac = "";
		try {
			mac = AppInitializer.getMacAddress(activity);
			if (mac != null && mac.length() >= 4) {
				token = mac.substring(0, 4).toLowerCase();
			}
		} catch (Throwable e) {
			Logger.logMessage("Error: getShareToken: failed: " + e.toString());
		}

		shareToken = token;
		return shareToken;
	}

	public static void showExitPrompt() {

		Logger.logMessage("Android: ShowWantToExit");

		activity.mHandler.post(new ExitPromptDialog());

	}

	public static boolean isSdkAtLeast(int level) {
		return Build.VERSION.SDK_INT >= level;
	}

	public static ImageStore getImageStore() {
		return activity.windowManager.imageStore;
	}
	

}
