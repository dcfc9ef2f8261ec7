/*
 * Spinner dialog shown while the shop loads. showWithSpinner adds a progress bar and shows the
 * dialog, hide removes it for good, and back presses feed the shop timeout check instead of
 * closing it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.LanroTo.DressMeUp.R;

/**
 * Blocking spinner dialog that the back key never closes.
 */
public class ShopLoadingDialog extends Dialog {

	public ShopLoadingDialog(final Context context) {
		super(context, R.style.ShopSpinner);
	}

	/**
	 * Adds a new ProgressBar on each call. On SDK 11 and below, the dim behind is set by hand to
	 * 0.2.
	 */
	public void showWithSpinner(Context context) {
		// Non-cancelable, so neither back nor a touch outside can cancel it; only hide or dismiss
		// removes it.
		setCancelable(false);
		
		ProgressBar progressBar = new ProgressBar(context);
		
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		
		addContentView(progressBar, params);

		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
			WindowManager.LayoutParams layout = getWindow().getAttributes();
			layout.dimAmount = 0.2f;
			getWindow().setAttributes(layout);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		show();
	}

	@Override
	public void hide() {
		// hide dismisses, so the dialog is removed rather than kept hidden.
		dismiss();
	}
	
	/**
	 * super is not called, so back never dismisses. It only starts the shop timeout check while
	 * not yet timed out.
	 */
	@Override
	public void onBackPressed() {

		AppUtils.logError("Back");
		// After the shop has timed out, back presses are only logged.
		if (AppConfig.timedOut == false) {
			AppUtils.checkShopTimeout();
		}
	}
}
