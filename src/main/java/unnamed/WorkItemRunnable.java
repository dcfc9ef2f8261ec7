/*
 * Runs on the UI thread after a background warp finishes, calling continueOrExport on the work.
 */
package unnamed;

class WorkItemRunnable implements Runnable {
    final MainHelper mainHelper;
    private GridWarper work;

    public WorkItemRunnable(MainHelper mainHelper, GridWarper work) {
        this.mainHelper = mainHelper;
        this.work = work;
    }

    @Override
    public void run() {
        try {
            this.work.continueOrExport();
        } catch (Throwable e) {
            AppUtils.logException(e);
        }
    }
}
