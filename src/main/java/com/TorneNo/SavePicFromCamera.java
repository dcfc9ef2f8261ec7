/*
 * Gets an image into the app's main view from one of three sources: a camera capture, a picked or
 * shared content URI, or a downloaded URL. For the camera, TellSystemWhereToSaveFile creates an
 * empty JPEG under external storage and stores its path in mCurrentPhotoPath, which
 * handleTakePhoto reads later, so the two must run in that order on the same instance. Local files
 * are decoded with a power-of-two sample size, then resizeImage scales the longer side down to
 * MAX_IMG_SIZE and applies the EXIF rotation before the bitmap goes to
 * mainActivity.windowManager.startNewItem. URL downloads run on a separate thread, and the spinner
 * dismissal and the startNewItem call are posted to the UI thread. Most failures are caught,
 * logged and shown as a message box rather than thrown.
 */
package com.TorneNo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AnalyticsTracker;
import unnamed.Logger;
import unnamed.AppUtils;
import unnamed.SpinnerDialog;

public class SavePicFromCamera {
	public static final String JPEG_FILE_PREFIX = "IMG_";
    public static final String JPEG_FILE_SUFFIX = ".jpg";
	/**
	 * Upper bound in pixels for the longer side of a loaded image; it sets both the decode sample
	 * size and the target size in resizeImage.
	 */
	public final static int MAX_IMG_SIZE = 800;
	
    /**
     * Set only by TellSystemWhereToSaveFile, so it stays null until a capture file has been
     * created; handleTakePhoto reads it after the camera returns.
     */
    private String mCurrentPhotoPath = null;
	/**
	 * Created lazily by selectPhotoFromUrl and reused on later downloads; hideSpinner dismisses it
	 * on the UI thread.
	 */
	SpinnerDialog spinner = null;
	MyNewLook mainActivity = null;
	
	public SavePicFromCamera(Context cntx) {
		// The cast throws ClassCastException unless the context is a MyNewLook.
		mainActivity = (MyNewLook)cntx;
	}

	public String getImagePath() {
		return mCurrentPhotoPath; 
	}
	
