/*
 * Runs on the UI thread to redraw the item list's current adapter; any failure is only logged.
 */
package unnamed;

class RefreshRunnable implements Runnable
{
    final ItemsDialog dialog;

    RefreshRunnable(ItemsDialog dialog)
    {
        this.dialog = dialog;
    }

    public void run()
    {
        try {
            dialog.adapter.notifyDataSetChanged();
        } catch (Throwable e) {
            AppUtils.logException(e);
        }
    }
}
