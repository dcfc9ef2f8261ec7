/*
 * Caches downloaded images and text lists as files in a per-folder directory under external
 * storage, and reports each outcome to the UI thread. Each public method builds a directory and
 * file path and calls a boolean helper (fetchImageToCache, saveText or readText) that fills
 * one-element error and title arrays when it fails. The method then calls postMessage or
 * reportError, which in turn post to the UI thread. The message, bitmap and index fields are set
 * before that post, so the state seen on the UI thread depends on which method ran last.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.Locale;

/**
 * Each public load, save and delete method reports its outcome by posting a PlaceItemRunnable to the
 * UI thread, through either postMessage or reportError.
 */
public class ImageLoader {
    public Object result = null;
    /**
     * postMessage sets this to a cached file path, the loaded list text or an empty string,
     * depending on the caller.
     */
    public String message = "";
    /**
     * Set by fetchImageToCache to the decoded cached image or the freshly downloaded one.
     */
    public Bitmap bitmap = null;
    /**
     * Only loadCachedImage sets this.
     */
    public int index = 0;

    public void postMessage(String message) {
        PlaceItemRunnable runnable = new PlaceItemRunnable(this, false);
        this.message = message;
        AppUtils.activity.runOnUiThread(runnable);
    }

    /**
     * The alert and the logging run on the calling thread; only the PlaceItemRunnable flagged true
     * is posted to the UI thread.
     */
    public void reportError(String error, String title) {
        Logger.logMessage(error);
        AppUtils.showErrorAlert(title);
        AppUtils.logError(error);
        PlaceItemRunnable runnable = new PlaceItemRunnable(this, true);
        AppUtils.activity.runOnUiThread(runnable);
    }

