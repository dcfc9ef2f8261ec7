/*
 * Base class for screens that draw onto a canvas and make one toolbar button blink. startBlink
 * gives the button a two-color transition background and schedules TransitionBlinkTask on the main
 * looper, which flips the transition and reposts itself. A new blink cancels the previous task and
 * resets the old button. The activity field is copied from AppUtils.activity at construction, so
 * that must be set first.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageButton;

import com.TorneNo.MyNewLook;

public class ToolbarScreen {

	boolean reversed = false;

	boolean stopped = false;

	Handler handler = null;

	Runnable blinkTask = null;

	ImageButton animatedButton = null;

	protected MyNewLook activity = AppUtils.activity;

	/**
	 * Calls this class's private no-op methods; subclass methods with the same names are not
	 * invoked here.
	 */
	public ToolbarScreen() {
		initialize();
		setupListeners();
	}

	private void initialize() {
	}

	private void setupListeners() {
	}

	public void draw(Paint paint, Canvas canvas) {
		// do nothing
	}

	
	
	
	/**
	 * Errors from startBlink, such as a null button, are logged as warnings instead of thrown.
	 */
	public void animateButton(ImageButton ib, boolean enable) {
		try {
			startBlink(ib, enable);
		} catch (Throwable e) {
			Logger.logMessage("Warning: animateToolbarButton: " + e.toString());
		}
	}

	public void startBlink(ImageButton ib, boolean dontSplash) {

		// Does nothing on API levels up to GINGERBREAD.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			// The background fades between transparent and white at alpha 0x33, which is 51 of
			// 255.
			final ColorDrawable[] colorDrawables = new ColorDrawable[] { new ColorDrawable(0),
					new ColorDrawable(0x33FFFFFF) };
			final TransitionDrawable trans = new TransitionDrawable(colorDrawables);
			ib.setBackground(trans);

			// < reset the previously animated button
			if (animatedButton != null)
				((TransitionDrawable) animatedButton.getBackground()).resetTransition();

			// < If the old handler is valid...
			if (handler != null && blinkTask != null) {
				// < stop it...
				handler.removeCallbacks(blinkTask);
				blinkTask = null;
				handler = null;
			}
			// < create new handler...
			handler = new Handler(Looper.getMainLooper()); // UI Thread handler
			reversed = false;
			stopped = false;

			// < new timed task...
			blinkTask = new TransitionBlinkTask(this, trans);

			// Remembered so that the next call can reset its transition. The first toggle comes
			// after 2 s, then every second while stopped is false, each animating for 500 ms.
			animatedButton = ib;
			// < Start after two seconds

			handler.postDelayed(blinkTask, 2000);
		}
	}
}
