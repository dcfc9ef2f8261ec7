/*
 * Logs an uncaught exception on its own thread: the message, or toString when there is none, plus
 * the URL-encoded stack trace.
 */
package unnamed;

import java.util.Locale;

class CrashReportThread extends Thread {
	final CrashHandler handler;
	private final Throwable cause;

	CrashReportThread(CrashHandler crashHandler, Throwable ex) {
		handler = crashHandler;
		cause = ex;
	}

	@Override
	public void run() {
		String stackText = AppUtils.stackTraceOf(cause);
		String message = cause.getMessage();
		if (message == null) {
			message = cause.toString();
		}
		Logger.logMessage(String.format(Locale.US, "Error: Exception:{%s},stack:{%s}", message, stackText));

	}
}
