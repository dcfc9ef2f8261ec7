/*
 * Applies one finished image load to the items menu's model. On success it places the bitmap with
 * its message and index. On failure it only cancels the model's loading.
 */
package unnamed;

/**
 * When failed is true, task is not read and only the gallery panel's loading is cancelled.
 */
class PlaceItemRunnable implements Runnable {

    final ImageLoader task;
    boolean failed = false;

    public PlaceItemRunnable(ImageLoader task, boolean failed) {
        this.task = task;
        this.failed = failed;
    }

    @Override
    public void run() {
        // Any Throwable is logged and swallowed here, so nothing ever escapes run().
        try {
            if (!failed) {
                AppUtils.activity.windowManager.itemsMenu.model.placeItem(task.bitmap, task.message, task.index);
            } else {
                AppUtils.activity.windowManager.itemsMenu.model.cancelLoading();
            }
        } catch (Throwable e) {
            AppUtils.logException(e);
        }
    }
}
