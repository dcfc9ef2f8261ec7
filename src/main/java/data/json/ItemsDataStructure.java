/*
 * Serializable model of a paged item catalog: categories with paging settings, pages of items, and
 * wrappers that group a category's pages in a list. Each nested type keeps a final reference to
 * the owning ItemsDataStructure, given in its constructor, so instances are made for one outer
 * object, as createPageWrapper does for PageWrapper. Because that reference is not transient,
 * serializing any nested object also writes its parent along with it.
 */
package data.json;

import com.LanroTo.Warp.ExportItem;

import java.io.Serializable;
import java.util.List;

public class ItemsDataStructure implements Serializable
{
	/**
	 * Fixed stream version id; data written with a different id is refused when it is read back.
	 */
	private static final long serialVersionUID = 111L;

    public ItemsDataStructure() {
	}
    public Category categories[];
	public PageWrapper categoryItemPages[];
    /**
     * The new wrapper is bound to this object as its parent; its category and page_list start out
     * null.
     */
    public PageWrapper createPageWrapper()
    {
        return new PageWrapper(this);
    }

	public static class Category implements Serializable
	{
		final ItemsDataStructure parent;
	    public Category(ItemsDataStructure parent) {
			this.parent = parent;
		}
	    public String name;
	    public String display_name;
	    public int id;
	    public int page_size;
	    public int img_width_in_list;
	}

	public static class Item implements Serializable
	{
		final ItemsDataStructure parent;
	    public Item(ItemsDataStructure parent) {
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
	    public ExportItem grid_obj;
	}

	public static class Page implements Serializable
	{
		final ItemsDataStructure parent;
	    public Page(ItemsDataStructure parent) {
			this.parent = parent;
		}
	    public String category;
	    public String base_path;
	    public String logos_path;
	    public String update_date;
	    public int total_count;
	    public String cp_base_path;
	    public int start_offset;
	    public Item[] items;
	}

	public static class PageWrapper implements Serializable
	{
		final ItemsDataStructure parent;
	    public PageWrapper(ItemsDataStructure parent) {
			this.parent = parent;
		}
	    public String category;
	    public List<Page> page_list;
	}
}
