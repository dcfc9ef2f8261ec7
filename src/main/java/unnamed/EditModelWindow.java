/*
 * Screen for adjusting a model image: initialize loads the layout, keeps the model view, starts
 * the next button blinking and binds back, rotate and next to listener objects. The ToolbarScreen
 * constructor does not run these, so initialize must be called before editModel, which hands
 * modelView to the item's grid.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageButton;

import com.LanroTo.DressMeUp.R;

import ui.views.ViewClass;

public class EditModelWindow extends ToolbarScreen {

	ViewClass modelView;
	int rotationDegrees = 0;
	int selectedIndex = 0;
	boolean modelLoaded = false;
	ImageItem model = null;

	public void initialize() {

		setupListeners();

		bindButtons();

	}

	public void setupListeners() {
		activity.setContentView(R.layout.window_edit_model);

		modelView = (ViewClass) activity.findViewById(R.id.modelView);

		ImageButton ib = (ImageButton) activity.findViewById(R.id.model_next);

		animateButton(ib, false);

	}

	/**
	 * Switches the window state, then reuses the item's grid, rebound to this view, or creates
	 * one.
	 */
	public void editModel(ImageItem mdl, boolean useSavedState) {
		activity.windowManager.setState(AppWindowState.EDIT_MODEL);
		this.model = mdl;
		if (model.grid == null)
			model.grid = new GestureWindow(modelView);
		else
			model.grid.setView(modelView);

		this.model.grid.setItem(mdl, useSavedState, false);

	}

	
	private void bindButtons() {

		activity.findViewById(R.id.model_back).setOnClickListener(new ResetModelClickListener(this));

		activity.findViewById(R.id.model_rotate).setOnClickListener(new RotateClickListener(this));

		activity.findViewById(R.id.model_next).setOnClickListener(new NextClickListener(this));

	}

	void rotateModel() {
		model.grid.rotateBy(90f);
		modelView.invalidate();
	}
	
	
	/**
	 * Scales by 1/zoomFactor, so 2 halves the drawing, then draws the first item's bitmap with the
	 * model's matrix. Needs editModel to have set model.
	 */
	@Override
	public void draw(Paint paint, Canvas canvas) {

		if (activity.windowManager.items.items.size() != 0) {
			canvas.scale(1.0f/ AppUtils.zoomFactor, 1.0f/ AppUtils.zoomFactor);
			canvas.drawBitmap(activity.windowManager.items.items.get(0).bitmap, model.matrix, paint);
		}
	}

}
