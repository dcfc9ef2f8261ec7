/*
 * Runnable that raises its thread's priority, calls AppUtils.installCrashHandler, then calls
 * loadCachedImage with false on a new ImageLoader, using the url, category and id given to the
 * constructor.
 */
package com.TorneNo;

import unnamed.AppUtils;
import unnamed.ImageLoader;

public class LoadItemThread implements Runnable {
	String url;
	String category;
	int item_id;
	
	public LoadItemThread(String url, String category, int id) {
		this.url = url;
		this.category = category;
		this.item_id = id;
	}//end constructor
	
	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
		AppUtils.installCrashHandler();
		
		ImageLoader cacheItems = new ImageLoader();
		cacheItems.loadCachedImage( url, category, item_id, false);		
	}//end run method

}
