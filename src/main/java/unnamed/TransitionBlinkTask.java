package unnamed;

import android.graphics.drawable.TransitionDrawable;

class TransitionBlinkTask implements Runnable {
	final ToolbarScreen screen;

	private final TransitionDrawable transition;

	TransitionBlinkTask(ToolbarScreen scr, TransitionDrawable trans) {
		screen = scr;
		transition = trans;
	}

	/**
	 * Alternates fading in and out over 500 ms, rescheduling every second until stopped is set.
	 */
	@Override
	public void run() {
		// < If it is reversed...
		if (screen.reversed)
			transition.reverseTransition(500);
		// < Otherwise..
		else
			transition.startTransition(500);
		// < Toggle reverse
		screen.reversed = !screen.reversed;

		// < if it is not stopped...
		if (!screen.stopped)
			// < wait a second and repeat
			screen.handler.postDelayed(this, 1000);
	}
}
