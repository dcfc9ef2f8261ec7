package unnamed;

class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Only logs the error on a new thread; it is not passed to any other handler.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		// < Start a new thread with the task to post the error...
		new CrashReportThread(this, e).start();
	}
}
