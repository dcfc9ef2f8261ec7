package LorreDex;

import com.LanroTo.Warp.ExportItem;

import unnamed.WarpPosition;

/**
 * One image item's state. Brightness defaults to 0 and opacity to 1, and warpGrid stays null until
 * it is assigned.
 */
public class ImageItemData
{
	public float resizeVal;
	public float warpScale;
	public float rotateAngle;
	public int zIndex;
	public MyRect imagePos = new MyRect(0,0,0,0);
	public boolean bFlipped;
	
	public String sPath; // path to original image

	public float brightness = 0.0f;
	public float opacity = 1.0f;
	public String id;
	public boolean isWarp = false;
	// Warp Position data
	public WarpPosition warpPos = new WarpPosition();
	public ExportItem warpGrid = null; // exported points from warp
	public String warpGridPath = ""; // path to warp grid
	public boolean isPathToGrid = false;
	
	public ImageItemData() {
	}
}
