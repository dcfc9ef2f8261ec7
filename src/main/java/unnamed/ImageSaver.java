/*
 * Measures the base item's on-screen rectangle and scale from its matrix. Every item is drawn onto
 * a white bitmap whose canvas undoes that scale and offset. The bitmap is then compressed to a new
 * file, and the media scanner is asked to index it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Writes the composition as a JPEG: the items drawn as ItemsEditWindow.draw draws them, cut to the
 * base item and at its own resolution.
 */
public class ImageSaver {

	/**
	 * Returns the saved file's path, or "" when no file could be made.
	 */
	public static String save(ImageManager model) throws Exception {
		List<ImageItem> items = model.items;
		// An empty list throws here; the first item sets the output frame.
		ImageItem base = items.get(0);

		RectF bounds = new RectF(0, 0, base.width, base.height);
		base.matrix.mapRect(bounds);
		float[] values = new float[9];
		base.matrix.getValues(values);
		// The length of the matrix's first column stays the scale under rotation: scale 2 turned
		// 90° gives (0, 2), and hypot gives 2.
		float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);

		// An on-screen frame of 600x400 at scale 2 gives a 300x200 bitmap, the base item's own
		// pixel size when it is not rotated.
		Bitmap result = Bitmap.createBitmap(Math.round(bounds.width() / scale), Math.round(bounds.height() / scale),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawColor(Color.WHITE);
		canvas.scale(1 / scale, 1 / scale);
		// Each draw applies these right to left: the frame's corner moves to the origin first,
		// then everything shrinks by the scale.
		canvas.translate(-bounds.left, -bounds.top);
		for (ImageItem item : items) {
			if (item == null || item.bitmap == null)
				continue;
			// A warped copy, when there is one, is drawn in place of the original bitmap.
			canvas.drawBitmap(item.warpState.bitmap != null ? item.warpState.bitmap : item.bitmap, item.matrix, item.paint);
		}

		String path = AppUtils.createImageFile("");
		// An empty path means no file was made.
		if (path.length() == 0)
			return path;

		FileOutputStream out = new FileOutputStream(path);
		// JPEG quality 90 of 100.
		result.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		result.recycle();

		AppUtils.scanMediaFile(path);
		return path;
	}
}
