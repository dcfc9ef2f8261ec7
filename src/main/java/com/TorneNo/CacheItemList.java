package com.TorneNo;

import android.os.AsyncTask;

import unnamed.ImageLoader;

/**
 * Runs one cache operation chosen by params[0]. The progress and result types carry nothing, and
 * the result is always null.
 */
public class CacheItemList extends AsyncTask<String, Integer, Long> {

	ImageLoader cacheItems = new ImageLoader();
	
	@Override
	protected Long doInBackground(String ...params) {
		
		// Run this task with a raised thread priority
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);

		// params[0] names the operation, and an unknown name does nothing. Page and index
		// values go through Integer.parseInt, so non-numeric text throws NumberFormatException.
		// Example: {"deletePageList", keyword, "3"} deletes page 3.
		if("isPageCached".equals(params[0])) {
			isPageCached(params[1], Integer.parseInt(params[2]), params[3], params[4]);
		}//end if
		else if("deletePageList".equals(params[0])) {
			deletePageList(params[1], Integer.parseInt(params[2]));
		}//end if
		else if("cacheImage".equals(params[0])) {
			// cacheImage needs six params: name, url, category, index, type, sort.
			cacheImage(params[1], params[2], Integer.parseInt(params[3]), params[4], params[5]);
		}//end if
		else if("savePageList".equals(params[0])) {
			savePageList(params[1], params[2], Integer.parseInt(params[3]));
		}//end if
		
		return null;
	}//end doInBackground method

	@Override
	protected void onPostExecute(Long result) {
	}//end onPostExecute method
			
	@Override
	protected void onProgressUpdate(Integer...progress) {
	}
	
	public void isPageCached(String folder, int page, String keyword, String category) {
		cacheItems.loadListFromCache(folder, page);
	}//end isPageCached method
	
	public void deletePageList(String keyword, int page) {
		cacheItems.deleteList(keyword, page);
	}//end deletePageList method
	
	public void cacheImage(String url, String category, int index, String type, String sort) {
		cacheItems.loadCachedImage( url, category, index, true);		
	}//end cacheImage method
	
	public void savePageList(String response, String keyword, int page) {
		cacheItems.loadList(response, keyword, page);
	}//end savePageList method
	
}
