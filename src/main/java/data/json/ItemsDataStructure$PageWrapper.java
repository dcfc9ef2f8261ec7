package data.json;

import java.util.List;

/**
 * Groups a category's pages. page_list is null until it is assigned.
 */
public class ItemsDataStructure$PageWrapper
{
	final ItemsDataStructure parent;
    public ItemsDataStructure$PageWrapper(ItemsDataStructure parent) {
		this.parent = parent;
	}
    public String category;
    public List<ItemsDataStructure$Page> page_list;
}
