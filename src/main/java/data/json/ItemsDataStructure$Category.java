package data.json;

/**
 * Category record. Its parent is final and links back to the owning ItemsDataStructure.
 */
public class ItemsDataStructure$Category
{
	final ItemsDataStructure parent;
    public ItemsDataStructure$Category(ItemsDataStructure parent) {
		this.parent = parent;
	}
    public String name;
    public String display_name;
    public int id;
    public int page_size;
    public int img_width_in_list;
}
