package unnamed;

/**
 * Waits 1.1 seconds off the UI thread, then posts the rate dialog's eligibility check; interrupts
 * just end the wait.
 */
class ShowDelayThread extends Thread
{
    final RateDialog rateDialog;

    ShowDelayThread(RateDialog rateDialog)
    {
        this.rateDialog = rateDialog;
    }

    public void run()
    {
        try
        {
            Thread.sleep(1100);
        } catch (InterruptedException ignored) {}

        rateDialog.activity.runOnUiThread(new ShowDoneRunnable(this));
    }
}
