package unnamed;

/**
 * Runs on the UI thread after the delay, showing the rate dialog if eligible; any error is only
 * logged.
 */
class ShowDoneRunnable implements Runnable
{
    final ShowDelayThread thread;

    ShowDoneRunnable(ShowDelayThread thread)
    {
        this.thread = thread;
    }

    public void run()
    {
        try {
            thread.rateDialog.showIfEligible();
        } catch (Throwable e) {
            Logger.logMessage("Error: shareDone: " + e.toString());
        }
    }
}
