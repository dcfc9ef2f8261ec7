/*
 * Robolectric tests that call CacheItemList.doInBackground directly with a command name and its
 * string arguments. Each test checks both the files left in the hidden cache folder on external
 * storage and the cacheItems result. Page lists are written, read and deleted. Images are read
 * from disk when a decodable copy exists and fetched from a stub item server when it does not.
 */
package com.TorneNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.ItemServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CacheItemListTest {

    @Test
    public void pageListsAreSavedReadAndDeletedUnderTheCacheFolder() throws Exception {
        TestApp.launch();
        // Page n of a category is stored as list_n inside the category's folder; here it is page 2
        // of shirts.
        File list = new File(Environment.getExternalStorageDirectory(), "MyNewLook/.mnl_db9/shirts/list_2");

        CacheItemList save = new CacheItemList();
        // Saving reports the written file's path in message, while the read below reports the page
        // text itself.
        save.doInBackground("savePageList", "{\"items\":[]}", "shirts", "2");
        assertEquals("{\"items\":[]}", new String(Files.readAllBytes(list.toPath()), "UTF-8"));
        assertEquals(list.getPath(), save.cacheItems.message);

        CacheItemList read = new CacheItemList();
        read.doInBackground("isPageCached", "shirts", "2", "keyword", "category");
        assertEquals("{\"items\":[]}", read.cacheItems.message);

        new CacheItemList().doInBackground("deletePageList", "shirts", "2");
        assertFalse(list.exists());
        CacheItemList missing = new CacheItemList();
        // After deletion, a lookup reports the miss as an empty message rather than the page text.
        missing.doInBackground("isPageCached", "shirts", "2", "keyword", "category");
        assertEquals("", missing.cacheItems.message);
        TestApp.idle();
    }

    @Test
    public void aCachedImageIsReadFromDiskWithoutTheNetwork() throws Exception {
        TestApp.launch();
        // Thumbnails sit in a thumbnail subfolder, named by item id. The 12x34 PNG makes height 34
        // show that the bitmap was decoded from this file.
        File thumbnail = new File(Environment.getExternalStorageDirectory(), "MyNewLook/.mnl_db9/shirts/thumbnail/3");
        thumbnail.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(thumbnail)) {
            Bitmap.createBitmap(12, 34, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        CacheItemList cache = new CacheItemList();
        // Nothing serves this URL during the test, so a bitmap can only come from the file on
        // disk.
        cache.doInBackground("cacheImage", "http://127.0.0.1:9/none.png", "shirts", "3", "type", "sort");
        assertEquals(thumbnail.getPath(), cache.cacheItems.message);
        assertEquals(34, cache.cacheItems.bitmap.getHeight());
        TestApp.idle();
    }

    @Test
    public void anUndecodableCachedImageIsFetchedAgainAndUndecodableDataIsNotCached() throws Exception {
        // Serves the stub data folder on port 80 for this test only; the finally block stops it.
        ItemServer server = new ItemServer(new File("stubs/server/data"));
        server.start(80);
        try {
            TestApp.launch();
            File thumbnail = new File(Environment.getExternalStorageDirectory(), "MyNewLook/.mnl_db9/shirts/thumbnail/4");
            thumbnail.getParentFile().mkdirs();
            // The empty file exists at the thumbnail path but does not decode, so a fresh download
            // must replace it with a decodable image.
            thumbnail.createNewFile();
            CacheItemList cache = new CacheItemList();
            cache.doInBackground("cacheImage", "http://item-list-8.outfit-share.example/items/tops_shirts/thumbs/tee_pink.png", "shirts", "4", "type", "sort");
            assertNotNull(cache.cacheItems.bitmap);
            assertNotNull(BitmapFactory.decodeFile(thumbnail.getPath()));

            // Fetching a non-image resource as an image yields nothing decodable, so no file named
            // 5 may be written.
            new CacheItemList().doInBackground("cacheImage", "http://items.example/categories.json", "shirts", "5", "type", "sort");
            assertFalse(new File(thumbnail.getParentFile(), "5").exists());
            TestApp.idle();
        } finally {
            server.stop();
        }
    }
}
