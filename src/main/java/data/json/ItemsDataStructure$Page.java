package data.json;

/**
 * One page of items in a category. No checks are made on start_offset or total_count here.
 */
public class ItemsDataStructure$Page
{
	final ItemsDataStructure parent;
    public ItemsDataStructure$Page(ItemsDataStructure parent) {
		this.parent = parent;
	}
    public String category;
    public String base_path;
    public String logos_path;
    public String update_date;
    public int total_count;
    public String cp_base_path;
    public int start_offset;
    public ItemsDataStructure$Item[] items;
}
