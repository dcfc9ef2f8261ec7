/*
 * Shows the start screen: it sets the main layout, fills the screen image and binds three buttons
 * to listeners. The drawable main_image, when it exists, is scaled to the screen height and
 * cropped by the same amount on both sides to fit the screen width.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

import com.LanroTo.DressMeUp.R;

public class MainWindow extends ToolbarScreen {

    public void initialize() {
    	 setupListeners();
         bindButtons();
    }
    
    private void setupListeners() {
        activity.setContentView(R.layout.window_main_screen);
        
        // getIdentifier returns 0 when no such drawable exists, and then no image is set.
        int id = activity.getResources().getIdentifier("@drawable/main_image", null, activity.getPackageName());
        if (id != 0) {
        	Bitmap mainImage = BitmapFactory.decodeResource(activity.getResources(), id);
        	
        	// Example: a 1000x800 image on a 1080x1920 screen gives dstImageWidth 2400, cropWidth
        	// 660 and ratio 2.4.
        	float srcImageRatio = (float)mainImage.getWidth() / mainImage.getHeight();
        	float dstImageWidth = Math.round(srcImageRatio * AppUtils.screenHeight);
        	float cropWidth = (dstImageWidth - AppUtils.screenWidth)/2;
        	cropWidth = Math.round(cropWidth);
        	float ratio = dstImageWidth / mainImage.getWidth();
        	
        	if ( cropWidth < 0 ) {
	    		Logger.logMessage("Warning: main screen image width is smaller then screen width!!");
	    	} 
	    	
        	mainImage = scaleAndCrop(mainImage, ratio , dstImageWidth, AppUtils.screenHeight, cropWidth);
        	((ImageView)activity.findViewById(R.id.mainScreenImageView)).setImageBitmap(mainImage); 
        }
    }
    
    private void bindButtons() {
    	activity.findViewById(R.id.selectPhoto).setOnClickListener(new SelectPhotoClickListener(this));
    	activity.findViewById(R.id.takePhoto).setOnClickListener(new TakePhotoClickListener(this));
    	activity.findViewById(R.id.talteLix).setOnClickListener(new TalteLixClickListener(this));
    }
    
    /**
     * The output is newWidth minus both crops wide (2400 − 1320 = 1080); the image is scaled, then
     * shifted left by one crop so the canvas cuts equal margins. A negative crop makes the bitmap
     * wider than newWidth and shifts the image right.
     */
    public static Bitmap scaleAndCrop(Bitmap src, float scale, float newWidth, float height, float cropWidth) {
    	int sf = Math.round(cropWidth);
    	Bitmap scaledBitmap = Bitmap.createBitmap(Math.round(newWidth - (cropWidth * 2)), Math.round(height), Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(scaledBitmap);
    	
    	Matrix matrix = new Matrix();
    	matrix.reset();
    	matrix.postScale(scale, scale);
    	matrix.postTranslate(-sf, 0);
    	
    	Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    	canvas.drawBitmap(src, matrix, p);
    	return scaledBitmap;
    }
}
