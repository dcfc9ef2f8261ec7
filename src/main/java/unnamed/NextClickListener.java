package unnamed;

import android.view.View;

class NextClickListener implements View.OnClickListener {
	final EditModelWindow screen;

	NextClickListener(EditModelWindow scr) {
		screen = scr;
	}

	@Override
	public void onClick(View arg0) {
		Analytics.sendAction("UI_Next_Click");
		Util.logMessage("UI_Next_Click");

		screen.activity.windowManager.goNext();
	}
}
