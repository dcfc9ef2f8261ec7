/*
 * Posted to the UI thread by onPageReady; it appends the pending page to the list arrays.
 * Exceptions are logged and not rethrown, so an appendPage failure leaves loadingMore unchanged.
 */
package unnamed;

class ReadyDataRunnable implements Runnable {
	final ItemsDataManager manager;
	
	ReadyDataRunnable(ItemsDataManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		try {
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
			manager.appendPage(manager.pendingPage);
			
		} catch (Throwable t) {
			Logger.logMessage("Error: ItemsDataManager:addReadyDataToListViewArrays: "+t.toString());
		}
	}
}
