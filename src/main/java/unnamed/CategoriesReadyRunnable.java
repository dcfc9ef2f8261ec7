/*
 * Posted to the UI thread by CategoriesCallback once the categories have parsed; it asks the items
 * dialog to build its category views.
 */
package unnamed;

class CategoriesReadyRunnable implements Runnable {
	final CategoriesCallback callback;
	CategoriesReadyRunnable(CategoriesCallback owner) {
		this.callback = owner;		
	}
	
	@Override
	public void run() {
		callback.manager.dialog.buildCategories();
	}
}
