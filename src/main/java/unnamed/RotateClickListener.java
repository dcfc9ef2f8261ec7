package unnamed;

import android.view.View;

class RotateClickListener implements View.OnClickListener {

	final EditModelWindow screen;

	RotateClickListener(EditModelWindow scr) {
		screen = scr;
	}

	@Override
	public void onClick(View arg0) {
		Analytics.sendAction("UI_Rotate_Click");
		Util.logMessage("UI_Rotate_Click");

		screen.rotateModel();
	}

}
