package data.json;

import com.LanroTo.Warp.ExportItem;

/**
 * One item of a page. Its parent is fixed by the constructor.
 */
public class ItemsDataStructure$Item
{
	final ItemsDataStructure parent;
    public ItemsDataStructure$Item(ItemsDataStructure parent) {
		this.parent = parent;
	}
    public int id;
    public int item_order;
    public int org_item_order;
    public boolean is_pinned;
    public boolean can_buy;
    public int width;
    public int height;

    public String path;
    public int thumbnail_width;
    public int thumbnail_height;
    public String thumbnail_path;
    public String logo_url;

    public String grid_path;
    /**
     * The grid is held here as an ExportItem object, beside grid_path, which is a string.
     */
    public ExportItem grid_obj;
}
