/*
 * Handles the reply to the category request from ItemsDataManager. On success it gives the manager
 * a new data structure holding the parsed categories, then asks the dialog to build them on the UI
 * thread. On failure it alerts and ends the loading state.
 */
package unnamed;

import data.json.ItemsDataStructure;

class CategoriesCallback implements HttpCallback {
	final ItemsDataManager manager;	
	
	CategoriesCallback(ItemsDataManager owner) {
		this.manager = owner;
	}
	
	@Override
	public void onSuccess(String json) {
		// A new structure is made on every success, so any pages cached in the previous one are
		// dropped.
		manager.itemsData = new ItemsDataStructure();		
		manager.itemsData.categories = manager.fromJson(json, ItemsDataStructure.Category[].class);
		if (manager.itemsData.categories == null) {
			AppUtils.showErrorAlert("Failed to load items.");
			return;
		}		
		// onSuccess runs on the download thread, so building views is posted to the UI thread.
		AppUtils.activity.runOnUiThread(new CategoriesReadyRunnable(this));
	}
	@Override
	public void onError(String error) {				
		Logger.logMessage("Error: Failed to categories: " + error);		
		AppUtils.showErrorAlert("Failed to load categories.\nMake sure you are connected to the internet.");		
		// Clearing loadingMore and refreshing takes the list out of its loading state.
		manager.loadingMore = false;
		manager.dialog.refreshList();
	}
}
