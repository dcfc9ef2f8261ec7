/*
 * Thread body used when the next page of the current category is already cached. It takes page
 * currentPage + 1 from the cache and passes it to showPageItems, which starts thumbnail loading.
 * Any failure, such as a missing page, goes to onDownloadFailed so the loading state ends.
 */
package unnamed;

import data.json.ItemsDataStructure.Page;

class NextPageRunnable implements Runnable {
	final ItemsDataManager manager;
	
	NextPageRunnable(ItemsDataManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {		
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
		try {
			Page page = manager.itemsData.categoryItemPages[manager.currentCategory].page_list.get(manager.currentPage + 1);
			manager.showPageItems(page);
		} catch (Throwable t) {
			manager.onDownloadFailed(t.toString());
		}
	}
}
