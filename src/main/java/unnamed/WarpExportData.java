/*
 * Plain mutable record with no behaviour, passed to WarpFragment.openWarp and finishWarp. It
 * groups an export item with its names and paths, the placement of the item and base, brightness,
 * opacity and flags.
 */
package unnamed;

import com.LanroTo.Warp.ExportItem;

public class WarpExportData {
    public ExportItem item;
    public String baseName;
    public String path;
    public String gridPath;
    public float itemY;
    public float itemRotation;
    public float itemX;
    public float itemScale;
    public float baseScale;
    public float baseRotation;
    public float baseX;
    public float baseY;
    public float brightness;
    public float opacity;
    public boolean visible;
    public boolean isGridPath;
}
