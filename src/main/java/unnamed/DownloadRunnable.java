/*
 * Thread body that fetches one URL through ItemsDataManager.download, which reports to the given
 * callback. The thread priority is raised before the blocking fetch starts.
 */
package unnamed;

public class DownloadRunnable implements Runnable {

	String url;
	HttpCallback callback;
	final ItemsDataManager manager;

	public DownloadRunnable(ItemsDataManager manager, String url, HttpCallback callback) {
		this.manager = manager;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
		manager.download(url, callback);
	}
}
