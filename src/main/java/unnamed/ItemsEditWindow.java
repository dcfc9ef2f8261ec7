/*
 * Runs the item-editing screen: it sets the layout, binds each button to a small listener that
 * calls back into this class, and draws every model item on one shared view. While no item is
 * selected, a down touch hit-tests the items from the top of the list and selects the first hit,
 * which swaps the toolbars and hands the item to its gesture grid. Flip, delete, place and warp
 * then act on model.current, and the seek bar edits its brightness or opacity, keeping the old
 * value so cancel can restore it. initialize must run before any other call because it looks up
 * every view and the model; replaceItemImage and refreshSelectedItem run it again.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.LanroTo.DressMeUp.R;

import java.util.Collections;
import java.util.List;

import ui.views.ViewClass;

public class ItemsEditWindow extends ToolbarScreen 
implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener, GestureTapListener {

	/**
	 * View that shows the items; it is invalidated after every change to an item so it redraws.
	 */
	ViewClass addItemView;
	RelativeLayout addItemToolbar;
	RelativeLayout editItemToolbar;
	RelativeLayout editItem3ButtonToolbar;
	LinearLayout editItem4ButtonToolbar;
	RelativeLayout brightnessOpacityToolbar;
	RelativeLayout toolbarsWrapper;
	SeekBar colorSeekBar;
	RelativeLayout sliderOkCancelToolbar;
	RelativeLayout sliderToolbar;
	/**
	 * True while an item is being edited; onTouch hit-tests items only when this is false.
	 */
	boolean itemSelected = false;
	/**
	 * Brightness captured when the slider opens in brightness mode; cancelColor writes it back.
	 */
	float savedBrightness = 0;
	/**
	 * Opacity captured when the slider opens in opacity mode; cancelColor writes it back.
	 */
	float savedOpacity = 0;
	/**
	 * Slider mode, true for brightness and false for opacity; onProgressChanged and cancelColor
	 * both branch on it.
	 */
	boolean editingBrightness;
	/**
	 * Holds the item list and the current item; taken from the window manager in setupListeners.
	 */
	ImageManager model;
	/**
	 * Time of the previous tap, read and updated by isDoubleTap; being static, it is shared by
	 * every instance.
	 */
	static long lastTapTime = 0;
	
	/**
	 * Order matters: setupListeners sets the content view that bindClickListeners then searches
	 * for buttons.
	 */
	public void initialize() {
		setupListeners();
		bindClickListeners();
	}
	
	public void refresh() {
		addItemView.invalidate();
	}
	
	/**
	 * Replaces the activity's content view, so every view field and listener has to be bound again
	 * after each call; it also reloads model from the window manager.
	 */
	public void setupListeners()
	{
		model = activity.windowManager.items;
		activity.setContentView(R.layout.window_edit_items);
		addItemView = (ViewClass)activity.findViewById(R.id.addItemView);
		addItemToolbar = (RelativeLayout)activity.findViewById(R.id.add_item_toolbar);
		
		editItemToolbar = (RelativeLayout)activity.findViewById(R.id.edit_item_toolbar);
		editItem3ButtonToolbar = (RelativeLayout)activity.findViewById(R.id.edit_item_3_button_toolbar);
		editItem4ButtonToolbar = (LinearLayout)activity.findViewById(R.id.edit_item_4_button_toolbar);
		brightnessOpacityToolbar = (RelativeLayout)activity.findViewById(R.id.brightness_opacity_toolbar);
		toolbarsWrapper = (RelativeLayout)activity.findViewById(R.id.toolbars_wrapper);
		colorSeekBar = (SeekBar)activity.findViewById(R.id.color_seek_bar);
		sliderOkCancelToolbar = (RelativeLayout)activity.findViewById(R.id.slider_ok_cancel);
		sliderToolbar = (RelativeLayout)activity.findViewById(R.id.slider_toolbar);
		
		// Slider changes are handled by this class in onProgressChanged.
		colorSeekBar.setOnSeekBarChangeListener(this);
		
		ImageButton imageButton = (ImageButton)activity.findViewById(R.id.item_add);
		animateButton(imageButton, true);
	}
	
	/**
	 * Each listener keeps a reference to this window and calls one of its methods; the toolbar
	 * listeners only log.
	 */
	private void bindClickListeners() {
		activity.findViewById(R.id.item_back).setOnClickListener(new BackToModelClickListener(this));
		activity.findViewById(R.id.item_add).setOnClickListener(new AddItemClickListener(this));
		activity.findViewById(R.id.item_save).setOnClickListener(new SaveClickListener(this));
		activity.findViewById(R.id.item_delete).setOnClickListener(new DeleteItemClickListener(this));
		activity.findViewById(R.id.item_delete2).setOnClickListener(new DeleteItem2ClickListener(this));
		activity.findViewById(R.id.item_flip).setOnClickListener(new FlipClickListener(this));
		activity.findViewById(R.id.item_flip2).setOnClickListener(new Flip2ClickListener(this));
		activity.findViewById(R.id.item_warp).setOnClickListener(new WarpClickListener(this));
		activity.findViewById(R.id.item_place).setOnClickListener(new PlaceClickListener(this));
		activity.findViewById(R.id.item_place2).setOnClickListener(new Place2ClickListener(this));
		activity.findViewById(R.id.close_toolbar).setOnClickListener(new CloseToolbarClickListener(this));
		activity.findViewById(R.id.item_opacity).setOnClickListener(new ItemOpacityClickListener(this));
		activity.findViewById(R.id.item_brightness).setOnClickListener(new BrightnessClickListener(this));
		activity.findViewById(R.id.brightness_opacity_toolbar).setOnClickListener(new BrightnessOpacityToolbarClickListener(this));
		activity.findViewById(R.id.slider_toolbar).setOnClickListener(new SliderToolbarClickListener(this));
		activity.findViewById(R.id.add_item_toolbar).setOnClickListener(new AddItemToolbarClickListener(this));
		activity.findViewById(R.id.edit_item_toolbar).setOnClickListener(new EditItemToolbarClickListener(this));
		activity.findViewById(R.id.edit_item_4_button_toolbar).setOnClickListener(new EditItem4ButtonToolbarClickListener(this));
		activity.findViewById(R.id.edit_item_3_button_toolbar).setOnClickListener(new EditItem3ButtonToolbarClickListener(this));
		activity.findViewById(R.id.item_calcel).setOnClickListener(new ColorCancelClickListener(this));
		activity.findViewById(R.id.item_done).setOnClickListener(new ColorDoneClickListener(this));
	}
	
	
	/**
	 * Any failure, out of memory included, is logged and reported in a message box and leaves path
	 * null; a null or empty path is then logged and the save dialog is skipped, otherwise the
	 * dialog gets the path and is shown.
	 */
	void saveImage() {
		String path = null;
		
		try {
			path = ImageSaver.save(model);
		}
		catch (java.lang.OutOfMemoryError e) {
			Logger.logMessage("Error: saveImage: OutOfMemory");
			AppUtils.showMessageBox("Failed to save because of low memory :(\nPlease try saving a different time", "Error!");
		} catch (Throwable e) {
			Logger.logMessage("Error: saveImage: " + e.toString());
			AppUtils.showMessageBox("Failed to save :(\nPlease try saving a different time", "Error!");
		}
		
		if (path == null || path.length() == 0)
		{
			Logger.logMessage("Error: Failed saving image");
		}
		else {
			activity.windowManager.saveDialog.filePath = path;
			activity.windowManager.saveDialog.show();
		}
	}
	
	/**
	 * Toggles the flag and rebuilds the grid's matrix so the next draw shows the flip;
	 * model.current must not be null.
	 */
	void flipItem() {
		model.current.flipped = !model.current.flipped;
		model.current.grid.updateMatrix();
		addItemView.invalidate();
	}
	
	/**
	 * finishEditing runs first, while current still points at the item, so its grid touch is
	 * re-enabled before the item is removed and current is cleared.
	 */
	void deleteItem() {
		finishEditing();
		model.removeItem(model.current);
		model.current = null;
		addItemView.invalidate();
		activity.windowManager.setState(AppWindowState.PLACE_ITEM);
	}
	
	/**
	 * Returns the screen to the add-item toolbar, clears itemSelected so onTouch hit-tests again,
	 * and makes this class the view's touch listener again.
	 */
	void finishEditing() {
		collapseToolbarWrapper();
		editItemToolbar.setVisibility(View.GONE);
		addItemToolbar.setVisibility(View.VISIBLE);
		itemSelected = false;
		if (model.current != null)
			model.current.grid.setTouchEnabled(true);
		addItemView.setOnTouchListener(this);
		ImageButton button = (ImageButton)activity.findViewById(R.id.item_save);
		animateButton(button, false);
	}
	 
	/**
	 * Called only when warpState.modified is set, and fitItemToView records origin before it first
	 * sets that flag. Example: width 300, cell_width 25, grid scale 1.5 and origin.x 250 give
	 * itemScale (300-50)*1.5/250 = 1.5. With center x 100, itemX = (300-250)/2 + 100 = 125.
	 */
	void fillSnapshotPosition(ImageItem item, WarpExportData warpState) {
		
		float currentItemWidth = item.width;
		float currentItemHeight = item.height;

		float itemScale = (currentItemWidth - item.warpState.outProperties.cell_width * 2) * item.grid.getScale() / item.warpState.origin.x;
		PointF offset = item.grid.getCenter();
		
		float originX = item.warpState.origin.x;
		float originY = item.warpState.origin.y;
		
		float itemX = (currentItemWidth - originX) / 2 + offset.x;
		float itemY = (currentItemHeight - originY) / 2 + offset.y;
		

		warpState.itemX = itemX;
		warpState.itemY = itemY;
		warpState.itemScale = itemScale;
	}
	
	/**
	 * Builds a snapshot from the base item at index 0 and the current item, then passes it with
	 * the current item's grid properties to the window manager; the list must hold at least one
	 * item and current must be set.
	 */
	void warpItem() {
		ImageItem item = model.current;
		ImageItem baseItem = model.items.get(0);
		
		WarpExportData warpState = new WarpExportData();
		
		warpState.baseName = baseItem.name;
		warpState.baseScale = baseItem.grid.getScale();
		warpState.baseRotation = baseItem.grid.getRotation();
		PointF baseItemOffset = baseItem.grid.getCenter();
		warpState.baseX = baseItemOffset.x;
		warpState.baseY = baseItemOffset.y;
		warpState.path = item.name;
		PointF offset = item.grid.getCenter();
		warpState.itemX = offset.x;
		warpState.itemY = offset.y;
		warpState.itemRotation = item.grid.getRotation();
		warpState.itemScale = item.grid.getScale();
		warpState.visible = false;
		
		warpState.brightness = item.brightness;
		warpState.opacity = item.opacity;
		
		warpState.item = item.warpState.exportItem;
		warpState.gridPath = item.warpState.gridPath;
		warpState.isGridPath = item.warpState.isGridPath;
		
		// Overwrites the itemX, itemY and itemScale set above with values corrected for the fitted
		// bitmap.
		if (item.warpState.modified) {
			fillSnapshotPosition(item, warpState);
		}
		
		// The item's flipped flag is cleared before the snapshot is applied.
		item.flipped = false;
		
		activity.windowManager.applyGridProp(warpState, item.warpState.gridProp);
	}
	
	/**
	 * Ends editing; the brightness/opacity toolbar is expanded only when items beyond the base
	 * exist, so a list of 2 expands it and a list of 1 leaves it collapsed.
	 */
	void placeItem() {
		finishEditing();
		if (model.items.size() > 1)
			expandToolbarWrapper();
		activity.windowManager.setState(AppWindowState.PLACE_ITEM);
	}
	
	/**
	 * Grows the wrapper to 116 dp, turned into pixels by the display density (232 px at density
	 * 2.0), to fit the brightness/opacity row; collapseToolbarWrapper undoes this.
	 */
	void expandToolbarWrapper() {
		editItem4ButtonToolbar.setVisibility(View.GONE);
		editItem3ButtonToolbar.setVisibility(View.GONE);
		
		ViewGroup.LayoutParams layoutParam = toolbarsWrapper.getLayoutParams();
		layoutParam.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 116, activity.getResources().getDisplayMetrics());
		toolbarsWrapper.setLayoutParams(layoutParam);
		
		brightnessOpacityToolbar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides both slider rows and shows the add-item and brightness/opacity rows again.
	 */
	void showAddItemToolbar() {
		sliderToolbar.setVisibility(View.GONE);
		sliderOkCancelToolbar.setVisibility(View.GONE);
		addItemToolbar.setVisibility(View.VISIBLE);
		brightnessOpacityToolbar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Keeps the value onProgressChanged has already written to the item; nothing is restored.
	 */
	void confirmColor() {
		activity.windowManager.setState(AppWindowState.PLACE_ITEM);
		showAddItemToolbar();
		sliderOkCancelToolbar.setVisibility(View.GONE);
		addItemToolbar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Restores only the property the slider was editing, then reapplies brightness and opacity to
	 * the item's paint and redraws.
	 */
	void cancelColor() {
		activity.windowManager.setState(AppWindowState.PLACE_ITEM);
		showAddItemToolbar();
		
		if (!editingBrightness)
			model.current.opacity = savedOpacity;
		else 
			model.current.brightness = savedBrightness;
		AppUtils.forceAlphaAndTint(Math.round(model.current.brightness), model.current.opacity, model.current.paint);
		addItemView.invalidate();
	}
	
	/**
	 * true opens brightness mode and false opens opacity mode. The mode decides how onProgressChanged
	 * maps the slider.
	 */
	void showColorPanel(boolean brightness) {
		// Swaps the add-item and brightness/opacity rows for the slider rows before the mode is
		// set up.
		activity.windowManager.setState(AppWindowState.EDIT_COLOR);
		addItemToolbar.setVisibility(View.GONE);	
		brightnessOpacityToolbar.setVisibility(View.GONE);
		sliderToolbar.setVisibility(View.VISIBLE);
		sliderOkCancelToolbar.setVisibility(View.VISIBLE);
		if (brightness)
			beginBrightnessAdjust();
		else 
			beginOpacityAdjust();
	}
		
	/**
	 * Sets up the seek bar for brightness and records the starting value for cancelColor.
	 */
	void beginBrightnessAdjust() {
		editingBrightness = true;
		colorSeekBar.setProgressDrawable(AppUtils.loadResourceDrawable("@drawable/seekbar_style_scrubber_progress_horizontal_holo_dark_2"));
		colorSeekBar.setIndeterminateDrawable(AppUtils.loadResourceDrawable("@drawable/seekbar_style_scrubber_progress_horizontal_holo_dark_2"));
		colorSeekBar.setMax(0);
		colorSeekBar.setMax(256);
		// Brightness offsets -128..128 map to progress 0..256, with brightness 0 at 128.
		int brightness = (int) (128.0f + model.current.brightness);
		// setMax(256) must come first, because progress is clamped to the max and an item at
		// brightness 100 needs progress 228.
		colorSeekBar.setProgress(brightness);
		savedBrightness = model.current.brightness;
	}
	
	/**
	 * Sets up the seek bar for opacity and records the starting value for cancelColor.
	 */
	void beginOpacityAdjust() {
		editingBrightness = false;
		colorSeekBar.setProgressDrawable(AppUtils.loadResourceDrawable("@drawable/seekbar_style_scrubber_progress_horizontal_holo_dark"));
		colorSeekBar.setIndeterminateDrawable(AppUtils.loadResourceDrawable("@drawable/seekbar_style_scrubber_progress_horizontal_holo_dark"));
		colorSeekBar.setMax(0);
		colorSeekBar.setMax(255);
		// Opacity 0..1 maps to progress 0..255; for example, 0.5 gives 128.
		int opacity = Math.round(model.current.opacity * 255);
		colorSeekBar.setProgress(opacity);
		savedOpacity = model.current.opacity;
	}

	/**
	 * Shrinks the wrapper to 58 dp (116 px at density 2.0) and hides the brightness/opacity row.
	 */
	void collapseToolbarWrapper() {
		ViewGroup.LayoutParams layoutParam = toolbarsWrapper.getLayoutParams();
		layoutParam.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58, activity.getResources().getDisplayMetrics());
		toolbarsWrapper.setLayoutParams(layoutParam);
		brightnessOpacityToolbar.setVisibility(View.GONE);
	}
	
	/**
	 * Divides the zoom factor out of the canvas, then draws the items in list order so later ones
	 * cover earlier ones; each uses its warped bitmap when it has one, otherwise its original,
	 * with its own matrix and paint, and null items or items without a bitmap are skipped.
	 */
	@Override
	public void draw(Paint paint, Canvas canvas) {
		List<ImageItem> items = model.items;
		int itemCount = items.size();
		
		canvas.scale(1 / AppUtils.zoomFactor, 1 / AppUtils.zoomFactor);
		for (int i = 0; i < itemCount; ++i)
		{
			ImageItem item = items.get(i);
			if (item == null || item.bitmap == null)
				continue;
			canvas.drawBitmap(item.warpState.bitmap != null ? item.warpState.bitmap : item.bitmap, item.matrix, item.paint);
		}
	}
	
	/**
	 * Switches to edit state and shows the four-button row when the item has warp content and the
	 * three-button row otherwise, animating that row's place button. The previous current item's
	 * grid is re-enabled; the new item gets a grid bound to the view, created on first use, with
	 * this class as tap listener, and then becomes current.
	 */
	public void selectItem(ImageItem item, boolean isNew) {
		activity.windowManager.setState(AppWindowState.EDIT_ITEM);
		collapseToolbarWrapper();
		addItemToolbar.setVisibility(View.GONE);
		editItemToolbar.setVisibility(View.VISIBLE);
		int activeButtonID;
		if (item.warpState.hasContent)		{
			activeButtonID = R.id.item_place;
			editItem4ButtonToolbar.setVisibility(View.VISIBLE);
			editItem3ButtonToolbar.setVisibility(View.GONE);
		}
		else {
			activeButtonID = R.id.item_place2;
			editItem4ButtonToolbar.setVisibility(View.GONE);
			editItem3ButtonToolbar.setVisibility(View.VISIBLE);
		}
		
		if ( model.current != null && model.current != item ) {
			model.current.grid.setTouchEnabled(true);
		}
		itemSelected = true;
		if (item.grid == null)
			item.grid = new GestureWindow(addItemView);
		item.grid.setView(addItemView);
		item.grid.setTapListener(this);
		item.grid.setTouchEnabled(false);
		model.current = item;
		item.grid.setItem(item, isNew, true);
		
		ImageButton button = (ImageButton)activity.findViewById(activeButtonID);
		animateButton(button, false);
		addItemView.invalidate();
		Logger.logMessage( "Item_Select_Click: " + item.name);
		AnalyticsTracker.sendAction( "Item_Select_Click");
	}
	
	/**
	 * Maps itemRect in place through the matrix into view space, so callers pass a fresh rect; a
	 * rotated item is tested by its axis-aligned bounding box.
	 */
	boolean hitTest(Point evtPoint, Matrix itemMatrix, RectF itemRect) {
		itemMatrix.mapRect(itemRect);
		return itemRect.contains(evtPoint.x, evtPoint.y);
	}
	
	/**
	 * Walks from the last item, which is drawn on top, down to index 1, so the base item at index
	 * 0 is never selected; the first hit is selected with isNew false.
	 */
	void selectItemAt(Point evtPoint) {
		List<ImageItem> items = model.items;
		for (int i = items.size() - 1; i > 0; --i) {
			ImageItem item = items.get(i);
			RectF bounds = new RectF(0, 0, item.width, item.height);
			if (hitTest(evtPoint, item.matrix, bounds) == true) {
				selectItem(item, false);
				break;
			}
		}
	}
	
	/**
	 * Touch coordinates are multiplied by zoomFactor to match the item matrices, which draw
	 * divides by; errors are only logged, and returning false lets the view's own touch handling
	 * run.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (itemSelected == false) {
			try {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					selectItemAt(new Point(Math.round(event.getX() * AppUtils.zoomFactor), Math.round(event.getY() * AppUtils.zoomFactor)));
				}
			}
			catch (Throwable e) {
				Logger.logMessage("Error: ItemsEditWindow:onTouch: " + e.toString());
			}
		}
		
		return false;
	}
	
	@Override
	public void onTap(GestureWindow view, float downX, float downY) {
		if (isDoubleTap()) {
			
			// A double tap moves the item to the end of the list; the first index is drawn first
			int index = model.items.indexOf(model.current);
			int last = model.items.size() - 1;
			// Swaps rather than shifts: with items A, B, C and B current the order becomes A, C,
			// B; when current is already last nothing changes.
			if (index < last) {
				Collections.swap(model.items, index, last);
				addItemView.invalidate();
			}
				
			Logger.logMessage("Item_Double_Click");
			AnalyticsTracker.sendAction("Item_Double_Click");
		}
	}
	
	/**
	 * Two taps less than 500 ms apart count as a double tap; every call stores the new time, so a
	 * third quick tap also counts.
	 */
	boolean isDoubleTap() 
	{
		long now = MainHelper.getTimeMillis();
		boolean rv = (now - lastTapTime) < 500;
		lastTapTime = now;
		return rv;
	}
	
	/**
	 * Resizes the current item to its warped bitmap and places it again so the bitmap stays
	 * centred at the same visible size. On the first call it records origin, anchor, offset and
	 * zoom and leaves two cells of margin out of the divisor; later calls divide by the full
	 * bitmap width. Example: width 200, zoom 1, bitmap 300 wide, cell_width 25 gives modifiedZoom
	 * 200/250 = 0.8 and rotationX = offset.x − 50.
	 */
	void fitItemToView() {
		ImageItem item = model.current;
		float zoom = item.grid.getScale();
		PointF offset = item.grid.getCenter();
		
		int originalWidth = item.width;
		int originalHeight = item.height;
		float bitmapWidth = item.warpState.bitmap.getWidth();
		float bitmapHeight = item.warpState.bitmap.getHeight();
		
		float baseWidth = originalWidth * zoom;
		float modifiedZoom = baseWidth / (bitmapWidth - (item.warpState.modified ? 0 : item.warpState.outProperties.cell_width) * 2);
		float rotationX = offset.x + (originalWidth - bitmapWidth) / 2;
		float rotationY = offset.y + (originalHeight - bitmapHeight) / 2;
		
		WarpSettings warpState = item.warpState;
		if (!warpState.modified) {
			// Recorded before item.width changes, so origin keeps the pre-warp size that
			// fillSnapshotPosition divides by.
			warpState.origin = new Point(item.width, item.height);
			warpState.anchor = new Point(originalWidth, originalHeight);
			warpState.offset = new PointF(offset.x, offset.y);
			warpState.zoom = zoom;
		}
		
		item.width = Math.round(bitmapWidth);
		item.height = Math.round(bitmapHeight);
		
		float angle = item.grid.getRotation();
		item.grid.setItemAt(item, angle, modifiedZoom, rotationX, rotationY);
		warpState.modified = true;
	}
	
	/**
	 * Installs the warped bitmap, grid and output properties from AppUtils, recycling any old
	 * bitmap, then refits the item and rebuilds the screen; initialize must precede selectItem
	 * because it recreates the views that selectItem shows.
	 */
	public void replaceItemImage() {
		ImageItem item = model.current;
		if (item.warpState.bitmap != null ) {
			item.warpState.bitmap.recycle();
		}
		item.warpState.bitmap = AppUtils.thumbnail;
		item.warpState.gridProp = AppUtils.grid;
		item.warpState.outProperties = AppUtils.outImageProperties;
		fitItemToView();
		initialize();
		selectItem(item, false);
		item.grid.setView(addItemView);
	}
	
	/**
	 * Rebuilds the layout and selects the current item again; model.current must not be null.
	 */
	public void refreshSelectedItem() {
		initialize();
		ImageItem item = model.current;
		selectItem(item, false);
		item.grid.setView(addItemView);
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags change the item; setProgress calls from the begin methods are ignored.
		// Example: brightness progress 200 gives brightness 72, and opacity progress 128 gives an
		// opacity of about 0.502.
		if (fromUser) {
			if (editingBrightness)
				model.current.brightness = (float)progress - 128;
			else
				model.current.opacity = (float)progress / 255.0f;
			AppUtils.applyAlphaAndTint(Math.round(model.current.brightness), model.current.opacity, model.current.paint);
			addItemView.invalidate();
		}
	}

	/**
	 * Nothing to set up when a drag starts, since onProgressChanged applies each value as it
	 * arrives.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