	/**
	 * Creates an empty JPEG file and puts its file URI into the camera intent as EXTRA_OUTPUT, so
	 * the camera writes the full photo there. Returns true only once the extra is attached; with
	 * no mounted storage, a missing directory or any exception it shows a message and returns
	 * false.
	 */
	public boolean TellSystemWhereToSaveFile(Intent intent) {
		boolean fileAttached = false;
		try {
			String imageFileName = "";
		    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
			// createTempFile appends random characters to this prefix, so two captures in the same
			// second still get distinct files.
			imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";
	
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				Logger.logMessage("Error: TellSystemWhereToSaveFile: No SD-Card!");		
		    	AppUtils.showMessageBox("Your device is missing external storage.\n" +
		    			"This app needs storage in order to run the camera.\n" +
		    			"Please insert a SD-CARD.", "Error!");
			} else {
				File path = new File( Environment.getExternalStorageDirectory().toString(), "MyNewLook" );
				// mkdirs returns false when the directory already exists, so failure is reported
				// only when it is still missing afterwards.
				boolean res = path.mkdirs();
				if(res == false && path.exists() == false) {
					Logger.logMessage("Error: TellSystemWhereToSaveFile: Failed to save image!");						
			    	AppUtils.showMessageBox("Failed to load image!", "Error!");
				} else {
				    // The file is created on disk now and is not deleted automatically.
				    File image = File.createTempFile(imageFileName, JPEG_FILE_SUFFIX, path);
				    mCurrentPhotoPath = image.getAbsolutePath();
				    intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile( image ) );
				    if(mCurrentPhotoPath == null || mCurrentPhotoPath.length() == 0) {
						Logger.logMessage("Error: TellSystemWhereToSaveFile: file path is null!");										    	
				    	AppUtils.showMessageBox("Failed to load image", "Error!");
				    }
				    fileAttached = true;
				}
			}
		} catch (Throwable e) {
	    	AppUtils.reportError(e, "Failed to load image", false);
		}
	    return fileAttached;
	}
	
	/**
	 * Picks the decode sample size from the bounds that an earlier inJustDecodeBounds decode left
	 * in options. The longer side is halved, then the divisor doubles until value / inSampleSize
	 * is at most MAX_IMG_SIZE. Example: 4000x3000 gives 2000, then 2000 / 2 = 1000 > 800 and 2000
	 * / 4 = 500, so the result is 4 and the image decodes at 1000x750. A longer side of 1000
	 * halves to 500, so the result is 1 and resizeImage does all the scaling.
	 */
	@SuppressLint("NewApi")
	public int calculateInSampleSize(BitmapFactory.Options options) {
	    // Raw height and width of image
	    int inSampleSize = 1;
	    float value = (options.outWidth >= options.outHeight ? options.outWidth : options.outHeight);
	
	    if (value > SavePicFromCamera.MAX_IMG_SIZE) {
	        // inPreferQualityOverSpeed exists only from API level 10. It is set only when the
	        // image will be downsampled.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
	            options.inPreferQualityOverSpeed = true;
	        }
	        value = value / 2.0f;
	
	        while (value / inSampleSize > SavePicFromCamera.MAX_IMG_SIZE) {
	            inSampleSize *= 2;
	        }
	    }
	    return inSampleSize;
	}
	
	/**
	 * Reads the EXIF rotation before decoding. It calls resizeImage only when a side is still over
	 * MAX_IMG_SIZE or a rotation is needed, and otherwise returns the decoded bitmap as is.
	 * Returns null for an empty path or a failed decode.
	 */
	public Bitmap getBitmapFromPath(String filePath) {
		Bitmap image = null;
		if(filePath == null || filePath.length() == 0) {
			Logger.logMessage("Error: getBitmapFromPath file path is null");	    		
	    	AppUtils.showMessageBox("Failed to load image!", "Error!");
			return image;
		}
    	
    	int bitmapDegrees = getBitmapOrintation(filePath);
    	image = loadBitmapFromFile(filePath);
    	if(image == null) {
			Logger.logMessage("Error: getBitmapFromPath: BitmapFactory.decodeFile failed for File: " + filePath);
	    	AppUtils.showMessageBox("Failed to load image!", "Error!");					
    	} else {
	    	int width = image.getWidth();
	    	int height = image.getHeight();
	    	if(width > SavePicFromCamera.MAX_IMG_SIZE || height > SavePicFromCamera.MAX_IMG_SIZE || bitmapDegrees != 0) {
	    		image = resizeImage(image, width, height, bitmapDegrees);
	    	}		    	
    	}
		return image;
	}
	
	/**
	 * Maps the EXIF orientation tag to degrees. Any other value, including a missing tag or a
	 * mirrored orientation, gives 0, and a read error is logged and also gives 0.
	 */
	public static int getBitmapOrintation(String pathName){
		int rotationAngle = 0;
		try {
			File imageFile = new File(pathName);
			ExifInterface exif = new ExifInterface(imageFile.getPath());
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			if(orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				rotationAngle = 90;
			} else if(orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				rotationAngle = 180;
			} else if(orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				rotationAngle = 270;
			}
		} catch (Throwable e) {
	    	Logger.logMessage("Error: getBitmapOrintation: " + e.toString());	    		
		}
		return rotationAngle;
	}

	
	/**
	 * Draws the bitmap into a new ARGB_8888 bitmap whose longer side is at most MAX_IMG_SIZE, with
	 * the aspect ratio kept and the image rotated by rotationAngle. The source bitmap is recycled
	 * on success, so callers must not use it afterwards. Returns null on any failure.
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int bitmapW, int bitmapH, int rotationAngle) {
		Bitmap image = null;
		try {
			float scaledW = bitmapW;
			float scaledH = bitmapH;
			float translateToX = 0.0f, translateToY = 0.0f;
	 		// Example: 1600x1200 gives 800x600. A square image over the limit fails the strict
	 		// width test and takes the height branch, with the same result.
	 		if(bitmapW > bitmapH && bitmapW > SavePicFromCamera.MAX_IMG_SIZE) { 
	 			//bitmap is too big
				scaledW = SavePicFromCamera.MAX_IMG_SIZE;
				scaledH = (float)bitmapH / bitmapW * SavePicFromCamera.MAX_IMG_SIZE; // preserve ratio
			} else if(bitmapH > SavePicFromCamera.MAX_IMG_SIZE) {
				scaledH = SavePicFromCamera.MAX_IMG_SIZE;
				scaledW = (float)bitmapW / bitmapH * SavePicFromCamera.MAX_IMG_SIZE;
			}
			// One factor for both axes, because every branch keeps the ratio; it is 1 when the
			// image already fits.
			float scalePercent = scaledW / bitmapW;
			
			float newW = scaledW;
			float newH = scaledH;
			// Rotating by 90 maps (x, y) to (-y, x), which puts the image at negative x, so it is
			// shifted right by the new width; 270 puts it at negative y, and 180 negates both
			// axes. Example: 1600x1200 at 90 degrees scales to 800x600, the output is 600x800 and
			// the x shift is 600.
			if(rotationAngle == 90 || rotationAngle == 270) {
				newW = scaledH;
				newH = scaledW;
				if(rotationAngle == 90) {
					translateToX = newW;
				} else {
					translateToY = newH;					
				}
			} else if(rotationAngle == 180) {
				translateToX = newW;
				translateToY = newH;
			}

			image = Bitmap.createBitmap(Math.round(newW), Math.round(newH), Bitmap.Config.ARGB_8888);
	    	Canvas canvas = new Canvas(image);
	    	
	    	Matrix matrix = new Matrix();
	 		matrix.reset();
	 		// The rotation is set first and the post operations apply after it, so the shift is in
	 		// scaled output pixels and must come last.
	 		matrix.setRotate(rotationAngle, 0, 0);
	 		matrix.postScale(scalePercent, scalePercent);
	 		matrix.postTranslate(translateToX, translateToY);
	 		
	 		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG
            		| Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
	    	canvas.drawBitmap(bitmap, matrix, paint);	 		
	    	// Recycling frees the source pixels right away instead of waiting for collection;
	    	// System.gc is only a hint.
	    	bitmap.recycle();					    	
		    System.gc();
		} catch (Throwable e) {
	    	Logger.logMessage("Error: resizeImage: " + e.toString());	    		
	    	image = null;
		}
    	return image;
	}
	
	/**
	 * Returns early on an empty path. Any exception is caught here, so handleTakePhoto still goes
	 * on to decode the photo.
	 */
	public void updateMediaOfNewPhotoTaken(String imageFilePath) {
		try {
			if(imageFilePath == null || imageFilePath.length() == 0) {
				Logger.logMessage("Error: updateMediaOfNewPhotoTaken: image path is null");										    	
		    	AppUtils.showMessageBox("Failed to load image", "Error!");
				return;
			}
			
			AppUtils.scanMediaFile(imageFilePath);
		} catch (Throwable e) {
    		Logger.logMessage("Error: updateMediaOfNewPhotoTaken: " + e.toString());
    		AppUtils.showMessageBox("Failed To Load Image. \nPlease try some other image.", "");
		}
	}
	
	/**
	 * Queries the content resolver for the DATA column of the URI and returns its value. It
	 * returns an empty string when no row comes back or the query throws, and the cursor is closed
	 * in finally on every path.
	 */
	public String getPhysicalPathFromUri(Uri contentUri){
		String realPath = "";
		Cursor cursor = null;
		try {
		    String[] proj = { MediaStore.Images.Media.DATA };
			cursor = mainActivity.getContentResolver().query(contentUri, proj, null, null, null);
			if(cursor != null && cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndex(proj[0]);
				// getString can return null for a null column, which is why callers check for both
				// null and empty.
				realPath = cursor.getString(column_index);
			} else {
				Logger.logMessage("Error: getPhysicalPathFromUri: invalid cursor: " + contentUri.toString());
			}
		} 
		catch (Throwable e) {
    		Logger.logMessage("Error: getPhysicalPathFromUri: " + contentUri.toString() + ": " + e.toString());
    		AppUtils.showMessageBox("Failed To Load Image. \nPlease try some other image.", "");
    		realPath = "";
		}
		finally {
			if (cursor != null)
				cursor.close();
		}
		 
	    return realPath;
	}
	
	/**
	 * Decodes in two passes: the first only fills outWidth and outHeight without allocating
	 * pixels, and the second decodes using the chosen sample size. The same options object is
	 * reused, so inJustDecodeBounds must be reset or the second pass would also return no bitmap.
	 */
	public Bitmap loadBitmapFromFile(String filePath) {
		Bitmap bitmap = null;
		try {			
	        // Decode image size
	        BitmapFactory.Options options = new BitmapFactory.Options();
	        options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, options);			

	        // Decode with inSampleSize
	        options.inSampleSize = calculateInSampleSize(options);
	        options.inJustDecodeBounds = false;
		    bitmap = BitmapFactory.decodeFile(filePath, options);
		} catch(Throwable e) {
			Logger.logMessage("Error: loadBitmapFromFile: " + filePath + ": " + e.toString());					
	    	AppUtils.showMessageBox("Sorry unexpected error happend :(\n" +
	    			"Please try some other image.", "Error!");
		}
	    return bitmap;
	}
	
	/**
	 * Handles an ACTION_SEND intent that launched the activity with an image MIME type; other
	 * actions and types are ignored. The OutOfMemoryError catch must come before the Throwable
	 * catch, or the Java compiler rejects it as unreachable.
	 */
	void HandleIntentReceiveImage() {
		Intent intent = null;
		try {
			intent = mainActivity.getIntent(); 
			String action = intent.getAction();
			String type = intent.getType();
			if (Intent.ACTION_SEND.equals(action) && type != null) {
		        if (type.startsWith("image/")) {
		        	intentReceiveImage(intent);
		        }
		    } 
		} catch(OutOfMemoryError e) {
	    	Logger.logMessage("Error: HandleIntentReceiveImage: " + e.toString());
	    	AppUtils.showErrorAlert("The image you selected is too big." +
	    			" Please try a smaller image.");					
	    } catch(Throwable e) {
	    	Logger.logMessage("Error: HandleIntentReceiveImage: " + e.toString());
	    	AppUtils.showErrorAlert("Failed to load image");
		}
	}
	
	void intentReceiveImage(Intent intent) {
		// A send intent without EXTRA_STREAM is ignored.
		Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		if(imageUri != null) {
			Logger.logMessage("Intent_Send_Image");
			loadImageFromUri(imageUri);
		}
	}
	
	void handleSelectPhoto(Intent returnedIntent)
	{
		if(returnedIntent == null) {
			Logger.logMessage("Error: handleSelectPhoto: returnedIntent == null");
			AppUtils.showMessageBox("Sorry unexpected error happend :(\n" +
					"Please try some other image.", "Error!");
			return;
		}
		
       	// The picker's result carries the selected image's URI in its data.
       	Uri imageUri = returnedIntent.getData();
		if(imageUri == null) {
			Logger.logMessage("Error: handleSelectPhoto: getData failed");	
			AppUtils.showMessageBox("Sorry unexpected error happend :(\n" +
					"Please try some other image.", "Error!");			
			return;
		}
		loadImageFromUri(imageUri);
	}
	
	
	/**
	 * Resolves the URI to a file path for decoding and passes the URI string along, which becomes
	 * the second argument of startNewItem.
	 */
	public void loadImageFromUri(Uri imageUri)
	{
		try {
			String filePath = getPhysicalPathFromUri(imageUri);
			if(filePath == null || filePath.length() == 0) {
				Logger.logMessage("Error: loadImageFromUri: getPhysicalPathFromUri failed");
				AppUtils.showMessageBox("Failed To Load Image. \nPlease try some other image.", "");
				return;
			}
	    	loadImageFromPath(filePath, imageUri.toString());	    		
		} catch(OutOfMemoryError e) {
	    	Logger.logMessage("Error: loadImageFromUri: OutOfMemory");
	    	AppUtils.showMessageBox("Out of memory.\n" +
					"Please try selecting a smaller photo.", "Error!");					
	    } catch(Throwable e) {
	    	Logger.logMessage("Error: End: loadImageFromUri: " + imageUri.toString() + ": " + e.toString());					
	    	AppUtils.showMessageBox("Sorry unexpected error happend :(\n" +
	    			"Please try some other image.", "Error!");
		}
	}
	
	public void loadImageFromPath(String filePath, String path)
	{
		try {
			Bitmap bitmap = null;
			if(filePath == null) {
				Logger.logMessage("Error: loadImageFromPath: loadBitmapFromFile failed: filePath == null");
		    	AppUtils.showMessageBox("Please try some other image.", "Error!");
				return;
			} else if(filePath.indexOf("http://") == 0 || filePath.indexOf("https://") == 0) {
				Logger.logMessage("Error: loadImageFromPath: loadBitmapFromFile failed: " + filePath);
		    	AppUtils.showMessageBox("Please try some other image. \n" +
		    			"The image must be on your phone gallery \nand not from the internet.", "Error!");
				return;
			} else {
				bitmap = loadBitmapFromFile(filePath);
			}
	    	
	    	if(bitmap == null) {
				Logger.logMessage("Error: loadImageFromPath: loadBitmapFromFile failed: " + filePath);
		    	AppUtils.showMessageBox("Sorry unexpected error happend :(\n" +
		    			"Please try some other image.", "Error!");
	    		return;
	    	}
	    	
			// EXIF rotation is read from the file path after the sampled decode; the same bitmap
			// comes back when it needs no change.
			bitmap = scaleAndRotateSelectedImage(bitmap, filePath);
	    	if(bitmap == null) {
				Logger.logMessage("Error: loadImageFromPath (2): loadBitmapFromFile failed: " + filePath);
		    	AppUtils.showMessageBox("Sorry unexpected error happend :(\n" +
		    			"Please try some other image.", "Error!");
	    		return;
	    	}
			
			AnalyticsTracker.sendEvent("Main Image Loaded From Path");
			Logger.logMessage(String.format(Locale.US, "Main_Image_Added: W:%d, H: %d", bitmap.getWidth(), bitmap.getHeight()));
			
			mainActivity.windowManager.startNewItem(bitmap, path);
		} catch(OutOfMemoryError e) {
	    	Logger.logMessage("Error: loadImageFromPath: OutOfMemory: " + filePath);
	    	AppUtils.showMessageBox("Out of memory.\n" +
					"Please try selecting a smaller photo.", "Error!");					
	    } catch(Throwable e) {
	    	Logger.logMessage("Error: End: loadImageFromPath: " + filePath + ": " + e.toString());					
	    	AppUtils.showMessageBox("Sorry unexpected error happend :(\n" +
	    			"Please try some other image.", "Error!");
		}
	}
		
	/**
	 * Relies on mCurrentPhotoPath having been set before the camera was launched. data is not
	 * read, because the camera wrote to the EXTRA_OUTPUT file. A null bitmap is turned into an
	 * exception so it reaches the generic message.
	 */
	void handleTakePhoto(Intent data)
	{
		try {
			updateMediaOfNewPhotoTaken(mCurrentPhotoPath);
			Bitmap image = getBitmapFromPath(mCurrentPhotoPath);
			if(image == null) {
				throw new Exception("GetBitmap failed");
			}
			
			AnalyticsTracker.sendEvent("Main Image Loaded From Camera");
			Logger.logMessage(String.format(Locale.US, "Main_Image_Added: W:%d, H: %d", image.getWidth(), image.getHeight()));

			mainActivity.windowManager.startNewItem(image, getImagePath());
		} catch(OutOfMemoryError e) {
	    	Logger.logMessage("Error: handleTakePhoto: OutOfMemory");					
	    	AppUtils.showMessageBox("Out of memory.\n" +
					"Please try setting your camera to take a smaller resolution photo", "Error!");
	    } catch(Throwable e) {
	    	Logger.logMessage("Error: handleTakePhoto: " + e.toString());					
	    	AppUtils.showMessageBox("Sorry unexpected error happend :(\n" +
	    			"Please try some other image.", "Error!");
		}
	}
	
	/**
	 * Runs on the worker thread started by selectPhotoFromUrl. The spinner is hidden before the
	 * result is checked, so it closes whether or not a bitmap came back.
	 */
	public class DownloadImage implements Runnable  {
		String sURL;
		public DownloadImage(String sURL) {
			this.sURL = sURL;
		}

		public void run() {
			try {
				// setThreadPriority applies to the calling thread, which is this worker.
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
				final Bitmap downloadedImage = AppUtils.downloadBitmap(sURL);
				hideSpinner();
				if(downloadedImage == null) {
					Logger.logMessage("Error: Failed to load facebook photo");		
					AppUtils.showMessageBox("Failed to load photo", "Warning");	
				} else {					
					AnalyticsTracker.sendEvent("Dress_Up_Friend: Selected_Photo_Loaded");
					Logger.logMessage(String.format(Locale.US, "Dress_Up_Friend:Selected_Photo_Loaded:{w:%d,h:%d}",
							downloadedImage.getWidth(), downloadedImage.getHeight()));		
					handleSelectPhotoFromUrlDone(downloadedImage);
					
				}
			} catch(OutOfMemoryError e) {
		    	Logger.logMessage("Error: handleTakePhoto: OutOfMemory");					
		    	AppUtils.showMessageBox("Out of memory.\n" +
						"Please try setting your camera to take a smaller resolution photo", "Error!");
		    } catch(Throwable e) {
		    	Logger.logMessage("Error: handleTakePhoto: " + e.toString());					
		    	AppUtils.showMessageBox("Sorry unexpected error happend :(\n" +
		    			"Please try some other image.", "Error!");
			}
		}
	}
	
	/**
	 * Posted to the UI thread because DownloadImage calls it from the worker thread; a null
	 * spinner is skipped.
	 */
	public void hideSpinner() {
		AppUtils.activity.runOnUiThread(new Runnable() {
			public void run() {
				if(spinner != null) {
					spinner.dismissSpinner();
				}
			}
		});
	}
	
	/**
	 * Called on the download thread, so the resize without rotation happens off the UI thread and
	 * only the startNewItem call is posted to it, with an empty path.
	 */
	public void handleSelectPhotoFromUrlDone(Bitmap selectedImage) {
		if (selectedImage.getWidth() > MAX_IMG_SIZE || selectedImage.getHeight() > MAX_IMG_SIZE) {
			selectedImage = resizeImage(selectedImage, selectedImage.getWidth(), 
					selectedImage.getHeight(), 0);
		}		
		AnalyticsTracker.sendEvent("Main Image Loaded From URL");
		Logger.logMessage(String.format(Locale.US, "Main_Image_Added: W:%d, H: %d", 
				selectedImage.getWidth(), selectedImage.getHeight()));
		
		// selectedImage is reassigned above, so a final copy is needed for the anonymous Runnable
		// to capture it.
		final Bitmap finalBitmap = selectedImage;
		AppUtils.activity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					mainActivity.windowManager.startNewItem(finalBitmap, "");
				} catch(Throwable e) {
      		    	Logger.logMessage("Error: handleSelectPhotoFromUrlDone: " + e.toString());
      		    	AppUtils.showMessageBox("Sorry unexpected error happend :(\n" +
      		    			"Please try some other image.", "Error!");		    		
				}
			}
		});
	}
	
	/**
	 * Shows the spinner and then starts the download thread; the spinner is created once and
	 * reused on later calls.
	 */
	public void selectPhotoFromUrl(String sURL) {
		try {
			if(spinner == null) {
				spinner = new SpinnerDialog(AppUtils.activity);
			}
			spinner.showSpinner(AppUtils.activity);
			// Download on a background thread; the result is shown on the UI thread
			Thread thread = new Thread(new DownloadImage(sURL));
			thread.setPriority(Thread.MAX_PRIORITY);
			thread.start();
		} catch(OutOfMemoryError e) {
	    	Logger.logMessage("Error: handleTakePhoto: OutOfMemory");					
	    	AppUtils.showMessageBox("Out of memory.\n" +
					"Please try setting your camera to take a smaller resolution photo", "Error!");
	    } catch(Throwable e) {
	    	Logger.logMessage("Error: handleTakePhoto: " + e.toString());					
	    	AppUtils.showMessageBox("Sorry unexpected error happend :(\n" +
	    			"Please try some other image.", "Error!");
		}
	}
	
	public Bitmap scaleAndRotateSelectedImage(Bitmap image, String imagePath) {
		Bitmap bitmap = null;
		try {
			String tmpPath = imagePath;
			if(imagePath.indexOf("content://") > -1) {
				tmpPath = AppUtils.getRealPathFromUri(Uri.parse(imagePath));
			}
			
	    	int bitmapDegrees = getBitmapOrintation(tmpPath);
	    	int width = image.getWidth();
		    int height = image.getHeight();
			if(width > SavePicFromCamera.MAX_IMG_SIZE || height > SavePicFromCamera.MAX_IMG_SIZE || bitmapDegrees != 0) {
				bitmap = resizeImage(image, width, height, bitmapDegrees);
			} else {
				bitmap = image;
			}
		} catch(Throwable e) {
	    	Logger.logMessage("Error: scaleAndRotateSelectedImage: " + imagePath + ": " + e.toString());					
	    	AppUtils.showMessageBox("Sorry unexpected error happend :(\n" +
	    			"Please try some other image.", "Error!");
	    	bitmap = null;
		}
		return bitmap;
	}
}
