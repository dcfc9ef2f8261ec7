/*
 * Lets the user bend an item image over a base image by dragging the points of a mesh on screen,
 * then renders and exports the warped result. load runs a fixed sequence in which each step reads
 * fields the earlier ones filled: bitmaps and item grid, the screen fit, the mesh arrays, the two
 * WarpImage renderers, then the display matrices. Touch handlers pick the nearest movable point
 * and move it both in gridPoints and in targetGrid, whose coordinates are the screen position
 * minus gridOffset. A committed release snaps the point against its neighbours, records a history
 * entry and hands the warper to helper.runInBackground. While warping or exporting is set, reset,
 * undo, ghost toggling and export refuse to run.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.LanroTo.Warp.ExportItem;
import com.LanroTo.Warp.GridProp;
import com.LanroTo.Warp.OutImageProperties;

import java.util.ArrayList;

public class GridWarper {
	/**
	 * baseGrid holds the rest mesh and targetGrid the moved mesh; both store coordinates relative
	 * to the item position in flat xs/ys arrays indexed cols * row + col, so with 5 columns the
	 * point at col 2, row 3 is index 17.
	 */
	public MorphGrid baseGrid, targetGrid;
	
	/**
	 * Screen positions of the mesh points, indexed [col][row]; initialPoints are the rest
	 * positions that a reset copies back into gridPoints.
	 */
	public Point[][] gridPoints, initialPoints;
	/**
	 * A value of 1 marks a point as movable and drawable while maskEnabled is set; with the mask
	 * off every point can be picked.
	 */
	public int[][] controlPoints;
	
	public Bitmap sourceBitmap, workBitmap, cursorBitmap;
	public ExportItem exportItem;

	public float density;
	
	public MainHelper helper;
	WarpItemLoader factory;
	WarpExportData params;
	Object context;

	GridProp gridProp;
	/**
	 * gridOffsetX/Y is the screen position of the mesh origin: a mesh coordinate always equals a
	 * gridPoints position minus this offset.
	 */
	float gridOffsetX = 0, gridOffsetY = 0, baseOffsetX = 0, baseOffsetY = 0, dragX = 0,
			dragY = 0;
	/**
	 * warpScale is the screen fit factor from computeFitScale; scaleFactor is that factor times
	 * exportItem.scale.
	 */
	float rotation = 0, warpScale = 1, zoomScale = 1, optimizerScale = 0;
	float optimizerStrength = 0.3f;
	int topInset = -1;
	int cellPixelWidth = 0, cellPixelHeight = 0;
	int reservedIndex = -1;
	boolean smoothScale = true, legacyMode = false;
	static long startTicks = 0;
	WarpImage optimizerA;
	WarpImage optimizerB;
	int pointRadius = 10;
	float pointSnapPixels = 120;

	/**
	 * Reset to -1 on touch down and raised by each move, so onTouchDown's own onTouchMove call
	 * leaves 0, and 0 at release means the finger never moved.
	 */
	int moveCount = -1;
	float scaleFactor = 1;
	boolean dragBackground = true;
	boolean autoScale = true;

	int[] srcPixels, dstPixels;
	boolean optimizedWarp = true, needsRecompute = true, ghostMode = false, dragging = false, exporting = false,
			panMode = false;
	boolean moveOriginal = false, previewMode = false, alwaysShowGrid = false, maskEnabled = true,
			localLines = true, snapToCursor = true, touchActive = false;

	int cursorX = 0, cursorY = 0;
	float cursorScale = 1;
	int cursorWidth = 0, cursorHeight = 0;
	float maxHeight = 1400;

	long touchStartTime = 0;
	Point dragOrigin = new Point(0, 0);
	public Point selectedCell = new Point(0, 0);

	Point touchDown = null, lastTouch = null, panStart = null,
			panOrigin = null;
	Matrix sourceMatrix = new Matrix(), warpMatrix = new Matrix();
	
	public int touchCount = 0, moveEvents = 0, upCount = 0, resetCount = 0,
			undoCount = 0, opacityCount = 0;
	public float averageWarpMs = 0;
	public int warpCount = 0;
	long createdTime = 0;

	boolean neighborSnap = true;
	int neighborMargin = 8;
	/**
	 * Undo stack of committed drags, newest last.
	 */
	ArrayList<WarpHistoryEntry> history = new ArrayList<WarpHistoryEntry>();
	int origWidth, origHeight, warpWidth, warpHeight;

	public GridWarper(Object context) {
		this.createdTime = MainHelper.getNanoTime();
		this.context = context;

		// Each new GridWarper also replaces the helper stored in the shared WarpHelperHolder.
		this.helper = new MainHelper(this.context);

		/* only one global helper instance is kept */
		WarpHelperHolder.instance = helper;

		this.factory = new WarpItemLoader();

		this.density = this.helper.getDensity();
	}

	/**
	 * The call order matters: computeFitScale needs the bitmaps and exportItem, initGrids needs
	 * warpWidth and controlPoints, initOptimizers needs baseGrid, and updateMatrices needs
	 * gridOffsetX and scaleFactor. A saved grid triggers an immediate warp.
	 */
	public void load(WarpExportData data, GridProp gp) throws Exception {
		this.params = data;
		this.gridProp = gp;

		helper.raiseThreadPriority();
		helper.onStatus(this.params.path);

		computeRotation();
		loadBitmaps();
		prepareLayout();
		initOptimizers();
		updateMatrices();
		
		if (gridProp != null) startWarp();
	}

	/**
	 * The scaled cell sizes and grid point scaling run only when the fit changed the scale, so at
	 * a scale of 1 cellPixelWidth/Height stay 0.
	 */
	void prepareLayout() {
		if (autoScale) computeFitScale();
		if (warpScale != 1) {
			computeScaledCell();
			scaleGridPoints(exportItem.grid, warpScale);
		}
		computeOffsets();
		computeBitmapSize();
		initGrids(exportItem.grid);
		if (gridProp != null) loadGrid(gridProp);
	}
	
	/**
	 * When scaleFactor is not 1, the working bitmap is replaced by a scaled copy padded by the
	 * cell size, and the old bitmap is recycled. warpWidth/Height then describe the padded bitmap
	 * that the meshes and renderers use.
	 */
	void computeBitmapSize() {
		warpWidth = workBitmap.getWidth();
		warpHeight = workBitmap.getHeight();
		if (scaleFactor != 1) {
			Bitmap scaled = MainHelper.scaleWithPadding(workBitmap, scaleFactor,
					smoothScale, cellPixelWidth, cellPixelHeight);
			warpWidth = scaled.getWidth();
			warpHeight = scaled.getHeight();
			workBitmap.recycle();
			workBitmap = scaled;
		}
		// Pixel buffers are allocated only for the non-optimized path that runWarp uses when
		// needsRecompute is false.
		if (!optimizedWarp) {
			srcPixels = new int[warpWidth * warpHeight];
			workBitmap.getPixels(srcPixels, 0, warpWidth, 0, 0, warpWidth, warpHeight);
			dstPixels = new int[warpWidth * warpHeight];
		}
	}
	
	void computeRotation() {
		rotation = params.baseRotation - params.itemRotation;		
	}

	public void loadBitmaps() throws Exception {
		sourceBitmap = helper.getPreviewBitmap(params.baseName);
		workBitmap = helper.renderPreview(params.path);
		cursorBitmap = MainHelper.loadAssetBitmap("warp/cursor.png");

		if (this.params.item == null) {
			this.exportItem = factory.loadWarpItem(this.params.gridPath);
		} else {
			this.exportItem = copyExportItem(this.params.item);
		}

		/* use cell_width as cell_height for square cells */
		if (this.exportItem.cell_height == 0) {
			this.exportItem.cell_height = this.exportItem.cell_width;
		}
		// Recorded before any scaling, so updateMatrices and initOptimizers see the unscaled item
		// size.
		origWidth = workBitmap.getWidth();
		origHeight = workBitmap.getHeight();
	}

	void computeOffsets() {
		gridOffsetX = exportItem.x_pos + baseOffsetX;
		gridOffsetY = exportItem.y_pos + baseOffsetY;
		controlPoints = exportItem.cp;
		cursorWidth = cursorBitmap.getWidth();
		cursorHeight = cursorBitmap.getHeight();
	}

	/**
	 * Fits the item plus one cell of padding on each side into the screen below the inset. For
	 * example, with a 1080x1920 screen, an inset of 120, a 400x600 bitmap at scale 1 and 50 px
	 * cells: the ratios are 1.667 and 700/500 = 1.4, so fitHeight = 1080 * 1.4 = 1512 and scale =
	 * 1512 / 700 = 2.16.
	 */
	void computeFitScale() {
		Point screenSize = helper.getScreenSize();
		topInset = helper.getDefaultSize(screenSize.y);
		/* subtracting inset from height */
		screenSize.y -= topInset;
		float screenRatio = (float) screenSize.y / screenSize.x;

		/* workspace size (one cell of padding on every side) */
		Point workspace = new Point(
				(int) Math.round(workBitmap.getWidth() * exportItem.scale
						+ exportItem.cell_width * 2),
				(int) Math.round(workBitmap.getHeight() * exportItem.scale
						+ exportItem.cell_height * 2));
		float contentRatio = (float) workspace.y / workspace.x;

		// Equal ratios keep the full available height.
		float fitHeight = screenSize.y;
		if (screenRatio > contentRatio) {
			fitHeight = screenSize.x * contentRatio;
		} else if (screenRatio < contentRatio) {
			fitHeight = screenSize.y;
		}

		float scale = fitHeight / (float) workspace.y;
		// Centres the padded workspace horizontally; subtracting x_pos/y_pos cancels the item
		// position that computeOffsets adds back.
		baseOffsetX = (screenSize.x - workspace.x * scale) / 2 + -exportItem.x_pos;
		baseOffsetY = -exportItem.y_pos;

		warpScale = scale;

		// With the numbers above, cursorScale = 1920 / 1400 ≈ 1.37 and pointRadius = round(1800 /
		// 120) = 15.
		cursorScale = (float) (screenSize.y + topInset) / (float) maxHeight;
		pointRadius = Math.round((float) screenSize.y / pointSnapPixels);
	}

	void computeScaledCell() {
		scaleFactor = (float) exportItem.scale * warpScale;
		cellPixelWidth = Math.round(exportItem.cell_width * warpScale);
		cellPixelHeight = Math.round(exportItem.cell_height * warpScale);
	}

	/**
	 * Scales each point about (x_pos, y_pos), truncating to int: with x_pos 10, x 30 and scale
	 * 2.16 the result is 10 + (int) 43.2 = 53. The points are changed in place inside
	 * exportItem.grid.
	 */
	void scaleGridPoints(Point[][] grid, float scale) {
		for (int col = 0; col < exportItem.cols; col++) {
			for (int row = 0; row < exportItem.rows; row++) {
				Point p = grid[col][row];
				p.x -= exportItem.x_pos;
				p.x = (int) (p.x * scale);
				p.x += exportItem.x_pos;
				p.y -= exportItem.y_pos;
				p.y = (int) (p.y * scale);
				p.y += exportItem.y_pos;
				grid[col][row] = p;
			}
		}
	}

	/**
	 * Both meshes start identical. Screen points add baseOffset to the grid, and mesh coordinates
	 * subtract x_pos/y_pos, so screen minus mesh equals gridOffset as computeOffsets set it.
	 */
	public void initGrids(Point[][] grid) {
		baseGrid = new MorphGrid(exportItem.rows, exportItem.cols, warpWidth,
				warpHeight, controlPoints);
		targetGrid = new MorphGrid(exportItem.rows, exportItem.cols, warpWidth,
				warpHeight, controlPoints);

		initialPoints = new Point[exportItem.cols][exportItem.rows];
		for (int x = 0; x < targetGrid.width; x++) {
			for (int y = 0; y < targetGrid.height; y++) {
				initialPoints[x][y] = new Point(Math.round(grid[x][y].x + baseOffsetX),
						Math.round(grid[x][y].y + baseOffsetY));
			}
		}

		gridPoints = new Point[exportItem.cols][exportItem.rows];
		for (int x = 0; x < targetGrid.width; x++) {
			for (int y = 0; y < targetGrid.height; y++) {
				gridPoints[x][y] = new Point(initialPoints[x][y].x, initialPoints[x][y].y);
			}
		}

		// initialize the mesh coordinates relative to the item position
		for (int col = 0; col < exportItem.cols; col++) {
			for (int row = 0; row < exportItem.rows; row++) {
				int index = exportItem.cols * row + col;
				targetGrid.xs[index] = grid[col][row].x - exportItem.x_pos;
				targetGrid.ys[index] = grid[col][row].y - exportItem.y_pos;
				baseGrid.xs[index] = grid[col][row].x - exportItem.x_pos;
				baseGrid.ys[index] = grid[col][row].y - exportItem.y_pos;
			}
		}
	}

	/**
	 * A saved grid moves only targetGrid, so baseGrid and initialPoints keep the item's original
	 * layout for reset. gridPoints now shares gp.grid's array.
	 */
	void loadGrid(GridProp gp) {
		gridPoints = gp.grid;

		for (int col = 0; col < exportItem.cols; col++) {
			for (int row = 0; row < exportItem.rows; row++) {
				int index = exportItem.cols * row + col;
				targetGrid.xs[index] = gridPoints[col][row].x - gridOffsetX;
				targetGrid.ys[index] = gridPoints[col][row].y - gridOffsetY;
			}
		}
	}

	/* runs the warp, reporting memory and unexpected errors to the user */
	public void doWarp() {
		// The catches clear warping so that the guarded actions accept input again after a
		// failure.
		try {
			runWarp();
		} catch (OutOfMemoryError em) {
			MainHelper.logDebug("Error: DoWarp: " + em.toString());
			helper.showToast("Out of memory :(\n" + "Please try to close some other apps that might be using lots of meomory.");
			warping = false;
		} catch (Exception e) {
			String stack = MainHelper.describeError(e);
			String msg = e.getMessage();
			if (msg == null) msg = "Unknown";
			MainHelper.logDebug(MainHelper.format("Error: DoWarp: {%s} stack: {%s} json: {%s}", msg, stack, buildStatsJson()));
			helper.showToast("Sorry unexpected error happend :(\n" + "Please try again.");
			warping = false;
		}
	}

	/**
	 * While exporting, a finished warp leads to the export; otherwise the warper is passed to
	 * helper.startWork.
	 */
	public void continueOrExport() {
		if (exporting) {
			exportResult();
		} else if (helper != null && helper.context != null) {
			helper.startWork(this);
		}
	}

	public void cancelWarp() {
		helper.refreshView();
		warping = false;
	}

	boolean warping = false;

	void startWarp() {
		warping = true;
		helper.runInBackground(this);
	}

	/**
	 * Without recompute, the pixel buffers are warped from baseGrid to targetGrid; otherwise a
	 * WarpImage renders targetGrid. optimizerB is used only for an optimized export.
	 */
	void runWarp() {
		long startNanos = MainHelper.getNanoTime();
		if (!needsRecompute) {
			baseGrid.warp(srcPixels, warpWidth, warpHeight, baseGrid, targetGrid, dstPixels);
			workBitmap.setPixels(dstPixels, 0, warpWidth, 0, 0, warpWidth, warpHeight);
		} else {
			if (exporting && optimizedWarp) {
				workBitmap = optimizerB.render(targetGrid);
			} else {
				workBitmap = optimizerA.render(targetGrid);
			}
		}
		
		/* running average of the warp time in ms */
		int warpMs = Math.round((MainHelper.getNanoTime() - startNanos) / 1000000L);
		warpCount++;
		// Running mean over whole milliseconds: an average of 40 over 3 warps and a new 60 ms warp
		// give (60 + 40 * 3) / 4 = 45.
		averageWarpMs = (warpMs + averageWarpMs * (warpCount - 1)) / warpCount;
	}

	/**
	 * optimizerA renders at the working scale and optimizerB at the output scale with brightness
	 * and opacity applied; OutOfMemoryError is logged and rethrown.
	 */
	void initOptimizers() {
		optimizerStrength = helper.getScaleFactor();
		
		try {
		optimizerA = new WarpImage(workBitmap, optimizerStrength, baseGrid);
		} catch (OutOfMemoryError ex) {
			MainHelper.logError("initOptimizer: Ex1: OutOfMemoryError");
			throw ex;
		}
		
		// Maps the working bitmap's content width, minus two cell paddings, back to the original
		// width times itemScale: 400 * 1.5 / (964 - 2 * 108) ≈ 0.80.
		optimizerScale = origWidth * params.itemScale / (workBitmap.getWidth() - cellPixelWidth * 2);
		try {
		optimizerB = new WarpImage(workBitmap, optimizerScale, baseGrid);
		} catch (OutOfMemoryError ex) {
			MainHelper.logError("initOptimizer: Ex2: OutOfMemory");
			throw ex;
		}
		optimizerB.finish();
		optimizerB.setBrightnessAndOpacity(params.brightness, params.opacity);
	}

	/**
	 * The counters and moveCount reset happen even when the touch is ignored during a warp.
	 */
	public void onTouchDown(int screenX, int screenY) {
		moveCount = -1;
		this.touchStartTime = MainHelper.getTimeMillis();
		touchCount++;

		if (warping) return;
		touchDown = new Point(screenX, screenY);

		if (panMode == true) {
			panStart = new Point(touchDown.x, touchDown.y);
			return;
		}
		touchActive = true;
		if (snapToCursor) clampCursor(screenX, screenY);

		// With moveOriginal set, picking measures against the rest positions instead of the moved
		// ones.
		Point[][] useGrid = gridPoints;
		if (moveOriginal == true) useGrid = initialPoints;
		
		// pick the nearest movable point
		double minDist = 999999999;
		// Nearest point by Euclidean distance, with the first one found winning a tie. If no point
		// is movable, the previous selectedCell stays.
		for (int col = 0; col < targetGrid.width; col++) {
			for (int row = 0; row < targetGrid.height; row++) {
				if (!maskEnabled || controlPoints[col][row] == 1) {
					Point pp = useGrid[col][row];
					double distance = Math.sqrt(Math.pow(pp.x - screenX, 2) + Math.pow(pp.y - screenY, 2));
					if (minDist > distance) {
						selectedCell = new Point(col, row);
						minDist = distance;
					}
				}
			}
		}
		// Copied, so a tap can put the point back and undo can restore it.
		dragOrigin = new Point(useGrid[selectedCell.x][selectedCell.y].x, useGrid[selectedCell.x][selectedCell.y].y);
		
		dragging = true;
		// Moves the picked point to the touch (or cursor) position at once, which also sets
		// moveCount to 0.
		onTouchMove(screenX, screenY);
	}
	
	/**
	 * Places the cursor image so that its bottom-left corner is at the touch point.
	 */
	Point clampCursor(int screenX, int screenY) {
		// With cursorHeight 64 and cursorScale 1.37, the returned point sits 88 px above the
		// finger, and onTouchMove uses it as the new point position.
		cursorX = screenX;
		cursorY = screenY - Math.round(cursorHeight * cursorScale);
		return new Point(cursorX, cursorY);
	}

	public void onTouchMove(int screenX, int screenY) {
		moveCount++;
		moveEvents++;
		// No drag is in progress, for instance when the touch down was ignored during a warp.
		if (touchDown == null) return;

		if (panMode == true) {
			// panStart advances after each move, so each call pans only by the step since the
			// previous event.
			panBy(screenX - panStart.x, screenY - panStart.y);
			panStart = new Point(screenX, screenY);
			return;
		}

		int pX = screenX;
		int pY = screenY;
		if (snapToCursor) {
			Point clamped = clampCursor(screenX, screenY);
			pX = clamped.x;
			pY = clamped.y;
		}
		// The point is only placed when it differs from the last placed point.
		if (lastTouch == null || !lastTouch.equals(pX, pY)) {
			// The new position goes to gridPoints in screen coordinates and to targetGrid minus
			// gridOffset; the mesh shows the change only after the next warp.
			moveSelectedPoint(pX, pY);
		}
	}

	void moveSelectedPoint(int screenX, int screenY) {
		Point[][] useGrid = gridPoints;

		lastTouch = new Point(screenX, screenY);
		// lastTouch and the grid entry share this Point object.
		useGrid[selectedCell.x][selectedCell.y] = lastTouch;
		setCellPosition(selectedCell.x, selectedCell.y, lastTouch.x - gridOffsetX, lastTouch.y - gridOffsetY);
		helper.refreshView();
	}

	/**
	 * New Point objects are stored instead of shifting in place, so Points held elsewhere, such as
	 * lastTouch, stay where they are.
	 */
	void shiftAllPoints(int dX, int dY) {
		for (int x = 0; x < targetGrid.width; x++) {
			for (int y = 0; y < targetGrid.height; y++) {
				Point pp = gridPoints[x][y];
				gridPoints[x][y] = new Point(pp.x + dX, pp.y + dY);
				pp = initialPoints[x][y];
				initialPoints[x][y] = new Point(pp.x + dX, pp.y + dY);
			}
		}
	}

	/**
	 * Moving the overlay shifts the grid points and gridOffset by the same amount, so the mesh
	 * coordinates and the warped bitmap stay valid without a new warp.
	 */
	void panBy(int dX, int dY) {
		if (dragBackground == true) {
			dragX += (float) dX;
			dragY += (float) dY;
			updateMatrices();
		} else {
			shiftAllPoints(dX, dY);
			gridOffsetX += (float) dX;
			gridOffsetY += (float) dY;
		}
		helper.refreshView();
	}

	/**
	 * With moveOriginal, the dragged position also becomes the rest position in baseGrid and
	 * initialPoints, so reset and undo return to it.
	 */
	void setCellPosition(int x, int y, float xPos, float yPos) {
		int index = targetGrid.width * y + x;
		targetGrid.xs[index] = xPos;
		targetGrid.ys[index] = yPos;

		if (moveOriginal == true) {
			initialPoints[selectedCell.x][selectedCell.y].x = gridPoints[selectedCell.x][selectedCell.y].x;
			initialPoints[selectedCell.x][selectedCell.y].y = gridPoints[selectedCell.x][selectedCell.y].y;
			baseGrid.xs[index] = xPos;
			baseGrid.ys[index] = yPos;
		}
	}

	/**
	 * A drag is committed only if it lasted over 250 ms and moved; a 120 ms touch is reverted to
	 * dragOrigin even if it moved.
	 */
	public void onTouchUp(int screenX, int screenY) {
		touchActive = false;
		if (touchDown == null) return;
		upCount++;
		if (panMode == true) return;
		dragging = false;

		int THRESHOLD = 250;
		long clickDuration = MainHelper.getTimeMillis() - touchStartTime;
		if (clickDuration > THRESHOLD && moveCount != 0) {
			// A point on the grid's outer edge has no neighbours on that side, so it is not snapped.
			if (neighborSnap && selectedCell.x > 0 && selectedCell.y > 0
					&& selectedCell.x < targetGrid.width - 1 && selectedCell.y < targetGrid.height - 1) {
				// The axis clamp runs first, and the polygon check then works on its result.
				lastTouch = snapToNeighborAxes(lastTouch);
				lastTouch = snapToNeighborPolygon(lastTouch);
				moveSelectedPoint(lastTouch.x, lastTouch.y);
			}
			// startWarp sets warping, so further touches are ignored until the warp ends.
			recordHistory();

			startWarp();
			lastTouch = null;
			touchDown = null;
			return;
		}

		// a quick tap or a touch without movement puts the point back
		lastTouch = null;
		touchDown = null;
		moveSelectedPoint(dragOrigin.x, dragOrigin.y);
	}

	/**
	 * Copies the values, so later changes to dragOrigin or selectedCell cannot alter the entry.
	 */
	void recordHistory() {
		Point dragOriginCopy = copyPoint(dragOrigin);
		Point selectedCellCopy = copyPoint(selectedCell);
		history.add(new WarpHistoryEntry(this, dragOriginCopy, selectedCellCopy));
	}

	Point copyPoint(Point p) {
		return new Point(p.x, p.y);
	}

	/* strict point movement by neighbors - polygon */
	Point snapToNeighborPolygon(Point newPoint) {
		// The eight neighbours form a closed ring, clockwise from the top-left. Where the path
		// from touchDown to the new point crosses the ring, the point is pulled back inside it;
		// the last crossing found wins.
		Point result = new Point(newPoint.x, newPoint.y);
		Point[][] useGrid = gridPoints;

		PointLineSegment movedLine = new PointLineSegment(touchDown, newPoint);
		PointLineSegment[] neighborLines = new PointLineSegment[8];
		neighborLines[0] = new PointLineSegment(useGrid[selectedCell.x - 1][selectedCell.y - 1], useGrid[selectedCell.x][selectedCell.y - 1]);
		neighborLines[1] = new PointLineSegment(neighborLines[0].getEnd(), useGrid[selectedCell.x + 1][selectedCell.y - 1]);
		neighborLines[2] = new PointLineSegment(neighborLines[1].getEnd(), useGrid[selectedCell.x + 1][selectedCell.y]);
		neighborLines[3] = new PointLineSegment(neighborLines[2].getEnd(), useGrid[selectedCell.x + 1][selectedCell.y + 1]);		
		neighborLines[4] = new PointLineSegment(neighborLines[3].getEnd(), useGrid[selectedCell.x][selectedCell.y + 1]);
		neighborLines[5] = new PointLineSegment(neighborLines[4].getEnd(), useGrid[selectedCell.x - 1][selectedCell.y + 1]);
		neighborLines[6] = new PointLineSegment(neighborLines[5].getEnd(), useGrid[selectedCell.x - 1][selectedCell.y]);
		neighborLines[7] = new PointLineSegment(neighborLines[6].getEnd(), useGrid[selectedCell.x - 1][selectedCell.y - 1]);

		DoublePoint intersection;
		int totalCount = 0;
		// Needs all eight neighbours, which onTouchUp ensures by skipping edge points.
		for (int i = 0; i < neighborLines.length; i++) {
			intersection = intersectSegments(movedLine, neighborLines[i]);
			if (intersection != null) {
				totalCount++;
				result = new Point((int) Math.round(intersection.coordX), (int) Math.round(intersection.coordY));
			}
		}
		
		if (totalCount > 1) {
			MainHelper.logDebug(MainHelper.format("Warning: strictPointMovementByNeighborsPolygon: found more then 1 intersections (%d): item: %s", totalCount, params.path));
		}
		
		return result;
	}

	/**
	 * Finds where segA crosses segB and returns a point neighborMargin back along segA toward its
	 * start, or null if the segments do not cross. Example: segA (0,0)-(100,0) and segB
	 * (50,-10)-(50,10) give u_a = 0.5, an intersection at (50,0) and a result of (42,0).
	 */
	public DoublePoint intersectSegments(PointLineSegment segA, PointLineSegment segB) {		
		if (!segA.intersects(segB)) {
			return null;
		}

		// start point and direction of line 1
		double x1 = segA.getX1(), y1 = segA.getY1();
		double dx1 = segA.getX2() - x1, dy1 = segA.getY2() - y1;
		// start point and direction of line 2
		double x2 = segB.getX1(), y2 = segB.getY1();
		double dx2 = segB.getX2() - x2, dy2 = segB.getY2() - y2;

		// wanted margin around the border
		double margin = neighborMargin;
		// A zero cross product of the two directions means the lines are parallel.
		double denominator = ((dx2) * (dy1) - (dy2) * (dx1));

		if (denominator == 0) {
			// parallel (ignoring overlapping)
			return null;
		}

		double nominator = ((x1 - x2) * (dy2) + (y2 - y1) * (dx2));
		// u_a is the position along segA, where 0 is its start and 1 its end.
		double u_a = nominator / denominator;

		if (u_a == 0 || u_a == 1) {
			// intersection at border
			return null;
		}
		
		DoublePoint intersection = new DoublePoint(x1 + u_a * (dx1), y1 + u_a * (dy1));
		DoublePoint result;
		// step back from the intersection by the margin, towards the start of line 1
		if (dx1 == 0) {
			// A vertical segA steps back in y by the margin against the sign of dy1.
			result = new DoublePoint(intersection.coordX, intersection.coordY - (dy1 / Math.abs(dy1)) * margin);
		} else {
			result = new DoublePoint();
			// Takes the x part of a step of length margin toward segA's start, then derives y from
			// segA's line equation.
			result.coordX = intersection.coordX + margin
					* (segA.getX1() - intersection.coordX)
					/ Math.sqrt(Math.pow(segA.getX1() - intersection.coordX, 2)
							+ Math.pow(segA.getY1() - intersection.coordY, 2));
			result.coordY = y1 + (result.coordX - x1) * (dy1 / dx1);
		}

		return result;
	}

	/* strict point movement by neighbors - horizontal/vertical */
	Point snapToNeighborAxes(Point position) {
		Point result = new Point(position.x, position.y);
		Point[][] useGrid = gridPoints;

		// Each axis is checked only in the direction of movement from dragOrigin. Moving left to
		// 190 past a left neighbour at 200 gives 200 + 8 = 208.
		if (position.x < dragOrigin.x) {
			Point pLeft = useGrid[selectedCell.x - 1][selectedCell.y];
			if (position.x <= pLeft.x) {
				result.x = pLeft.x + neighborMargin;
			}
		} else if (position.x > dragOrigin.x) {
			Point pRight = useGrid[selectedCell.x + 1][selectedCell.y];
			if (position.x >= pRight.x) {
				result.x = pRight.x - neighborMargin;
			}
		}

		if (position.y < dragOrigin.y) {
			Point pTop = useGrid[selectedCell.x][selectedCell.y - 1];
			if (position.y <= pTop.y) {
				result.y = pTop.y + neighborMargin;
			}
		} else if (position.y > dragOrigin.y) {
			Point pBottom = useGrid[selectedCell.x][selectedCell.y + 1];
			if (position.y >= pBottom.y) {
				result.y = pBottom.y - neighborMargin;
			}
		}

		return result;
	}

	void drawGridLines(Paint paint, Canvas canvas) {
		Point[][] useGrid = gridPoints;

		// The lines show only while dragging or when alwaysShowGrid is set.
		if (targetGrid == null || !(alwaysShowGrid || dragging))
			return;

		paint.setColor(Color.WHITE);
		// horizontal lines
		for (int x = 0; x < targetGrid.width - 1; x++) {
			for (int y = 0; y < targetGrid.height; y++) {
				// with local lines only the lines at the selected point are drawn
				if (localLines && !((x == selectedCell.x || x == selectedCell.x - 1) && y == selectedCell.y)) continue;
				
				// With localLines, only the two horizontal and two vertical segments that touch
				// the selected point are drawn.
				canvas.drawLine(useGrid[x][y].x, useGrid[x][y].y,
						useGrid[x + 1][y].x, useGrid[x + 1][y].y, paint);
			}
		}
		// vertical lines
		for (int x = 0; x < targetGrid.width; x++) {
			for (int y = 0; y < targetGrid.height - 1; y++) {
				if (localLines && !(x == selectedCell.x && (y == selectedCell.y || y == selectedCell.y - 1))) continue;
				
				canvas.drawLine(useGrid[x][y].x, useGrid[x][y].y,
						useGrid[x][y + 1].x, useGrid[x][y + 1].y, paint);
			}
		}
	}

	/**
	 * Markers appear only for movable points and are hidden during a drag. A radius of 15 gives a
	 * 15 px outline and a round(7.5) = 8 px filled centre.
	 */
	void drawCellMarkers(Paint paint, Canvas canvas) {
		Point[][] useGrid = gridPoints;
		int radius = this.pointRadius;

		if (maskEnabled) {
			// center circle
			int centerRadius = Math.round(this.pointRadius / 2.0f);
			if (targetGrid != null && !dragging) {
				for (int x = 0; x < targetGrid.width; x++) {
					for (int y = 0; y < targetGrid.height; y++) {
						if (controlPoints[x][y] == 1) {
							paint.setStyle(Paint.Style.STROKE);
							paint.setColor(exportItem.outer_c);
							canvas.drawCircle(useGrid[x][y].x,
									useGrid[x][y].y, radius, paint);
							paint.setStyle(Paint.Style.FILL);
							paint.setColor(exportItem.inner_c);
							canvas.drawCircle(useGrid[x][y].x,
									useGrid[x][y].y, centerRadius, paint);
						}
					}
				}
			}
		}
	}

	/**
	 * warpMatrix places the base image relative to the warped item; sourceMatrix is scratch here
	 * and is reset again in draw.
	 */
	void updateMatrices() {
		this.warpMatrix.reset();
		
		this.warpMatrix.postRotate(params.baseRotation, sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2);
		// Scaling at the origin and then translating by centre minus scaled centre amounts to
		// scaling about the bitmap centre.
		this.warpMatrix.postScale(params.baseScale, params.baseScale);
		float scaledOffsetX = sourceBitmap.getWidth() / 2 - params.baseScale * (sourceBitmap.getWidth() / 2);
		float scaledOffsetY = sourceBitmap.getHeight() / 2 - params.baseScale * (sourceBitmap.getHeight() / 2);
		this.warpMatrix.postTranslate(scaledOffsetX + params.baseX, scaledOffsetY + params.baseY);
		
		this.sourceMatrix.reset();
		sourceMatrix.postScale(params.itemScale, params.itemScale);
		scaledOffsetX = origWidth / 2 - params.itemScale * (origWidth / 2);
		scaledOffsetY = origHeight / 2 - params.itemScale * (origHeight / 2);
		sourceMatrix.postTranslate(scaledOffsetX + params.itemX, scaledOffsetY + params.itemY);
		
		RectF tmpRect = new RectF(0, 0, origWidth, origHeight);
		this.sourceMatrix.mapRect(tmpRect);

		// Rotates the base by the negative item rotation about the item's mapped centre, so the
		// item stays unrotated on screen.
		this.warpMatrix.postRotate(-params.itemRotation, tmpRect.left + tmpRect.width() / 2, tmpRect.top + tmpRect.height() / 2);

		// Brings both matrices from itemScale to the working scale.
		float midBrushSizeScale = scaleFactor / params.itemScale;
		this.warpMatrix.postScale(midBrushSizeScale, midBrushSizeScale);
		sourceMatrix.postScale(midBrushSizeScale, midBrushSizeScale);
		
		tmpRect = new RectF(0, 0, origWidth, origHeight);
		this.sourceMatrix.mapRect(tmpRect);
		float rectCenterX = tmpRect.left + tmpRect.width() / 2;
		float rectCenterY = tmpRect.top + tmpRect.height() / 2;
		// The warped item's content centre on screen lies past the gridOffset and one cell of
		// padding; the base is shifted so the item centres coincide.
		float centerX = gridOffsetX + cellPixelWidth + origWidth * scaleFactor / 2;
		float centerY = gridOffsetY + cellPixelHeight + origHeight * scaleFactor / 2;
		this.warpMatrix.postTranslate(centerX - rectCenterX, centerY - rectCenterY);
	}

	public void draw(Paint paint, Canvas canvas) {
		// All drawing coordinates below are divided by density.
		canvas.scale(1 / this.density, 1 / this.density);

		canvas.drawBitmap(sourceBitmap, warpMatrix, paint);

		sourceMatrix.reset();
		sourceMatrix.setTranslate(gridOffsetX, gridOffsetY);
		// Ghost mode draws the warped item at 180 of 255 alpha over the base; alpha is then
		// restored for the later draws.
		if (ghostMode) {
			paint.setAlpha(180);
		}
		canvas.drawBitmap(workBitmap, sourceMatrix, paint);
		paint.setAlpha(255);

		drawGridLines(paint, canvas);
		drawCellMarkers(paint, canvas);

		if (snapToCursor && touchActive) {
			sourceMatrix.reset();
			sourceMatrix.setScale(cursorScale, cursorScale);
			sourceMatrix.postTranslate(cursorX, cursorY);
			canvas.drawBitmap(cursorBitmap, sourceMatrix, paint);
		}
	}

	/**
	 * The counter counts refused toggles too; a successful toggle starts a new warp.
	 */
	void toggleGhost() {
		opacityCount++;
		if (exporting || warping) {
			helper.showToast("Please wait for warp to complete...");
			return;
		}
		ghostMode = !ghostMode;
		startWarp();
	}

	void startExport() {
		if (exporting || warping) {
			helper.showToast("Please wait for warp to complete...");
			return;
		}
		exporting = true;
		helper.showProgress();
		// warping is set before startWarp so that touches and guarded actions are blocked at once.
		warping = true;
		startWarp();
	}

	/**
	 * Called through continueOrExport once the export warp has finished. It clears the export
	 * state and hands the image and the current grid to helper.renderGrid.
	 */
	void exportResult() {
		needsRecompute = true;
		exporting = false;
		helper.hideProgress();
		
		Bitmap exportImg = workBitmap;
		// The non-optimized path renders at working scale, so it is scaled to output size without
		// padding.
		if (!optimizedWarp) {
			exportImg = MainHelper.scaleWithPadding(workBitmap, optimizerScale, false, 0, 0);
		}

		OutImageProperties oip = new OutImageProperties();
		
		// Converts the working cell size to the export image: 108 / 964 * 600 ≈ 67.
		oip.cell_width = Math.round(((float)cellPixelWidth / (float)warpWidth) * (float)exportImg.getWidth());
		oip.cell_height = Math.round(((float)cellPixelHeight / (float)warpHeight) * (float)exportImg.getHeight());

		GridProp gp = new GridProp();
		// The export shares the live gridPoints array.
		gp.grid = gridPoints;
		gp.width = warpWidth;
		gp.height = warpHeight;
		gp.cols = exportItem.cols;
		gp.rows = exportItem.rows;
		
		helper.renderGrid(exportImg, gp, oip, params);
	}

	/**
	 * Copies base mesh coordinates over the target and rebuilds the screen points from
	 * initialPoints as new objects.
	 */
	void resetTargetToBase() {
		for (int col = 0; col < exportItem.cols; col++) {
			for (int row = 0; row < exportItem.rows; row++) {
				int index = exportItem.cols * row + col;
				targetGrid.xs[index] = baseGrid.xs[index];
				targetGrid.ys[index] = baseGrid.ys[index];
			}
		}

		for (int x = 0; x < targetGrid.width; x++) {
			for (int y = 0; y < targetGrid.height; y++) {
				gridPoints[x][y] = new Point(initialPoints[x][y].x, initialPoints[x][y].y);
			}
		}
	}

	public void resetGrid() {
		resetCount++;
		if (exporting || warping) {
			helper.showToast("Please wait for warp to complete...");
			return;
		}
		// Does nothing while needsRecompute is false.
		if (!needsRecompute) return;

		// Shows optimizerA's bitmap instead of starting a warp.
		workBitmap = optimizerA.getBitmap();
		resetTargetToBase();
		helper.refreshView();
	}

	/**
	 * With empty history it falls back to resetGrid. Otherwise it selects the recorded cell again,
	 * moves it back to its position before the drag and warps again.
	 */
	public void undo() {
		undoCount++;
		if (exporting || warping) {
			helper.showToast("Please wait for warp to complete...");
			return;
		}
		if (history.size() == 0) {
			resetGrid();
			return;
		}
		int index = history.size() - 1;
		WarpHistoryEntry entry = history.remove(index);
		// recordHistory stores the selected cell index in toPoint and the earlier position in
		// fromPoint.
		selectedCell = entry.toPoint;
		moveSelectedPoint(entry.fromPoint.x, entry.fromPoint.y);
		startWarp();
	}

	/**
	 * The two renderers are released with different flags, and the helper is cleared.
	 */
	public void release() {
		this.helper = null;

		if (optimizerA != null) optimizerA.release(true);
		if (optimizerB != null) optimizerB.release(false);
		optimizerA = null;
		optimizerB = null;
	}
	
	/**
	 * Collects the usage counters, the rounded average warp time and the milliseconds since
	 * construction, together with the item path after some fixed substrings are removed.
	 */
	String buildStatsJson() {
		String clearedPath = "";
		if (params != null && params.path != null)
			clearedPath = params.path.replace(".png", "").replace("images/items/", "").replace("Clothes/", "");
		
		long millisTotal = (MainHelper.getNanoTime() - createdTime) / 1000000L;
		
		String json = MainHelper.format("{touch:%d,move:%d,end:%d,undo:%d,reset:%d,opacity:%d,count:%d,average:%d,tTotal:%d,path:%s}",
				touchCount, moveEvents, upCount, undoCount, resetCount, opacityCount, warpCount, Math.round(averageWarpMs), millisTotal, clearedPath);

		return json;
	}

	/**
	 * The grid points are copied into new objects, so scaleGridPoints cannot change the source
	 * item. cp.clone() copies only the outer array, so its rows stay shared with orig.
	 */
	ExportItem copyExportItem(ExportItem orig) {
		ExportItem item = new ExportItem();

		item.scale = orig.scale;
		item.cell_width = orig.cell_width;
		item.cell_height = orig.cell_height;
		item.cols = orig.cols;
		item.rows = orig.rows;
		item.x_pos = orig.x_pos;
		item.y_pos = orig.y_pos;
		
		item.grid = new Point[orig.cols][orig.rows];
		for (int col = 0; col < orig.cols; col++) {
			item.grid[col] = new Point[orig.rows];
			for (int row = 0; row < orig.rows; row++) {
				item.grid[col][row] = new Point(orig.grid[col][row].x, orig.grid[col][row].y);
			}
		}
		
		item.cp = orig.cp.clone();
		item.inner_c = orig.inner_c;
		item.outer_c = orig.outer_c;
		
		return item;
	}
}
