/*
 * Runs a GridWarper's warp on a worker thread at urgent-display priority with the crash handler
 * installed, then posts a WorkItemRunnable for the same work to the activity's UI thread.
 */
package unnamed;

import com.TorneNo.MyNewLook;

class BackgroundRunnable implements Runnable {
    final MainHelper mainHelper;
    private GridWarper work;

    public BackgroundRunnable(MainHelper mainHelper, GridWarper work) {
        this.mainHelper = mainHelper;
        this.work = work;
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
        AppUtils.installCrashHandler();
        // The post happens only after doWarp returns; an exception thrown here skips it.
        work.doWarp();
        postToUiThread();
    }

    public void postToUiThread() {
        ((MyNewLook) work.helper.context).runOnUiThread(new WorkItemRunnable(mainHelper, work));
    }
}
