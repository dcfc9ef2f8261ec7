package unnamed;

class InitRunnable implements Runnable {
    /**
     * Stored but not read by run.
     */
    final MainHelper mainHelper;

    InitRunnable(MainHelper mainHelper) {
        this.mainHelper = mainHelper;
    }

    @Override
    public void run() {
        // Reads the static field at run time, so it acts on whichever GridWarper
        // MainHelper.startWork stored most recently.
        MainHelper.currentWork.cancelWarp();
    }
}
