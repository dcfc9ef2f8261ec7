/*
 * Undo record linking a warper, a point's earlier position and its cell.
 */
package unnamed;

import android.graphics.Point;

class WarpHistoryEntry {
	final GridWarper owner;
	Point fromPoint, toPoint;

	public WarpHistoryEntry(GridWarper warper, Point from, Point to) {
		owner = warper;
		fromPoint = from;
		toPoint = to;
	}

}
