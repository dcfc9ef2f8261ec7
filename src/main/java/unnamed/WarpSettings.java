package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import com.LanroTo.Warp.ExportItem;
import com.LanroTo.Warp.GridProp;
import com.LanroTo.Warp.OutImageProperties;

public class WarpSettings {
    public Bitmap bitmap;
    public OutImageProperties outProperties;
    public ExportItem exportItem;
    public Point origin, anchor;
    public PointF offset;
    public float zoom;

    public String gridPath;
    public boolean isGridPath;
    public boolean hasContent;
    public GridProp gridProp;
    final ImageItem owner;
    public boolean modified;
    public WarpSettings(ImageItem owner){
        this.owner = owner;
        bitmap = null;
        hasContent = false;
        modified = false;
        origin = null;
        anchor = null;
        offset = null;
        zoom = 1.0f;
        exportItem = null;
        gridPath = "";
        isGridPath = false;
    }

    /**
     * Null only clears hasContent; earlier gridPath and exportItem are kept. Anything that is not an
     * ExportItem must be a String, or the cast throws. Setting one kind leaves the other field
     * untouched.
     */
    public void setContent(Object content) {
        if (content == null) {
            hasContent = false;
        } else {
            if (content instanceof ExportItem) {
                isGridPath = false;
                exportItem = (ExportItem) content;
            } else {
                isGridPath = true;
                gridPath = (String) content;
            }
            hasContent = true;
        }
    }
}
