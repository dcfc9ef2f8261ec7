package unnamed;

import com.LanroTo.Warp.ExportItem;

/**
 * Plain data holder with public mutable fields. Nothing here checks or defaults any value.
 */
public class WarpExportData {
    public ExportItem item;
    public String label;
    public String path;
    public String format;
    public float scaleX;
    public float scaleY;
    public float rotation;
    public float alpha;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float pivotX;
    public float pivotY;
    public boolean visible;
    public boolean locked;
}
