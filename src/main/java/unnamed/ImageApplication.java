/*
 * Application subclass holding process-wide statics (an HTTP client slot and the app context) and
 * a helper that turns an image file into upright JPEG bytes. The helper reads only the bounds and
 * the orientation first. It then decodes the image with a sample size that brings it near the
 * limit, rotates it and compresses it.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.TorneNo.SavePicFromCamera;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageApplication extends Application {
	public static StubHttpClient httpClient = null;		
	public static Context appContext;	
	private static int maxImageSize = 720;
	
	
	// Decodes the image downsampled to about maxImageSize, rotated upright, and returns it as JPEG bytes
	public static byte[] readScaledJpeg(Context context, String fn) throws IOException {
		// Strips a file: URI prefix so BitmapFactory gets a plain path.
		if(fn.contains("file:")) 
			fn= fn.replace("file:", "");
		byte[] bytes;		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes only the dimensions into options and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(fn, options);
		int rotation = SavePicFromCamera.getBitmapOrintation(fn);
		
		int imgWidth,imgHeight;
		
		// For 90 or 270 degrees the stored width and height are swapped, so the limit is checked
		// against the upright size.
		if(rotation == 90  || rotation == 270){
			imgWidth = options.outHeight;
			imgHeight = options.outWidth;
		}else{
			imgWidth = options.outWidth;
			imgHeight = options.outHeight;
		}
		Bitmap bitmap;
		if (imgWidth>maxImageSize || imgHeight>maxImageSize) { 
			// Example: a 3000x2000 image gives max(4.17, 2.78) = 4.17, truncated to an
			// inSampleSize of 4, which decodes about 750x500.
			float scaleFactor = Math.max((float)imgWidth/(float)maxImageSize,(float)imgHeight/(float)maxImageSize); 

			options = new BitmapFactory.Options();
			options.inSampleSize = (int) scaleFactor; 
			bitmap = BitmapFactory.decodeFile(fn, options); 
		} else {
			bitmap = BitmapFactory.decodeFile(fn); 
		}			
		// A missing or undecodable file gives a null bitmap, so the method returns null rather
		// than throwing; callers must check.
		if(bitmap==null) {				
			Logger.logMessage("Error: scaleImage: is null!!!");
			AppUtils.logError("scaleImage: is null!!!");
			bytes = null;
		}
		else{
			// Rotates by the stored orientation; the final true asks for filtering.
			if(rotation > 0){
				Matrix matrix = new Matrix();				
				matrix.postRotate(rotation);				
				bitmap = Bitmap.createBitmap(bitmap,0,0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);								
			}
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// Compresses at quality 100 into memory; closing the byte stream frees no resource.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);		
			bytes = output.toByteArray();
			output.close();		
		}		
		return bytes;
	}

}
