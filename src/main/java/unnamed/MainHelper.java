/*
 * Bridges the warp engine and the Android activity: it loads bitmaps and text from assets, scales
 * bitmaps, manages a progress dialog, and starts warp work on a background thread or the UI
 * thread. The context passed in is cast to the activity class in several methods, so it must be
 * that activity. Warp work starts either through startWork, which stores it in the static
 * currentWork field and posts an InitRunnable that cancels it, or through runInBackground, which
 * runs it on a new thread that hands it back to the UI thread when done.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import com.TorneNo.MyNewLook;
import com.google.gson.Gson;
import com.LanroTo.Warp.ExportItem;
import com.LanroTo.Warp.GridProp;
import com.LanroTo.Warp.OutImageProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class MainHelper {
    /**
     * Static, so it is shared by every MainHelper; startWork writes it and InitRunnable reads it.
     */
    static GridWarper currentWork;
    Context context;
    ProgressDialog progressDialog = null;

    public MainHelper(Object context) {
        this.context = (Context) context;
    }

    public Bitmap getPreviewBitmap(String name) {
        return AppUtils.activity.windowManager.items.items.get(0).bitmap;
    }

    public Bitmap renderPreview(String name) {
        // Scaling by 1.0 returns a new copy of the current item's bitmap rather than the bitmap
        // itself.
        return scaleBitmap(AppUtils.activity.windowManager.items.current.bitmap, 1.0F, false);
    }

    public static Bitmap loadAssetBitmap(String path) {
        Bitmap bitmap = null;
        try {
            // Returns null when the asset cannot be opened, or when its data does not decode.
            InputStream stream = AppUtils.activity.getResources().getAssets().open(path);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            AppUtils.logException(e);
        }
        return bitmap;
    }

    public static String readAssetText(String path) {
        String text = "";
        try {
            InputStream stream = AppUtils.activity.getResources().getAssets().open(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            // Every line gets a trailing newline, so non-empty text always ends with one; on any
            // IOException, even after partial reading, the result is an empty string.
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                text += line + "\n";
            }
            reader.close();
        } catch (IOException e) {
            AppUtils.logException(e);
            text = "";
        }
        return text;
    }

    public void refreshView() {
        ((MyNewLook) context).windowManager.gridWarp.drawView.invalidate();
    }

    public Point getScreenSize() {
        // For example, 360 x 640 at density 2.0 gives a Point of 720 x 1280.
        return new Point(Math.round(AppUtils.screenWidth * AppUtils.density), Math.round(AppUtils.screenHeight * AppUtils.density));
    }

    int getDefaultSize(int size) {
        return 58;
    }

    void showProgress() {
        // The dialog is created once and then reused by later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    void hideProgress() {
        // Does nothing if showProgress has never been called.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showToast(String s) {
        AppUtils.showErrorToast(s);
    }

    void renderGrid(Bitmap bitmap, GridProp gridProp, OutImageProperties properties, WarpExportData exportData) {
        ((MyNewLook) context).windowManager.gridWarp.finishWarp(bitmap, gridProp, properties, exportData);
    }

    void runOnUi(Runnable runnable) {
        ((MyNewLook) context).runOnUiThread(runnable);
    }

    public static long getNanoTime() {
        return System.nanoTime();
    }

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    void startWork(GridWarper work) {
        // Assigned before posting, so the InitRunnable sees this work when it runs.
        currentWork = work;
        runOnUi(new InitRunnable(this));
    }

    void runInBackground(GridWarper work) {
        // Each call starts a new thread; BackgroundRunnable also raises the OS thread priority
        // once it is running.
        Thread thread = new Thread(new BackgroundRunnable(this, work));
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
    }

    public static String format(String pattern, Object... args) {
        // Locale.US keeps numbers independent of the device locale, so 1.5 formats as "1.5" and
        // not "1,5".
        return String.format(Locale.US, pattern, args);
    }

    public static void logDebug(String message) {
        Logger.logMessage(message);
    }

    public static String describeError(Exception e) {
        return AppUtils.stackTraceOf(e);
    }

    public static void logError(String message) {
        AppUtils.logError(message);
    }

    public void onStatus(String status) {
    }

    public static ExportItem parseExportItem(String json) {
        return new Gson().fromJson(json, ExportItem.class);
    }

    public static Bitmap scaleWithPadding(Bitmap bitmap, float scale, boolean padded, int padX, int padY) {
        // For example, a 100 x 50 bitmap at scale 0.5 with padding 10 and 5 gives a 70 x 35
        // result, with the image drawn at offset (10, 5).
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        if (padded) {
            width += padX * 2;
            height += padY * 2;
        } else {
            // Zeroing the padding when padded is false keeps the translation below from shifting
            // the image.
            padY = 0;
            padX = 0;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.postScale(scale, scale);
        // The scale is applied first and then the translation, so the padding is in output pixels
        // and is not scaled.
        matrix.postTranslate(padX, padY);
        // Paint flags: anti-alias, filter bitmap, dither
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        return result;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale, boolean padded) {
        Bitmap result = Bitmap.createBitmap(Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Matrix matrix = new Matrix();
        matrix.reset();
        matrix.postScale(scale, scale);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        return result;
    }

    public void raiseThreadPriority() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
    }

    float getScaleFactor() {
        Point point = getScreenSize();
        // For example, a screen height of 700 gives 0.3, 400 gives 0.5, and 900 gives 0.2.
        if (point.y <= 1500 && point.y <= 800) {
            return point.y >= 500 ? 0.3f : 0.5f;
        } else {
            return 0.2f;
        }
    }

    public float getDensity() {
        return AppUtils.density;
    }
}