    public void loadCachedImage(String url, String folder, int index, boolean thumbnail) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
        // For example, folder "a", index 3 and thumbnail true give <external storage>/<app
        // dir>/<db dir>/a/thumbnail/3.
        String dir = String.format(Locale.US, "%s/%s/%s/%s", Environment.getExternalStorageDirectory().toString(), "MyNewLook", ".mnl_db9", folder);
        if (thumbnail) {
            dir = dir + "/thumbnail";
        }
        String path = String.format(Locale.US, "%s/%d", dir, index);
        // One-element arrays act as out-parameters: the helpers write the error text and the alert
        // title into slot 0 on failure.
        String[] errors = new String[1];
        String[] errorTitles = new String[1];
        this.index = index;
        // Success posts the file path, not the bitmap; the image itself is left in this.bitmap.
        if (this.fetchImageToCache(url, dir, path, errors, errorTitles)) {
            this.postMessage(path);
        } else {
            this.reportError(errors[0], errorTitles[0]);
        }
    }

    public void loadList(String text, String folder, int index) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
        String dir = String.format(Locale.US, "%s/%s/%s/%s", Environment.getExternalStorageDirectory().toString(), "MyNewLook", ".mnl_db9", folder);
        // The list file is named list_<index>, so index 2 gives <dir>/list_2.
        String path = String.format(Locale.US, "%s/list_%d", dir, index);
        String[] errors = new String[1];
        String[] errorTitles = new String[1];
        if (this.saveText(text, dir, path, errors, errorTitles)) {
            this.postMessage(path);
        } else {
            this.reportError(errors[0], errorTitles[0]);
        }
    }

    public void loadListFromCache(String folder, int index) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
        String dir = String.format(Locale.US, "%s/%s/%s/%s", Environment.getExternalStorageDirectory().toString(), "MyNewLook", ".mnl_db9", folder);
        String path = String.format(Locale.US, "%s/list_%d", dir, index);
        String[] errors = new String[1];
        String[] errorTitles = new String[1];
        String[] texts = new String[1];
        // A missing list file still counts as success and posts an empty string.
        if (this.readText(texts, dir, path, errors, errorTitles)) {
            this.postMessage(texts[0]);
        } else {
            this.reportError(errors[0], errorTitles[0]);
        }
    }

    public void deleteList(String folder, int index) {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
        String dir = String.format(Locale.US, "%s/%s/%s/%s", Environment.getExternalStorageDirectory().toString(), "MyNewLook", ".mnl_db9", folder);
        String path = String.format(Locale.US, "%s/list_%d", dir, index);
        File file = new File(path);
        // A file that does not exist counts as deleted; only a failed delete of an existing file
        // is reported, with an empty alert title.
        if (file.exists() && !file.delete()) {
            this.reportError("Error: deleteFile: failed to delete file: " + path, "");
        } else {
            this.postMessage("");
        }
    }

    public boolean createDirectory(String path, String[] errors, String[] errorTitles) {
        boolean ok = false;
        try {
            // Checks the external storage state first, so no path is touched when storage is not
            // mounted.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                errors[0] = "CreateDirectory: Did not find sdcard to save file!";
                errorTitles[0] = "Did not find sdcard to cache items";
            } else {
                File file = new File(path);
                // mkdirs returns false when the directory already exists, so the exists check
                // keeps that case a success.
                if (!file.mkdirs() && !file.exists()) {
                    errors[0] = "CreateDirectory: " + path + " Failed to create";
                    errorTitles[0] = "Failed to cache items";
                } else {
                    ok = true;
                }
            }
        } catch (Throwable e) {
            errors[0] = "CreateDirectory: " + e.getMessage();
            errorTitles[0] = "Failed to cache items";
        }
        return ok;
    }

    public boolean fetchImageToCache(String imageUrl, String folder, String path, String[] errors, String[] errorTitles) {
        boolean ok = true;
        // A cache hit decodes the existing file and makes no network request.
        if (new File(path).exists()) {
            try {
                this.bitmap = BitmapFactory.decodeFile(path);
                // A file that does not decode, such as one left by a failed save, is fetched again.
                if (this.bitmap == null && new File(path).delete())
                    return this.fetchImageToCache(imageUrl, folder, path, errors, errorTitles);
            } catch (Throwable e) {
                errors[0] = "SaveImageFromUrlToDisk: Failed to load image from cache: " + e.getMessage();
                errorTitles[0] = "Failed to load item";
                ok = false;
            }
        } else {
            URL url;
            try {
                // A malformed URL fails here, before any connection is opened.
                url = new URL(imageUrl);
            } catch (Throwable e) {
                errors[0] = "SaveImageFromUrlToDisk: " + e.getMessage();
                errorTitles[0] = "Failed to load item";
                return false;
            }
            Bitmap downloaded;
            try {
                InputStream inputStream = url.openConnection().getInputStream();
                // decodeStream returns null for data that is not an image; the null is turned into
                // an IOException so it is reported like a network failure.
                downloaded = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                if (downloaded == null)
                    throw new IOException("Not an image: " + imageUrl);
            } catch (IOException e) {
                errors[0] = "SaveImageFromUrlToDisk: " + e.getMessage();
                errorTitles[0] = "Failed to load item";
                return false;
            }
            try {
                // The directory is created only after a successful download, so a failed fetch
                // leaves no empty folder behind.
                if (!this.createDirectory(folder, errors, errorTitles)) {
                    ok = false;
                } else {
                    try {
                        File file = new File(path);
                        FileOutputStream stream = new FileOutputStream(file);
                        // The image is always stored as PNG, whatever format the server sent.
                        downloaded.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        this.bitmap = downloaded;
                        stream.close();
                    } catch (FileNotFoundException e) {
                        errors[0] = "SaveImageFromUrlToDisk: " + e.getMessage();
                        errorTitles[0] = "Failed to load item";
                        AppUtils.logError("SaveImageToFile: failed: " + e.getMessage());
                        ok = false;
                    }
                }
            } catch (Throwable e) {
                errors[0] = "SaveImageFromUrlToDisk: " + e.getMessage();
                errorTitles[0] = "Failed to load item";
                ok = false;
            }
        }
        return ok;
    }

    public boolean saveText(String text, String folder, String path, String[] errors, String[] errorTitles) {
        boolean ok = false;
        try {
            if (this.createDirectory(folder, errors, errorTitles)) {
                File file = new File(path);
                // The FileOutputStream truncates any existing file, so saving replaces the
                // previous list instead of appending to it.
                file.createNewFile();
                FileOutputStream stream = new FileOutputStream(file);
                // The writer uses the platform default charset, the same one readText uses to
                // decode.
                OutputStreamWriter writer = new OutputStreamWriter(stream);
                writer.append(text);
                writer.close();
                stream.close();
                ok = true;
            }
        } catch (Throwable e) {
            errors[0] = "SaveTextToDisk: " + e.getMessage();
            errorTitles[0] = "Error saving list";
        }
        return ok;
    }

    public boolean readText(String[] texts, String folder, String path, String[] errors, String[] errorTitles) {
        boolean ok = true;
        try {
            if (!new File(path).exists()) {
                texts[0] = "";
            } else {
                RandomAccessFile file = new RandomAccessFile(path, "r");
                // The whole file is read into a single array sized from its length.
                byte[] bytes = new byte[(int) file.length()];
                file.readFully(bytes);
                file.close();
                texts[0] = new String(bytes);
            }
        } catch (Throwable e) {
            errors[0] = "ReadTextFromDisk: " + e.getMessage();
            errorTitles[0] = "Error reading list";
            ok = false;
        }
        return ok;
    }
}
