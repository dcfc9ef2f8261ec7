/*
 * Loads one slice of a page's thumbnails on its own thread and writes each into the manager's
 * shared thumbnails array at the item's index. Each load increments the shared atomic counter, and
 * whichever thread brings it to the page's item count calls onPageReady. showPageItems supplies
 * the start index and slice size, and end is the page's item count.
 */
package unnamed;

import data.json.ItemsDataStructure.Page;

import java.util.Locale;

class ThumbnailLoaderRunnable implements Runnable {
	private final int startIndex;
	private final int count;
	private final int end;	
	final ItemsDataManager manager;
	private final Page page;
	
	
	ThumbnailLoaderRunnable(ItemsDataManager owner, int count, int startIndex, int end, Page page) {
		this.manager = owner;		
		this.startIndex = startIndex;
		this.count = count;
		this.end = end;
		this.page = page;	
	}
	
	@Override
	public void run() {
		
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
		
		try {			
			int loadedCount = 0;
			for (int k = 0; k < count; k++) {				
				
				int thumbIndex = startIndex + k;
				// Slots past the last item are skipped, because slice sizes are rounded up.
				if(thumbIndex<end){
					String thumbFullPath = String.format(Locale.US,"%s/%s",page.base_path,page.items[thumbIndex].thumbnail_path);
					// Slices don't overlap, so each index is written by exactly one thread.
					manager.thumbnails[thumbIndex] = manager.loadLocalDrawable(thumbFullPath);
					loadedCount = manager.loadedThumbCount.incrementAndGet();
				}				
			}		
			// the loader that completes the last thumbnail hands the page over
			if (loadedCount == end)
				manager.onPageReady(page);
		} catch (Throwable t) {
			// A failure ends the loading state. That thumbnail is never counted, so the counter
			// cannot reach end and onPageReady is not called.
			manager.onDownloadFailed(t.toString());
		}
	}
}
