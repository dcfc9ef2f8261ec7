/*
 * Loads item categories and pages for the items dialog and keeps the list's parallel arrays in
 * step. Categories and pages arrive through DownloadRunnable threads calling download, which
 * passes JSON to CategoriesCallback or PageCallback; a page that is already cached is shown again
 * through NextPageRunnable. showPageItems gathers the logos and starts ThumbnailLoaderRunnable
 * threads. The thread that finishes last calls onPageReady, which posts ReadyDataRunnable to the
 * UI thread; there appendPage extends the arrays and tells the dialog. currentCategory,
 * currentPage, loadingMore, thumbnails and pendingPage are shared across these threads without
 * locks, and loadingMore marks a load in progress.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.TorneNo.LoadItemThread;
import com.google.gson.Gson;

import data.json.ItemsDataStructure;
import data.json.ItemsDataStructure.Item;
import data.json.ItemsDataStructure.Page;
import data.json.ItemsDataStructure.PageWrapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ItemsDataManager {
	public ItemsDialog dialog = null;
	
	
	/**
	 * Null until it is loaded from assets or replaced by CategoriesCallback; its categoryItemPages
	 * caches the pages appended for each category.
	 */
	public ItemsDataStructure itemsData = null;			 // items_json.js
		
	/**
	 * logos, thumbnailList, itemIds and itemPaths are parallel lists indexed by list position.
	 * While more items can load, each list ends with a load-more entry whose id is -1 and whose
	 * path is empty.
	 */
	ArrayList<Drawable> logos = new ArrayList<Drawable>();
	ArrayList<Drawable> thumbnailList = new ArrayList<Drawable>();
	ArrayList<Integer> itemIds = new ArrayList<Integer>();
	ArrayList<String> itemPaths = new ArrayList<String>();
	/**
	 * Positions into the parallel lists in display order: each page's items are shuffled among
	 * themselves, and the load-more entry stays last.
	 */
	ArrayList<Integer> shuffledIndices = new ArrayList<Integer>();	
	ArrayList<Drawable> pageDrawables = new ArrayList<Drawable>();		// thumbnails of the page being added
	ArrayList<Drawable> logoDrawables = new ArrayList<Drawable>();
	/**
	 * Counts the thumbnails finished across loader threads for the current page; showPageItems
	 * resets it.
	 */
	AtomicInteger loadedThumbCount = new AtomicInteger();
	/**
	 * Loader threads fill this by item index, each in its own slice.
	 */
	Drawable[] thumbnails;	
	public Drawable loadMoreIcon;
	Page pendingPage;
	/**
	 * Position of the load-more entry, or Integer.MAX_VALUE once every item is loaded.
	 */
	public int loadMoreIndex;
	public Map<String, Drawable> logoCache = new HashMap<String,Drawable>();
	
	/**
	 * -1 until a category is chosen; it is used as an array index, so it must be set before any
	 * page load.
	 */
	public int currentCategory = -1;
	/**
	 * loadNextPage asks for currentPage + 1.
	 */
	public int currentPage = 0;
	public boolean loadingMore = false;

	Gson jsonParser = new Gson();
	
	ItemLoadingDialog loadingDialog = new ItemLoadingDialog(AppUtils.activity);

	public Drawable loadingSpinner;
	
	<T> T fromJson(String json, Class<T> type) {
		// Returns null on any parse failure after logging the URL-encoded input; callers test for
		// null.
		T retValue = null;

		try {
			retValue = jsonParser.fromJson(json, type);
		} catch (Throwable t) {
			AppUtils.logError(t.toString());
			Logger.logMessage("Error: ItemsDataManager:fromJson: Failed to parse json: "+AppUtils.urlEncode(json));
		}

		return retValue;
	}
	
	public void loadItemsData(){		
		// Runs only while itemsData is null. The icons load even if the asset text is empty.
		if (itemsData == null) {
			// load items_json.js
			String itemsDataJson = MainHelper.readAssetText("data/items_json.js");

			// An empty asset leaves itemsData null without an alert, so a later
			// loadCategoriesIfNeeded call fetches the categories from the server.
			if (itemsDataJson.length() > 0) {
				itemsData = fromJson(itemsDataJson, ItemsDataStructure.class);

				if (itemsData == null)
					AppUtils.showErrorAlert("Failed to load items.");
			}
			loadMoreIcon = AppUtils.loadAssetDrawable("www/css/list/load_more_button.png");
			loadingSpinner = AppUtils.loadResourceDrawable("@drawable/transparent_loading_spinner_gif");						
		}
	}
	
	public void loadCategoriesIfNeeded() {
		if (itemsData == null)
			fetchCategories();
	}
	
	void fetchCategories() {
		// dialog must be set here, because the user id is read through dialog.activity. The reply
		// is handled by CategoriesCallback on the new thread.
		String url = String.format(Locale.US, "%s/?key=%s&user_id=%s&&all_categories=true&app_version=%s",
				"http://items.example","YOUR_API_KEY",AppInitializer.getUserId(dialog.activity),AppUtils.unknownLabel);				
		Thread t = new Thread(new DownloadRunnable(this, url, new CategoriesCallback(this)));					
		t.setPriority(Thread.MAX_PRIORITY);
		t.start();
	}	

	public Object getGridItem(int categoryIndex,int itemIndex) {
		// Maps a flat item index to a page and a slot, assuming every cached page holds page_size
		// items. For example, with page_size 12, index 27 is page 2, slot 3.
		int pageSize = itemsData.categories[categoryIndex].page_size;
		int pageIndex = (int)(Math.floor(itemIndex/pageSize));
		itemIndex = itemIndex%pageSize;
		Item i = itemsData.categoryItemPages[categoryIndex].page_list.get(pageIndex).items[itemIndex];
		
		// Prefers grid_obj, then grid_path, and gives null when the path is null or empty.
		if(i.grid_obj!=null)
			return i.grid_obj;
		
		if(i.grid_path==null || i.grid_path.length()==0) 
			return null;
		
		return i.grid_path;
	}

	public void loadNextPage() {
		// Set before either path; the append and failure paths clear it.
		loadingMore = true;
		int nextPageIndex = currentPage + 1;

		// Fetches from the server when nothing is cached or the next index is past the cached
		// pages. Otherwise the cached page is shown again on a thread. After loadCategoryItems
		// sets currentPage to -1, the next index is 0.
		if (itemsData.categoryItemPages == null || nextPageIndex >= itemsData.categoryItemPages[currentCategory].page_list.size())
			fetchPage(nextPageIndex);
		else
			startNextPageThread();
	}	
	
	void startNextPageThread() {
		Thread t = new Thread(new NextPageRunnable(this));
		t.setPriority(Thread.MAX_PRIORITY);
		t.start();
	}	
	
	void fetchPage(int pageIndex) {
		String url = String.format(Locale.US, "%s/?key=%s&user_id=%s&category=%s&page_index=%d&start_offset=%d&app_version=%s",
				"http://items.example","YOUR_API_KEY",AppInitializer.getUserId(dialog.activity),android.net.Uri.encode(itemsData.categories[currentCategory].name),pageIndex,0,AppUtils.unknownLabel);
		Thread t = new Thread(new DownloadRunnable(this, url, new PageCallback(this)));
		t.setPriority(Thread.MAX_PRIORITY);
		t.start();
	}
	
	/**
	 * Blocking GET with 15-second connect and read timeouts, run on the caller's thread, which is
	 * a DownloadRunnable thread here. Any status other than 200 goes to onError as an errorCode
	 * text.
	 */
	public void download(String urlStr, HttpCallback callback) {
		HttpClient client = null;
		try {
			String json = "";
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 15000);
			HttpConnectionParams.setSoTimeout(params, 15000);
			client = new DefaultHttpClient(params);
			HttpGet request = new HttpGet(urlStr);
			request.getParams().setParameter("http.useragent", System.getProperty("http.agent"));
			HttpResponse response = client.execute(request);
			StatusLine stat = response.getStatusLine();
			int status = stat.getStatusCode();

			if (status == 200) {
				HttpEntity entity = response.getEntity();
				BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"));
				String line;

				// Lines are joined without their line breaks.
				while ((line = reader.readLine()) != null)
					json += line;

				reader.close();
				// An exception thrown inside onSuccess is caught below and sent to onError as
				// well, so a callback can get both calls.
				callback.onSuccess(json);
			} else
				callback.onError(String.format(Locale.US, "{errorCode: %d}", status));
		} catch (Throwable t) {
			callback.onError(t.toString());
		} finally {
			// Shuts the connection manager down on every path, including failures.
			if (client != null)
				client.getConnectionManager().shutdown();
		}
	}


	/**
	 * Also called from worker threads; it ends the loading state and refreshes the dialog.
	 */
	void onDownloadFailed(String message) {
		Logger.logMessage("Error: Failed to download page: "+message);
		AppUtils.showErrorAlert("Failed to load items.\nMake sure you are connected to the internet.");
		loadingMore = false;
		dialog.refreshList();
	}

	void onPageDownloaded(String json) {
		// Runs on the download thread.
		Page page = fromJson(json, Page.class);
		
		if (page == null) {
			Logger.logMessage("Error: Failed to parse page");
			onDownloadFailed("Page from json failed");
			return;
		}
		
		// A page for another category is dropped, for example when currentCategory changed during
		// the download.
		if (isPageForCurrentCategory(page))
			showPageItems(page);
	}

	/**
	 * Compares category names, not indexes. On a mismatch it also ends the loading state, so
	 * callers only need to return.
	 */
	boolean isPageForCurrentCategory(Page page) {
		if (!itemsData.categories[currentCategory].name.equals(page.category)){
			Logger.logMessage(String.format(Locale.US, "Warning: ItemsDataManager:dataReady: %s!=%s", itemsData.categories[currentCategory].name, page.category));
			loadingMore = false;
			dialog.refreshList();
			return false;
		}		
		return true;
	}
	
	void onPageReady(Page page) {
		// Copies the finished thumbnail array into pageDrawables before posting, so appendPage
		// reads a list that matches page.items by index.
		pendingPage = page;
		pageDrawables =  new ArrayList<Drawable>(Arrays.asList(thumbnails));
		dialog.activity.runOnUiThread(new ReadyDataRunnable(this));
	}
	
	void loadThumbnails(Page page, int offset, int count, int size) {
		Thread t = new Thread(new ThumbnailLoaderRunnable(this,count, offset, size, page));
		t.setPriority(Thread.MAX_PRIORITY);
		t.start();
	}
	
	void showPageItems(Page page) {
		// Logos load synchronously through the cache; thumbnails load on threads into a new array
		// sized to the page.
		pageDrawables.clear();
		logoDrawables.clear();
		Item[] items = page.items;
		
		for (int i = 0; i < items.length; i++)			
			logoDrawables.add(getLogo(items[i].logo_url));

		thumbnails = new Drawable[items.length];
		// thumbnails are loaded by up to 20 threads, each taking an equal slice, rounded up
		int threadCount = Math.min(items.length, 20);
		// Example: 45 items give 20 threads of (45+19)/20 = 3 each. Item 44 falls in thread 14,
		// and threads 15 to 19 load nothing. Because 45 is not a multiple of 20, the message below
		// also shows. An empty page makes threadCount 0, so this division throws and the exception
		// ends in onDownloadFailed.
		int count = (items.length + threadCount - 1) / threadCount;
		if (items.length % threadCount != 0) {
			Logger.logMessage("ERROR: items.length % Settings.LOAD_ITEM_LIST_THREAD_COUNT != 0");
			AppUtils.showMessageBox("ERROR: items.length % Settings.LOAD_ITEM_LIST_THREAD_COUNT != 0", "ERROR");
		}
		// Reset before any thread starts, so the completion count for this page starts at zero.
		loadedThumbCount.set(0);

		for (int i = 0; i < threadCount; i++)
			loadThumbnails(page, i * count, count, items.length);
	}
	
	/**
	 * Runs on the UI thread. It caches the page under the current category and replaces the
	 * trailing load-more entry with the page's items. It then adds a new load-more entry unless
	 * total_count shows that everything has arrived.
	 */
	void appendPage(Page page) {
		if (!isPageForCurrentCategory(page))
			return;		
		// The first appended page creates an empty page list for every category.
		if (itemsData.categoryItemPages == null) {
			itemsData.categoryItemPages = new PageWrapper[itemsData.categories.length];
			
			for (int i = 0; i < itemsData.categories.length; i++){
				itemsData.categoryItemPages[i] = itemsData.createPageWrapper();
				itemsData.categoryItemPages[i].category = itemsData.categories[i].name;
				itemsData.categoryItemPages[i].page_list = new ArrayList<Page>();
			}			
		}
		itemsData.categoryItemPages[currentCategory].page_list.add(page);
		// When present, the load-more entry is last in every parallel list.
		int loadMoreIconIndex = thumbnailList.size() - 1;
		
		// With empty lists, size - 1 is -1, and the new items are numbered from 0.
		if (loadMoreIconIndex > 0) {
			// remove load more icon;
			thumbnailList.remove(loadMoreIconIndex);
			itemIds.remove(loadMoreIconIndex);
			logos.remove(loadMoreIconIndex);
			itemPaths.remove(loadMoreIconIndex);
			shuffledIndices.remove(loadMoreIconIndex);
		}else
			loadMoreIconIndex=0;
		List<Integer> shuffleTmp = new ArrayList<Integer>();
		Item[] items = page.items;
		
		for (int i = 0; i < items.length; i++) {
			thumbnailList.add(pageDrawables.get(i));
			// Ids are list positions. For example, after the load-more entry at 12 is removed, a
			// 12-item page gets ids 12 to 23.
			itemIds.add(i + loadMoreIconIndex);
			logos.add(logoDrawables.get(i));			
			// Uses the page's base_path, while loadCategoryItems uses the local items folder.
			String fullPath = String.format(Locale.US, "%s/%s", page.base_path, items[i].path);
			itemPaths.add(fullPath);			
			shuffleTmp.add(i + loadMoreIconIndex);
		}
		Collections.shuffle(shuffleTmp);	

		shuffledIndices.addAll(shuffleTmp);
		// A total_count of -1 means unknown, so the load-more entry is kept. With a total of 24,
		// reaching 24 ids ends the list.
		boolean atTheEnd = page.total_count != -1 && itemIds.size() >= page.total_count;

		if (atTheEnd)
			loadMoreIndex = Integer.MAX_VALUE;
		else {

			logos.add(loadMoreIcon);			
			thumbnailList.add(loadMoreIcon);
			
			itemIds.add(-1);
			itemPaths.add("");
			loadMoreIndex = itemIds.size() - 1;
			shuffledIndices.add(loadMoreIndex);

		}
		loadingMore = false;
		// Called only after the arrays are complete and loadingMore is cleared.
		dialog.nextPage();
	}
	
	/**
	 * Rebuilds the parallel lists from the category's first cached page only, loading its
	 * thumbnails from assets. With nothing cached, it sets currentPage to -1 so that loadNextPage
	 * requests page 0.
	 */
	void loadCategoryItems(int categoryIndex) {
		itemPaths.clear();
		logos.clear();
		thumbnailList.clear();
		itemIds.clear();
		shuffledIndices.clear();
		List<Integer> shuffleTmp = new ArrayList<Integer>();
		if (itemsData.categoryItemPages == null || itemsData.categoryItemPages[categoryIndex].page_list.size() == 0) {
			currentPage = -1;
			loadNextPage();
			return;
		}
		Page page = itemsData.categoryItemPages[categoryIndex].page_list.get(0);
		Item[] items = page.items;		

		for (int i = 0; i < items.length; i++) {
			thumbnailList.add(getThumbnail(items[i].thumbnail_path));
			itemIds.add(i);
			logos.add(getLogo(items[i].logo_url));			
			String fullPath = String.format(Locale.US, "%s/%s", "www/images/items", items[i].path);
			itemPaths.add(fullPath);			
			shuffleTmp.add(i);
		}

		Collections.shuffle(shuffleTmp);

		shuffledIndices.addAll(shuffleTmp);
		boolean atTheEnd = page.total_count != -1 && itemIds.size() >= page.total_count;

		if (atTheEnd)
			loadMoreIndex = Integer.MAX_VALUE;
		else {		

			logos.add(loadMoreIcon);
			thumbnailList.add(loadMoreIcon);
			
			itemIds.add(-1);
			itemPaths.add("");
			loadMoreIndex = itemIds.size() - 1;
			shuffledIndices.add(loadMoreIndex);

		}
	}
	
	/**
	 * Caches by path, including a null result from the loader, so a missing logo is loaded only
	 * once.
	 */
	public Drawable getLogo(String path) {
		if(path==null)
			return null;
		
		if(logoCache.containsKey(path)) 
			return logoCache.get(path);
		Drawable d = AppUtils.loadAssetDrawable(String.format(Locale.US,"www/images/logos/%s", path));
		logoCache.put(path, d);
		return d;
	}
	
	/**
	 * Not cached; each call loads a new drawable.
	 */
	public Drawable getThumbnail(String path){
		return AppUtils.loadAssetDrawable(String.format(Locale.US,"%s/%s", "www/images/items", path));
	}	
	
	/**
	 * A null path gives null; otherwise AppUtils.downloadDrawable loads it on the calling loader
	 * thread.
	 */
	public Drawable loadLocalDrawable(String path) {
		if(path==null) 
			return null;
		return AppUtils.downloadDrawable(path);
	}
	
	/**
	 * Shows the loading dialog and then loads on a thread; placeItem and cancelLoading both close
	 * it.
	 */
	public void loadItem(String path,int itemIndex) {		
		loadingDialog.show();
		// categoryItemPages must already exist, so at least one page must have been appended.
		Thread t = new Thread(new LoadItemThread(path, itemsData.categoryItemPages[currentCategory].category,itemIndex));
		t.setPriority(Thread.MAX_PRIORITY);
		t.start();
	}
	
	public void placeItem(Bitmap image, String path, int itemIndex){
		loadingDialog.cancel();		
		// The dialog is closed either way, but the item is placed only in the PLACE_ITEM state;
		// otherwise just a warning is logged.
		if(dialog.activity.windowManager.getState()!=AppWindowState.PLACE_ITEM)
			Logger.logMessage("Warning: Trying to place item but window state is not PLACE_ITEM");
		else{
			// itemIndex is the flat index given to loadItem, mapped through getGridItem.
			Object grid_obj = getGridItem(currentCategory, itemIndex);
			dialog.activity.windowManager.hideMenuAndAddItem(image, path, grid_obj);
		}
	}
	
	public void cancelLoading() {
		loadingDialog.cancel();
	}

}
