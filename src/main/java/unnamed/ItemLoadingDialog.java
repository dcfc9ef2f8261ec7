/*
 * A spinner dialog that sets up its content and dimming again on every show(); hide() dismisses
 * it. Back does not close it at once. Each press shows an error and raises a counter that show()
 * resets.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.LanroTo.DressMeUp.R;

/**
 * Progress overlay that cannot be cancelled normally. Back only shows a hint, and the fifth press
 * in one showing cancels it.
 */
public class ItemLoadingDialog extends Dialog
{
    int backPressCount = 0;

    public ItemLoadingDialog(Context context)
    {
        super(context, R.style.ItemLoader);
    }

    public void show()
    {
        // Outside taps and the default Back handling cannot close it. The cancel() in
        // onBackPressed still works, because it is called directly.
        setCancelable(false);
        ProgressBar progressBar = new ProgressBar(AppUtils.activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addContentView(progressBar, params);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the screen behind the spinner to 40%.
        lp.dimAmount = 0.4f;
        getWindow().setAttributes(lp);
        // FLAG_DIM_BEHIND is what makes dimAmount take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        backPressCount = 0;
        super.show();
    }

    public void hide()
    {
        // dismiss() removes the window rather than only hiding it as Dialog.hide() would.
        dismiss();
    }

    @Override
    public void onBackPressed()
    {
        AppUtils.showError("Please wait while loading item...");
        backPressCount++;
        // backPressCount is reset on every show. Being greater than 4 means the fifth press
        // cancels.
        if (backPressCount > 4) {
            Logger.logMessage("Warning: User clicked back 4 times while caching item.");
            // Presses one to four each show only the hint; the fifth logs a warning and cancels.
            cancel();
        }
    }
}
