/*
 * Click listener for a PickerDialog list. It passes the clicked position to
 * PickerDialog.selectItem and then dismisses the dialog. If selectItem throws, the error is logged
 * and the dialog stays open.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class PickerItemClickListener implements AdapterView.OnItemClickListener {
	final PickerDialog dialog;
	
	PickerItemClickListener(final PickerDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> av, final View v, int index, final long id) {
		try {
			PickerDialog.selectItem(dialog, index);
			dialog.dialog.dismiss();
		} catch (Throwable t) {
			Logger.logMessage("Error: postImageToApp: "+t.toString());
			AppUtils.logError(t.toString());
		}
	}
}
