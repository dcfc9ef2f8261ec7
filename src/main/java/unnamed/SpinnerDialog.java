/*
 * Dialog themed with R.style.ShopSpinner that shows an indeterminate ProgressBar. Each call to
 * showSpinner adds another ProgressBar, makes the dialog non-cancelable, dims the background by
 * hand on older versions, then shows it. dismissSpinner and the back key both dismiss it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.LanroTo.DressMeUp.R;

public class SpinnerDialog extends Dialog {
    public SpinnerDialog(Context context) {
        super(context, R.style.ShopSpinner);
    }

    public void showSpinner(Context context) {
        this.setCancelable(false);
        ProgressBar spinner = new ProgressBar(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addContentView(spinner, params);

        // Versions up to and including Honeycomb get a 0.2 dim behind the dialog; newer versions
        // leave the window attributes unchanged.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.2f;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        show();
    }

    public void dismissSpinner() {
        dismiss();
    }

    @Override
    public void onBackPressed() {
        dismissSpinner();
    }
}
