/*
 * Passes a page download result to ItemsDataManager: the JSON body to onPageDownloaded and any
 * error text to onDownloadFailed. Both run on the download thread.
 */
package unnamed;

class PageCallback implements HttpCallback {
	final ItemsDataManager manager;	
	
	PageCallback(ItemsDataManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onSuccess(String json) {		
		manager.onPageDownloaded(json);
	}
	@Override
	public void onError(String error) {		
		manager.onDownloadFailed(error);
	}
}
