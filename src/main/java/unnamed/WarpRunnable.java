package unnamed;

/**
 * When undo is true, task is not read and only the gallery panel's undo runs.
 */
class WarpRunnable implements Runnable {

    final ImageLoader task;
    boolean undo = false;

    public WarpRunnable(ImageLoader task, boolean undo) {
        this.task = task;
        this.undo = undo;
    }

    @Override
    public void run() {
        try {
            if (!undo) {
                AppUtils.activity.windowManager.itemsMenu.model.placeItem(task.bitmap, task.message, task.index);
            } else {
                AppUtils.activity.windowManager.itemsMenu.model.cancelLoading();
            }
        } catch (Throwable e) {
            AppUtils.logException(e);
        }
    }
}
