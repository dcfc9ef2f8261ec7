/*
 * Registering this listener makes the edit-item toolbar clickable, so it consumes its taps; each
 * tap is only logged.
 */
package unnamed;

import android.view.View;

class EditItemToolbarClickListener implements View.OnClickListener {
	final ItemsEditWindow editWindow;

	EditItemToolbarClickListener(final ItemsEditWindow editWindow) {
		this.editWindow = editWindow;
	}

	@Override
	public void onClick(final View V) {
		Logger.logMessage("Toolbar_Click");
	}
}
